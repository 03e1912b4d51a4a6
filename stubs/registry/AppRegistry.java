package registry;

import android.content.Context;
import android.net.Uri;

/** Stand-in for the GMS ads service registry (library, renamed); compile-only: no job reaches it. */
public class AppRegistry {
    public static final AppRegistry instance = new AppRegistry();
    public final LinkOpener linkOpener = new LinkOpener();

    /** Opens links for the ads SDK. */
    public static class LinkOpener {
        public void openUrl(Context context, Uri uri) {
        }
    }
}
