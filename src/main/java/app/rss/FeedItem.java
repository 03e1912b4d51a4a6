/*
 * Mutable holder for one feed entry, read by RssParser.parseFeed.
 */
package app.rss;

public final class FeedItem {
	public String title;
	public String link;
	public String description;
}
