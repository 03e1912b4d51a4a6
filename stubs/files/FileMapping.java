package files;

import android.content.Context;
import android.net.Uri;

import java.nio.MappedByteBuffer;

/** Stand-in for AndroidX TypefaceCompatUtil.mmap (library, renamed); compile-only: no job reaches it. */
public class FileMapping {
    public static MappedByteBuffer map(Context context, Uri uri) {
        // Always null; TypefaceCompatUtil maps the file.
        return null;
    }
}
