package destinations;

/** Stand-in for datatransport's CCTDestination (library, renamed); compile-only: no job reaches it. */
public class CctDestination {
    public static final CctDestination INSTANCE = new CctDestination();
}
