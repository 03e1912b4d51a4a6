/*
 * Callback that is handed a FontResult through onFontResult.
 */
package app.fonts;

import fontrequest.FontResult;

public interface FontCallback {
    void onFontResult(FontResult ret);
}
