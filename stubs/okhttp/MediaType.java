package okhttp;

/** Stand-in for OkHttp's MediaType (library, renamed); hands on to okhttp3.MediaType. */
public final class MediaType {
    public final okhttp3.MediaType type;
    /** The charset parameter as written, or null when there is none. */
    public final String charset;

    private MediaType(okhttp3.MediaType type) {
        this.type = type;
        this.charset = type.parameter("charset");
    }

    /** Parses a media type; throws IllegalArgumentException when it is not one. */
    public static MediaType get(String value) {
        return new MediaType(okhttp3.MediaType.get(value));
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
