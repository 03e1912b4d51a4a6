package queue;

/** Stand-in for datatransport's event queue (library, renamed); compile-only: no job reaches it. */
public class EventQueue {
    public final Stats stats = new Stats();

    /** Queue statistics. */
    public static class Stats {
        public int count;
    }
}
