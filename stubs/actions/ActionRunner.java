package actions;

/** Stand-in for a GMS ads dialog action (library, renamed); compile-only: no job reaches it. */
public class ActionRunner {
    public void run() {
    }
}
