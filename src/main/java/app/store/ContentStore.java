/*
 * Maps a content id to a file under the app's private files directory and reads the whole file as
 * UTF-8 text.
 */
package app.store;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.book.ContentEntry;
import app.model.ContentId;

/**
 * Reads the texts of the reading list, kept as files/content/&lt;contentId&gt;.
 */
public final class ContentStore {

    /**
     * The text stored under the given id; throws when the file cannot be read.
     */
    public final ContentEntry findEntry(Context context, ContentId contentId) throws java.io.IOException {
        // The file name is the id value's toString(). Nothing here creates the directory or the
        // file, so a missing one makes readAllBytes throw an IOException.
        File file = new File(new File(context.getFilesDir(), "content"), contentId.value.toString());
        return new ContentEntry(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
