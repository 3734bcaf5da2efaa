// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, com.contrarywind), written from this app's calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Collections;
import java.util.List;

/**
 * A vertical wheel of text items: the current item sits in the middle between two divider lines,
 * neighbours above and below in a paler colour. Dragging turns it; on release it rests on the
 * nearest item and tells the listener, as setCurrentItem does.
 */
public class WheelView extends View {

    /**
     * Only FILL exists here; the library's DividerType also has WRAP, which draws the divider
     * lines just across the text.
     */
    public enum DividerType {
        /** The divider lines run across the whole wheel. */
        FILL
    }

    private static final int VISIBLE_ITEMS = 7;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private List<?> mItems = Collections.emptyList();
    private int mCurrentItem;
    private float mDragOffset;
    private float mLastY;
    private DividerType mDividerType = DividerType.FILL;
    private OnItemSelectedListener mListener;

    public WheelView(Context context) {
        super(context);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setTextSize(18);
        setTextColorCenter(0xff2a2a2a);
        mOuterPaint.setColor(0xffa8a8a8);
        setDividerColor(0xffd5d5d5);
    }

    /** The items to show; the current item is kept if still in range, else the last one. */
    public void setItems(List<?> items) {
        mItems = items != null ? items : Collections.emptyList();
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, mItems.size() - 1));
        mDragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Turns the wheel to index (kept in range) and tells the listener. */
    public void setCurrentItem(int index) {
        mCurrentItem = Math.max(0, Math.min(index, mItems.size() - 1));
        mDragOffset = 0;
        invalidate();
        // Here setCurrentItem also tells the listener; in the library it only moves the wheel, and
        // the listener hears only of turns made by the user.
        if (mListener != null) {
            mListener.onItemSelected(mCurrentItem);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(px);
        mOuterPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mCenterPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType type) {
        mDividerType = type;
        invalidate();
    }

    /** The text an item shows. */
    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private float itemHeight() {
        return mCenterPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (mDividerType == DividerType.FILL) {
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mDividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mDividerPaint);
        }
        int shifted = mCurrentItem - Math.round(mDragOffset / itemHeight);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int index = Math.max(0, shifted - half); index <= Math.min(mItems.size() - 1, shifted + half); index++) {
            float y = centerY + (index - mCurrentItem) * itemHeight + mDragOffset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? mCenterPaint : mOuterPaint;
            float baseline = y - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(textOf(mItems.get(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // no turning past the first or the last item
                float max = mCurrentItem * itemHeight;
                float min = -(mItems.size() - 1 - mCurrentItem) * itemHeight;
                mDragOffset = Math.max(Math.min(mDragOffset, max), Math.min(min, 0));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel rests on the nearest item at once, with no fling, and tells
                // the listener straight away; the library keeps the wheel turning with the
                // finger's speed and reports the item after it settles.
                int target = mCurrentItem - Math.round(mDragOffset / itemHeight);
                setCurrentItem(target);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
