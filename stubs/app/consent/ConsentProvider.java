package app.consent;

/** Stand-in for a UMP dependency-injection provider (library internal); compile-only: consent is switched off. */
public interface ConsentProvider {
    Object provide();
}
