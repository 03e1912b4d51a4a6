package helpers;

import okhttp3.Headers;
import okhttp3.Request;
import requestbody.ByteArrayRequestBody;

/** Stand-in for OkHttp's Request.Builder (library, renamed); builds an okhttp3 request. */
public final class RequestBuilder {
    public final Headers.Builder headers = new Headers.Builder();
    public String url;
    public String method = "GET";
    public ByteArrayRequestBody body;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Sets the method and its body (null for GET). */
    public RequestBuilder method(String method, ByteArrayRequestBody body) {
        // OkHttp checks method and body at this call; here they are checked only when build hands
        // them on.
        this.method = method;
        this.body = body;
        return this;
    }

    public Request build() {
        return new Request.Builder()
                .url(url)
                .headers(headers.build())
                .method(method, body == null ? null : body.toRequestBody())
                .build();
    }
}
