package rtf;

/**
 * Stand-in for RTF Parser Kit's ParserState (library internal): the font, encoding and
 * Unicode-skip state of one RTF group; the reader saves a copy when a group opens.
 */
public final class RtfState {
    public boolean fontSelected;
    public int fontNumber;
    public String encoding;
    public String fontName;
    public int ucSkip;

    public RtfState() {
    }

    public RtfState(RtfState other) {
        this.fontSelected = other.fontSelected;
        this.fontNumber = other.fontNumber;
        this.encoding = other.encoding;
        this.fontName = other.fontName;
        this.ucSkip = other.ucSkip;
    }
}
