package app.consent;

import app.di.InstanceFactory;

/** Stand-in for a UMP dependency-injection provider (library internal); compile-only: consent is switched off. */
public class PairedProvider {
    public PairedProvider(InstanceFactory factory, SingletonProvider provider, int kind) {
    }
}
