package app.core;

import app.prefs.AdUtils;

/** Stand-in for the GMS ads object graph (library, renamed); compile-only: ads are switched off. */
public class AppGraph {
    public static final AppGraph instance = new AppGraph();
    public final AdUtils adUtils = new AdUtils();
}
