package E;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/**
 * Stand-in for AndroidX core's ContextCompat/ActivityCompat permission calls (obfuscated names):
 * a() checks a permission, j() asks for permissions; both hand on to the framework.
 */
public final class e {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Asks the user for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void j(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
