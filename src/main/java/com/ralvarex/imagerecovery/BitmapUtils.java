/*
 * Renders a drawable into a bitmap of the given size, then redraws it through a bitmap shader
 * inside a rounded rectangle, so the corners outside the curve stay transparent.
 */
package com.ralvarex.imagerecovery;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    /**
     * Draws the drawable at width x height with rounded corners of the given radius; null when a
     * size is not positive.
     */
    public static Bitmap toBitmap(Drawable drawable, int radius, int width, int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        // The drawable is drawn at the full target size first, so the shader samples it one to
        // one.
        Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(source));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP only affects pixels outside the source, which the rounded rectangle never reaches
        // because both are width by height.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }
}
