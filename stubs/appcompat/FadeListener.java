package appcompat;

/** Stand-in for AppCompat's action-mode fade listener (library, renamed); compile-only: no job reaches it. */
public class FadeListener {
    public FadeListener(int kind, Object owner) {
    }
}
