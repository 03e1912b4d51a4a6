package app.ads;

/** Stand-in for a GMS ads callback holder (library, renamed); compile-only: no job reaches it. */
public class CallbackHolder {
    public Object callback;
}
