package app.web;

import android.webkit.CookieManager;

/** Stand-in for a GMS ads cookie-manager accessor (library, renamed); compile-only: no job reaches it. */
public class WebCookies {
    public static CookieManager manager() {
        return null;
    }
}
