/*
 * Turns JSON text into an object of the given class through one shared Gson instance, and gives
 * null instead of throwing when parsing fails.
 */
package com.ralvarex.imagerecovery;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    /** The object read from the JSON text, or null when the text is empty or not valid JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
