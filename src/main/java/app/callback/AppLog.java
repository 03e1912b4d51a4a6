/*
 * Process-wide logger that forwards text to the shared LogWriter. Every method is synchronized on
 * the single instance, so calls from different threads run one at a time. Any Exception raised
 * while getting the writer or writing is caught and dropped, so logging does not throw into
 * callers.
 */
package app.callback;

import java.io.PrintWriter;
import java.io.StringWriter;

import diagnostics.LogWriter;

public final class AppLog {
	public static final AppLog instance = new AppLog();

	public final synchronized void logInfo(String message) {
		try {
			LogWriter writer = LogWriter.getInstance();
			writer.write(message);
		} catch (Exception e) {
		}
	}

	public final synchronized void logError(String message, Throwable throwable) {
		try {
			LogWriter writer = LogWriter.getInstance();
			StringWriter stackTrace = new StringWriter();
			// The stack trace is rendered into a string first, so the message and the trace go out
			// in one write call.
			throwable.printStackTrace(new PrintWriter(stackTrace));
			writer.write(message + ":" + stackTrace);
		} catch (Exception e) {
		}
	}

	public final synchronized void logFlag(String message, boolean flag) {
		try {
			LogWriter writer = LogWriter.getInstance();
			writer.write(message + ":" + flag);
		} catch (Exception e) {
		}
	}

	public final synchronized void logException(String message, Throwable throwable) {
		logError(message, throwable);
	}
}
