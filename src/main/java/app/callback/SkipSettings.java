/*
 * Cleans text before use, with one shared instance caching skip rules read from default shared
 * preferences. Its methods replace text containing a skip phrase with a single space, remove skip
 * texts, and strip web links when enabled. They also unescape HTML entities and collapse invisible
 * characters. saveSettings and loadSettings are synchronized and share the cached settings, so a
 * load after a save returns the saved object.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import errors.Failures;
import strings.PropertyReader;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Pattern;

public final class SkipSettings {
    public static SkipSettings instance;

    public static final Pattern linkPattern = Pattern.compile("(?i)\\bhttps?://[\\w._~%!$&'()*+,;=:@/?#-]+(?<![.,!?;:'\"\\])}])");

    public androidx.activity.r_2 settings;

    /**
     * Puts a tab after every entry, the last included, so [a, b] becomes "a\tb\t". split drops the
     * trailing empty piece, so splitList turns this back into [a, b]. An entry that contains a tab
     * comes back as two entries.
     */
    public static String joinList(LinkedList list) {
        final StringBuilder buffer = new StringBuilder();
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            buffer.append((String)iterator.next());
            buffer.append('\t');
        }
        return buffer.toString();
    }

    /**
     * Null and empty strings give an empty list. Empty pieces between two tabs are kept, so
     * "a\t\tb" gives [a, "", b].
     */
    public static LinkedList splitList(String target) {
        final LinkedList list = new LinkedList();
        if (target != null) {
            try {
                if (target.isEmpty()) {
                    return list;
                }
                Collections.addAll(list, target.split("\t"));
            } catch (Exception e) {
            }
        }
        return list;
    }

    public static SkipSettings getInstance() {
        if (SkipSettings.instance == null) {
            SkipSettings.instance = new SkipSettings();
        }
        return SkipSettings.instance;
    }

    /**
     * Passes text through StringEscapeUtils.UNESCAPE_HTML4, then turns each run of control, format, separator
     * or U+FFFC characters into one space and trims the ends. For example, "\n a\tb\n" gives "a
     * b". Null gives null.
     */
    public static String cleanText(String text) {
        CharSequenceTranslator translator = StringEscapeUtils.UNESCAPE_HTML4;
        String s;
        if (text == null) {
            return null;
        } else {
            try {
                StringWriter writer = new StringWriter(text.length() * 2);
                int length = text.length();
                int index = 0;
                while (index < length) {
                    // number of code points handled by the translator at this index
                    int consumed = translator.translate(text, index, writer);
                    // Nothing was unescaped at this index, so one char is copied as it is, or a
                    // whole surrogate pair so that the pair is never split.
                    if (consumed == 0) {
                        char ch = text.charAt(index);
                        writer.write(ch);
                        int next = index + 1;
                        if (Character.isHighSurrogate(ch) && next < length) {
                            char low = text.charAt(next);
                            if (Character.isLowSurrogate(low)) {
                                writer.write(low);
                                index += 2;
                                continue;
                            }
                        }
                        index = next;
                        continue;
                    }
                    // consumed counts code points, so index moves forward by each one's char
                    // count; "&amp;" consumed as 5 moves it 5 chars.
                    for (int k = 0; k < consumed; k++) {
                        index += Character.charCount(Character.codePointAt(text, index));
                    }
                }
                s = writer.toString();
            } catch (IOException e) {
                throw Failures.unchecked(e);
            }
        }
        // replace object, line/paragraph separator, control and format characters with a single space
        int length = s.length();
        char[] chars = null;
        boolean space = false;
        for (int i = 0; i < length; ++i) {
            char ch = s.charAt(i);
            if (ch != 65532 && ch != 8232 && ch != 8233 && Character.getType(ch) != Character.CONTROL && Character.getType(ch) != Character.FORMAT) {
                if (chars != null) {
                    chars[i] = ch;
                }
                space = ch == 32;
                continue;
            }
            if (chars == null) chars = s.toCharArray();
            // Only the first char of a run becomes a space. The rest of the run, and any replaced
            // char right after a real space, are marked 0 and dropped below, so "a \n\nb" gives "a
            // b". A real space that follows a replaced char is kept, which leaves two spaces.
            if (!space) {
                space = true;
                chars[i] = 32;
                continue;
            }
            chars[i] = 0;
            continue;
        }
        // With nothing replaced, the string is returned as it is and is not trimmed; trimming
        // happens only on the copy.
        if (chars == null) {
            return s;
        }
        int start = 0, end = length - 1;
        for (;start<length  && (chars[start] == 32 || chars[start] == 0); ++start);
        for (;end > start  && (chars[end] == 32 || chars[end] == 0); --end);
        final StringBuilder sb = new StringBuilder(end - start + 1);
        for (int i = start; i <= end; ++i) {
            if (chars[i] != 0) {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Stores the lists in k and l as tab-joined strings along with the flag j, applies the edit
     * without waiting, and caches r for later loads.
     */
    public final synchronized void saveSettings(Context context, androidx.activity.r_2 r) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("configuration.skip.text.1", joinList((LinkedList)r.k) );
        editor.putString("configuration.skip.phrase.1", joinList((LinkedList)r.l));
        editor.putBoolean("configuration.skip.links.1", r.j);
        editor.apply();
        this.settings = r;
    }

    public final synchronized androidx.activity.r_2 loadSettings(Context context) {
        if (settings == null) {
            final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final String skipTexts = defaultSharedPreferences.getString("configuration.skip.text.1", "");
            final String skipPhrases = defaultSharedPreferences.getString("configuration.skip.phrase.1", "");
            // Missing keys give empty lists, with link removal switched on.
            final boolean skipLink = defaultSharedPreferences.getBoolean("configuration.skip.links.1", true);
            androidx.activity.r_2 loaded = new androidx.activity.r_2();
            loaded.k = splitList(skipTexts);
            loaded.l = splitList(skipPhrases);
            loaded.j = skipLink;
            this.settings = loaded;
        }
        return this.settings;
    }

    public final String skipText(Context context, String current) {
        try {
            if (current == null) {
                return "";
            }
            if (current.isEmpty()) {
                return current;
            }
            final androidx.activity.r_2 r = this.loadSettings(context);
            // A match with any entry of l turns the whole text into a single space before any
            // entry of k is removed. If anything throws, the text is returned as far as it had
            // been stripped.
            for (Object o : (LinkedList)r.l) {
                if (PropertyReader.containsText(current, (String)o)) {
                    return " ";
                }
            }
            for (Object o : (LinkedList)r.k) {
                current = PropertyReader.removeText(current, (String)o);
            }
            return current;
        } catch (Exception e) {
            return current;
        }
    }

    public final String removeLinks(Context context, String current) {
        if (this.loadSettings(context).j) {
            // Runs of two or more whitespace chars left by removed links become one space. Null
            // gives "" only while link removal is on; otherwise null is returned.
            return (current == null) ? "" : SkipSettings.linkPattern.matcher(current).replaceAll("").replaceAll("\\s{2,}", " ").trim();
        }
        return current;
    }
}
