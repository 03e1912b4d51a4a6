package scheduling;

import java.util.Map;

import timing.TimeSource;

/** Stand-in for datatransport's SchedulerConfig (library, renamed); compile-only: no job reaches it. */
public class SchedulerSettings {
    public SchedulerSettings(TimeSource clock, Map values) {
    }
}
