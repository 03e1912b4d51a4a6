/*
 * Turns a downloaded document into a ParsedFeed. parse tries the XML pull pass first and falls
 * back to Jsoup when that pass returns null or throws, so a document that is no feed still gives
 * one item. The pull pass decides at the root element whether the document is a feed, then follows
 * one open field at a time, buffering text until that field's own end tag. An item or entry start
 * opens a new FeedItem, which is added at its end tag with any missing strings set to empty.
 */
package app.parse;

import android.util.Xml;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Locale;

import app.callback.AppLog;
import app.dispatch2.ParsedFeed;
import app.rss.FeedItem;
import shape.DocLoader;

/**
 * Reads a downloaded feed for RssParser: RSS 0.9x/2.0, RSS 1.0 (RDF) and Atom, each item with its
 * title, link and description (tags inside are kept as text; RssParser strips them). Anything
 * else is taken as an HTML page: its title and its visible text become one item.
 */
public final class PropertyReader {

    public static ParsedFeed parse(String text) {
        try {
            ParsedFeed feed = parseFeed(text);
            if (feed != null) {
                return feed;
            }
        } catch (Exception e) {
            // Malformed XML is logged, and the text is then read as HTML.
            AppLog.instance.logException("feedxml", e);
        }
        return parseHtml(text);
    }

    /** The feed, or null when the document is no feed. */
    public static ParsedFeed parseFeed(String text) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        try {
            // kxml reads HTML entities and loose markup in relaxed mode.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
        } catch (Exception ignored) {
        }
        // Every U+FEFF is removed, not only a leading one, and surrounding white space is trimmed,
        // so nothing comes before the XML declaration.
        parser.setInput(new StringReader(text.replace("\uFEFF", "").trim()));
        ParsedFeed feed = new ParsedFeed();
        FeedItem item = null;
        String field = null;
        int fieldDepth = 0;
        boolean isFeed = false;
        StringBuilder buf = new StringBuilder();
        // getEventType first gives START_DOCUMENT, which no branch handles.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName().toLowerCase(Locale.ROOT);
                // Depth 1 is the root element; any name other than rss, feed or one ending in rdf
                // (such as rdf:rdf) makes the pass return null at once.
                if (parser.getDepth() == 1) {
                    isFeed = name.equals("rss") || name.equals("feed") || name.endsWith("rdf");
                    if (!isFeed) {
                        return null;
                    }
                } else if (name.equals("item") || name.equals("entry")) {
                    item = new FeedItem();
                } else if (field == null) {
                    // A link with an href is Atom style and is read from its attributes; an RSS
                    // link holds its URL as text and goes on to isField.
                    if (name.equals("link") && item != null && parser.getAttributeValue(null, "href") != null) {
                        // Atom link: the alternate (or first) one is the page of the entry.
                        String rel = parser.getAttributeValue(null, "rel");
                        // The first link is taken, and an alternate one replaces it; for example,
                        // rel=self followed by rel=alternate ends with the alternate href.
                        if (item.link == null || "alternate".equals(rel)) {
                            item.link = parser.getAttributeValue(null, "href");
                        }
                    } else if (isField(name, item != null)) {
                        field = name;
                        // The depth lets the end tag of this element be told apart from end tags
                        // nested inside it.
                        fieldDepth = parser.getDepth();
                        // All fields share one buffer, so it is cleared each time a field starts.
                        buf.setLength(0);
                    }
                }
            } else if ((event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) && field != null) {
                // Text can arrive in several events, such as plain text around a CDATA section, so
                // each piece is appended.
                buf.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                String name = parser.getName().toLowerCase(Locale.ROOT);
                if (field != null && parser.getDepth() == fieldDepth) {
                    set(feed, item, field, buf.toString().trim());
                    field = null;
                } else if (item != null && (name.equals("item") || name.equals("entry"))) {
                    // Missing strings become empty so that the item keeps ParsedFeed's rule of no
                    // null values.
                    if (item.title == null) item.title = "";
                    if (item.description == null) item.description = "";
                    if (item.link == null) item.link = "";
                    feed.items.add(item);
                    item = null;
                }
            }
        }
        // A document with no start tag at all leaves isFeed false and returns null.
        return isFeed ? feed : null;
    }

    private static boolean isField(String name, boolean inItem) {
        // Inside an item only the text fields count; outside one, only the feed title and the date
        // tags count.
        if (inItem) {
            return name.equals("title") || name.equals("link") || name.equals("description")
                    || name.equals("summary") || name.equals("content") || name.equals("content:encoded");
        }
        return name.equals("title") || name.equals("pubdate") || name.equals("lastbuilddate")
                || name.equals("updated") || name.equals("dc:date");
    }

    private static void set(ParsedFeed feed, FeedItem item, String field, String value) {
        if (item != null) {
            if (field.equals("title")) {
                // The first title wins, even if it is empty.
                if (item.title == null) item.title = value;
            } else if (field.equals("link")) {
                // Empty link text is skipped, so a later non-empty link can still fill the field.
                if (item.link == null && !value.isEmpty()) item.link = value;
            } else if (item.description == null || (item.description.isEmpty() && !value.isEmpty())) {
                // description/summary first; content only when there is none.
                item.description = value;
            }
        } else if (field.equals("title")) {
            // The channel title keeps the first non-empty value; this includes a title that comes
            // after the items.
            if (feed.title.isEmpty()) feed.title = value;
        } else if (feed.pubDate.isEmpty()) {
            // pubDate, lastBuildDate, updated and dc:date all fill this one field, and the first
            // non-empty value stays.
            feed.pubDate = value;
        }
    }

    /** An HTML page as a feed of one item: the page title and its text, one line per block. */
    public static ParsedFeed parseHtml(String html) {
        ParsedFeed feed = new ParsedFeed();
        // Jsoup accepts any markup, so this pass does not fail on malformed text.
        Document page = Jsoup.parse(html);
        feed.title = page.title();
        FeedItem item = new FeedItem();
        item.title = "";
        item.link = "";
        item.description = DocLoader.pageText(page);
        feed.items.add(item);
        return feed;
    }
}
