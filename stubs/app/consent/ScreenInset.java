package app.consent;

/** Stand-in for a UMP request's screen inset (library internal); compile-only: consent is switched off. */
public class ScreenInset {
    public Integer top;
    public Integer left;
    public Integer right;
    public Integer bottom;
}
