/*
 * Wraps a Locale for lists: items sort and display by the locale's name in its own language. When
 * locale is null, both lookups fall back to hash-based strings, and compareTo orders those strings
 * like any others.
 */
package app.callback;

import java.util.Locale;

public final class LocaleItem implements Comparable {
    public Locale locale;

    @Override
    public final int compareTo(Object o) {
        LocaleItem other = (LocaleItem) o;
        try {
            return toString().compareTo(other.toString());
        } catch (Exception e) {
        }
        return 0;
    }

    public final String languageTag() {
        try {
            return locale.toLanguageTag();
        } catch (Exception e) {
        }
        return "l" + hashCode();
    }

    @Override
    public final String toString() {
        try {
            return locale.getDisplayName(locale);
        } catch (Exception e) {
        }
        return "ln" + hashCode();
    }
}
