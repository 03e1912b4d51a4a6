/*
 * An immutable pair of an attachment's source link and its loaded text, both fixed when it is
 * constructed.
 */
package app.rss;

/**
 * One attachment of an AI request: the link it was loaded from ("" for a typed or pasted text)
 * and its text.
 */
public final class RssItem {
    public final String link;
    public final String content;

    public RssItem(String link, String content) {
        this.link = link;
        this.content = content;
    }
}
