package rtf;

import android.support.v4.media.session.B_2;

import keywords.RtfKeyword;

/**
 * Stand-in for RTF Parser Kit's CommandEvent (library internal): a control word. Applied to the
 * text collector it switches the destination (a destination word, any word after \*, or a lone \*) and
 * turns paragraph, line, row and tab marks of readable text into line breaks and tabs.
 */
public final class ControlEvent implements RtfEvent {
    public final RtfKeyword keyword;
    public final int param;
    public final boolean hasParam;
    public final boolean optional;

    public ControlEvent(RtfKeyword keyword, int param, boolean hasParam, boolean optional) {
        this.keyword = keyword;
        this.param = param;
        this.hasParam = hasParam;
        this.optional = optional;
    }

    @Override
    public int getType() {
        return 2;
    }

    /** The destinations whose text is read: fldrslt, pntext and the document (rtf). */
    public static boolean isText(Object destination) {
        if (!(destination instanceof RtfKeyword)) {
            return false;
        }
        int ordinal = ((RtfKeyword) destination).ordinal();
        return ordinal == 540 || ordinal == 1228 || ordinal == 1340;
    }

    @Override
    public void apply(B_2 state) {
        // A \* left on its own (before a word the parser does not know) also starts a group that
        // is skipped.
        if (keyword.type == 5 || optional || keyword == RtfKeyword.optionalcommand) {
            state.k = keyword;
            return;
        }
        if (!isText(state.k)) {
            return;
        }
        String add;
        switch (keyword.name) {
            case "par":
            case "line":
            case "row":
            case "sect":
            case "page":
                add = "\n";
                break;
            case "tab":
            case "cell":
                add = "\t";
                break;
            case "~":
                add = "\u00a0";
                break;
            case "_":
                add = "-";
                break;
            default:
                return;
        }
        ((StringBuilder) state.m_3).append(add);
    }
}
