/*
 * Accepts non-empty files whose name starts with cann-diag; any exception while reading the name
 * or length rejects the file.
 */
package app.callback;

import java.io.File;
import java.io.FileFilter;

public final class DiagnosticFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        try {
            if (pathname.getName().startsWith("cann-diag") && pathname.length() > 0L) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
