package app.consent;

import app.di.InstanceFactory;

/** Stand-in for a UMP dependency-injection provider (library internal); compile-only: consent is switched off. */
public class DerivedProvider {
    public DerivedProvider(InstanceFactory factory, int kind) {
    }
}
