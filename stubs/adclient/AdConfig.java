package adclient;

/** Stand-in for the GMS ads client config (library, renamed); compile-only: ads are switched off. */
public class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public final Config config = new Config();

    /** The config values. */
    public static class Config {
        public boolean enabled;
    }
}
