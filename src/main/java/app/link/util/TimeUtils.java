package app.link.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time texts of request parameters.
 */
public class TimeUtils {

    /** Local time, as "2024-05-01 08:30:00". */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** The zone's offset now, as "GMT+08:00". */
    public static String format(TimeZone zone) {
        int minutes = zone.getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%c%02d:%02d", minutes < 0 ? '-' : '+', Math.abs(minutes) / 60,
                Math.abs(minutes) % 60);
    }
}
