/*
 * Builds a rounded outline GradientDrawable in code, sized in dp and tinted with the theme's
 * primary colour.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

public class SelectedBorderDrawable {

    /** The rounded outline that marks the chosen sample. */
    public static Drawable create(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // Radius and stroke are converted from dp so the border looks the same at every density: 8
        // dp corners and a 2 dp line.
        drawable.setCornerRadius(DensityUtil.dp(8));
        drawable.setStroke(DensityUtil.dp(2), ContextCompat.getColor(context, R.color.colorPrimary));
        return drawable;
    }
}
