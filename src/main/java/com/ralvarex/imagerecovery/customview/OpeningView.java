/*
 * A before/after comparison view: two bitmaps are drawn side by side, split at a vertical divider
 * at lineX. The result bitmap is shown left of the divider and the top bitmap right of it, with a
 * rounded handle carrying two arrow marks near the bottom. setBitmaps triggers layout, onMeasure
 * sizes the view from the bitmaps' aspect ratios, and computeRects turns lineX into source and
 * destination rectangles. The divider moves either by dragging the handle or by a ValueAnimator
 * sweep; both update lineX, rebuild the rects and redraw. startOpening defers the first sweep to
 * onDraw so it runs with the laid-out width.
 */
package com.ralvarex.imagerecovery.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.ScreenUtil;
import com.ralvarex.imagerecovery.DensityUtil;

public class OpeningView extends View {
    /**
     * Divider x in view pixels; dragging keeps it within 0 to getWidth(), and computeRects clamps
     * the bitmap crops derived from it.
     */
    public float lineX;
    /**
     * Length in milliseconds of one sweep across the full width.
     */
    public long animDuration = 2_500;
    public Paint bitmapPaint,linePaint,iconPaint;
    public RectF topDstRect,resultDstRect;
    public Rect resultSrcRect,topSrcRect;
    /**
     * Set only when ACTION_DOWN lands inside handleRect; ACTION_MOVE ignores the gesture
     * otherwise.
     */
    public boolean dragging;
    public RectF handleRect;
    public int handleWidth, handleHeight, bottomMargin;
    public int cornerRadius;
    public Bitmap resultBitmap, topBitmap;
    /**
     * Set by startOpening and consumed by the next onDraw, which starts one forward sweep.
     */
    public boolean animatePending;

    public ValueAnimator revealAnimator;

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public Bitmap getTopBitmap() {
        return topBitmap;
    }

    public OpeningView(Context context) {
        super(context);
        init(context);
    }

