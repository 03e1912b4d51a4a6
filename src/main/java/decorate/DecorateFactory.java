/*
 * Remembers, for each web site, the lines its stored pages share with each other, and strips them
 * from page text. create() runs when a web entry (type 2) is added: it compares the new page's
 * trimmed lines with those of the site's other pages and adds the common ones to the set stored
 * under the site's host. decorate() removes those lines from the text of that site's pages. The
 * returned filter matches the site's entries only when the stored set grew, so only those entries
 * need splitting again.
 */
package decorate;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import app.callback.AppLog;
import app.model.book.BookEntry;
import app.store.AppDatabase;

/**
 * Site boilerplate of web entries (type 2). When a page is added, the lines it shares with the
 * other stored pages of its site (menus, footers, notices) are remembered for that site;
 * decorate() leaves them out of the text of that site's pages before they are split for reading.
 * The filter that create() returns picks the site's entries when the remembered lines changed,
 * so their pages are split again.
 */
public final class DecorateFactory implements DecorateFilter {

    /** Preferences file: site host -> its boilerplate lines. */
    public static final String PREFS = "decorate.sites";

    /**
     * host is null, and changed is false, for a link that is not http or https; such a filter
     * matches nothing.
     */
    public final String host;
    public final boolean changed;

    public DecorateFactory(String host, boolean changed) {
        this.host = host;
        this.changed = changed;
    }

    @Override
    public boolean matches(BookEntry entry) {
        // changed is tested first, so a filter with a null host never reaches host.equals.
        return changed && entry.type == 2 && host.equals(hostOf(entry.res));
    }

    /** Learns the boilerplate shared by the added page and the site's other pages. */
    public static DecorateFilter create(Context context, BookEntry added, String path) {
        String host = hostOf(path);
        if (host == null) {
            return new DecorateFactory(null, false);
        }
        Set<String> lines = lines(text(context, added));
        // The stored set is copied before it is added to, because a set returned by
        // SharedPreferences must not be changed. Lines are only ever added, never removed.
        Set<String> shared = new HashSet<>(stored(context, host));
        int before = shared.size();
        // Other pages count only when they are of type 2, on the same host, and are neither the
        // added entry (by id) nor the same link. For example, if the new page has {Menu, Footer,
        // Story A} and another page has {Menu, Footer, Story B}, then Menu and Footer are added to
        // the set.
        for (Object o : AppDatabase.getInstance(context).tableDao().getItems()) {
            BookEntry other = (BookEntry) o;
            if (other.type != 2 || Objects.equals(other.id, added.id) || path.equals(other.res)
                    || !host.equals(hostOf(other.res))) {
                continue;
            }
            for (String line : lines(text(context, other))) {
                if (lines.contains(line)) {
                    shared.add(line);
                }
            }
        }
        // Since lines are only added, a size change means new lines were found. Only then is the
        // set written, with apply(), which writes to disk in the background.
        boolean changed = shared.size() != before;
        if (changed) {
            prefs(context).edit().putStringSet(host, shared).apply();
        }
        return new DecorateFactory(host, changed);
    }

    /** The text without its site's boilerplate lines (the whole text if nothing would be left). */
    public static String decorate(Context context, BookEntry book, String text) {
        if (book.type != 2 || text == null) {
            return text;
        }
        String host = hostOf(book.res);
        Set<String> shared = host == null ? null : stored(context, host);
        if (shared == null || shared.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        // Each original line is compared after trimming, but kept untrimmed. For example,
        // "Menu\nStory\nFooter" with {Menu, Footer} stored gives "Story". "Menu\nFooter" would
        // leave nothing, so the full text is returned instead.
        for (String line : text.split("\n")) {
            if (!shared.contains(line.trim())) {
                out.append(line).append('\n');
            }
        }
        String result = out.toString().trim();
        return result.isEmpty() ? text : result;
    }

    public static String hostOf(String link) {
        if (link == null) {
            return null;
        }
        String l = link.toLowerCase(Locale.ROOT);
        // Only http and https links have a host here, in any letter case; the host is lowercased
        // so that the same site always gets the same preference key.
        if (!l.startsWith("http://") && !l.startsWith("https://")) {
            return null;
        }
        String host = Uri.parse(link).getHost();
        return host == null ? null : host.toLowerCase(Locale.ROOT);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> stored(Context context, String host) {
        return prefs(context).getStringSet(host, new HashSet<>());
    }

    private static String text(Context context, BookEntry entry) {
        try {
            return AppDatabase.getInstance(context).contentStore().findEntry(context, entry.contentId).text;
        } catch (Exception e) {
            AppLog.instance.logError("decotext", e);
            // On failure the empty string yields no lines, so that page adds nothing to the shared
            // set.
            return "";
        }
    }

    private static Set<String> lines(String text) {
        Set<String> set = new LinkedHashSet<>();
        for (String line : text.split("\n")) {
            String l = line.trim();
            if (!l.isEmpty()) {
                set.add(l);
            }
        }
        return set;
    }
}
