package viewcompat;

import android.net.Uri;
import android.os.Bundle;

/** Stand-in for AndroidX ContentInfoCompat.Builder's implementation interface (library); compile-only: no job reaches it. */
public interface ContentBuilder {
    ContentData build();

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);

    void setFlags(int flags);
}
