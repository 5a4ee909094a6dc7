/*
 * Supplies a text type adapter factory that writes a Calendar as its epoch milliseconds in
 * decimal. It reads the text back into a Calendar in the default time zone, so the original zone
 * is not kept.
 */
package com.ralvarex.imagerecovery;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * java.util.Calendar as its time in milliseconds. Gson writes a Calendar field by the value's own
 * class, a GregorianCalendar, so that class is served too.
 */
public final class CalendarAdapters {
    public static final TextTypeAdapterFactory FACTORY = new TextTypeAdapterFactory(Calendar.class, GregorianCalendar.class) {
        @Override
        protected Object parse(String text) {
            Calendar calendar = Calendar.getInstance();
            // Long.parseLong throws NumberFormatException on text that is not a whole number, such
            // as a formatted date.
            calendar.setTimeInMillis(Long.parseLong(text));
            return calendar;
        }

        @Override
        protected String format(Object value) {
            return String.valueOf(((Calendar) value).getTimeInMillis());
        }
    };
}
