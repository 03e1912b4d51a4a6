package insets;

import android.view.View;

/** Stand-in for AndroidX OnApplyWindowInsetsListener (library, renamed); compile-only: nothing installs one. */
public interface InsetsListener {
    WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets);
}
