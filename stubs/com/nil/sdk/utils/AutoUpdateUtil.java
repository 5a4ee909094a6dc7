// Stand-in for the maker's SDK class AutoUpdateUtil: there is no update server here, so a check
// answers from the installed version.
package com.nil.sdk.utils;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

public class AutoUpdateUtil {
    /**
     * Checks for a newer version. An automatic check stays quiet when there is nothing new; a
     * check the user asked for says that the installed version is the latest.
     */
    public static void checkUpdate(Activity activity, boolean auto) {
        if (!auto) {
            ToastUtils.showShort("当前已是最新版本 v" + AppUtils.getAppVersionName());
        }
    }
}
