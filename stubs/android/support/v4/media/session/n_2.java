package android.support.v4.media.session;

import android.os.Bundle;

import java.util.function.Consumer;

/**
 * Stand-in for AndroidX MediaControllerCompat.TransportControls (library, obfuscated name). Field a is
 * the framework controls in the library; here it is this object. Each command runs on the session's
 * handler, as a framework session runs it (see v_2 for why the session is called directly).
 */
public class n_2 {
    /** The controls the code calls play(), pause() and so on through: this object. */
    public final n_2 a = this;
    /** The controlled session; null when the token names none in this process. */
    public final v_2 session;

    public n_2(v_2 session) {
        this.session = session;
    }

    /** Posts one command to the session's callback; nothing happens without a callback. */
    private void send(final Consumer<t_2> command) {
        final t_2 callback = session != null ? session.callback : null;
        if (callback != null) {
            session.handler.post(() -> command.accept(callback));
        }
    }

    public final void play() {
        send(t_2::e);
    }

    public final void pause() {
        send(t_2::d);
    }

    public final void stop() {
        send(t_2::l);
    }

    public final void skipToNext() {
        send(t_2::j);
    }

    public final void skipToPrevious() {
        send(t_2::k);
    }

    public final void fastForward() {
        send(t_2::c);
    }

    public final void rewind() {
        send(t_2::h);
    }

    /** Plays the first item matching a voice query (the voice search screen's callback). */
    public final void playFromSearch(final String query, Bundle extras) {
        // The extras are dropped here, while the library's playFromSearch passes both the query
        // and the extras on to the session callback's onPlayFromSearch.
        send(callback -> callback.g(query));
    }

    /** Prepare: the app's session callback has no prepare command, so nothing is sent. */
    public final void a() {
    }

    /** Sends a custom action with its extras. */
    public final void b(final String action, final Bundle extras) {
        send(callback -> callback.b(action, extras));
    }
}
