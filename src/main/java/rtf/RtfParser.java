/*
 * Turns RTF control words and characters into events collected by the current group, while
 * tracking parser settings in an RtfState. Control words of type 6 only change the encoding. Every
 * other control first absorbs an optional-command marker left in the current group, then either
 * updates font, code page or unicode-skip settings, emits a character as a TextEvent, opens a
 * nested group, or records a ControlEvent. handleEvent adds each event to currentGroup and, when
 * that group completes, pops back to the enclosing group saved on groupStack.
 */
package rtf;

import keywords.RtfKeyword;

import java.util.ArrayDeque;
import java.util.HashMap;

public final class RtfParser {

    public static final ParserMode MODE_1 = new ParserMode(1);
    public static final ParserMode MODE_0 = new ParserMode(0);
    public static final ParserMode MODE_3 = new ParserMode(3);
    public static final ParserMode MODE_2 = new ParserMode(2);
    /**
     * Holds enclosing groups while a nested group collects events; pop on an empty ArrayDeque
     * throws NoSuchElementException, so a group that completes must have been pushed over another.
     */
    public final ArrayDeque groupStack = new ArrayDeque();
    public RtfState state;
    public final ArrayDeque pendingGroups;
    /**
     * Maps a font number to a code page name; filled by the charset and code-page controls and
     * read when a font is selected.
     */
    public final HashMap fontNames;
    /**
     * Not set by the constructor, so it must be assigned before any event arrives, because
     * handleEvent and handleControl use it directly.
     */
    public RtfGroup currentGroup;
    public int pendingSkip;

    /**
     * Starts with encoding Cp1252, one unicode skip unit and no font selected.
     */
    public RtfParser() {
        RtfState state = new RtfState();
        state.fontSelected = false;
        state.encoding = "Cp1252";
        state.ucSkip = 1;
        this.state = state;
        this.pendingGroups = new ArrayDeque();
        this.fontNames = new HashMap();
    }

    public final void handleEvent(RtfEvent event) {
        currentGroup.addEvent(event);
        if (currentGroup.isComplete()) {
            this.currentGroup = (RtfGroup) this.groupStack.pop();
        }
    }

    /**
     * Routing the single character through handleEvent makes it count toward group completion like
     * any other event.
     */
    public final void emitChar(char c) {
        handleEvent(new TextEvent(Character.toString(c)));
    }

    public final void handleControl(RtfKeyword keyword, int param, boolean hasParam) {
        if (keyword.type == 6) {
            String encoding = null;
            // cases are keyword ordinals
            switch (keyword.ordinal()) {
                case 778:
                    encoding = "MacRoman";
                    break;
                case 1083:
                    encoding = "Cp437";
                    break;
                case 1084:
                    encoding = "Cp850";
                    break;
                case 71:
                    encoding = "Cp1252";
                    break;
                case 72:
                    if (hasParam)
                        encoding = (String) CodePageTable.codePages.get(Integer.toString(param < 0 ? param + 65536 : param));
                    break;
            }
            // Reached by any other type-6 keyword, or by the parameter case with no parameter or
            // an unknown code page; the message appends the parameter only when one was given.
            if (encoding == null) {
                throw new IllegalArgumentException("Unsupported encoding command " + keyword.name + (hasParam ? param : ""));
            }
            this.state.encoding = encoding;
            return;
        }
        else {
            RtfEvent last;
            boolean isOptional;

            // When the preceding event is the optional-command marker it is removed and replaced
            // by the isOptional flag on the next ControlEvent; cases that emit a character or set
            // ucSkip drop the flag.
            last = currentGroup.lastEvent();
            isOptional = false;
            if (last.getType() == 2) {
                ControlEvent optional = (ControlEvent)last;
                if (optional.keyword == RtfKeyword.optionalcommand) {
                    this.currentGroup.removeLast();
                    isOptional = true;
                }
            }
            // cases are keyword ordinals
            switch (keyword.ordinal()) {
                case 496:
                    // code page of the font's character set
                    String fontName = null;
                    // The range check avoids an out-of-bounds index; an out-of-range parameter
                    // skips the lookup but the control event is still recorded.
                    if (param >= 0 && param < 256)
                        fontName = CharMap.names[param];
                    if ( fontName != null ) {
                        String codePage = (String) CodePageTable.codePages.get(fontName);
                        if (codePage != null) {
                            // The mapping is stored under whatever font number the state currently
                            // holds.
                            this.fontNames.put(this.state.fontNumber, codePage);
                        }
                    }
                    handleEvent(new ControlEvent(keyword, param, hasParam, isOptional));
                    return;
                case 312:
                    // code page given by number
                    fontName = (String) CodePageTable.codePages.get(Integer.toString(param));
                    if (fontName != null) {
                        this.fontNames.put(this.state.fontNumber, fontName);
                    }
                    handleEvent(new ControlEvent(keyword, param, hasParam, isOptional));
                    return;
                case 1719:
                    // unicode character, negative values wrap around
                    char c = (char) (param < 0 ? param + 65536 : param);
                    emitChar(c);
                    // Copies ucSkip as it is now, so a later change to ucSkip does not alter this
                    // count.
                    this.pendingSkip = this.state.ucSkip;
                    return;
                case 1720:
                    this.state.ucSkip = param;
                    return;
                case 480:
                    this.state.fontSelected = true;
                    this.state.fontNumber = param;
                    // Null when no code page was recorded for this font number.
                    this.state.fontName = (String) this.fontNames.get(param);
                    handleEvent(new ControlEvent(keyword, param, hasParam, isOptional));
                    return;
                case 1743:
                    // opens a nested group that collects the following events
                    ControlEvent ctrlEvent = new ControlEvent(keyword, param, hasParam, isOptional);
                    // The new group knows its parent and gets the control event as its first
                    // entry; pushing the old group lets handleEvent return to it once the nested
                    // group completes.
                    GroupStart nestedGroup = new GroupStart(currentGroup);
                    nestedGroup.addEvent(ctrlEvent);
                    groupStack.push(currentGroup);
                    currentGroup = nestedGroup;
                    return;
                case 174:
                    // These cases emit fixed characters as text instead of control events: bullet,
                    // curly single and double quotes, em and en dash, em, en and four-per-em
                    // spaces, and the escaped backslash and braces.
                    emitChar('\u2022');
                    return;
                case 753:
                    emitChar('\u2018');
                    return;
                case 1330:
                    emitChar('\u2019');
                    return;
                case 694:
                    emitChar('\u201c');
                    return;
                case 1308:
                    emitChar('\u201d');
                    return;
                case 468:
                    emitChar('\u2014');
                    return;
                case 471:
                    emitChar('\u2013');
                    return;
                case 470:
                    emitChar('\u2003');
                    return;
                case 476:
                    emitChar('\u2002');
                    return;
                case 1293:
                    emitChar('\u2005');
                    return;
                case 4:
                    emitChar('\\');
                    return;
                case 6:
                    emitChar('{');
                    return;
                case 8:
                    emitChar('}');
                    return;
                default:
                    // Every unlisted keyword becomes a ControlEvent carrying its parameter and the
                    // optional flag.
                    handleEvent(new ControlEvent(keyword, param, hasParam, isOptional));
                    break;
            }
        }
    }
}