    public OpeningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OpeningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (resultBitmap!=null&&!resultBitmap.isRecycled()) {
            // Each source crop covers the same fraction of its bitmap as its destination covers of
            // the view width, so both halves keep one scale.
            canvas.drawBitmap(resultBitmap, resultSrcRect, resultDstRect, bitmapPaint);
            canvas.drawBitmap(topBitmap, topSrcRect, topDstRect, bitmapPaint);
            canvas.drawLine(lineX, 0, lineX, getHeight(), linePaint);

            // Translucent dark backing for the handle; alpha is set after the color because
            // setColor also replaces alpha.
            iconPaint.setColor(Color.BLACK);
            iconPaint.setAlpha(75);
            canvas.drawRoundRect(handleRect, cornerRadius, cornerRadius, iconPaint);

            iconPaint.setColor(Color.WHITE);
            iconPaint.setAlpha(200);
            // Arrow marks: each side is two strokes meeting at mid-height, the left pair pointing
            // left (27.5% in to 16.7% in) and the right pair pointing right (25% in from the right
            // edge to 16.7% in), giving a "< >" drag hint.
            float topY = handleRect.top + .275f * handleRect.height();
            float middleY = handleRect.top + .5f * handleRect.height();
            float bottomY = handleRect.bottom - .25f * handleRect.height();
            float leftX = handleRect.left + .275f * handleRect.width();
            float secondLeftX = handleRect.left + .167f * handleRect.width();
            canvas.drawLine(leftX, topY, secondLeftX, middleY, iconPaint);
            canvas.drawLine(secondLeftX, middleY, leftX, bottomY, iconPaint);
            float rightX = handleRect.right - .25f * handleRect.width();
            float secondRightX = handleRect.right - .167f * handleRect.width();
            canvas.drawLine(rightX, topY, secondRightX, middleY, iconPaint);
            canvas.drawLine(secondRightX, middleY, rightX, bottomY, iconPaint);

            // Cleared before starting, so later redraws, including the ones the sweep posts, do
            // not start it again.
            if (animatePending) {
                animatePending = false;
                startReveal(true, false);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(resultBitmap == null || topBitmap == null){
            return;
        }

        int width = getMeasuredWidth();
        // Height is width times the taller of the two aspect ratios, so both bitmaps fit; e.g.
        // width 1080 with a 1000x750 result (0.75) and a 1000x1000 top (1.0) gives height 1080.
        float resultHeightRatio = 1f * resultBitmap.getHeight() / resultBitmap.getWidth();
        float topHeightRatio = 1f * topBitmap.getHeight() / topBitmap.getWidth();
        float ratioHeight = Math.max(resultHeightRatio, topHeightRatio);
        int height = (int) (width * ratioHeight);
        setMeasuredDimension(width, height);

        // Rects are rebuilt on every measure, so new bitmaps or a new size take effect at once;
        // dragging and the animation rebuild them in between.
        computeRects(width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true here and at the end claims every gesture, so MOVE events keep arriving
        // after DOWN.
        if(resultBitmap == null){
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only on the handle, and the divider jumps to the touch x at once.
                if (handleRect.contains(event.getX(), event.getY())) {
                    dragging = true;
                    lineX = event.getX();
                } else {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Clamped to the view; e.g. x = -20 gives 0, and an x past the right edge
                    // gives getWidth().
                    lineX = Math.max(0, Math.min(getWidth(), event.getX()));
                    computeRects(getWidth(), getHeight());
                    postInvalidate();
                }
                break;
        }
        return true;
    }

    public final void init(Context context) {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ContextCompat.getColor(context, R.color.transparentWhite));
        linePaint.setStyle(Paint.Style.FILL);
        // Divider and arrow strokes are 1dp wide.
        linePaint.setStrokeWidth(DensityUtil.dp2px(1f));
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setStrokeWidth(DensityUtil.dp2px(1f));

        cornerRadius = DensityUtil.dp2px(15f);
        // Handle size follows the screen width, not the view's; e.g. a 1080 px screen gives 154 x
        // 69 px.
        handleWidth = ScreenUtil.getScreenWidth() / 7;
        handleHeight = (int) (handleWidth * 0.45f);

        // Gap between the handle's bottom and the view's bottom edge.
        bottomMargin = DensityUtil.dp2px(12f);
    }

    public final void startReveal(final boolean show, final boolean restart) {
        // A running sweep is stopped first, so only one animator moves the divider.
        cancelReveal();
        Log.e("sana", "getWidth()="+getWidth());
        // Width is read once here, so a call before layout sweeps from 0 to 0.
        int width=getWidth();
        // show sweeps left to right, uncovering the result bitmap across the full width; otherwise
        // the sweep runs right to left.
        int startX = show ? 0 : width;
        int endX = show ? width : 0;
        revealAnimator = ValueAnimator.ofInt(startX, endX);
        revealAnimator.setInterpolator(new DecelerateInterpolator());
        revealAnimator.setDuration(animDuration);
        revealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the divider and rebuilds the rects at the current size before
                // posting a redraw.
                lineX = (int) animation.getAnimatedValue();
                Log.e("sana", "curLineX="+lineX);
                computeRects(getWidth(), getHeight());
                postInvalidate();
            }
        });
        // With restart, each sweep starts the opposite one when it ends, so the divider moves back
        // and forth until cancelReveal. revealAnimator holds only the newest run.
        if (restart) {
            revealAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startReveal(!show, restart);
                }
            });
        }
        revealAnimator.start();
    }

    /** Stops the running sweep, and with it the sweeps a restarting reveal would chain after it. */
    public void cancelReveal() {
        if (revealAnimator != null) {
            // Listeners are removed before cancel because cancel still delivers onAnimationEnd,
            // which would otherwise chain the next sweep.
            revealAnimator.removeAllListeners();
            revealAnimator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it no longer updates this view once it has left the window.
        cancelReveal();
    }

    public void setBitmaps(Bitmap result, Bitmap top) {
        this.resultBitmap = result;
        this.topBitmap = top;
        // Layout reruns onMeasure, which sizes the view to the new bitmaps and rebuilds the rects.
        requestLayout();
    }

    public void playReveal() {
        // Uses the current width at once; before layout that is 0, which startOpening avoids.
        startReveal(true, false);
    }

    /** Starts the reveal on the next draw, once layout has given the view its width. */
    public void startOpening() {
        animatePending = true;
        invalidate();
    }

    /** Puts the divider in the middle of the laid-out view. */
    public void centerImage() {
        // E.g. a width of 1080 puts the divider at 540.
        lineX = getWidth() / 2f;
        computeRects(getWidth(), getHeight());
        invalidate();
    }

    // Splits both bitmaps at lineX and places the drag handle on the divider line
    public final void computeRects(int width, int height) {
        // Result crop keeps the left lineX/width fraction; e.g. width 1080, lineX 540 and a 1000
        // px wide bitmap give a right edge of 500.
        resultSrcRect = new Rect(0,
                0,
                Math.min((int) (resultBitmap.getWidth() * (lineX / width)), resultBitmap.getWidth()),
                resultBitmap.getHeight());
        // Top crop keeps the rest, starting at the same fraction of its own width.
        topSrcRect = new Rect(Math.max((int) (topBitmap.getWidth() * (lineX / width)), 0),
                0,
                topBitmap.getWidth(),
                topBitmap.getHeight());
        // Vertical inset centres a bitmap whose aspect is shorter than the view; e.g. width 1080,
        // height 1080 and ratio 0.75 give (1080 - 810) / 2 = 135, so it spans 135 to 945, while
        // the taller bitmap gets inset 0.
        float resultInset = (height - width * resultBitmap.getHeight() * 1f / resultBitmap.getWidth()) / 2;
        resultDstRect = new RectF(0, resultInset, lineX, height - resultInset);
        float topInset = (height - width * topBitmap.getHeight() * 1f / topBitmap.getWidth()) / 2;
        topDstRect = new RectF(lineX, topInset, width, height - topInset);
        // Handle is centred on the divider using integer half width and sits bottomMargin above
        // the bottom edge.
        handleRect = new RectF(lineX - handleWidth / 2, height - handleHeight - bottomMargin,
                lineX + handleWidth / 2, height - bottomMargin);
    }
}
