package timing;

/** Stand-in for datatransport's Clock (library, renamed); compile-only: no job reaches it. */
public class TimeSource {
    public TimeSource(int kind) {
    }
}
