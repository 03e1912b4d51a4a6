package scheduling;

import java.util.Set;

/** Stand-in for datatransport's SchedulerConfig.ConfigValue (library, renamed); compile-only: no job reaches it. */
public class DelayConfig {
    public DelayConfig(long delta, long maxAllowedDelay, Set flags) {
    }
}
