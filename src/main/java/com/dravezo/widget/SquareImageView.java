/*
 * Makes the image view square: after the normal measure pass runs, the height is replaced by the
 * measured width.
 */
package com.dravezo.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 正方形 ImageView
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first so that getMeasuredWidth reflects the width spec; the
        // height spec is then ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 按宽度设置高度
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
