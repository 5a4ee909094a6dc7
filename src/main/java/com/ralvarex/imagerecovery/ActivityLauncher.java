/*
 * Starts an activity by its class through the utility library's ActivityUtils, so the caller needs
 * no context of its own.
 */
package com.ralvarex.imagerecovery;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

public class ActivityLauncher {

    /** Starts the activity from the top activity, or from the app when none is shown. */
    public static void start(Class<? extends Activity> activity) {
        ActivityUtils.startActivity(activity);
    }
}
