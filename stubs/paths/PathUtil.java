package paths;

/** Stand-in for the bundled PDF library's path helper (library internal); compile-only: no job reaches it. */
public final class PathUtil {
    public static String join(String dir, String name) {
        return dir + name;
    }
}
