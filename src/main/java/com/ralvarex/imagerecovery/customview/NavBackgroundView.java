/*
 * Draws one filled path. init creates the paint and path and fixes the corner radius.
 * onSizeChanged rebuilds the path to the view's new size, and onDraw fills it. setColor changes
 * the fill colour and redraws.
 */
package com.ralvarex.imagerecovery.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Background of the style 3 bottom navigation: its area filled in one colour, with rounded top
 * corners.
 */
public class NavBackgroundView extends View {
    public Paint paint;
    public Path path;
    public float radius;

    public NavBackgroundView(Context context) {
        super(context);
        init(context);
    }

    public NavBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the two top corners are rounded; the bottom edge meets the screen edge.
        path.reset();
        // The radii array holds x and y pairs for top-left, top-right, bottom-right and
        // bottom-left, so the first four values give the top corners.
        path.addRoundRect(new RectF(0, 0, w, h),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before the first size change the path is empty, so nothing is drawn.
        canvas.drawPath(path, paint);
    }

    public final void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        // This is 20 dp in pixels: at density 3.0 the radius is 60 px.
        radius = 20 * context.getResources().getDisplayMetrics().density;
    }
}
