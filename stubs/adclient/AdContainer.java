package adclient;

import android.widget.FrameLayout;

/** Stand-in for a GMS ads view container (library, renamed); compile-only: ads are switched off. */
public class AdContainer {
    public FrameLayout frame;
}
