/*
 * Gives the application context held by the utility library's Utils; getContext only calls get.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application context for code that has no context of its own.
 */
public class AppContext {

    public static Context get() {
        return Utils.getApp();
    }

    public static Context getContext() {
        return get();
    }
}
