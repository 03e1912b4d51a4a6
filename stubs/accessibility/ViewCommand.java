package accessibility;

import android.view.View;

/** Stand-in for AndroidX AccessibilityViewCommand (library); compile-only: no job reaches it. */
public interface ViewCommand {
    boolean perform(View view);
}
