package app.rss;

import java.io.File;
import java.io.FilenameFilter;

public final class SplitFileFilter implements FilenameFilter {
	/**
	 * Matches names beginning with "split-", case-sensitively; the directory is ignored.
	 */
	@Override public final boolean accept(File file, String s) {
		return s.startsWith("split-");
	}
}
