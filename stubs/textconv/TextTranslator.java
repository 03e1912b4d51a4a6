package textconv;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.text.translate.CharSequenceTranslator;

/**
 * Stand-in for Commons Text's CharSequenceTranslator (library, renamed); hands on to the real one.
 */
public final class TextTranslator {
    public final CharSequenceTranslator translator;

    public TextTranslator(CharSequenceTranslator translator) {
        this.translator = translator;
    }

    /** Translates at index into out; returns the number of code points consumed (0 = none). */
    public final int translate(String input, int index, Writer out) throws IOException {
        return translator.translate(input, index, out);
    }
}
