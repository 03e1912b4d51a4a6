package E0;

import android.app.Activity;

/**
 * Stand-in for an obfuscated library helper that SupportClickHandler mode 2 calls; compile-only:
 * no view of the support screen is wired to mode 2.
 */
public final class b_2 {
    public static void C(Activity activity) {
    }
}
