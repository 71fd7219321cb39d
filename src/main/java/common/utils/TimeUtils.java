package common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time helpers.
 */
public class TimeUtils {
    /** The start of time's day: time formatted with a date-only pattern and parsed back. */
    public static long getCurrentDayZeroTime(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(format.format(new Date(time))).getTime();
        } catch (ParseException e) {
            return time;
        }
    }
}
