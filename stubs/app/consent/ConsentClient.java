package app.consent;

import android.app.Application;

/** Stand-in for the UMP consent-form client (library internal); compile-only: consent is switched off. */
public class ConsentClient {
    public final ConsentManager manager;
    public Application application;
    public ConsentForm form;

    public ConsentClient(ConsentManager manager) {
        this.manager = manager;
    }
}
