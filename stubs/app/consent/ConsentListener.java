package app.consent;

/** Stand-in for UMP form listeners (library internal); compile-only: consent is switched off. */
public interface ConsentListener {
    void onFormLoaded(ConsentForm form);

    void clearPending();
}
