package app.callback;

import java.io.PrintWriter;
import java.io.StringWriter;

import diagnostics.LogWriter;

/**
 * Each method swallows its own failures, so logging never throws into a caller. Calls on the one
 * instance run one at a time.
 */
public final class AppLog {
	public static final AppLog instance = new AppLog();

	public final synchronized void logInfo(String message) {
		try {
			LogWriter writer1 =
					LogWriter.getInstance();
			writer1.write(message);
		} catch (Exception e) {
		}
	}

	public final synchronized void logError(String message, Throwable throwable) {
		try {
			LogWriter writer1 =
					LogWriter.getInstance();
			StringWriter writer2 = new StringWriter();
			PrintWriter writer3 = new PrintWriter(writer2);
			throwable.printStackTrace(writer3);
			// Message and stack trace joined by a colon.
			String errorString = message + (":" + writer2.toString());
			writer1.write(errorString);
		} catch (Exception e) {
		}
	}

	public final synchronized void logFlag(String message, boolean flag) {
		try {
			LogWriter writer =
					LogWriter.getInstance();
			String flagString = message + (":" + flag);
			writer.write(flagString);
		} catch (Exception e) {
		}
	}

	public final synchronized void logException(String message, Throwable throwable) {
		logError(message, throwable);
	}
}
