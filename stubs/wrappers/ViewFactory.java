package wrappers;

/** Stand-in for GMS's ObjectWrapper (library, renamed); compile-only: ads are switched off. */
public final class ViewFactory {
    /**
     * Always null here, while GMS ObjectWrapper.unwrap returns the wrapped object.
     */
    public static Object unwrap(ViewSource source) {
        return null;
    }
}
