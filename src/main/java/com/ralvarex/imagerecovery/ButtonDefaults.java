/*
 * ButtonHelper colours the negative button's text with NEGATIVE; the positive button takes its
 * colour from its params.
 */
package com.ralvarex.imagerecovery;

import android.graphics.Color;

/**
 * Text colours of the circle dialog's buttons.
 */
public class ButtonDefaults {
    public static final int POSITIVE = Color.parseColor("#1874CD");
    public static final int NEGATIVE = Color.parseColor("#999999");
}
