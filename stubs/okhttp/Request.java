package okhttp;

/** Stand-in for OkHttp's Request (library, renamed); holds the okhttp3 request. */
public final class Request {
    public final okhttp3.Request request;

    public Request(okhttp3.Request request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return request.toString();
    }
}
