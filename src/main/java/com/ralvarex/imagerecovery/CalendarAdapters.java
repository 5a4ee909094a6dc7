package com.ralvarex.imagerecovery;

import java.util.Calendar;

/** java.util.Calendar as its time in milliseconds. */
public final class CalendarAdapters {
    public static final TypeAdapterWrapper WRAPPER = new TypeAdapterWrapper(Calendar.class) {
        @Override
        protected Object parse(String text) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(text));
            return calendar;
        }

        @Override
        protected String format(Object value) {
            return String.valueOf(((Calendar) value).getTimeInMillis());
        }
    };
}
