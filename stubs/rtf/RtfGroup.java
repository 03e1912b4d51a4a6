package rtf;

import android.support.v4.media.session.B_2;

/**
 * Stand-in for RTF Parser Kit's DefaultEventHandler (library internal): hands each event to the
 * text collector one event late, so the parser can still take back the last one (an
 * optional-command marker).
 */
public class RtfGroup {
    public final B_2 state;
    public RtfEvent last;

    public RtfGroup(B_2 state) {
        this.state = state;
    }

    public void addEvent(RtfEvent event) {
        if (last != null) {
            last.apply(state);
        }
        last = event;
    }

    public boolean isComplete() {
        return false;
    }

    public RtfEvent lastEvent() {
        return last;
    }

    public void removeLast() {
        last = null;
    }

    /** Hands on the event still held back (end of the document). */
    public void flush() {
        if (last != null) {
            last.apply(state);
            last = null;
        }
    }
}
