/*
 * Accepts a file name only if it starts with BookCache.PREFIX, whatever the directory.
 */
package app.rss;

import java.io.File;
import java.io.FilenameFilter;

import app.cache.BookCache;

public final class SplitFileFilter implements FilenameFilter {
	@Override public final boolean accept(File dir, String name) {
		return name.startsWith(BookCache.PREFIX);
	}
}
