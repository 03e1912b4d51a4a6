/*
 * Fetches an RSS feed over HTTP or from a content Uri, reads it as text, parses it with
 * PropertyReader and flattens it into one string for a ContentRequest. fromString builds a URL and
 * calls fromUrl. fromUrl follows redirects by calling itself and hands a successful response to
 * parseFeed, which fromUri also uses. The output starts with the reformatted publish date on its
 * own line. Each item follows as a tab, the title, a newline, the tag-stripped description, a
 * newline, and the link without its query. Each item ends with U+2029. All fromUrl calls on one
 * instance share the redirectsLeft counter.
 */
package app.rss;

import app.parse.PropertyReader;

import app.content.ContentRequest;

import android.content.Context;
import android.net.Uri;

import app.callback.AppLog;
import app.dispatch2.ParsedFeed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class RssParser implements RssFeedSource {
	/**
	 * Decremented on each redirect and never reset here, so it caps redirects over the instance's
	 * lifetime. Starting at 5, the fifth redirect drops it to 0, is not followed, and the call
	 * throws.
	 */
	public int redirectsLeft = 5;
	public SimpleDateFormat outputDateFormat;
	public SimpleDateFormat inputDateFormat;
	/**
	 * Parses the raw date in the English day/month form with a numeric zone, then prints it in the
	 * default locale and time zone without seconds. Any failure, a null date included, is logged
	 * and the raw string is returned.
	 */
	public final String formatPubDate(ParsedFeed res) {
		String rawDate = res.pubDate;
		try {
			// Both formats are built on first use and cached on this instance.
			if (inputDateFormat == null) {
				inputDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
			}
			Date date = inputDateFormat.parse(rawDate);
			if (outputDateFormat == null) {
				outputDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm", Locale.getDefault());
			}
			return outputDateFormat.format(date);
		} catch (Exception e) {
			AppLog.instance.logError("rssdate " + rawDate, e);
			return rawDate;
		}
	}
	public final ContentRequest parseFeed(InputStream in, String origin) throws IOException {
		final String content;
		// Try-with-resources closes the reader and the wrapped stream on success and on failure.
		// The platform default charset decodes the bytes.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
			StringBuilder strBuilder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops \n, \r or \r\n, so every line, the last included, ends with a
				// single \n.
				strBuilder.append(line).append('\n');
			}
			strBuilder.trimToSize();
			ParsedFeed parsed = PropertyReader.parse(strBuilder.toString());
			StringBuilder result = new StringBuilder();
			result.append(formatPubDate(parsed)).append('\n');
			for (Object entry : (ArrayList) parsed.items) {
				FeedItem item = (FeedItem) entry;
				String description = item.description;
				// Removes anything between angle brackets; entities such as &amp; are left as they
				// are.
				if (description.contains("<")) {
					// For example "<p>Hi <b>there</b></p>" becomes "Hi there".
					description = description.replaceAll("<[^>]*>", "").trim();
				}
				String link = item.link;
				if (link != null) {
					int paramsPos = link.indexOf('?');
					// Requiring an index above 0 keeps a link that starts with '?'. "a/b?x=1"
					// becomes "a/b".
					if (paramsPos > 0) {
						link = link.substring(0, paramsPos);
					}
				}
				// A null link is appended as the text "null".
				result.append('\t').append(item.title).append('\n').
						append(description).append('\n').
						append(link).append('\u2029');
			}
			result.trimToSize();
			content = result.toString();
			return new ContentRequest(parsed.title, origin, content);
		}
	}
	@Override public final ContentRequest fromUrl(Context ctx, URL url) {
		try {
			// Both timeouts are 25 seconds. Status 200 is parsed, 301 and 302 are followed, and
			// any other status falls through to the RuntimeException below.
			HttpURLConnection client = (HttpURLConnection) url.openConnection();
			client.setReadTimeout(25000);
			client.setConnectTimeout(25000);
			// Sends the http.agent system property as the user agent.
			client.setRequestProperty("User-agent", System.getProperty("http.agent"));
			int responseCode = client.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				return parseFeed(new BufferedInputStream(client.getInputStream()), url.toString());
			}
			if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				String moved = client.getHeaderField("Location");
				// The connection is closed before the recursive call opens a new one.
				client.disconnect();
				redirectsLeft--;
				if (redirectsLeft > 0) {
					// Resolving against the current URL lets a relative Location header work.
					return fromUrl(ctx, new URL(url, moved));
				}
			}
		} catch (Exception e) {
			// Checked exceptions such as IOException leave unchanged and undeclared.
			throw sneakyThrow(e);
		}
		throw new RuntimeException("Unknown response rss");
	}
	@Override public final ContentRequest fromUri(Context ctx, Uri uri, String origin) throws IOException {
		// parseFeed closes this stream when it finishes.
		InputStream stream = ctx.getContentResolver().openInputStream(uri);
		return parseFeed(stream, origin);
	}
	@Override public final ContentRequest fromString(Context ctx, String url) {
		try {
			// A malformed string's MalformedURLException is rethrown unchecked.
			return fromUrl(ctx, new URL(url));
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}
	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so nothing is checked at run time. The return type only lets callers
		// write "throw sneakyThrow(e)" so the compiler sees the branch end.
		throw (T) thrown;
	}
}
