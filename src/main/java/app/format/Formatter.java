/*
 * Text for times, sizes, speeds and errors as the screens show them.
 */
package app.format;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Locale;

public final class Formatter {
    private Formatter() {
    }

    /** Seconds as m:ss, so 65.7 gives "1:05" and 3600 gives "60:00". */
    public static String formatDuration(double seconds) {
        long total = (long) seconds;
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60);
    }

    /** Bytes in B, KB, MB, GB or TB (steps of 1024); 0 or less gives "". */
    public static String formatSize(long bytes) {
        if (bytes <= 0) {
            return "";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** Bytes per second, e.g. "1.5 MB/s". */
    public static String formatSpeed(double bytesPerSecond) {
        return formatSize((long) bytesPerSecond) + "/s";
    }

    /** Minutes with one decimal, without a trailing ".0": 2.5 gives "2.5", 3.0 gives "3". */
    public static String formatMinutes(double minutes) {
        String text = String.format(Locale.US, "%.1f", minutes);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /** What to tell the user about a failure: timeouts and network errors in words, else the message. */
    public static String errorText(Throwable e) {
        if (e instanceof InterruptedIOException) {
            return "the box timed out";
        }
        String message = e.getMessage();
        if (e instanceof IOException) {
            return "can't reach the box" + (message != null ? " (" + message + ")" : "");
        }
        return message != null && !message.isEmpty() ? message : e.getClass().getSimpleName();
    }
}
