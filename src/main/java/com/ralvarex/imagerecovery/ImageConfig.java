/*
 * Holds one shared Glide center-crop transformation, which scales a picture to fill its target and
 * trims what overflows.
 */
package com.ralvarex.imagerecovery;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageConfig {
    public static final Transformation<Bitmap> defaultConfig = new CenterCrop();
}
