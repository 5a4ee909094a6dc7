/*
 * Reads the user's agreement flag from a private settings file through the app-wide context. Also
 * reads the installed package's version name from the package manager.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Whether the user has agreed to the privacy policy and user agreement, and the app's version.
 */
public class AgreementStore {
    private static final String KEY_AGREED = "agreed";

    /** The agreement as stored in the "agreement" settings file, under "agreed". */
    public static boolean isAgreed() {
        SharedPreferences prefs = AppContext.get().getSharedPreferences("agreement", Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_AGREED, false);
    }

    /**
     * Throws when the package manager has no entry for the context's own package name; the flag 0
     * asks for no extra package details.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
