package fab;

import android.view.ViewGroup;

/** Stand-in for Material ExtendedFloatingActionButton.Size (library, renamed); compile-only: no job reaches it. */
public interface FabSize {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
