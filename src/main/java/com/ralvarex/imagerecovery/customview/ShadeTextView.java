/*
 * Draws a rounded rectangle filled with a two-color diagonal gradient behind the text.
 * onSizeChanged sets the bounds, corner radius and gradient for the current size, and onDraw fills
 * that shape before the text view draws its content over it.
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
import androidx.appcompat.widget.AppCompatTextView;

public class ShadeTextView extends AppCompatTextView {
    public Paint paint;
    public RectF bounds;//边界
    public int radius;
    public int[] colors;
    public LinearGradient gradient;

    public ShadeTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public ShadeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ShadeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Reattached on each draw because every size change replaces the gradient object.
        paint.setShader(gradient);
        // No background is drawn before the first size change, while bounds is still null.
        if(null!=bounds){
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }

        // Text is drawn after the shape so it stays on top.
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds=new RectF(0, 0, w, h);
        // Corner radius is 20% of the height, truncated; e.g. h = 48 gives 9.
        radius=(int) (h*.20f);
        // Gradient runs from the top-left to the bottom-right corner, clamped beyond.
        gradient = new LinearGradient(0, 0, w, h, colors, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
    }

    public final void initPaint(Context context){
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        // Start and end colors of the gradient, applied at the next size change.
        colors=new int[]{Color.parseColor("#e6b3cd"), Color.parseColor("#70eed1")};
    }

}
