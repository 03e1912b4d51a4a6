package adconfig;

import java.util.HashMap;

/** Stand-in for the GMS ads flag store (library, renamed); compile-only: no job reaches it. */
public class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public final HashMap settings = new HashMap();
    public final Flags flags = new Flags();

    /** Flag reader. */
    public static class Flags {
        public Object read(Object key) {
            return null;
        }
    }
}
