package unnamed;

import io.ktor.util.date.Month;
import io.ktor.util.date.WeekDay;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class GmtDateFactory {
    public static final java.util.TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");

    /**
     * A null time leaves the calendar at the current moment.
     */
    public static final GmtDate fromEpochMillis(Long time) {
        Calendar instance = Calendar.getInstance(GMT_TIME_ZONE, Locale.ROOT);
        Intrinsics.l(instance);
        if (time != null) {
            instance.setTimeInMillis(time.longValue());
        }
        // Fields 15 and 16 are ZONE_OFFSET and DST_OFFSET. Both are zero in GMT, so timeInMillis
        // equals the calendar time.
        int zoneOffset = instance.get(15) + instance.get(16);
        int second = instance.get(13);
        int minute = instance.get(12);
        int hour = instance.get(11);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7. Adding 5 mod 7 maps Monday to 0 and Sunday to 6.
        WeekDay weekDay = WeekDay.values()[(instance.get(7) + 5) % 7];
        int dayOfMonth = instance.get(5);
        int dayOfYear = instance.get(6);
        // Calendar.MONTH is zero-based, so it indexes Month directly.
        Month month = Month.values()[instance.get(2)];
        int year = instance.get(1);
        long timeInMillis = instance.getTimeInMillis() + ((long) zoneOffset);
        return new GmtDate(second, minute, hour, weekDay, dayOfMonth, dayOfYear, month, year, timeInMillis);
    }
}
