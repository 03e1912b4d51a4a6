package app.webview;

/** Stand-in for a GMS ads web view size (library internal); compile-only: ads are switched off. */
public class WebViewSpec {
    public WebViewSpec(int a, int b, int c) {
    }
}
