package compat;

import android.view.View;

/** Stand-in for AndroidX SoftwareKeyboardControllerCompat's pre-R impl (library, renamed); compile-only: no job reaches it. */
public class TextViewExtractor {
    public TextViewExtractor(int kind, View view) {
    }
}
