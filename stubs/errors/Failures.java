package errors;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Stand-in for the text library's wrapping of an IOException (library, renamed). */
public final class Failures {
    public static RuntimeException unchecked(IOException e) {
        return new UncheckedIOException(e);
    }
}
