package shape;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.session.B_2;

import com.rtfparserkit.parser.IRtfListener;
import com.rtfparserkit.parser.RtfStreamSource;
import com.rtfparserkit.parser.raw.RawRtfParser;
import com.rtfparserkit.rtf.Command;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Locale;

import app.content.ContentRequest;
import app.rss.RssFeedSource;
import keywords.RtfKeyword;
import rtf.GroupEvent;
import rtf.RtfGroup;
import rtf.RtfParser;
import rtf.RtfState;
import rtf.TextEvent;
import source.PropertyReader;

/**
 * Document loader chosen by kind: 24 reads a Word 97-2003 .doc, 26 an .rtf, 25 anything else:
 * an http(s) link is fetched and gives the page's title and text, any other path is read as
 * text (HTML text is stripped of its markup). Titles of documents without one are the first 75
 * characters of the text, as for the other imported documents.
 */
public final class DocLoader implements RssFeedSource {

    /** Title length of documents without a title. */
    public static final int TITLE_CHARS = 75;

    public final int kind;

    public DocLoader(int kind) {
        this.kind = kind;
    }

    /** Loads the file at path (or, kind 25, the page of a link). */
    public ContentRequest load(Context context, String path) {
        try {
            if (kind == 25 && isLink(path)) {
                Connection.Response page = Jsoup.connect(path).header("User-agent", System.getProperty("http.agent"))
                        .timeout(25000).maxBodySize(0).ignoreContentType(true).execute();
                if (page.statusCode() != 200) {
                    throw new IOException("HTTP " + page.statusCode() + " " + path);
                }
                String url = page.url().toString();
                return looksLikeHtml(page.body()) ? html(page.parse(), url) : titled(page.body(), url);
            }
            try (InputStream in = new FileInputStream(path)) {
                return parse(in, path);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public ContentRequest fromUri(Context context, Uri uri, String name) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return parse(in, name);
        }
    }

    @Override
    public ContentRequest fromUrl(Context context, URL url) {
        return load(context, url.toString());
    }

    @Override
    public ContentRequest fromString(Context context, String path) {
        return load(context, path);
    }

    /** Parses a document of this loader's kind; path is what the entry keeps as its source. */
    public final ContentRequest parse(InputStream in, String path) throws IOException {
        switch (kind) {
            case 24:
                return titled(readDoc(in), path);
            case 26:
                return titled(readRtf(in), path);
            default: {
                byte[] data = readAll(in);
                String text = new String(data, StandardCharsets.UTF_8);
                if (looksLikeHtml(text)) {
                    return html(Jsoup.parse(new ByteArrayInputStream(data), null, path), path);
                }
                return titled(text, path);
            }
        }
    }

    private static ContentRequest titled(String text, String path) {
        return new ContentRequest(PropertyReader.truncate(text.trim(), TITLE_CHARS), path, text);
    }

    public static boolean isLink(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.startsWith("http://") || p.startsWith("https://");
    }

    // --- web pages ---

    private static boolean looksLikeHtml(String text) {
        String head = text.substring(0, Math.min(text.length(), 1024)).toLowerCase(Locale.ROOT);
        return head.contains("<html") || head.contains("<!doctype html") || head.contains("<body");
    }

    /** Title (the page's title, else its first words) and readable text of an HTML page. */
    public static ContentRequest html(Document page, String path) {
        String title = page.title();
        String t = pageText(page);
        if (title.isEmpty()) {
            title = PropertyReader.truncate(t, TITLE_CHARS);
        }
        return new ContentRequest(title, path, t);
    }

    /** The visible text of an HTML page, one line per block. */
    public static String pageText(Document page) {
        StringBuilder body = new StringBuilder();
        page.body().traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                body.append(node instanceof TextNode ? ((TextNode) node).text() : "");
                tail(node, depth);
            }

            @Override
            public void tail(Node node, int depth) {
                if (node instanceof Element && (((Element) node).isBlock() || node.nameIs("br"))) {
                    body.append('\n');
                }
            }
        });
        StringBuilder text = new StringBuilder();
        for (String line : body.toString().split("\n")) {
            String l = line.replaceAll("[ \\t\\u00a0]+", " ").trim();
            if (!l.isEmpty()) {
                text.append(l).append('\n');
            }
        }
        return text.toString().trim();
    }

    // --- .doc ---

    private static String readDoc(InputStream in) throws IOException {
        try (HWPFDocument doc = new HWPFDocument(in); WordExtractor extractor = new WordExtractor(doc)) {
            StringBuilder text = new StringBuilder();
            for (String paragraph : extractor.getParagraphText()) {
                String p = WordExtractor.stripFields(paragraph).replace("\r", "").replace('\u000b', '\n').trim();
                if (!p.isEmpty()) {
                    text.append(p).append('\n');
                }
            }
            return text.toString().trim();
        }
    }

    // --- .rtf ---

    /**
     * RTF Parser Kit reads the raw tokens; the app's RtfParser keeps the encoding and Unicode
     * state and groups the events; the text collector keeps the text of the readable
     * destinations (B_2: k destination, l saved destinations, m_3 text).
     */
    private static String readRtf(InputStream in) throws IOException {
        B_2 collector = new B_2(null, null, null, null);
        collector.k = RtfKeyword.optionalcommand;
        collector.l = new ArrayDeque();
        collector.m_3 = new StringBuilder();
        RtfParser parser = new RtfParser();
        RtfGroup root = new RtfGroup(collector);
        parser.currentGroup = root;
        new RawRtfParser().parse(new RtfStreamSource(in), new RtfReader(parser));
        root.flush();
        return collector.m_3.toString().trim();
    }

    /** Hands the raw tokens to RtfParser, keeping one saved state per open group. */
    private static final class RtfReader implements IRtfListener {
        private final RtfParser parser;

        RtfReader(RtfParser parser) {
            this.parser = parser;
        }

        @Override
        public void processDocumentStart() {
        }

        @Override
        public void processDocumentEnd() {
        }

        @Override
        public void processGroupStart() {
            parser.handleEvent(new GroupEvent(true));
            parser.pendingGroups.push(parser.state);
            parser.state = new RtfState(parser.state);
        }

        @Override
        public void processGroupEnd() {
            parser.handleEvent(new GroupEvent(false));
            if (!parser.pendingGroups.isEmpty()) {
                parser.state = (RtfState) parser.pendingGroups.pop();
            }
        }

        @Override
        public void processCharacterBytes(byte[] bytes) {
            // The fallback characters written after a Unicode escape are skipped (pendingSkip holds how
            // many are left).
            int skip = Math.min(parser.pendingSkip, bytes.length);
            parser.pendingSkip -= skip;
            if (skip == bytes.length) {
                return;
            }
            RtfState state = parser.state;
            String encoding = state.fontSelected && state.fontName != null ? state.fontName : state.encoding;
            processString(new String(Arrays.copyOfRange(bytes, skip, bytes.length), charset(encoding)));
        }

        @Override
        public void processBinaryBytes(byte[] bytes) {
        }

        @Override
        public void processString(String text) {
            if (!text.isEmpty()) {
                parser.handleEvent(new TextEvent(text));
            }
        }

        @Override
        public void processCommand(Command command, int param, boolean hasParam, boolean optional) {
            parser.handleControl(RtfKeyword.of(command), param, hasParam);
        }

        private static Charset charset(String name) {
            try {
                String n = name;
                if (n.startsWith("Cp") && Charset.isSupported("windows-" + n.substring(2))) {
                    n = "windows-" + n.substring(2);
                } else if ("MacRoman".equals(n)) {
                    n = "x-MacRoman";
                } else if ("Cp437".equals(n) || "Cp850".equals(n)) {
                    n = "IBM" + n.substring(2);
                }
                return Charset.forName(n);
            } catch (Exception e) {
                return Charset.forName("windows-1252");
            }
        }
    }

    // --- helpers ---

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // Rethrows any throwable, checked ones included, without declaring it (as RssParser does).
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
