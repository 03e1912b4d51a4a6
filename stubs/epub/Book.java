package epub;

import java.util.ArrayList;
import java.util.List;

import nl.siegmann.epublib.domain.TOCReference;

/**
 * Thin adapter over epublib's Book under the name the code uses: the title and the table of
 * contents (tableOfContents.references, an ArrayList of epub.TocReference in reading order).
 */
public final class Book {
    public final nl.siegmann.epublib.domain.Book book;
    public final TableOfContents tableOfContents;

    public Book(nl.siegmann.epublib.domain.Book book) {
        this.book = book;
        // The entries are wrapped once here, so later changes to the epublib book's contents do
        // not show.
        this.tableOfContents = new TableOfContents(TocReference.wrap(book.getTableOfContents().getTocReferences()));
    }

    public String getTitle() {
        return book.getTitle();
    }

    /** The top-level entries of the table of contents. */
    public static final class TableOfContents {
        public final ArrayList<TocReference> references;

        public TableOfContents(ArrayList<TocReference> references) {
            this.references = references;
        }
    }
}
