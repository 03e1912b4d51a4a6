package app.consent;

/** Stand-in for a UMP dependency-injection singleton provider (library internal); compile-only: consent is switched off. */
public class SingletonProvider {
    public final Object delegate;

    public SingletonProvider(Object delegate) {
        this.delegate = delegate;
    }

    public static SingletonProvider of(Object delegate) {
        return new SingletonProvider(delegate);
    }
}
