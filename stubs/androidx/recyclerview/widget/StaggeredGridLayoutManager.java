package androidx.recyclerview.widget;

import app.recycler.ScrollLayoutHelper;

/** Stand-in for AndroidX StaggeredGridLayoutManager (library); compile-only: no job reaches it. */
public class StaggeredGridLayoutManager extends ScrollLayoutHelper {
    public void E0() {
    }
}
