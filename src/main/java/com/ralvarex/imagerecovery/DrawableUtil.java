/*
 * Fetches a drawable resource and casts it to BitmapDrawable.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;

public class DrawableUtil {

    /** The bitmap drawable of a picture resource. */
    public static BitmapDrawable getDrawable(Context context, int res) {
        // The cast throws ClassCastException for a vector, shape or other non-bitmap drawable.
        return (BitmapDrawable) ContextCompat.getDrawable(context, res);
    }
}
