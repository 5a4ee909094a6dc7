/*
 * A rectangular frame that the user drags and resizes by touch inside its parent, with an arrow
 * handle on each side. init sets up the paints, handle bitmaps and sizes, and registers the view
 * as its own touch listener. Each onDraw rebuilds the inner frame rectangle and the four handle
 * rectangles. On ACTION_DOWN, hitTest checks the touch against those rectangles, so the view must
 * have drawn at least once before touches are handled. handleTouch then turns each move into a
 * resize or a move that calls layout on the view directly, clamped by the parent size stored in
 * onMeasure. A tap inside the frame with no move shows or hides the handles.
 */
package com.ralvarex.imagerecovery.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralvarex.imagerecovery.DrawableUtil;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.ScreenUtil;
import com.ralvarex.imagerecovery.DensityUtil;

public class DragZoomView extends View implements View.OnTouchListener {

    public Paint borderPaint, bitmapPaint;
    public BitmapDrawable leftDrawable, topDrawable, rightDrawable, bottomDrawable;

    /**
     * margin is the band between the view's edge and the drawn frame, where the handles sit.
     * handleRadius is half of it, so each handle is a margin-by-margin square. minSize is the
     * smallest inner frame width or height.
     */
    public int margin,handleRadius, minSize;
    /**
     * Working copy of the layout bounds in parent coordinates, taken from the view on ACTION_DOWN
     * and then changed step by step by the resize and move methods.
     */
    public int left, top, right, bottom;
    public int parentWidth, parentHeight;
    public boolean showHandles = true;

    public RectF frameRect, leftHandle, topHandle, rightHandle, bottomHandle;

    /**
     * 0 after a down, 2 once any move arrives, 1 after an up. An up that still sees 0 counts as a
     * tap.
     */
    public int state;
    /**
     * 0 means no target, 1 to 4 the left, top, right or bottom handle, and 5 the inside of the
     * frame; these match hitTest's return values.
     */
    public int dragMode;
    /**
     * Raw screen position of the last event. Raw coordinates are used because the view itself
     * moves under the finger, which would shift view-local coordinates.
     */
    public Point touchStart;

    public DragZoomView(Context context) {
        this(context, null);
    }

    public DragZoomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Returns the view's own layout bounds in its parent, not the inset frameRect that is drawn.
     */
    public RectF getFrameRect() {
        return new RectF(
                getLeft(),
                getTop(),
                getRight(),
                getBottom());
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setBackgroundColor(Color.TRANSPARENT);
        float centerX = this.getWidth() * 0.5f;
        float centerY = this.getHeight() * 0.5f;

        // 外边框
        frameRect = new RectF(margin, margin, getWidth() - margin, getHeight() - margin);
        // Inset by margin on every side: width 240 with margin 24 gives a frame from 24 to 216.
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom, borderPaint);

        // The handles are centered on each edge inside the margin band. They are rebuilt before
        // the showHandles check, so hitTest still works while they are hidden.
        leftHandle = new RectF(0, centerY - handleRadius,margin, centerY + handleRadius);
        topHandle = new RectF(centerX - handleRadius,0,  centerX + handleRadius, margin);
        rightHandle = new RectF(getWidth() - margin, centerY - handleRadius,getWidth(), centerY + handleRadius);
        bottomHandle = new RectF(centerX - handleRadius, getHeight() - margin,centerX + handleRadius,getHeight());

        if (!showHandles) return;

