package support;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the bundled PDF library's stream helpers (library internal); compile-only: no job reaches it. */
public final class PropertyReader {
    public static InputStream openResource(Object loader, String path) {
        return null;
    }

    public static byte[] readFully(InputStream in) throws IOException {
        return null;
    }
}
