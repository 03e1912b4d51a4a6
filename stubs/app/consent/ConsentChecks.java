package app.consent;

/** Stand-in for the consent library's state check (renamed); compile-only: no job reaches it. */
public class ConsentChecks {
    public static void check(ConsentState state) {
    }
}
