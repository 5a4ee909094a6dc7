/*
 * Static helpers that parse, format and compare dates with SimpleDateFormat, and count calendar
 * days between two dates. Most methods catch exceptions and return a fallback instead: null for
 * parsing and formatting, -300 for compareDates, false for isDateOlderThanDays and 0 for
 * diffInDays. Every day count goes through diffInDays, which truncates both dates to local
 * midnight before subtracting, so the time of day never changes the result.
 */
package com.ralvarex.imagerecovery;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * The sign follows diffInDays: the count is positive when now falls on a later day than
     * returnDate.
     */
    public static int daysBetween(Date now, Date returnDate) {
        return (int) diffInDays(now, returnDate);
    }

    public static Date parseDate(String text, String format) {
        Date date = null;
        // Both an invalid pattern and unparsable text end in the empty catch, so the caller gets
        // null.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(text);
        } catch (Exception e) {
        }
        return date;
    }

    public static String formatDate(Date date, String format) {
        String result = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            result = sdf.format(date);
        } catch (Exception e) {
        }
        return result;
    }

    public static int compareDates(String oneDate, String anotherDate) {
        // -300 marks a parse failure and is kept apart from the 1, 0 and -1 results.
        int result = -300;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date dt1 = sdf.parse(oneDate);
            Date dt2 = sdf.parse(anotherDate);
            if (dt1.after(dt2)) {
                result = 1;
            } else if (dt1.equals(dt2)) {
                result = 0;
            } else {
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isDateOlderThanDays(Date date, int days) {
        boolean result = false;
        try {
            Date currentDate = new Date();

            // A date three days in the past gives 3, so days = 3 yields true. A future date gives
            // a negative count, so the result is false for any positive days.
            result = (daysBetween(currentDate, date) >= days);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String currentTimestamp() {
        return formatDate(new Date(), "yyyy/MM/dd HH:mm:ss.SSS");
    }

    public static long diffInDays(Date now, Date returnDate) {
        // Stays 0 when either date is null, since setTime then throws and the catch leaves it
        // unchanged.
        long diffInDays = 0;
        try {
            Calendar cal = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            // cal holds returnDate and cal2 holds now, both in the default time zone.
            cal.setTime(returnDate);
            cal2.setTime(now);
            //将小时至0
            cal.set(Calendar.HOUR_OF_DAY, 0);
            //将分钟至0
            cal.set(Calendar.MINUTE, 0);
            //将秒至0
            cal.set(Calendar.SECOND, 0);
            // Milliseconds are cleared too, so two times on the same day give exactly 0.
            cal.set(Calendar.MILLISECOND, 0);

            //将小时至0
            cal2.set(Calendar.HOUR_OF_DAY, 0);
            //将分钟至0
            cal2.set(Calendar.MINUTE, 0);
            //将秒至0
            cal2.set(Calendar.SECOND, 0);
            cal2.set(Calendar.MILLISECOND, 0);

            // Rounded to whole days, since a span over a daylight-saving change is an hour more or
            // less than a multiple of 24 hours; for example 169,200,000 ms is 1.96 days, so 2.
            diffInDays = Math.round((cal2.getTime().getTime() - cal.getTime().getTime()) / (1000 * 3600 * 24.0));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffInDays;
    }

    public static String reformatDate(String date, String format) {
        String result = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // One pattern serves both parsing and formatting. If parsing fails, format receives
            // null and throws, so the result stays null.
            result = sdf.format(parseDate(date, format));
        } catch (Exception e) {
        }
        return result;
    }

    public static String formatNow(String format) {
        return formatDate(new Date(), format);
    }

    public static int diffDaysOfStrings(String beginDate, String endDate)
    {
        // Both strings must match the currentTimestamp pattern, and an unparsable one yields 0.
        // The result is positive when beginDate falls on a later day than endDate.
        return (int) diffInDays(parseDate(beginDate, "yyyy/MM/dd HH:mm:ss.SSS"), parseDate(endDate, "yyyy/MM/dd HH:mm:ss.SSS"));
    }

}
