package logging;

/** Stand-in for Play Billing's transport logger (library, renamed); compile-only: no job reaches it. */
public class TransportLogger {
    public Object transport;
    public boolean disabled;

    public TransportLogger(int kind) {
    }

    public void log(Object message) {
    }
}
