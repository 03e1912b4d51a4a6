package refs;

/** Holds the main screen for a callback that runs after it (the consent form's dismiss action). */
public final class MainActivityRef {
    public final Object activity;

    public MainActivityRef(Object activity) {
        this.activity = activity;
    }
}
