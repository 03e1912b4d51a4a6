package wrap;

import android.widget.ImageView;

/** Stand-in for the GMS object wrapper of a scale type (library, renamed); compile-only: no job reaches it. */
public class ScaleTypeWrapper {
    public final ImageView.ScaleType scaleType;

    public ScaleTypeWrapper(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
