/*
 * Carries a parsed feed's title, date line and item list; both strings start empty and the list is
 * filled in place.
 */
package app.dispatch2;

import java.util.ArrayList;

import app.rss.FeedItem;

/**
 * A feed as app.parse.PropertyReader reads it: its title, its date line (pubDate) and its items.
 * None of them is null: missing values are empty.
 */
public final class ParsedFeed {
    public String title = "";
    public String pubDate = "";
    public final ArrayList<FeedItem> items = new ArrayList<>();
}
