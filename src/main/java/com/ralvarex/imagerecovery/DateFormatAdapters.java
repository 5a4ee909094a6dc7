/*
 * Supplies a text type adapter factory that writes and reads Date values with one fixed pattern in
 * the device's default time zone.
 */
package com.ralvarex.imagerecovery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** java.util.Date as "yyyy/MM/dd HH:mm:ss.SSS", the pattern of DateUtils.currentTimestamp. */
public final class DateFormatAdapters {
    public static final TextTypeAdapterFactory FACTORY = new TextTypeAdapterFactory(Date.class) {
        @Override
        protected Object parse(String text) throws Exception {
            // A new format per call keeps instances unshared across threads, since
            // SimpleDateFormat is not thread-safe; parse throws ParseException for text that
            // doesn't match the pattern.
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).parse(text);
        }

        @Override
        protected String format(Object value) {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).format((Date) value);
        }
    };
}
