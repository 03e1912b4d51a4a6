package files;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Deletes the local copies the text editor makes of opened documents (cacheDir/<ms>.inps). */
public final class UriFiles {
    private UriFiles() {
    }

    /** Deletes the file behind a file Uri, or the document behind a content Uri. */
    public static boolean delete(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).delete();
        }
        return context.getContentResolver().delete(uri, null, null) > 0;
    }
}
