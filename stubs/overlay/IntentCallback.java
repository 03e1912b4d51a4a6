package overlay;

/** Stand-in for the GMS ads intent callback (library, renamed); compile-only: no job reaches it. */
public interface IntentCallback {
    void onLaunched(boolean launched);

    void onResult(int result);
}
