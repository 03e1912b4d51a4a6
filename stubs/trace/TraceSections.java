package trace;

/** Stand-in for AndroidX TraceCompat (library, renamed); compile-only: no job reaches it. */
public class TraceSections {
    public static int marker;
}
