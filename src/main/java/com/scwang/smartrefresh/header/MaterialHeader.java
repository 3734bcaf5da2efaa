/*
 * Provides a Material-style pull-to-refresh header for SmartRefreshLayout: a circular progress
 * drawable inside a CircleImageView, optionally over a filled Bézier wave. onMeasure sizes the
 * circle as an mCircleSize square, and onLayout parks it just above the header's top edge. The
 * refresh callbacks then move it down with translationY: onMoving during the drag, onReleased to
 * centre it, onFinish to shrink it and stop the spinner, and onStateChanged on the next pull-down
 * to reset it. These callbacks share mState and mIsFinished to decide when drag updates apply. The
 * wave fields are updated in onMoving and drawn behind the children in dispatchDraw.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * Material 风格 Header
 */
public class MaterialHeader extends com.scwang.smartrefresh.layout.internal.InternalAbstract implements RefreshHeader {

    @SuppressWarnings({"unused","RedundantSuppression"})
    protected int mWaveHeight;
    @SuppressWarnings({"unused","RedundantSuppression"})
    protected int mWaveBase; //波浪的开始位置
    protected Path mWavePath;
    protected int mCircleSize;
    protected Paint mPaint;
    protected ImageView mCircleView;
    protected com.scwang.smartrefresh.layout.constant.RefreshState mState;
    protected com.scwang.smartrefresh.header.internal.MaterialProgressDrawable mProgress;
    @SuppressWarnings({"unused","RedundantSuppression"})
    protected boolean mIsFinished;
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    protected boolean mShowBezierWave = false;

    //region 构造方法
    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mSpinnerStyle = SpinnerStyle.MatchLayout;
        // All attribute reads below must happen before recycle at the end of the constructor.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.header.R.styleable.MaterialHeader);
        mShowBezierWave = ta.getBoolean(com.scwang.smartrefresh.header.R.styleable.MaterialHeader_mhShowBezierWave, mShowBezierWave);

        setMinimumHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100f));
        mProgress = new com.scwang.smartrefresh.header.internal.MaterialProgressDrawable(this);
        mProgress.setBackgroundColor(0xfffafafa);
        mProgress.setAlpha(255);
        mProgress.setColorSchemeColors(0xff0099cc, 0xffff4444, 0xff669900, 0xffaa66cc, 0xffff8800);
        mCircleView = new com.scwang.smartrefresh.header.material.CircleImageView(context, 0xfffafafa);
        mCircleView.setImageDrawable(mProgress);
        addView(mCircleView);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A 40dp circle, for example 80px at density 2. It is used for measuring and for the
        // layout offset.
        mCircleSize = (int) (40 * metrics.density);

        mWavePath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(ta.getColor(com.scwang.smartrefresh.header.R.styleable.MaterialHeader_mhPrimaryColor, 0xff11bbff));
        if (ta.hasValue(com.scwang.smartrefresh.header.R.styleable.MaterialHeader_mhShadowRadius)) {
            int shadowRadius = ta.getDimensionPixelOffset(com.scwang.smartrefresh.header.R.styleable.MaterialHeader_mhShadowRadius, 0);
            int shadowColor = ta.getColor(com.scwang.smartrefresh.header.R.styleable.MaterialHeader_mhShadowColor, 0xff000000);
            mPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            // Shadow layers on shapes are not drawn by hardware acceleration on older Android
            // versions, so the view falls back to a software layer when a shadow radius is set.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        ta.recycle();
    }
    //endregion

    //region 复写相关方法
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // Passes false for this header to the kernel's default content translation when no wave is
        // drawn.
        if (!mShowBezierWave) {
            kernel.requestDefaultTranslationContentFor(this, false);
        }
        if (isInEditMode()) {
            // In the layout editor, sets a wave base at mid-height so onLayout draws a preview
            // circle there.
            mWaveHeight = mWaveBase = height / 2;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

        mProgress.start();

        int translationY = (int) mCircleView.getTranslationY();
        // Target is height/2 + mCircleSize/2. For example, height 300 and circle 80 give 190;
        // since the circle's top starts at -80, it ends with its top at 110 and its centre at 150,
        // the header's middle.
        if (translationY != height / 2 + mCircleSize / 2) {
            mCircleView.animate().translationY(height / 2 + mCircleSize / 2);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (mShowBezierWave) {
            // Example: offset 400, height 300 gives base 300 and wave 100, so dispatchDraw's curve
            // control point sits 190px lower, at 490.
            mWaveBase = Math.min(offset, height);
            mWaveHeight = Math.max(0, offset - height);
            postInvalidate();
        }
        // Updates while the finger drags, or while the header moves back with no spinner running
        // and no finish yet.
        if (isDragging || (!mProgress.isRunning() && !mIsFinished)) {
            ImageView mCircleView = this.mCircleView;
            // During a refresh only the translation below changes, leaving the spinning drawable
            // untouched.
            if (mState != com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing) {
                // Example: height 300, offset 210 gives 0.7 here and adjusted (0.7-0.4)*5/3 = 0.5.
                // The trim end is then 0.4 and the arrow scale 0.5. extraOS is -90, so tension is
                // 0 and rotation is (-0.25+0.2)*0.5 = -0.025. Alpha is min(1, 1.4) = 1.
                final float originalDragPercent = offset * 1f / height;

                final float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
                final float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5 / 3;
                final float extraOS = Math.abs(offset) - height;
                final float slingshotDist = height * 2;
                // Tension grows only past the header height and is capped at two heights. With
                // height 300, offset 600 gives 1, tension (0.25-0.0625)*2 = 0.375 and extraMove
                // 0.75. At 900 or more, tension reaches its maximum of 0.5.
                final float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist) / height);
                final float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
                final float extraMove = tensionPercent * 2;

                mProgress.showArrow(true);
                mProgress.setStartEndTrim(0f, Math.min(0.8f, adjustedPercent * 0.8f));
                mProgress.setArrowScale(Math.min(1f, adjustedPercent));
                mProgress.setProgressRotation((-0.25f + 0.4f * adjustedPercent + extraMove) * .5f);

                mCircleView.setAlpha(Math.min(1f, 2 * originalDragPercent));
            }
            // Integer arithmetic. With circle 80, offset 40 gives min(40, 60) = 40, and offset 210
            // gives min(210, 145) = 145, so past a point the circle trails the finger at half
            // speed.
            mCircleView.setTranslationY(Math.min(offset, offset / 2 + mCircleSize / 2));
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        ImageView mCircleView = this.mCircleView;
        mState = newState;
        // Only PullDownToRefresh resets the circle. This undoes onFinish's scale-to-zero and any
        // leftover translation, while other states are just recorded in mState.
        switch (newState) {
            case PullDownToRefresh:
                mIsFinished = false;
                mCircleView.setVisibility(VISIBLE);
                mCircleView.setTranslationY(0);
                mCircleView.setScaleX(1);
                mCircleView.setScaleY(1);
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        ImageView mCircleView = this.mCircleView;
        mProgress.stop();
        // Shrinks the circle. mIsFinished then stops onMoving from repositioning it while the
        // header retracts.
        mCircleView.animate().scaleX(0).scaleY(0);
        mIsFinished = true;
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
        // Only the first colour is used, for the wave paint. An empty array leaves it unchanged.
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
    }

    public MaterialHeader setColorSchemeColors(@ColorInt int... colors) {
        mProgress.setColorSchemeColors(colors);
        return this;
    }

    public MaterialHeader setColorSchemeResources(@ColorRes int... colorResIds) {
        final Context context = getContext();
        // Resolves each resource id to a colour value, then follows the same path as
        // setColorSchemeColors.
        int[] colorRes = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colorRes[i] = SmartUtil.getColor(context,colorResIds[i]);
        }
        return setColorSchemeColors(colorRes);
    }
    //endregion

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mShowBezierWave) {
            // reset puts the pen at (0,0). The path runs down the left edge to the wave base,
            // curves to the right edge through a control point 1.9 times the wave height below the
            // base at mid-width, then goes back up. Filling closes it along the top, and drawing
            // before the children keeps the circle above the wave.
            mWavePath.reset();
            mWavePath.lineTo(0, mWaveBase);
            mWavePath.quadTo(getMeasuredWidth() / 2, mWaveBase + mWaveHeight * 1.9f, getMeasuredWidth(), mWaveBase);
            mWavePath.lineTo(getMeasuredWidth(), 0);
            canvas.drawPath(mWavePath, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Skips layout when there is no child to place.
        if (getChildCount() == 0)return;

        View mCircleView = this.mCircleView;

        final int width = getMeasuredWidth();

        final int cWidth = mCircleView.getMeasuredWidth();
        final int cHeight = mCircleView.getMeasuredHeight();
        if (isInEditMode() && mWaveBase > 0) {
            mCircleView.layout(width / 2 - cWidth / 2, mWaveBase - cHeight / 2, width / 2 + cWidth / 2, mWaveBase - cHeight / 2 + cHeight);
            mProgress.showArrow(true);
            mProgress.setStartEndTrim(0f, 0.8f);
            mProgress.setArrowScale(1f);
            mCircleView.setAlpha(1f);
            mCircleView.setVisibility(View.VISIBLE);
        } else {
            // The circle is measured exactly mCircleSize, so its bottom lands at 0, just above the
            // header. It stays out of view until onMoving or onReleased translates it down.
            mCircleView.layout(width / 2 - cWidth / 2, -mCircleSize, width / 2 + cWidth / 2, cHeight - mCircleSize);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode. The circle is always measured as an exact
        // mCircleSize square, which onLayout's offsets rely on.
        super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        mCircleView.measure(MeasureSpec.makeMeasureSpec(mCircleSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mCircleSize, MeasureSpec.EXACTLY));
    }

}
