/*
 * Formats durations, two-digit numbers and weekday names for display.
 */
package watch.richface.shared.time;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Formats durations and numbers for the face.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Hours and minutes of a duration in milliseconds, e.g. 3900000 gives "1:05".
     */
    public static String formatTimeUnit(long millis) {
        // Hours are not capped at 24: 90000000 ms gives "25:00".
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        // toMinutes counts all minutes, so % 60 keeps the part past whole hours, e.g. 65 becomes
        // 5.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        // Locale.US keeps ASCII digits whatever the device language.
        return String.format(Locale.US, "%d:%02d", hours, minutes);
    }

    /**
     * E.g. 7 gives "07".
     */
    public static String formatTwoDigitNumber(int number) {
        // Only pads: numbers of three or more digits, such as 123, come out whole.
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * The short weekday name of the time, read through the given calendar, which is set back to
     * its own time afterwards.
     */
    public static String getWeekName(long time, Calendar calendar) {
        long previousTime = calendar.getTimeInMillis();
        calendar.setTimeInMillis(time);
        // The calendar's own time zone decides the day, while the name uses the device's default
        // locale.
        String name = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        calendar.setTimeInMillis(previousTime);
        return name;
    }
}
