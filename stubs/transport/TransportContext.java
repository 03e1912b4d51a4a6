package transport;

/** Stand-in for datatransport's TransportContext (library, renamed); compile-only: no job reaches it. */
public class TransportContext {
}
