/*
 * Shows a cropped, enlarged copy of a bitmap in its own sub-panel window that follows the touch
 * point during a drag. The constructor crops the bitmap and works out the offset from the window's
 * top-left corner to the touch point. show() adds the window and runs a grow animation; move()
 * shifts the window; animateOut() slides and shrinks or grows it toward a target rectangle, then
 * removes it. show() must run first, because it creates the layout params that move() and
 * animateOut() then change in place. The two animating flags and mAnimateScale decide how onDraw
 * scales the canvas on each frame.
 */
package com.rallario.superwidget.draglayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Floating view that follows the touch point while dragging.
 */
public class DragView extends ImageView {

    /**
     * The view's own cropped copy, recycled when the view leaves its window, so a removed DragView
     * cannot be drawn again.
     */
    private Bitmap mBitmap;
    private WindowManager mWindowManager;
    /**
     * Null until show(); the same object is changed in place by move() and animateOut().
     */
    private WindowManager.LayoutParams mLayoutParams;

    private boolean mAnimatingIn = false;
    private boolean mAnimatingOut = false;
    /**
     * Scale from whichever animation is running; onDraw reads it only while one of the animating
     * flags is set.
     */
    private float mAnimateScale = 1.0f;
    /**
     * Distance from the window's top-left corner to the touch point, so the window's x is always
     * touchX - mOffsetX.
     */
    private int mOffsetX;
    private int mOffsetY;
    private static final float DRAG_SCALE = 1.2f;

    Paint mBackPaint;

    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY, int left, int top, int width,
            int height) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mBitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
        // getting this right is surprisingly tricky, and depends on the
        // scale factor
        mOffsetX = (int) (width * (DRAG_SCALE - 1) / 2) + registrationX;
        // Example for a 100 px wide crop touched 30 px from its left: 100 * 0.2 / 2 = 10, plus 30,
        // gives 40, because the 1.2x drawing adds 10 px on each side. Height works the same way.
        mOffsetY = (int) (height * (DRAG_SCALE - 1) / 2) + registrationY;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The window wraps its content, so this sets the window size: a 100x50 crop gives a 120x60
        // window.
        setMeasuredDimension((int) (mBitmap.getWidth() * DRAG_SCALE), (int) (mBitmap.getHeight() * DRAG_SCALE));
    }

    protected void onDraw(Canvas canvas) {
        // not antiAlias
        if (mBackPaint == null) {
            mBackPaint = new Paint();
            mBackPaint.setStyle(Paint.Style.FILL);
            // setAlpha after setColor replaces the color's alpha, so the backdrop is drawn at
            // alpha 80.
            mBackPaint.setColor(0x8800DD11);
            mBackPaint.setAlpha(80);
        }

        // save/restore keeps this frame's translate and scale from leaking into later drawing on
        // the canvas.
        canvas.save();
        // The view already measures at 1.2x while the bitmap grows from 1.0x, so it is shifted by
        // half the unused space to stay centred. Example: width 100 at scale 1.0 gives dx = 0.2 *
        // 100 / 2 = 10.
        if (mAnimatingIn) {
            // scaleDelta : old -> old*DRAG_SCALE
            float dx = (DRAG_SCALE - mAnimateScale) * mBitmap.getWidth() / 2;
            float dy = (DRAG_SCALE - mAnimateScale) * mBitmap.getHeight() / 2;
            canvas.translate(dx, dy);
            canvas.drawRect(0, 0, mBitmap.getWidth() * mAnimateScale, mBitmap.getHeight() * mAnimateScale, mBackPaint);
            canvas.scale(mAnimateScale, mAnimateScale);
        } else if (mAnimatingOut) {
            // mAnimateScale runs to targetWidth / viewWidth and is multiplied by DRAG_SCALE.
            // Example: a 100 px crop in a 120 px view with a 60 px target gives 0.5, drawn as 100
            // * 0.5 * 1.2 = 60 px. The window keeps its size and the drawing stays anchored at the
            // top-left.
            canvas.drawRect(0, 0, mBitmap.getWidth() * mAnimateScale * DRAG_SCALE, mBitmap.getHeight() * mAnimateScale
                    * DRAG_SCALE, mBackPaint);
            canvas.scale(mAnimateScale * DRAG_SCALE, mAnimateScale * DRAG_SCALE);
        } else {
            // Steady state between animations: the backdrop fills the whole view and the bitmap is
            // drawn at the full drag scale.
            canvas.drawRect(0, 0, getWidth(), getHeight(), mBackPaint);
            canvas.scale(DRAG_SCALE, DRAG_SCALE);
        }
        canvas.drawBitmap(mBitmap, 0f, 0f, null);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBitmap.recycle();
    }

    // coordinate of drag-begin
    public void show(IBinder windowToken, int touchX, int touchY) {
        int pixelFormat = PixelFormat.TRANSLUCENT;

        // Places the window so the registration point sits under the finger. A sub-panel needs the
        // token of an attached window, hence lp.token. FLAG_LAYOUT_NO_LIMITS lets the window
        // extend past the screen edges.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, touchX - mOffsetX, touchY - mOffsetY,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                pixelFormat);
        // Left/top gravity makes x and y absolute offsets from the top-left, which move() and
        // animateOut() rely on.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.token = windowToken;// token from an attached view
        lp.setTitle("DragView");
        mLayoutParams = lp;

        // 1添加到窗口
        mWindowManager.addView(this, lp);

        // 2显示时动画
        ValueAnimator animator = ValueAnimator.ofFloat(1f, DRAG_SCALE);
        // Grows the drawn bitmap from 1.0x to DRAG_SCALE over 300 ms.
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimatingIn = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag and redrawing switches onDraw to the steady 1.2x branch.
                mAnimatingIn = false;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimateScale = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // 3显示
        animator.start();
    }

    // coordinate of after-moving
    void move(int touchX, int touchY) {
        // Requires show() to have run, since mLayoutParams is set there.
        WindowManager.LayoutParams lp = mLayoutParams;
        lp.x = touchX - mOffsetX;
        lp.y = touchY - mOffsetY;
        mWindowManager.updateViewLayout(this, lp);
    }

    public void remove() {
        mWindowManager.removeView(this);
    }

    // 移动并缩放到目标位置，指定时间，结束后移除
    public void animateOut(int screenLeft, int screenTop, int screenRight, int screenBottom, int duration) {
        // Distances are measured from where the window is when this is called, and the path ends
        // at (screenLeft, screenTop).
        int distanceX = screenLeft - mLayoutParams.x;
        int distanceY = screenTop - mLayoutParams.y;
        int width = screenRight - screenLeft;
        // Only the target width is used, so the height scales by the same ratio as the width.
        float totalScale = (float) width / this.getWidth();
        final int originX = mLayoutParams.x;
        final int originY = mLayoutParams.y;
        ValueAnimator animator = ValueAnimator.ofFloat(1f, totalScale);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction, not the animated value, drives the position, because the value
                // runs from 1 to totalScale. Example: distanceX 200 at fraction 0.5 moves the
                // window to originX + 100.
                float fraction = animation.getAnimatedFraction();
                int x = originX + (int) (distanceX * fraction);
                int y = originY + (int) (distanceY * fraction);
                mLayoutParams.x = x;
                mLayoutParams.y = y;
                mWindowManager.updateViewLayout(DragView.this, mLayoutParams);
                mAnimateScale = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimatingOut = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view detaches it, which recycles the bitmap.
                remove();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

}
