package drag;

/** Stand-in for AndroidX ViewDragHelper (library, renamed); compile-only: no job reaches it. */
public class DragHelper {
    public boolean continueSettling() {
        return false;
    }
}
