package requestbody;

import okhttp.MediaType;

/**
 * Stand-in for OkHttp's byte-array RequestBody (library, renamed; the anonymous class that
 * RequestBody.create(byte[], MediaType) makes). The last argument is the merged class's kind as the
 * code passes it, not an offset: the body is the first byteCount bytes of content.
 */
public final class ByteArrayRequestBody {
    public final MediaType contentType;
    public final int byteCount;
    public final byte[] content;
    public final int kind;

    public ByteArrayRequestBody(MediaType contentType, int byteCount, byte[] content, int kind) {
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.content = content;
        this.kind = kind;
    }

    /** The served okhttp3 body with these bytes and this media type. */
    public okhttp3.RequestBody toRequestBody() {
        return okhttp3.RequestBody.create(content, contentType == null ? null : contentType.type, 0, byteCount);
    }
}
