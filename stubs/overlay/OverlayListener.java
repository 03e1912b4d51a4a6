package overlay;

import java.util.HashMap;

/** Stand-in for the GMS ads overlay listener (library, renamed); compile-only: no job reaches it. */
public class OverlayListener {
    public String clickUrl;
    public Object overlay;
    public boolean overlayOpen;

    public void report(String event, HashMap params) {
    }

    public void onOverlayOpened() {
    }
}
