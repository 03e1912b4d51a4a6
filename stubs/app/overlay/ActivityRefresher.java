package app.overlay;

/** Stand-in for a GMS ads overlay helper (library, renamed); compile-only: no job reaches it. */
public class ActivityRefresher {
    public void refresh() {
    }
}
