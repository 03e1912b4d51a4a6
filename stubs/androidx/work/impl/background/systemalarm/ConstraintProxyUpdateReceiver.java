package androidx.work.impl.background.systemalarm;

/** Stand-in for WorkManager ConstraintProxyUpdateReceiver (library); compile-only: no job reaches it. */
public class ConstraintProxyUpdateReceiver {
    public static String a;
}
