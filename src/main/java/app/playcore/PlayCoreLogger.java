/*
 * Formats log lines under the "PlayCore" tag, prefixing each message with the instance's text, and
 * can also turn that text into a URL with query parameters. The constructors fix text once. The
 * no-argument one takes it from Jg.k.v() with mode 0 and adds no prefix. The two-argument one adds
 * a UID and PID prefix unless mode is 3. logInfo and logWarning check Log.isLoggable first, then
 * pass text as the tag to one of the two static formatters.
 */
package app.playcore;

import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.Jg;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

import y0.c_2;

import z0.b_2;

/**
 * The mode chosen at construction fixes both the prefix of text and the formatter used by the log
 * methods.
 */
public final class PlayCoreLogger implements c_2 {
    public final int mode;
    public final String text;

    public PlayCoreLogger() {
        mode = 0;
        text = (String) Jg.k.v();
    }

    public PlayCoreLogger(String text, int mode) {
        this.mode = mode;
        // Only mode 3 keeps text unchanged. Every other mode prefixes the process UID and PID.
        switch (mode) {
            case 2 -> {
                this.text = ("UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] ").concat(text);
            }
            case 3 -> {
                this.text = text;
            }
            default -> {
                this.text = ("UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] ").concat(text);
            }
        }
    }

    @Override
    public String a() {
        // Returns text exactly as fixed at construction, prefix included.
        return text;
    }

    // ===== URL Building =====
    public String buildUrl(Map<String, String> params) {
        // appendQueryParameter encodes each key and value. Parameters follow the map's iteration
        // order. An empty map returns text re-serialised.
        Uri.Builder builder = Uri.parse(text).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    // ===== Logging =====
    @Override
    public void d(b_2 program) {
    }

    public void logInfo(String format, Object... args) {
        switch (mode) {
            case 1 -> {
                // Formatting runs only when the tag is loggable at INFO, so a disabled level costs
                // no String.format call.
                if (Log.isLoggable("PlayCore", Log.INFO))
                    Log.i("PlayCore", formatMessageSafe(text, format, args));
            }
            default -> {
                if (Log.isLoggable("PlayCore", Log.INFO))
                    Log.i("PlayCore", formatMessage(text, format, args));
            }
        }
    }

    public void logWarning(String format, Object... args) {
        switch (mode) {
            case 1 -> {
                if (Log.isLoggable("PlayCore", Log.WARN))
                    Log.w("PlayCore", formatMessageSafe(text, format, args));
            }
            default -> {
                if (Log.isLoggable("PlayCore", Log.WARN))
                    Log.w("PlayCore", formatMessage(text, format, args));
            }
        }
    }

    // ===== Helpers =====
    public static String formatMessageSafe(String tag, String message, Object... args) {
        // Example: tag "P", message "read %d", args {5} gives "P : read 5". A mismatch such as
        // "%d" with "x" is logged as an error, and the raw message gets " [x]" appended, giving "P
        // : %d [x]". With no args the message is not formatted, so a lone % is kept.
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format " + message, e);
                message += " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return tag + " : " + message;
    }

    /**
     * Gives the same output as formatMessageSafe for the same arguments; logInfo and logWarning
     * use it for every mode except 1.
     */
    public static String formatMessage(String tag, String message, Object... args) {
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format " + message, e);
                message += " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return tag + " : " + message;
    }
}
