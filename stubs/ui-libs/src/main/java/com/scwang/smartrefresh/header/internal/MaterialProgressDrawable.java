// Stand-in for SmartRefreshHeader 1.1 (com.scwang.smartrefresh.header), written from this app's calls.
package com.scwang.smartrefresh.header.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring progress: an arc drawn between a start and an end trim (fractions of a turn), turned by a
 * rotation (in turns), with an optional arrow head at its end. While running, the arc grows, shrinks
 * and turns, and takes the next scheme colour on every cycle.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

    /**
     * One grow-and-shrink cycle takes 1000 ms here at a linear pace; the library's cycle is 1332
     * ms on an eased curve.
     */
    private static final long CYCLE_MS = 1000;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private final Path mArrow = new Path();
    private final float mDensity;

    private int[] mColors = {Color.BLACK};
    private int mColorIndex;
    private int mAlpha = 255;
    private float mStartTrim;
    private float mEndTrim;
    private float mRotation;
    private float mRotationOffset;
    private boolean mShowArrow;
    private float mArrowScale;
    private ValueAnimator mAnimator;

    public MaterialProgressDrawable(View parent) {
        mDensity = parent.getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.SQUARE);
        mArcPaint.setStrokeWidth(2.5f * mDensity);
        mArrowPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.TRANSPARENT);
    }

    public void setBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidateSelf();
    }

    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors.clone();
            mColorIndex = 0;
            invalidateSelf();
        }
    }

    public void showArrow(boolean show) {
        if (mShowArrow != show) {
            mShowArrow = show;
            invalidateSelf();
        }
    }

    public void setArrowScale(float scale) {
        mArrowScale = scale;
        invalidateSelf();
    }

    public void setStartEndTrim(float startAngle, float endAngle) {
        mStartTrim = startAngle;
        mEndTrim = endAngle;
        invalidateSelf();
    }

    public void setProgressRotation(float rotation) {
        mRotation = rotation;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (40 * mDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (40 * mDensity);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mArcPaint.setColorFilter(colorFilter);
        mArrowPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float size = Math.min(bounds.width(), bounds.height());
        if (Color.alpha(mBackgroundPaint.getColor()) != 0) {
            canvas.drawCircle(cx, cy, size / 2, mBackgroundPaint);
        }
        float radius = size * 0.22f;
        mArcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        int color = mColors[mColorIndex % mColors.length];
        int alpha = Color.alpha(color) * mAlpha / 255;
        mArcPaint.setColor(color);
        mArcPaint.setAlpha(alpha);
        float startAngle = (mStartTrim + mRotation) * 360;
        float sweepAngle = (mEndTrim - mStartTrim) * 360;
        canvas.drawArc(mArcBounds, startAngle, sweepAngle, false, mArcPaint);

        if (mShowArrow && mArrowScale > 0 && sweepAngle != 0) {
            // a triangle across the ring at the arc's end, pointing on along the circle
            float half = 5 * mDensity * mArrowScale;
            float length = 5 * mDensity * mArrowScale;
            mArrow.reset();
            mArrow.moveTo(cx + radius - half, cy);
            mArrow.lineTo(cx + radius + half, cy);
            mArrow.lineTo(cx + radius, cy + length);
            mArrow.close();
            mArrowPaint.setColor(color);
            mArrowPaint.setAlpha(alpha);
            canvas.save();
            canvas.rotate(startAngle + sweepAngle, cx, cy);
            canvas.drawPath(mArrow, mArrowPaint);
            canvas.restore();
        }
    }

    @Override
    public void start() {
        if (mAnimator != null) {
            return;
        }
        mShowArrow = false;
        mRotationOffset = 0;
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                // first half: the end runs ahead to 0.8 turn; second half: the start catches up
                if (v < 0.5f) {
                    mStartTrim = 0;
                    mEndTrim = 0.05f + 0.75f * (v / 0.5f);
                } else {
                    mStartTrim = 0.75f * ((v - 0.5f) / 0.5f);
                    mEndTrim = 0.8f;
                }
                mRotation = mRotationOffset + v * 0.5f;
                invalidateSelf();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // the next cycle starts where this one's arc ended, in the next colour
                mRotationOffset = (mRotationOffset + 0.25f) % 1f;
                // The colour switches at once on each repeat; the library fades the arc into the
                // next scheme colour over the end of each cycle.
                mColorIndex = (mColorIndex + 1) % mColors.length;
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    public void stop() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
        mColorIndex = 0;
        mRotation = 0;
        mRotationOffset = 0;
        mStartTrim = 0;
        mEndTrim = 0;
        mShowArrow = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null;
    }
}
