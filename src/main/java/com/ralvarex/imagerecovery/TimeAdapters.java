/*
 * Provides a Gson adapter factory for java.sql.Time. It takes effect only on a Gson instance it is
 * registered with.
 */
package com.ralvarex.imagerecovery;

import java.sql.Time;

/** java.sql.Time as "HH:mm:ss". */
public final class TimeAdapters {
    public static final TextTypeAdapterFactory FACTORY = new TextTypeAdapterFactory(Time.class) {
        @Override
        protected Object parse(String text) {
            // Time.valueOf throws for other layouts, and the factory reports that as an
            // IOException.
            return Time.valueOf(text);
        }

        @Override
        protected String format(Object value) {
            return value.toString();
        }
    };
}
