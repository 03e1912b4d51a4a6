package epubreader;

import java.io.IOException;
import java.io.InputStream;

import epub.Book;

/**
 * Thin adapter over the served EPUB library (epublib, nl.siegmann.epublib) under the name the code
 * uses: reads a whole .epub stream into an epub.Book.
 */
public final class EpubReader {
    public static final EpubReader instance = new EpubReader();

    public static Book readBook(InputStream in) throws IOException {
        return new Book(new nl.siegmann.epublib.epub.EpubReader().readEpub(in));
    }
}
