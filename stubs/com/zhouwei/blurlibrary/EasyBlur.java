// Stand-in for the EasyBlur library (not served): blurs a bitmap with a box blur over the pixels
// of a scaled-down copy. Members carry the names their callers use.
package com.zhouwei.blurlibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class EasyBlur {
    /** The bitmap is scaled down by this factor before blurring. */
    public static final int SCALE = 4;

    private Bitmap bitmap;
    private int radius = 5;

    /** Factory. The context is not needed by this pure-Java blur. */
    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    /** Sets the bitmap to blur. */
    public EasyBlur bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /** Sets the blur radius in pixels of the scaled-down copy. */
    public EasyBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Returns a blurred, scaled-down copy of the bitmap, or null when no bitmap was set. */
    public Bitmap blur() {
        if (bitmap == null) {
            return null;
        }
        int w = Math.max(1, bitmap.getWidth() / SCALE);
        int h = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, temp, w, h, true);
        boxBlur(temp, pixels, w, h, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** One pass of a box blur along rows (horizontal) or columns, edges clamped. */
    private void boxBlur(int[] src, int[] dst, int w, int h, boolean horizontal) {
        int length = horizontal ? w : h;
        int lines = horizontal ? h : w;
        int size = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = src[index(line, clamp(k, length), w, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, w, horizontal)] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | b / size;
                int out = src[index(line, clamp(i - radius, length), w, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }
}
