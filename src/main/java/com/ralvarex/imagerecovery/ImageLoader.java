/*
 * Sends most loads through one private helper that gives Glide a bitmap or resource model with
 * center crop and, where a radius is given, rounded corners. Many public methods only call one of
 * the four load overloads; loadIcon and display apply no transformation. loadFirstHalf and
 * loadSecondHalf round only the outer corners, so two halves placed side by side read as one
 * rounded picture.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads the app's pictures into image views through Glide, cropped to fill and rounded where asked.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * SafeVarargs on a private final method allows the generic varargs without unchecked warnings;
     * Glide applies the transformations in order, so cropping comes before rounding.
     */
    @SafeVarargs
    private final void into(Context context, Object model, ImageView view, Transformation<Bitmap>... transformations) {
        Glide.with(context).load(model).transform(transformations).into(view);
    }

    /**
     * Clamped to at least 1 because RoundedCorners rejects a radius of 0 or less, so a radius of 0
     * becomes 1 pixel.
     */
    private static RoundedCorners round(int radius) {
        return new RoundedCorners(Math.max(1, radius));
    }

    public void load(Context context, int res, ImageView view) {
        into(context, res, view, new CenterCrop());
    }

    public void load(Context context, int res, ImageView view, int radius) {
        into(context, res, view, new CenterCrop(), round(radius));
    }

    public void load(Context context, Bitmap bitmap, ImageView view) {
        into(context, bitmap, view, new CenterCrop());
    }

    public void load(Context context, Bitmap bitmap, ImageView view, int radius) {
        into(context, bitmap, view, new CenterCrop(), round(radius));
    }

    public void loadResource(Context context, int res, ImageView view, int radius) {
        load(context, res, view, radius);
    }

    public void loadRoundedResource(Context context, int res, ImageView view, int radius) {
        load(context, res, view, radius);
    }

    public void loadRounded(Context context, Bitmap bitmap, ImageView view, int radius) {
        load(context, bitmap, view, radius);
    }

    public void loadOverlay(Context context, Bitmap bitmap, ImageView view, int radius) {
        load(context, bitmap, view, radius);
    }

    public void loadBackground(Context context, Bitmap bitmap, ImageView view) {
        load(context, bitmap, view);
    }

    /** The icon resource may be an alias of a drawable, so it is resolved before loading. */
    public void loadIcon(Context context, int res, ImageView view) {
        Glide.with(context).load(ContextCompat.getDrawable(context, res)).into(view);
    }

    /** The left half of a before/after pair: only its left corners are rounded. */
    public void loadFirstHalf(Context context, Bitmap bitmap, ImageView view, int radius) {
        // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left, so
        // radius, 0, 0, radius rounds only the two left corners.
        into(context, bitmap, view, new CenterCrop(), new GranularRoundedCorners(radius, 0, 0, radius));
    }

    /** The right half of a before/after pair: only its right corners are rounded. */
    public void loadSecondHalf(Context context, Bitmap bitmap, ImageView view, int radius) {
        into(context, bitmap, view, new CenterCrop(), new GranularRoundedCorners(0, radius, radius, 0));
    }

    /**
     * No transformation is applied, so the view's own scale type fits the bitmap.
     */
    public void display(Context context, Bitmap bitmap, ImageView view) {
        Glide.with(context).load(bitmap).into(view);
    }

    /**
     * Calls load, so the bitmap is center-cropped with no other transformation.
     */
    public void displayBlurred(Context context, Bitmap bitmap, ImageView view) {
        load(context, bitmap, view);
    }
}
