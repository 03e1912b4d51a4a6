package adsconfig;

/** Stand-in for the GMS ads singletons (library, renamed); compile-only: no job reaches it. */
public class AdsSingletons {
    public static final AdsSingletons instance = new AdsSingletons();
    public final JsonUtils jsonUtils = new JsonUtils();

    /** JSON helper. */
    public static class JsonUtils {
        public Object toJson(Object value) {
            return null;
        }
    }
}
