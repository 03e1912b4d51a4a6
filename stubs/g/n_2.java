package g;

/**
 * Stand-in for AndroidX AppCompatDelegate (library, obfuscated name). Holds the app-wide night mode
 * (-1 follow the system, 1 day, 2 night) that every g.h activity takes when it is created or next
 * started (see g.y_2).
 */
public abstract class n_2 {
    /** The default night mode for every g.h activity. */
    public static int defaultNightMode = -1;

    /**
     * setDefaultNightMode: stores the mode. Running activities take it when they next start; a
     * screen that must change at once calls its delegate's o(true, true).
     */
    public static void l(int mode) {
        // This stub only stores the mode, unlike AppCompat, whose setDefaultNightMode also applies
        // it at once to activities already created.
        defaultNightMode = mode;
    }

    /** invalidateOptionsMenu: the activity builds its options menu again (g.y_2 hands on to it). */
    public void b() {
    }
}
