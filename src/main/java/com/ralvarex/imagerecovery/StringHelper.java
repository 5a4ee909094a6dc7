/*
 * Null-tolerant string checks over TextUtils: isEmpty is true for null or for length zero.
 */
package com.ralvarex.imagerecovery;

import android.text.TextUtils;

public class StringHelper {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The value, or the fallback when the value is null or empty. */
    public static String getOrDefault(String value, String fallback) {
        // Whitespace does not count as empty: " " is returned, not the fallback.
        return isEmpty(value) ? fallback : value;
    }
}
