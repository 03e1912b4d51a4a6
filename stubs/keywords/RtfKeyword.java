package keywords;

import com.rtfparserkit.rtf.Command;

/**
 * Stand-in for RTF Parser Kit's Command enum (library; obfuscated name): wraps
 * com.rtfparserkit.rtf.Command with its ordinal, its control word and its command type as the
 * number the parser tests (CommandType ordinal + 1: 1 symbol, 2 flag, 3 toggle, 4 value,
 * 5 destination, 6 encoding).
 */
public final class RtfKeyword {

    private static final RtfKeyword[] ALL = new RtfKeyword[Command.values().length];

    public static final RtfKeyword optionalcommand = of(Command.optionalcommand);

    public final Command command;
    public final int type;
    public final String name;

    private RtfKeyword(Command command) {
        this.command = command;
        this.type = command.getCommandType().ordinal() + 1;
        this.name = command.getCommandName();
    }

    /** The one keyword of that command (so keywords compare with ==). */
    public static synchronized RtfKeyword of(Command command) {
        RtfKeyword k = ALL[command.ordinal()];
        if (k == null) {
            k = new RtfKeyword(command);
            ALL[command.ordinal()] = k;
        }
        return k;
    }

    public int ordinal() {
        return command.ordinal();
    }

    @Override
    public String toString() {
        return name;
    }
}
