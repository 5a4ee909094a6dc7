/*
 * Every save method passes the bitmap and a fixed file-name prefix to write. write makes the
 * folder under the shared Pictures directory, writes a JPEG at quality 95 named prefix_millis.jpg,
 * then asks the media scanner to index it. The sample variants differ only by the _sample suffix
 * on the prefix, and saveToFile can also be used on its own for any target file.
 */
package com.ralvarex.imagerecovery;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes pictures as JPEG into Pictures/ImageRecovery, named after the function, and has the media
 * scanner index them. Each method returns whether the file was written.
 */
public class ImageSaver {

    public static boolean saveMode1(Bitmap bitmap) { return write(bitmap, "enlarge"); }
    public static boolean saveMode2(Bitmap bitmap) { return write(bitmap, "contrast"); }
    public static boolean saveMode3(Bitmap bitmap) { return write(bitmap, "colour"); }
    public static boolean saveMode5(Bitmap bitmap) { return write(bitmap, "defog"); }
    public static boolean saveMode6(Bitmap bitmap) { return write(bitmap, "stretch"); }
    public static boolean saveMode7(Bitmap bitmap) { return write(bitmap, "colourise"); }
    public static boolean saveMode8(Bitmap bitmap) { return write(bitmap, "inpaint"); }
    public static boolean saveMode9(Bitmap bitmap) { return write(bitmap, "style"); }
    public static boolean saveMode10(Bitmap bitmap) { return write(bitmap, "anime"); }
    public static boolean save(Bitmap bitmap) { return write(bitmap, "definition"); }

    public static boolean saveStyle1(Bitmap bitmap) { return write(bitmap, "enlarge_sample"); }
    public static boolean saveStyle2(Bitmap bitmap) { return write(bitmap, "contrast_sample"); }
    public static boolean saveStyle3(Bitmap bitmap) { return write(bitmap, "colour_sample"); }
    public static boolean saveStyle5(Bitmap bitmap) { return write(bitmap, "defog_sample"); }
    public static boolean saveStyle6(Bitmap bitmap) { return write(bitmap, "stretch_sample"); }
    public static boolean saveStyle7(Bitmap bitmap) { return write(bitmap, "colourise_sample"); }
    public static boolean saveStyle8(Bitmap bitmap) { return write(bitmap, "inpaint_sample"); }
    public static boolean saveStyle9(Bitmap bitmap) { return write(bitmap, "style_sample"); }
    public static boolean saveStyle10(Bitmap bitmap) { return write(bitmap, "anime_sample"); }
    public static boolean saveDefault(Bitmap bitmap) { return write(bitmap, "definition_sample"); }

    /** False on a null bitmap or an IO error. */
    public static boolean saveToFile(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // compress returns false when the bitmap can't be encoded, and that becomes the
            // result; try-with-resources closes the stream either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean write(Bitmap bitmap, String prefix) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImageRecovery");
        // The millisecond timestamp separates saves, but two saves with one prefix in the same
        // millisecond share a name, and the second overwrites the first.
        File file = new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
        // Short-circuits: an existing folder skips mkdirs, and a failed mkdirs returns false
        // before anything is written.
        if (!(dir.isDirectory() || dir.mkdirs()) || !saveToFile(bitmap, file)) {
            return false;
        }
        // Scanning runs asynchronously and is not awaited; with a null callback no completion
        // notice comes back.
        MediaScannerConnection.scanFile(AppContext.get(), new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
