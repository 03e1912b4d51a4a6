package app.adclient;

/** Stand-in for a GMS ads client stub (library, renamed); compile-only: no job reaches it. */
public class AdManagerStub {
    public AdListenerProxy listener;
}
