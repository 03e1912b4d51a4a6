package scheduling;

/** Stand-in for datatransport's scheduler (library, renamed); compile-only: no job reaches it. */
public class EventScheduler {
    public EventScheduler(Object a, Object b, SchedulerConfig config, SchemaManager schemaManager, Object provider) {
    }
}
