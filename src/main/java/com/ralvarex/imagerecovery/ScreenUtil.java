/*
 * Thin static wrappers over blankj ScreenUtils for the screen size; getWidth is an alias of
 * getScreenWidth.
 */
package com.ralvarex.imagerecovery;

import com.blankj.utilcode.util.ScreenUtils;

public class ScreenUtil {

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    public static int getWidth() {
        return getScreenWidth();
    }
}
