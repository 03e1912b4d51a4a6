package app.adload;

/** Stand-in for a GMS ads load request (library, renamed); compile-only: no job reaches it. */
public class AdLoadRequest {
}
