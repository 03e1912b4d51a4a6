package androidx.work.impl.background.systemalarm;

/** Stand-in for WorkManager ConstraintProxy.BatteryNotLowProxy (library; binary name); compile-only: no job reaches it. */
public class ConstraintProxy$BatteryNotLowProxy {
}
