package okhttp;

import okhttp3.ResponseBody;

/** Stand-in for OkHttp's Response (library, renamed); hands on to the okhttp3 response. */
public final class Response implements AutoCloseable {
    public final okhttp3.Response response;
    public final int code;
    /** The body, or null when the response has none. */
    public final ResponseBody body;

    public Response(okhttp3.Response response) {
        this.response = response;
        this.code = response.code();
        this.body = response.body();
    }

    /** True for codes 200 to 299. */
    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
