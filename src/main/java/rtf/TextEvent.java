/*
 * Carries a run of text as an event of type 7; applying it appends the text to the state's builder
 * only when the state's current keyword has one of three ordinals, and does nothing otherwise.
 */
package rtf;

import android.support.v4.media.session.B_2;
import keywords.RtfKeyword;
import text.StringUtil;

public final class TextEvent implements RtfEvent {

    public final String text;

    public TextEvent(String text) {
        this.text = text;
    }

    @Override
    public final int getType() {
        return 7;
    }

    @Override
    public final void apply(B_2 state) {
        // cases are keyword ordinals
        switch (((RtfKeyword) state.k).ordinal()) {
            case 540:
            case 1228:
            case 1340:
                ((StringBuilder) state.m_3).append(text);
                break;
        }
    }

    @Override
    public final String toString() {
        return StringUtil.concat(new StringBuilder("[StringEvent data="), text, "]");
    }
}
