package app.adclient;

/** Stand-in for a GMS ads loader stub (library, renamed); compile-only: no job reaches it. */
public class AdLoaderStub {
    public AdManagerStub owner;
}
