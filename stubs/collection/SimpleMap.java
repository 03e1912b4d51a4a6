package collection;

/** Stand-in for AndroidX SimpleArrayMap (library, renamed); compile-only: no job reaches it. */
public class SimpleMap {
    public Object get(Object key) {
        return null;
    }

    /**
     * Stores nothing, unlike SimpleArrayMap.
     */
    public Object put(Object key, Object value) {
        return null;
    }
}
