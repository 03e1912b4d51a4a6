/*
 * Three ways to get a feed as a ContentRequest: from a content Uri with a name, a URL, or a URL
 * string.
 */
package app.rss;

import app.content.ContentRequest;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.URL;

public interface RssFeedSource {
	ContentRequest fromUri(Context context, Uri uri, String name) throws IOException;
	ContentRequest fromUrl(Context context, URL url);
	ContentRequest fromString(Context context, String path);
}
