/*
 * Draws a circle filled with a two-color diagonal gradient, then the image on top of it.
 * onSizeChanged builds the gradient and bounds for the current size, and onDraw skips the circle
 * until that has happened.
 */
package com.ralvarex.imagerecovery.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ShadeImageView extends AppCompatImageView {
    public Paint paint;
    public RectF bounds;//边界
    public int[] colors;
    public LinearGradient gradient;

    public ShadeImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public ShadeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ShadeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The shader is reattached on each draw because every size change replaces the gradient
        // object.
        paint.setShader(gradient);
        drawCircleShade(canvas);
        // Super draws the image after the circle, so the image lies over the shade.
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
        // Gradient runs from the top-left to the bottom-right corner, with the two colors at
        // positions 0 and 1, clamped beyond.
        gradient = new LinearGradient(0, 0, w, h, colors, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
    }

    public final void drawCircleShade(Canvas canvas) {
        // bounds is set only by onSizeChanged, so it also shows that the gradient exists.
        if (null == bounds) {
            return;
        }
        // Circle is centred with a radius of half the width in integer pixels; e.g. 101 x 101
        // gives centre 50,50 and radius 50.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, paint);
    }


    public final void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        // Start and end colors of the gradient, applied at the next size change.
        colors = new int[]{Color.parseColor("#0066cc"), Color.parseColor("#0078fe")};
    }

}
