package Y1;

import android.app.Activity;

/** Stand-in for the UMP consent SDK's ConsentForm (library, obfuscated name); compile-only: consent stays off. */
public final class i_2 {
    public void a(Activity activity, Object onDismissed) {
    }
}
