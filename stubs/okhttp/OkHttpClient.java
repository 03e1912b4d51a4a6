package okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;

/**
 * Stand-in for OkHttp's OkHttpClient (library, renamed): builds a real okhttp3.OkHttpClient with
 * the builder's timeouts and offers its connection pool and dispatcher under the names the app
 * reads.
 */
public final class OkHttpClient {
    /** The served OkHttp client that does the calls. */
    public final okhttp3.OkHttpClient client;
    public final ConnectionPool connectionPool;
    public final Dispatcher dispatcher;

    public OkHttpClient(OkHttpClientBuilder builder) {
        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
        // Zero leaves OkHttp's 10-second default here, whereas OkHttp's own builder reads a zero
        // timeout as no timeout at all.
        if (builder.connectTimeout > 0) {
            clientBuilder.connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (builder.writeTimeout > 0) {
            clientBuilder.writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS);
        }
        if (builder.readTimeout > 0) {
            clientBuilder.readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);
        }
        client = clientBuilder.build();
        connectionPool = client.connectionPool();
        dispatcher = client.dispatcher();
    }
}
