package adpolicy;

import adconfig.AdConfig;

/** Stand-in for the GMS ads default configuration (library internal); compile-only: ads are switched off. */
public final class AdPolicies {
    public static final AdConfig DEFAULT = AdConfig.instance;
}
