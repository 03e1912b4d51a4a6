package helpers;

/**
 * Stand-in for AndroidX CascadingMenuPopup's delayed submenu runnable (library, renamed);
 * compile-only: no job reaches it.
 */
public final class IndexedRunnable implements Runnable {
    public IndexedRunnable(Object owner, Object info, Object item, Object menu, int kind, boolean flag) {
    }

    /**
     * Empty here, while CascadingMenuPopup's runnable performs the hovered item's action.
     */
    @Override
    public void run() {
    }
}
