package rtf;

import android.support.v4.media.session.B_2;

import java.util.ArrayDeque;

/**
 * Stand-in for RTF Parser Kit's GroupStartEvent / GroupEndEvent (library internals): a brace.
 * The text collector (B_2: k = current destination, l = saved destinations, m_3 = text) saves
 * its destination when a group opens and takes it back when the group closes.
 */
public final class GroupEvent implements RtfEvent {
    public static final int END = 5;
    public static final int START = 6;

    public final boolean start;

    public GroupEvent(boolean start) {
        this.start = start;
    }

    @Override
    public int getType() {
        return start ? START : END;
    }

    @Override
    public void apply(B_2 state) {
        ArrayDeque saved = (ArrayDeque) state.l;
        if (start) {
            saved.push(state.k);
        } else if (!saved.isEmpty()) {
            state.k = saved.pop();
        }
    }
}
