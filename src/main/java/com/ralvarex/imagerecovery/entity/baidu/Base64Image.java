/*
 * Holds the service's base64 reply and turns it into a Bitmap lazily. The decoded result is cached
 * in a transient field, so a successful decode happens only once and the Bitmap is left out of
 * serialization.
 */
package com.ralvarex.imagerecovery.entity.baidu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ralvarex.imagerecovery.Base64Codec;

/** The image-processing service's answer: the processed picture as base64 in "image". */
public class Base64Image {

    private String image;
    private transient Bitmap bitmap;

    /** Decodes the picture once; null when it is absent or undecodable. */
    public Bitmap getBitmap() {
        if (bitmap == null && !TextUtils.isEmpty(image)) {
            try {
                byte[] bytes = Base64Codec.decode(image);
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // cache empty, so every later call tries again.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return bitmap;
    }
}
