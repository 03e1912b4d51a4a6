/*
 * Edits text and moves it in and out of documents. openLauncher and saveLauncher route picked Uris
 * to UriPickCallback, whose mode decides whether a document is opened or written. An opened
 * document is first copied to the cache by importDocument, so a large one can be paged by
 * chunkReader, while readText reads a whole one at once. Paging runs TextEditorTask on the single
 * worker thread, and updateProgress keeps the position label and paging buttons in step with
 * chunkReader and hasContent. Cleanup on close is queued on that same worker, after any pending
 * page loads.
 */
package com.jaldario.ap.vreader;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bar.TitleBar;
import app.callback.ActivityTask;
import app.callback.AppLog;
import app.callback.TextEditorClickListener;
import app.callback.TextEditorTask;
import app.callback.UriPickCallback;
import app.callback.UriTextReader;
import app.ui.PropertyReader;

/**
 * Text editor: the user types a text, or opens a document and edits it, then adds it to the
 * reading list (the text goes back to MainActivity as a cache file) or saves it to a document. A
 * document over 200 KB is edited one chunk at a time through a UriTextReader (chunkReader).
 */
public class TextEditorActivity extends g.h {
    public EditText editor;
    /** Reader of the open large document, or null while the editor holds the whole text. */
    public UriTextReader chunkReader;
    /** True while the editor shows one chunk of chunkReader. */
    public boolean hasContent;
    /** Local copies of opened documents (Uri), deleted when the screen closes. */
    public LinkedList pendingItems = new LinkedList();
    /**
     * One thread, so page loads run one at a time in the order they were tapped.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Picks a document to open (UriPickCallback mode 0) or to save to (mode 1). */
    public ActivityResultLauncher openLauncher;
    public ActivityResultLauncher saveLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        PropertyReader.configure(this);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setToolbar(toolbar);
            TitleBar bar = getToolbarActionBar();
            if (bar != null) {
                bar.show();
                bar.setHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            AppLog.instance.logError("tedtb", e);
        }
        editor = findViewById(R.id.editor_text);
        openLauncher = registerForActivityResult(true, new UriPickCallback(this, 0));
        saveLauncher = registerForActivityResult(true, new UriPickCallback(this, 1));
        try {
            findViewById(R.id.editor_add).setOnClickListener(new TextEditorClickListener(this, 0));
            findViewById(R.id.editor_info).setOnClickListener(new TextEditorClickListener(this, 1));
            findViewById(R.id.editor_open).setOnClickListener(v -> openDocument());
            findViewById(R.id.editor_save).setOnClickListener(v -> saveDocument());
            // Kinds 0 and 2 page back and forward off the main thread.
            findViewById(R.id.editor_prev).setOnClickListener(v -> executor.execute(new TextEditorTask(this, 0)));
            findViewById(R.id.editor_next).setOnClickListener(v -> executor.execute(new TextEditorTask(this, 2)));
        } catch (Exception e) {
            AppLog.instance.logError("tedbtn", e);
        }
        // Called once here so the label and paging buttons start hidden until a document is paged.
        updateProgress();
    }

    public final void openDocument() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only text documents are offered in the picker.
        intent.setType("text/*");
        openLauncher.launch(intent);
    }

    public final void saveDocument() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        // Suggested name for the new document; the user can change it in the picker.
        intent.putExtra(Intent.EXTRA_TITLE, "text.txt");
        saveLauncher.launch(intent);
    }

    @Override
    public void onDestroy() {
        // Queued before shutdown because the executor rejects tasks after it; it runs after any
        // page loads already queued.
        executor.execute(new ActivityTask(this, 0));
        executor.shutdown();
        if (chunkReader != null) {
            chunkReader.close();
        }
        super.onDestroy();
    }

    /** Shows where the chunk on screen lies in the document, and the paging buttons with it. */
    public final void updateProgress() {
        TextView position = findViewById(R.id.editor_position);
        int visibility = hasContent && chunkReader != null ? View.VISIBLE : View.GONE;
        if (visibility == View.VISIBLE) {
            // Long math keeps 100 times offset from overflowing, and max(1, size) avoids dividing
            // by zero for an empty document. For example, offset 51,200 of size 204,800 shows "25
            // %".
            position.setText(String.format(Locale.ROOT, "%d %%", 100L * chunkReader.offset / Math.max(1L, chunkReader.size)));
        }
        position.setVisibility(visibility);
        findViewById(R.id.editor_prev).setVisibility(visibility);
        findViewById(R.id.editor_next).setVisibility(visibility);
    }

    /** Hides the progress bar on the UI thread. */
    public final void postUi() {
        runOnUiThread(new ActivityTask(this, 2));
    }

    /**
     * Copies a picked document to a local file, which the chunk reader can seek in; returns its
     * Uri, or null when the document cannot be opened. The copy ends in "inps", so a later start
     * cleans it up too.
     */
    public final Uri importDocument(Uri source) throws IOException {
        // The name is the current time in milliseconds plus the suffix, so it differs for copies
        // made in different milliseconds.
        File copy = new File(getCacheDir(), System.currentTimeMillis() + ".inps");
        try (InputStream in = getContentResolver().openInputStream(source)) {
            if (in == null) {
                // Returns before the output stream is opened, so no empty copy is left behind.
                return null;
            }
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[65536];
                int n;
                // read returns -1 at the end of the stream and never 0 with a non-empty buffer, so
                // > 0 stops only at the end.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return Uri.fromFile(copy);
    }

    /** Size of a document in bytes, or -1 when it is not known. */
    public final long queryFileSize(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file Uri is measured directly; File.length gives 0 for a missing file, not -1.
            return new File(uri.getPath()).length();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[] {OpenableColumns.SIZE}, null, null, null)) {
            // A provider may leave SIZE null when it does not know the size, which yields -1.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            AppLog.instance.logError("tedsize", e);
        }
        return -1L;
    }

    /** The whole document as UTF-8 text. */
    public final String readText(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The whole document is buffered before decoding, so a multi-byte character split
            // across reads stays intact; malformed bytes become replacement characters.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Whether the document can be written back. */
    public final boolean isWritable(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).canWrite();
        }
        // Opening a descriptor in "rw" mode proves write access; try-with-resources closes it at
        // once.
        try (ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "rw")) {
            return descriptor != null;
        } catch (Exception e) {
            // Any failure to open, such as a provider that refuses writing, counts as not
            // writable.
            return false;
        }
    }
}
