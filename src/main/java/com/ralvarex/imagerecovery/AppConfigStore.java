/*
 * Hands out the app config in force, falling back to a fresh default config. Also writes the VIP
 * override flag to the private app_config settings file.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;

import com.android.xvx.AppConfigVO;

/**
 * The app config in force, and the stored VIP override.
 */
public class AppConfigStore {

    /** The config from the settings (or the VIP config when present); the defaults when neither reads. */
    public static AppConfigVO getInstance() {
        AppConfigVO config = AppConfigVO.getAppConfigByVIP();
        // Never returns null, so callers can read fields without a check.
        return config != null ? config : new AppConfigVO();
    }

    /**
     * putBoolean takes a primitive, so a null override is unboxed and throws; apply writes in the
     * background.
     */
    public static void setVipOverride(Boolean override) {
        AppContext.get().getSharedPreferences("app_config", Context.MODE_PRIVATE)
                .edit().putBoolean("vip_override", override).apply();
    }
}
