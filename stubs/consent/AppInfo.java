package consent;

/** Stand-in for the consent library's app info record (renamed); compile-only: no job reaches it. */
public class AppInfo {
    public String packageName;
    public String label;
    public String version;
}
