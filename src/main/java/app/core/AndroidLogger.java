/*
 * Adapts the logger interface to android.util.Log: error, info and errorWithCause all delegate to
 * log with a priority and optional exception.
 */
package app.core;

import android.util.Log;

import app.logging.AbstractLogger;

public final class AndroidLogger extends AbstractLogger {

  @Override
  public final void error(String message) {
    log(Log.ERROR, null, message);
  }

  @Override
  public final void info(String message) {
    log(Log.INFO, null, message);
  }

  @Override
  public final void errorWithCause(String message, Exception exc) {
    log(Log.ERROR, exc, message);
  }

  /**
   * Writes under the tag held in name, only if that tag's priority is loggable, appending any
   * exception's stack trace.
   */
  public final void log(int event, Exception exception, String message) {
    if (Log.isLoggable(name, event)) {
      if (exception != null) {
        message = message + "\n" + Log.getStackTraceString(exception);
      }
      Log.println(event, name, message);
    }
  }
}
