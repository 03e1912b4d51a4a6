package app.dispatch;

/** Stand-in for a GMS ads signal snapshot (library, renamed); compile-only: no job reaches it. */
public class SignalSnapshot {
    public Object params;
    public Object signals;
    public String token;
}
