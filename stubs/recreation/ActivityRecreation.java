package recreation;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Stand-in for AndroidX ActivityRecreator's reflection holders (library, renamed); compile-only: no job reaches it. */
public class ActivityRecreation {
    /**
     * All of these stay null here; AndroidX's ActivityRecreator fills them by reflection when its
     * class loads.
     */
    public static Class activityThreadClass;
    public static Method relaunchMethod;
    public static Method performStopMethod;
    public static Method performStopLegacyMethod;
    public static Field tokenField;
    public static Field mainThreadField;
    public static Handler mainHandler;
}
