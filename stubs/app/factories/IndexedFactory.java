package app.factories;

/** Stand-in for a UMP dependency-injection factory (library internal); compile-only: consent is switched off. */
public class IndexedFactory {
    public IndexedFactory(int kind) {
    }
}
