package app.consent;

/** Stand-in for a UMP dependency-injection factory (library internal); compile-only: consent is switched off. */
public class DefaultFactory {
    public static final DefaultFactory INSTANCE = new DefaultFactory();
}
