package adview;

import android.content.Context;
import android.view.View;

/** Stand-in for the GMS ads banner view (library, renamed); compile-only: ads are switched off. */
public class AdView extends View {
    public Loader adLoader;

    public AdView(Context context) {
        super(context);
    }

    /** The banner's ad loader. */
    public static class Loader {
        public void loadRequest(Object request) {
        }
    }
}
