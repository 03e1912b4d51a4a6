package rtf;

import android.support.v4.media.session.B_2;

/**
 * Stand-in for RTF Parser Kit's IParserEvent (library internal): an event of the standard parser,
 * applied to the text collector. Types are ParserEventType ordinals + 1 (2 command, 5 group end,
 * 6 group start, 7 text).
 */
public interface RtfEvent {
    int getType();

    void apply(B_2 state);
}
