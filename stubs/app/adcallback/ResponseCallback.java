package app.adcallback;

/** Stand-in for a GMS ads response callback (library, renamed); compile-only: no job reaches it. */
public class ResponseCallback {
}
