package app.consent;

/** Stand-in for the consent library's state wrapper (renamed); compile-only: no job reaches it. */
public class ConsentHolder {
    public ConsentHolder(ConsentState state) {
    }
}
