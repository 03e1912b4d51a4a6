package Y1;

import android.content.Context;

/** Stand-in for the UMP consent SDK's component holder (library, obfuscated name); compile-only: consent stays off. */
public final class b_2 {
    /** Consent-information provider (an L_2). */
    public Object p;
    /** Background executor (an x_2). */
    public Object l;

    public static b_2 d(Context context) {
        return new b_2();
    }
}
