package app.ads;

import android.content.Context;

/** Stand-in for the GMS ads provider start-up (library internal); compile-only: no job reaches it. */
public final class ProviderSetup {
    public static void start(Context context) {
    }
}
