/*
 * Holds a region picker built on BaseDialog. It decodes the picture at about screen size and lets
 * the user place a DragZoomView frame over it. On confirm it converts the frame from view
 * coordinates to the file's full-resolution pixels. The file path is the only link between the
 * shrunken preview and the full-size result, so the file's bounds are read again when mapping.
 * Cancel dismisses without calling the observer.
 */
package com.ralvarex.imagerecovery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.ralvarex.imagerecovery.customview.DragZoomView;

import java.util.ArrayList;

public class PickerDialogs {

    /**
     * Shows the picture under a frame the user moves and resizes; confirm hands back the framed
     * rectangle as {left, top, width, height} in the picture's own pixels.
     */
    public static class RegionPickerDialog {

        public BaseDialog create(Activity activity, String path, ValueObserver<ArrayList<int[]>> observer) {
            return new BaseDialog(activity, R.layout.dialog_region_picker) {
                ImageView picture;
                DragZoomView frame;

                @Override
                public void bindViews(View view) {
                    picture = view.findViewById(R.id.iv_picture);
                    frame = view.findViewById(R.id.drag_zoom);
                    // Decoding runs while the views are bound, on the calling thread.
                    picture.setImageBitmap(decodeForScreen(path));
                    view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
                    view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                        ArrayList<int[]> regions = new ArrayList<>();
                        // The list always holds exactly one entry, the framed rectangle.
                        regions.add(toPicturePixels(path, picture, frame));
                        // The dialog is dismissed before the observer runs, so the observer sees
                        // it already closed.
                        dismiss();
                        observer.onNext(regions);
                    });
                }
            };
        }

        private static Bitmap decodeForScreen(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // The sample size is the longer side divided by the screen width, with a floor of 1. A
            // 4000 px picture on a 1080 px screen gives 4000 / 1080 = 3. A picture smaller than
            // the screen gives 0, which is raised to 1.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / ScreenUtil.getScreenWidth());
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }

        /** Maps the frame's border from screen space onto the picture file's pixels. */
        static int[] toPicturePixels(String path, ImageView picture, DragZoomView frame) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Only the bounds are read here, because the file's full width is needed, not the
            // sampled preview's width.
            BitmapFactory.decodeFile(path, options);
            // The drawable bounds are the preview bitmap's size. The image matrix maps them to
            // where the picture is drawn inside the view. The offset by the view's position and
            // padding then lets the frame's edges below be compared with them directly.
            RectF shown = new RectF(picture.getDrawable().getBounds());
            picture.getImageMatrix().mapRect(shown);
            shown.offset(picture.getLeft() + picture.getPaddingLeft(), picture.getTop() + picture.getPaddingTop());
            // This is file pixels per shown pixel, taken from the widths and used for both axes. A
            // 4000 px file shown 1000 px wide gives 4.0.
            float scale = options.outWidth / shown.width();
            // Each edge is the frame's edge pulled inward by frame.margin, measured from the
            // picture's shown corner, then scaled. For example, frame left 150, margin 10, shown
            // left 40 and scale 4 give (150 + 10 - 40) * 4 = 480.
            Rect framed = new Rect(
                    Math.round((frame.getLeft() + frame.margin - shown.left) * scale),
                    Math.round((frame.getTop() + frame.margin - shown.top) * scale),
                    Math.round((frame.getRight() - frame.margin - shown.left) * scale),
                    Math.round((frame.getBottom() - frame.margin - shown.top) * scale));
            // This clips the rectangle to the file. Rect.intersect leaves the rectangle unchanged
            // when there is no overlap, so a frame wholly off the picture is emptied and yields
            // {0, 0, 0, 0}.
            if (!framed.intersect(0, 0, options.outWidth, options.outHeight)) {
                framed.setEmpty();
            }
            return new int[]{framed.left, framed.top, framed.width(), framed.height()};
        }
    }
}
