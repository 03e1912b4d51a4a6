package okhttp;

import java.io.IOException;

/** Stand-in for OkHttp's ResponseBody (library, renamed); hands on to okhttp3. */
public final class ResponseBody {
    public final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    /** The whole body as text, decoded by its charset (UTF-8 when it names none). */
    public String string() throws IOException {
        return body.string();
    }
}
