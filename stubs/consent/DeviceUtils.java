package consent;

import android.content.Context;

/** Stand-in for the consent library's device helpers (renamed); compile-only: no job reaches it. */
public final class DeviceUtils {
    public static boolean isEmulator() {
        return false;
    }

    public static String deviceHash(Context context) {
        return null;
    }
}
