package cn.melnetra.android.common.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of picked dates and video lengths.
 */
public class DateUtils {

    /**
     * The day of date as "yyyy-MM-dd".
     */
    public static String formatNormDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A length in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String getVideoTime(long lengthMs) {
        long seconds = lengthMs / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, rest);
    }
}
