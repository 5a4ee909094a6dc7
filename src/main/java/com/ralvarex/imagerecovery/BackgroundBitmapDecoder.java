/*
 * Decodes bitmaps from picture resources or file paths with BitmapFactory, giving null when
 * decoding fails; decodeBitmap only calls decode.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BackgroundBitmapDecoder {

    /** The picture resource as a bitmap, or null when it can't be decoded. */
    public static Bitmap decode(Context context, int res) {
        // Any exception thrown while decoding the resource is turned into null as well, so callers
        // check only for null.
        try {
            return BitmapFactory.decodeResource(context.getResources(), res);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(Context context, int res) {
        return decode(context, res);
    }

    /** The picture file as a bitmap, or null when it can't be decoded. */
    public static Bitmap decodeFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
