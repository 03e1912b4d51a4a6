package app.consent;

/** Stand-in for the consent library's current state (renamed); compile-only: no job reaches it. */
public class ConsentStates {
    public static ConsentState current;
}
