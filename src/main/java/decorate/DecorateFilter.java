package decorate;

import app.model.book.BookEntry;

/**
 * Picks the reading-list entries whose pages must be split again after a site's boilerplate
 * changed (see DecorateFactory).
 */
public interface DecorateFilter {
    boolean matches(BookEntry entry);
}
