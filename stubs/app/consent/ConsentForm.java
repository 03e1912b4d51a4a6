package app.consent;

import android.app.Dialog;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the UMP consent form (library internal); compile-only: consent is switched off. */
public class ConsentForm {
    public Dialog dialog;
    public ConsentClient formClient;
    public ConsentStore consentStore;
    public final AtomicReference lifecycleCallbacks = new AtomicReference();
    public final AtomicReference dismissListener = new AtomicReference();
    public final AtomicReference loadListener = new AtomicReference();
}
