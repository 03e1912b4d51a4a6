/*
 * Classifies a path or link as a feed using only substring and suffix tests; no network request or
 * content check is made.
 */
package app.format;

import java.util.Locale;

/**
 * Tells feed links (RSS / Atom) from other pages: those are read with RssParser.
 */
public final class FormatChecker {

    /** True when the path or link names a feed: it has "rss" or "/feed" in it, or ends .xml or .atom. */
    public static boolean isFeedUrl(String path) {
        if (path == null) {
            return false;
        }
        // Lower-casing with ROOT makes RSS and .XML match whatever the device locale is.
        String p = path.toLowerCase(Locale.ROOT);
        int query = p.indexOf('?');
        // The query string is dropped first, so page.html?format=rss is not a feed but
        // feed.xml?x=1 is.
        String bare = query >= 0 ? p.substring(0, query) : p;
        return bare.contains("rss") || bare.contains("/feed") || bare.endsWith(".xml") || bare.endsWith(".atom");
    }
}