        // Each bitmap is scaled from its full intrinsic size into its handle rectangle.
        canvas.drawBitmap(leftDrawable.getBitmap(),
                new Rect(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight()),
                leftHandle, bitmapPaint);
        canvas.drawBitmap(topDrawable.getBitmap(),
                new Rect(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight()),
                topHandle, bitmapPaint);
        canvas.drawBitmap(rightDrawable.getBitmap(),
                new Rect(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight()),
                rightHandle, bitmapPaint);
        canvas.drawBitmap(
                bottomDrawable.getBitmap(),
                new Rect(0, 0, bottomDrawable.getIntrinsicWidth(), bottomDrawable.getIntrinsicHeight()),
                bottomHandle, bitmapPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before the parent has been laid out, its width and height are 0, so the clamp limits
        // stay 0 until a later pass.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        }
        int width = measureSize(widthMeasureSpec, true);
        int height = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.state = 0;
            this.left = v.getLeft();
            this.top = v.getTop();
            this.right = v.getRight();
            this.bottom = v.getBottom();
            this.touchStart = new Point((int) event.getRawX(), (int) event.getRawY());
            // Local coordinates are used here because frameRect and the handles are in view
            // coordinates.
            this.dragMode = hitTest(new Point((int) event.getX(), (int) event.getY()));
        }
        handleTouch(v, event);
        invalidate();
        // Returning false lets the event go on to the view's own touch handling; init makes the
        // view clickable.
        return false;
    }

    /**
     * 伸缩-左
     */
    public final void resizeLeft(View v, int dx) {
        this.left += dx;
        // left is never below -margin, so the drawn frame edge (left + margin) can reach the
        // parent's edge at 0. The next line keeps the inner width at minSize or more. With right
        // 300, margin 24 and minSize 20, left stays at 232 or less.
        if (left < -margin) left = -margin;
        if (left > right - 2 * margin - minSize) left = right - 2 * margin - minSize;
        v.layout(left, top, right, bottom);
    }

    /**
     * 伸缩-右
     */
    public final void resizeRight(View v, int dx) {
        this.right += dx;
        // This is the mirror of resizeLeft: the inner width stays at minSize or more, and the
        // frame's right edge stops at parentWidth.
        if (right < left + 2 * margin + minSize) right = left + 2 * margin + minSize;
        if (right > parentWidth + margin) right = parentWidth + margin;
        v.layout(left, top, right, bottom);
    }

    /**
     * 伸缩-上
     */
    public final void resizeTop(View v, int dy) {
        this.top += dy;
        // This is the vertical counterpart of resizeLeft: the top stays at -margin or more, and
        // the inner height stays at minSize or more.
        if (top < -margin) top = -margin;
        if (top > bottom - 2 * margin - minSize) top = bottom - 2 * margin - minSize;
        v.layout(left, top, right, bottom);
    }


    /**
     * 伸缩-下
     */
    public final void resizeBottom(View v, int dy) {
        this.bottom += dy;
        // The inner height stays at minSize or more, and the frame's bottom edge stops at
        // parentHeight.
        if (bottom < top + 2 * margin + minSize) bottom = top + 2 * margin + minSize;
        if (bottom > parentHeight + margin) bottom = parentHeight + margin;
        v.layout(left, top, right, bottom);
    }


    /**
     * 移动
     */
    public final void moveBy(View v, int dx, int dy) {
        // Each axis is tested on the position before the step is added. A step toward a bound is
        // dropped only once that edge is already past it, and the size never changes.
        if (dx < 0 && left < -margin) dx = 0;
        if (dy < 0 && top < -margin) dy = 0;
        if (dx > 0 && right > parentWidth + margin) dx = 0;
        if (dy > 0 && bottom > parentHeight + margin) dy = 0;

        this.left += dx;
        this.top += dy;
        this.right += dx;
        this.bottom += dy;
        v.layout(left, top, right, bottom);

    }

    public final int measureSize(final int spec, final boolean isWidth) {
        int dpDefault;
        if (isWidth) dpDefault = 120;
        else dpDefault = 160;
        int result;
        int specSize = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            // Both of these modes ignore the spec size and use the default: 120dp wide or 160dp
            // tall.
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = DensityUtil.dp(dpDefault);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = 0;
        }
        return result;
    }

    /**
     * 碰撞测试
     */
    public int hitTest(Point point) {
        // The handles are tested before the frame, so the handles win where they touch it along a
        // shared edge. A point outside all of them gives 0, and then moves are ignored.
        if (leftHandle.contains(point.x, point.y)) return 1;
        else if (topHandle.contains(point.x, point.y)) return 2;
        else if (rightHandle.contains(point.x, point.y)) return 3;
        else if (bottomHandle.contains(point.x, point.y)) return 4;
        else if (frameRect.contains(point.x, point.y)) return 5;
        return 0;
    }

    /**
     * 判断是否是移动还是点击事件
     */
    public final void handleTouch(View v, MotionEvent event) {
        int rawX, rawY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move, even one of zero distance, marks the gesture as a drag, so the up that
                // follows is no longer a tap.
                state = 2;
                switch (dragMode) {
                    case 0:
                        return;
                    case 1://左
                        rawX = (int) event.getRawX();
                        resizeLeft(v, rawX - touchStart.x);
                        break;
                    case 2://上
                        rawY = (int) event.getRawY();
                        resizeTop(v, rawY - touchStart.y);
                        break;
                    case 3://右
                        rawX = (int) event.getRawX();
                        resizeRight(v, rawX - touchStart.x);
                        break;
                    case 4://下
                        rawY = (int) event.getRawY();
                        resizeBottom(v, rawY - touchStart.y);
                        break;
                    case 5://内部
                        rawX = (int) event.getRawX();
                        rawY = (int) event.getRawY();
                        moveBy(v, rawX - touchStart.x, rawY - touchStart.y);
                        break;
                    default:
                        break;
                }
                // The start point is reset after every move, so each delta counts only from the
                // previous event, not from the first down.
                touchStart = new Point((int) event.getRawX(), (int) event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                if (state == 0) {
                    if (dragMode == 5) {
                        // 如果只是单击事件, 切换把手的可见性
                        showHandles = !showHandles;
                    }
                }
                // Clearing dragMode stops later moves from acting until the next down runs hitTest
                // again.
                dragMode = 0;
                state = 1;
                break;
        }
    }

    public final void init(Context context) {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dp(1));
        borderPaint.setColor(Color.BLACK);

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);

        leftDrawable = DrawableUtil.getDrawable(context, R.mipmap.drag_left_icon);
        topDrawable = DrawableUtil.getDrawable(context, R.mipmap.drag_top_icon);
        rightDrawable = DrawableUtil.getDrawable(context, R.mipmap.drag_right_icon);
        bottomDrawable = DrawableUtil.getDrawable(context, R.mipmap.drag_bottom_icon);

        // The margin scales with screen width: a 720px screen gives 24, and so handleRadius 12.
        margin = ScreenUtil.getWidth() / 30;
        handleRadius = margin / 2;
        minSize = DensityUtil.dp(10);

        setClickable(true);
        // The listener is this view itself, so the View passed to onTouch is the view that gets
        // laid out.
        setOnTouchListener(this);
    }

}
