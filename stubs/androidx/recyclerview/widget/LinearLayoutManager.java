package androidx.recyclerview.widget;

import app.recycler.ScrollLayoutHelper;

/**
 * Stand-in for AndroidX LinearLayoutManager (library). A vertical list, one item per row; the
 * orientation is kept but horizontal lists are laid out vertically too (the code asks for none).
 */
public class LinearLayoutManager extends ScrollLayoutHelper {
    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /** supportsPredictiveItemAnimations; the list runs no item animations. */
    public boolean D0() {
        return false;
    }
}
