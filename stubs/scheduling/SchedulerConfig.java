package scheduling;

/** Stand-in for datatransport's SchedulerConfig (library, renamed); compile-only: no job reaches it. */
public class SchedulerConfig {
    public static final SchedulerConfig DEFAULT = new SchedulerConfig();
}
