package compat;

import java.lang.reflect.Method;

/** Stand-in for AndroidX ActivityRecreator reflection holders (library, renamed); compile-only: no job reaches it. */
public class RecreationMethods {
    public static Method performStopWithReason;
    public static Method performStop;
}
