/*
 * Holds Gson date adapters in static fields that are filled once, at class load, and only when the
 * java.sql date classes can be loaded. The two DateType fields rebuild java.sql.Date and Timestamp
 * from a parsed java.util.Date's millisecond value. The three factory fields point at factories
 * held in other classes. Callers should check sqlAvailable before using any field, since all five
 * are null otherwise.
 */
package com.ralvarex.imagerecovery;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Date;
import java.sql.Timestamp;

public final class DateTypeAdapters {
    public static final boolean sqlAvailable;
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlDateAdapter;
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlTimestampAdapter;
    public static TypeAdapterFactory utilDateAdapter;
    public static TypeAdapterFactory sqlTimeAdapter;
    public static TypeAdapterFactory calendarAdapter;

    static {
        // java.sql types are not present on every platform
        boolean available = false;
        // Loading by name lets a missing class surface as a caught ClassNotFoundException rather
        // than an error.
        try {
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException e) {
        }

        // The flag is collected in a local and then copied, so the final field is assigned exactly
        // once on every path.
        sqlAvailable = available;
        if (available) {
            // Only the epoch milliseconds are copied, so any time of day in the parsed value is
            // carried into the java.sql.Date unchanged.
            sqlDateAdapter = new DefaultDateTypeAdapter.DateType<Date>(Date.class) {
                @Override
                public Date deserialize(java.util.Date dateTime) {
                    return new Date(dateTime.getTime());
                }
            };
            sqlTimestampAdapter = new DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override
                public Timestamp deserialize(java.util.Date dateTime) {
                    // The new Timestamp takes its nanosecond field from the millisecond remainder
                    // alone.
                    return new Timestamp(dateTime.getTime());
                }
            };
            utilDateAdapter = DateFormatAdapters.FACTORY;
            sqlTimeAdapter = TimeAdapters.FACTORY;
            calendarAdapter = CalendarAdapters.FACTORY;
        } else {
            sqlDateAdapter = null;
            sqlTimestampAdapter = null;
            utilDateAdapter = null;
            sqlTimeAdapter = null;
            calendarAdapter = null;
        }
    }
}
