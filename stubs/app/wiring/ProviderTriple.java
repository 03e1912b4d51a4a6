package app.wiring;

/** Stand-in for a UMP dependency-injection provider (library internal); compile-only: consent is switched off. */
public class ProviderTriple {
    public ProviderTriple(Object first, Object second, Object third, int kind) {
    }
}
