package adwebview;

/** Stand-in for the GMS ads script support check (library, renamed); compile-only: no job reaches it. */
public class ScriptSupport {
    public static Boolean evaluateSupported;
}
