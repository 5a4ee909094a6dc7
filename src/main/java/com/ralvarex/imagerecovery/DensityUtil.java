/*
 * Converts dp to pixels with the app's display density; dpToPx and dp2px only call dp.
 */
package com.ralvarex.imagerecovery;

/**
 * dp to pixel conversion with the app's display density.
 */
public class DensityUtil {

    public static int dp(float dp) {
        // Adds 0.5 before truncating so the value rounds: 14 dp at density 2.625 is 36.75, which
        // gives 37 pixels.
        return (int) (dp * AppContext.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }
}
