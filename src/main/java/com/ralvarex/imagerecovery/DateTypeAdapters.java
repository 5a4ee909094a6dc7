package com.ralvarex.imagerecovery;

import java.sql.Date;
import java.sql.Timestamp;

public final class DateTypeAdapters {
    public static final boolean sqlAvailable;
    public static DateAdapters.TypeAdapter<? extends java.util.Date> sqlDateAdapter;
    public static DateAdapters.TypeAdapter<? extends java.util.Date> sqlTimestampAdapter;
    public static TypeAdapterWrapper utilDateAdapter;
    public static TypeAdapterWrapper sqlTimeAdapter;
    public static TypeAdapterWrapper calendarAdapter;

    static {
        // java.sql types are not present on every platform
        boolean available = false;
        try {
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException e) {
        }

        sqlAvailable = available;
        if (available) {
            sqlDateAdapter = new DateAdapters.TypeAdapter<Date>(Date.class) {
                @Override
                public Date convert(java.util.Date dateTime) {
                    return new Date(dateTime.getTime());
                }
            };
            sqlTimestampAdapter = new DateAdapters.TypeAdapter<Timestamp>(Timestamp.class) {
                @Override
                public Timestamp convert(java.util.Date dateTime) {
                    return new Timestamp(dateTime.getTime());
                }
            };
            utilDateAdapter = DateFormatAdapters.WRAPPER;
            sqlTimeAdapter = TimeAdapters.WRAPPER;
            calendarAdapter = CalendarAdapters.WRAPPER;
        } else {
            sqlDateAdapter = null;
            sqlTimestampAdapter = null;
            utilDateAdapter = null;
            sqlTimeAdapter = null;
            calendarAdapter = null;
        }
    }
}
