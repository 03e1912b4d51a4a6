package app.dispatch2;

import android.content.Context;

import app.ads.ApiOptions;
import app.vreader.tasks.Task;

/** Stand-in for a GMS API client (library, renamed); compile-only: no job reaches it. */
public class ApiClient {
    public ApiClient(Context context, ApiOptions options) {
    }

    public Task requestTask() {
        return new Task();
    }
}
