package adview;

/** Stand-in for a GMS ads banner request (library, renamed); compile-only: ads are switched off. */
public class AdViewRequest {
    public Object request;
}
