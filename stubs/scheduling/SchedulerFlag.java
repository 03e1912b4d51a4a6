package scheduling;

/** Stand-in for datatransport's SchedulerConfig.Flag (library, renamed); compile-only: no job reaches it. */
public enum SchedulerFlag {
    DEVICE_IDLE
}
