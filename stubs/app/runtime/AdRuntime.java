package app.runtime;

import com.google.android.gms.internal.ads.Y9;

/** Stand-in for the GMS ads runtime registry (library internal); compile-only: ads are switched off. */
public class AdRuntime {
    public static final AdRuntime instance = new AdRuntime();
    public Y9 webViewFactory;
}
