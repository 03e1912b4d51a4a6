package app.consent;

/** Stand-in for a UMP request's screen info (library internal); compile-only: consent is switched off. */
public class ScreenInfo {
    public Object width;
    public Object height;
    public Object density;
    public Object insets;
}
