package okhttp;

/** Stand-in for OkHttp's Headers.Builder (library, renamed); hands on to okhttp3. */
public final class HeadersBuilder {
    public final okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();

    public HeadersBuilder add(String name, String value) {
        builder.add(name, value);
        return this;
    }
}
