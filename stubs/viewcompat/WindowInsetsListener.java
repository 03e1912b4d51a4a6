package viewcompat;

import android.view.View;

/** Stand-in for AndroidX OnApplyWindowInsetsListener (library); compile-only: no job reaches it. */
public interface WindowInsetsListener {
    Insets onApplyInsets(View view, Insets insets);
}
