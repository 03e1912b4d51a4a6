package com.google.android.material.timepicker;

/** Stand-in for a Material time picker internal (library, obfuscated name); compile-only: no job reaches it. */
public class e {
    public void m() {
    }
}
