/*
 * Writes an info log line that names the tapped view by its resource entry name, or by its class
 * name when it has no id.
 */
package com.ralvarex.imagerecovery;

import android.util.Log;
import android.view.View;

/**
 * Logs the taps on menus and buttons.
 */
public class ClickTracker {
    private static final String TAG = "ClickTracker";

    public static void track(View view) {
        // getResourceEntryName throws for an id that has no resource entry, such as one made at
        // runtime.
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
        Log.i(TAG, "click " + name);
    }

    public static void trackClick(View view) {
        track(view);
    }
}
