/*
 * Cuts a before/after picture into one of its halves as a new bitmap.
 */
package com.ralvarex.imagerecovery;

import android.graphics.Bitmap;

/**
 * The menu and sample pictures hold the "after" picture (the result) on the left half and the
 * "before" picture on the right half.
 */
public class BitmapHalfCropper {

    /** The right half when second is true, else the left half; null for a null bitmap. */
    public static Bitmap crop(boolean second, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Integer halving: for width 1001, half is 500, so the right half starts at x 500 and the
        // last column is left out.
        int half = bitmap.getWidth() / 2;
        return Bitmap.createBitmap(bitmap, second ? half : 0, 0, half, bitmap.getHeight());
    }

    public static Bitmap cropHalf(boolean second, Bitmap bitmap) {
        return crop(second, bitmap);
    }
}
