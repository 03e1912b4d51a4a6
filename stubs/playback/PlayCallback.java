package playback;

/** Stand-in for a GMS callback holder (library, renamed; not app.playback.PlayCallback); compile-only: no job reaches it. */
public class PlayCallback {
    public PlayCallback(char marker, int kind) {
    }
}
