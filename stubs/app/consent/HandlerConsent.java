package app.consent;

/** Stand-in for the UMP form-loaded listener (library internal); compile-only: consent is switched off. */
public interface HandlerConsent {
    void onLoaded(ConsentForm form);
}
