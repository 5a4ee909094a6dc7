// Stand-in for the UltimateBarX library (not served): sets the status bar colour and light
// (dark-icon) flag of an activity's window, and reads the status bar height.
package com.zackratos.ultimatebarx.ultimatebarx.java;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;

public class UltimateBarX {

    public static StatusBar statusBarOnly(FragmentActivity activity) {
        return new StatusBar(activity.getWindow());
    }

    /** Height of the status bar in pixels, from the framework's status_bar_height; 0 if absent. */
    public static int getStatusBarHeight() {
        Resources resources = Utils.getApp().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    public static class StatusBar {
        private final Window window;
        private int color;
        private boolean transparent;
        private boolean light;

        StatusBar(Window window) {
            this.window = window;
            this.color = window.getStatusBarColor();
        }

        /** A transparent status bar with the content laid out beneath it. */
        public StatusBar transparent() {
            transparent = true;
            color = Color.TRANSPARENT;
            return this;
        }

        public StatusBar color(int color) {
            this.color = color;
            return this;
        }

        /** Light status bar: dark icons, for light backgrounds (Android 6+). */
        public StatusBar light(boolean light) {
            this.light = light;
            return this;
        }

        public void apply() {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (transparent) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
