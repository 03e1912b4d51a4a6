package com.google.android.material.behavior;

import android.view.View;

import coordinator.ChildBehavior;

/** Stand-in for Material SwipeDismissBehavior (library; obfuscated members); compile-only: no job reaches it. */
public class SwipeDismissBehavior extends ChildBehavior {
    public app.dispatch.DismissHandler b;
    public int e;

    public boolean s(View view) {
        return false;
    }
}
