package pdf;

import android.content.Context;
import android.net.Uri;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.content.ContentRequest;
import app.rss.RssFeedSource;

/**
 * Reads the text of a PDF document (PDFBox). The shared instance also keeps the link of the
 * sentence being read (pendingUrl), which the player's open-link and copy-link buttons use.
 */
public final class PdfLoader implements RssFeedSource {

    private static PdfLoader instance;

    /** Title of a document whose PDF information has none. */
    public final Object docName;

    /** Link found in the sentence being read, or null. */
    public String pendingUrl;

    public PdfLoader(Object docName) {
        this.docName = docName;
    }

    public static synchronized PdfLoader getInstance() {
        if (instance == null) {
            instance = new PdfLoader(null);
        }
        return instance;
    }

    /** The link of the sentence being read (pendingUrl), or null. */
    public synchronized String getPath() {
        return pendingUrl;
    }

    @Override
    public ContentRequest fromUri(Context context, Uri uri, String name) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             PDDocument doc = PDDocument.load(in)) {
            return read(doc, name);
        }
    }

    @Override
    public ContentRequest fromUrl(Context context, URL url) {
        try (InputStream in = url.openStream(); PDDocument doc = PDDocument.load(in)) {
            return read(doc, url.toString());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ContentRequest fromString(Context context, String path) {
        try (PDDocument doc = PDDocument.load(new File(path))) {
            return read(doc, path);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private ContentRequest read(PDDocument doc, String path) throws IOException {
        String text = new PDFTextStripper().getText(doc).trim();
        PDDocumentInformation info = doc.getDocumentInformation();
        String title = info != null ? info.getTitle() : null;
        if (title == null || title.trim().isEmpty()) {
            title = docName != null ? docName.toString() : path;
        }
        return new ContentRequest(title.trim(), path, text);
    }
}
