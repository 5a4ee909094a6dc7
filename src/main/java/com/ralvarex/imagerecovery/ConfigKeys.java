/*
 * Loads the settings file from assets on the first lookup and keeps it for the life of the
 * process.
 */
package com.ralvarex.imagerecovery;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings, read from assets/config.properties.
 */
public class ConfigKeys {
    private static Properties properties;

    /** The setting's value, or null when it is not set. */
    public static synchronized String getKey(String key) {
        // If the file can't be opened or read, the empty or partly filled Properties is still
        // kept, so the load is never retried and missing keys give null.
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = AppContext.get().getAssets().open("config.properties")) {
                properties.load(new java.io.InputStreamReader(in, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return properties.getProperty(key);
    }
}
