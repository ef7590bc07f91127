package cn.melnetra.android.common.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the forms the server takes: "yyyy-MM-dd" for days, "yyyy-MM-dd HH:mm:ss" for moments.
 */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String MOMENT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The moment now, e.g. "2024-03-01 08:30:00".
     */
    public static String getStringDateFromMilliseconds() {
        return new SimpleDateFormat(MOMENT, Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    /**
     * The day that is days away from today (negative: in the past), e.g. -30 for 30 days ago.
     */
    public static String getNormDateBeforeAssignTimeString(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Today, e.g. "2024-03-01".
     */
    public static String getNormDateRightNowTime() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /**
     * The date a date picker opens on: now.
     */
    public static Date getNextAssignTime() {
        return new Date();
    }
}
