package app.fonts;

import app.typeface.FontResult;

public interface FontCallback {
    /**
     * Delivers one FontResult to the implementer.
     */
    void onFontResult(FontResult ret);
}
