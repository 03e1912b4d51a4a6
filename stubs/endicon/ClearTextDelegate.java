package endicon;

/** Stand-in for Material's ClearTextEndIconDelegate (library, renamed); compile-only: no job reaches it. */
public class ClearTextDelegate {
    public void animateIcon(boolean show) {
    }
}
