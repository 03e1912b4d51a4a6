package okhttp;

/**
 * Stand-in for OkHttp's OkHttpClient.Builder (library, renamed): the timeouts the app sets, in
 * milliseconds (as httputil.Util.checkDuration gives them). Hands on to com.squareup.okhttp3.
 */
public final class OkHttpClientBuilder {
    /** Timeouts in milliseconds; 0 keeps OkHttp's own default. */
    public int connectTimeout;
    public int writeTimeout;
    public int readTimeout;
}
