package app.prefs;

import android.content.Context;
import android.content.Intent;

/** Stand-in for a library context helper (obfuscated name): u() starts an activity. */
public class E_2 {
    public static void u(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
