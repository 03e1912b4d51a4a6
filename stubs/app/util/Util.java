package app.util;

import android.view.View;

/** Stand-in for library helpers (renamed: string concat, fragment special-effect state); compile-only: no job reaches it. */
public class Util {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static void applyState(View view, int state) {
    }
}
