package app.consent;

/** Stand-in for a UMP request's app info (library internal); compile-only: consent is switched off. */
public class AppInfo {
    public String packageName;
    public String publisherDisplayName;
    public String version;
}
