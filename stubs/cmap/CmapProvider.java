package cmap;

import app.cipher.CMapFont;

import java.io.IOException;

/** Stand-in for the bundled PDF library's CMap lookup (library internal); compile-only: no job reaches it. */
public interface CmapProvider {
    CMapFont loadCmap(String resourceName) throws IOException;
}
