/*
 * Draws a checkable circle: a ring always, plus a filled dot inside it when checked. init must run
 * before any measure or draw, because it creates the shared paint, the center point and the stroke
 * width. onDraw works out the center from the measured size on every pass and uses it for both
 * circles. setChecked stores the state and invalidates so the dot appears or vanishes on the next
 * draw, and toggle goes through it.
 */
package com.ralvarex.imagerecovery.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.AppContext;
import com.ralvarex.imagerecovery.R;

/**
 * @description 圆形选择框
 */
public class CircleCheckBox extends View implements Checkable {

    /**
     * Read by onDraw; writing this field directly skips the invalidate that setChecked does, so
     * nothing redraws until something else invalidates.
     */
    public boolean checked = false;
    public int strokeWidth;

    public Paint paint;
    public Point center;

    public CircleCheckBox(Context context) {
        super(context);
        init(context);
    }

    public CircleCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer halves of the measured size, so a 75px wide view gets center.x 37. Both radii
        // below use center.x, so in a non-square view the circle is sized by the width.
        center.x = getMeasuredWidth() / 2;
        center.y = getMeasuredHeight() / 2;
        drawRing(canvas);
        if (checked) {
            drawDot(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call's result is replaced right away by the default-size rule in measureSize.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureSize(widthMeasureSpec);
        int heightSize = measureSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    public final int measureSize(int measureSpec) {
        // The default is 25dp. EXACTLY takes the spec size, AT_MOST caps the default at the spec
        // size, and UNSPECIFIED keeps the default.
        int size = DensityUtil.dp(25);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(size, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                size = 0;
                break;
        }
        return size;
    }

    public final void drawDot(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // The dot's radius is 2.25 stroke widths less than center.x. With center.x 37 and
        // strokeWidth 3, that is 30.25, which leaves a visible gap inside the ring.
        canvas.drawCircle(center.x, center.y, center.x - strokeWidth * 2.25f, paint);
    }

    public final void drawRing(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // A stroke spreads half its width to each side of the radius. A radius of center.x minus
        // strokeWidth keeps the outer edge half a stroke inside the bounds: 37 - 3 = 34, so the
        // edge is at 35.5.
        canvas.drawCircle(center.x, center.y, center.x - strokeWidth, paint);
    }

    public final void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The color is resolved through AppContext.get() rather than the context passed in.
        paint.setColor(ContextCompat.getColor(AppContext.get(), R.color.dodgerBlue));
        center = new Point();
        strokeWidth = DensityUtil.dp(1.5f);
    }

}
