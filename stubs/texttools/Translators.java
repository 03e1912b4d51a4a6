package texttools;

import org.apache.commons.text.StringEscapeUtils;

import textconv.TextTranslator;

/**
 * Stand-in for Commons Text's StringEscapeUtils translators (library, renamed). DEFAULT turns HTML
 * entities (&amp;amp;, &amp;#39;, ...) in the text to read into the characters they stand for.
 */
public final class Translators {
    public static final TextTranslator DEFAULT = new TextTranslator(StringEscapeUtils.UNESCAPE_HTML4);
}
