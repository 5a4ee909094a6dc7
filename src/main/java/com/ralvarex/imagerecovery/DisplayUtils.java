/*
 * Reads screen geometry for an Activity or Context. hasNavigationBar compares the full display
 * size with the size the app may use, and falls back to the navigation bar height. Both bar
 * heights come from getInternalDimenSize, which looks up a platform-internal dimension field by
 * reflection and yields 0 on any failure.
 */
package com.ralvarex.imagerecovery;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;

public class DisplayUtils {

    /**
     * API 17 is required because getRealMetrics is only available from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean hasNavigationBar(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // For example, a real size of 1080x2340 against a usable size of 1080x2214 differs by 126
        // in height and returns true. Equal sizes still return true if the internal bar height is
        // non-zero.
        return (realWidth - displayWidth) != 0 ||
                (realHeight - displayHeight) != 0 ||
                getNavigationBarHeight(activity) != 0;
    }

    public static int getNavigationBarHeight(Context context) {
        return getInternalDimenSize(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return getInternalDimenSize(context, "status_bar_height");
    }

    /**
     * Returns the dimension in pixels, or 0 when the class, field or resource cannot be resolved;
     * any exception is printed and swallowed.
     */
    public static int getInternalDimenSize(Context context, String key) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField(key);
            // The value read from the field is the resource id, converted through its string form
            // before being resolved to pixels.
            int resId = Integer.parseInt(String.valueOf(field.get(obj)));
            result = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
