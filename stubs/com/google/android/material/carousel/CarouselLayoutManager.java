package com.google.android.material.carousel;

import app.recycler.ScrollLayoutHelper;

/** Stand-in for Material CarouselLayoutManager (library); compile-only: no job reaches it. */
public class CarouselLayoutManager extends ScrollLayoutHelper {
    public void p0() {
    }
}
