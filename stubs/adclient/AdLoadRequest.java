package adclient;

/** Stand-in for a GMS ads load request (library, renamed); compile-only: ads are switched off. */
public class AdLoadRequest {
}
