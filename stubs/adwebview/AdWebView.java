package adwebview;

import android.content.Context;
import android.webkit.WebView;

/** Stand-in for the GMS ads web view (library, renamed); compile-only: no job reaches it. */
public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
    }
}
