package app.dispatch;

import android.content.Context;
import android.webkit.WebView;

/** Stand-in for a GMS ads query-info request (library, renamed); compile-only: no job reaches it. */
public class QueryInfoRequest {
    public Context context;
    public WebView webView;
}
