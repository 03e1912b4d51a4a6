package emoji;

import android.graphics.Typeface;

/** Stand-in for emoji2's MetadataRepo (library, renamed); compile-only: no job reaches it. */
public class MetadataRepo {
    public MetadataRepo(Typeface typeface, Object metadata) {
    }
}
