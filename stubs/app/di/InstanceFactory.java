package app.di;

/** Stand-in for a UMP dependency-injection factory (library internal); compile-only: consent is switched off. */
public class InstanceFactory {
    public InstanceFactory(int kind, Object value) {
    }
}
