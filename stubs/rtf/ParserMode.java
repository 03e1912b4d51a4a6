package rtf;

/** Stand-in for an RTF Parser Kit internal constant holder (library); only constructed. */
public final class ParserMode {
    public final int mode;

    public ParserMode(int mode) {
        this.mode = mode;
    }
}
