package androidx.work.impl.background.systemalarm;

/** Stand-in for WorkManager ConstraintProxy.StorageNotLowProxy (library; binary name); compile-only: no job reaches it. */
public class ConstraintProxy$StorageNotLowProxy {
}
