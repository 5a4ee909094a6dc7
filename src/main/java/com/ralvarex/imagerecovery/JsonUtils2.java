/*
 * Passes JSON parsing straight through to JsonUtils.fromJson, with the same null-on-failure
 * result.
 */
package com.ralvarex.imagerecovery;

public class JsonUtils2 {

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonUtils.fromJson(json, type);
    }
}
