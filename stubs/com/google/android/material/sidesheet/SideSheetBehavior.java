package com.google.android.material.sidesheet;

import coordinator.ChildBehavior;

/** Stand-in for Material SideSheetBehavior (library; obfuscated members); compile-only: no job reaches it. */
public class SideSheetBehavior extends ChildBehavior {
    public int h;
    public drag.DragHelper i;

    public void s(int state) {
    }
}
