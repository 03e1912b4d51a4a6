package okhttp;

import java.io.IOException;

import okhttp3.Request;

/** Stand-in for OkHttp's RealCall (library, renamed): one call, run on the calling thread. */
public final class RealCall {
    public final okhttp3.Call call;

    private RealCall(okhttp3.Call call) {
        this.call = call;
    }

    /** The call of this request on this client (OkHttpClient.newCall). */
    public static RealCall newCall(OkHttpClient client, Request request) {
        return new RealCall(client.client.newCall(request));
    }

    /** Sends the request and waits for the response; the caller closes it. */
    public Response execute() throws IOException {
        return new Response(call.execute());
    }
}
