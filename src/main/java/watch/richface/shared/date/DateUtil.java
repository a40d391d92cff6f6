/*
 * Thin static readers over Calendar fields for the digital display. They read the calendar as
 * given, so its time zone and current time are the caller's to set.
 */
package watch.richface.shared.date;

import java.util.Calendar;
import java.util.Locale;

/**
 * Reads the parts of the time and date the face shows from a Calendar, in the default locale.
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * 0 to 23.
     */
    public static int getHours(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinutes(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSeconds(Calendar calendar) {
        return calendar.get(Calendar.SECOND);
    }

    /**
     * 0 to 23 in 24-hour mode; otherwise 1 to 12, so midnight and noon show 12.
     */
    public static int getHoursForDigital(Calendar calendar, boolean use24h) {
        if (use24h) {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        // HOUR runs from 0 to 11. 00:30 and 12:00 both give 0 and show 12; 13:05 gives 1.
        int hour = calendar.get(Calendar.HOUR);
        return hour == 0 ? 12 : hour;
    }

    public static String getDayOfMonthAsString(Calendar calendar) {
        // No leading zero: the 5th gives "5".
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * For example "Mon".
     */
    public static String getDayOfWeekShort(Calendar calendar) {
        // The name follows the device locale, so the same date reads differently in another
        // language.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * For example "Jan".
     */
    public static String getMonthShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    }
}
