package app.assembly;

/** Stand-in for a UMP dependency-injection provider (library internal); compile-only: consent is switched off. */
public class CompositeProvider {
    public CompositeProvider(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
    }
}
