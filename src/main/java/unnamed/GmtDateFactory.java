/*
 * Builds a GmtDate from epoch milliseconds by reading each field of a GMT calendar that uses the
 * root locale, or from the current time when the argument is null.
 */
package unnamed;

import io.ktor.util.date.Month;
import io.ktor.util.date.WeekDay;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class GmtDateFactory {
    public static final java.util.TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");

    public static final GmtDate fromEpochMillis(Long time) {
        Calendar calendar = Calendar.getInstance(GMT_TIME_ZONE, Locale.ROOT);
        if (time != null) {
            calendar.setTimeInMillis(time.longValue());
        }
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        int second = calendar.get(Calendar.SECOND);
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Calendar numbers days from 1 (Sunday) to 7 (Saturday); adding 5 mod 7 maps Monday (2) to
        // 0 and Sunday (1) to 6, matching WeekDay's Monday-first order.
        WeekDay weekDay = WeekDay.values()[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7];
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // Calendar.MONTH counts from 0, so it indexes Month directly.
        Month month = Month.values()[calendar.get(Calendar.MONTH)];
        int year = calendar.get(Calendar.YEAR);
        long timeInMillis = calendar.getTimeInMillis() + ((long) zoneOffset);
        return new GmtDate(second, minute, hour, weekDay, dayOfMonth, dayOfYear, month, year, timeInMillis);
    }
}
