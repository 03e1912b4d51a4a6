package app.net;

import java.io.IOException;

/**
 * Extends IOException so callers catching I/O failures also receive errorCode and responseBody.
 */
public final class ResponseException extends IOException {
    public final String errorCode;
    public final String responseBody;

    // the third and fourth arguments are accepted but not kept
    public ResponseException(String message, String errorCode, String httpBody, String httpCode, String responseBody) {
        super(message);
        this.errorCode = errorCode;
        this.responseBody = responseBody;
    }
}
