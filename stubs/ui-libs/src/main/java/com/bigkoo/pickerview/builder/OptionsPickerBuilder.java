// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, com.contrarywind), written from this app's calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

/**
 * Collects the looks and the first choice of an options picker; build() makes it.
 */
public class OptionsPickerBuilder {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private String mTitleText = "";
    private int mTitleBgColor = 0xfff5f5f5;
    private int mDividerColor = 0xffd5d5d5;
    private int mTextColorCenter = 0xff2a2a2a;
    private int mContentTextSize = 18;
    private WheelView.DividerType mDividerType = WheelView.DividerType.FILL;
    private int mOption1;
    private int mOption2;
    private int mOption3;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        mTitleText = text;
        return this;
    }

    /** Background of the title bar. */
    public OptionsPickerBuilder setTitleBgColor(int color) {
        mTitleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    /** Colour of the chosen item's text. */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        mTextColorCenter = color;
        return this;
    }

    /** Wheel text size in sp. */
    public OptionsPickerBuilder setContentTextSize(int size) {
        mContentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setDividerType(WheelView.DividerType type) {
        mDividerType = type;
        return this;
    }

    /** The indexes the wheels start at. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        mOption1 = option1;
        mOption2 = option2;
        mOption3 = option3;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(mContext, mListener, mTitleText, mTitleBgColor, mDividerColor,
                mTextColorCenter, mContentTextSize, mDividerType, mOption1, mOption2, mOption3);
    }
}
