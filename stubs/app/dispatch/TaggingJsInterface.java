package app.dispatch;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import com.google.android.gms.internal.ads.Ft;
import com.google.android.gms.internal.ads.L6;

/** Stand-in for the GMS ads TaggingLibraryJsInterface (library, renamed); compile-only: no job reaches it. */
public class TaggingJsInterface {
    public Ft signalAppender;
    public Context context;
    public WebView webView;
    public ClickSignalSource clickSignalSource;
    public ClickHandler clickHandler;

    /** Click signal source. */
    public static class ClickSignalSource {
        public Uri appendClickSignal(Uri uri, Context context, WebView view, Object activity) throws L6 {
            return uri;
        }
    }

    /** Click handler. */
    public static class ClickHandler {
        public void handleClick(String url, Object a, Object b, Object c) {
        }
    }
}
