// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, com.contrarywind), written from this app's calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * A dialog at the bottom of the screen with a title bar (Cancel, title, Confirm) over up to three
 * linked wheels: the second shows the options under the first's choice, the third those under the
 * first two. Confirm hands the three indexes to the OnOptionsSelectListener and closes the dialog.
 * Views carry tags for finding them: "cancel", "submit", "options1", "options2", "options3".
 */
public class OptionsPickerView<T> {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private final OnOptionsSelectListener mListener;
    private final Dialog mDialog;
    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private final WheelView mWheel3;
    private final int mSelect1;
    private final int mSelect2;
    private final int mSelect3;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    /** Made by OptionsPickerBuilder.build(). textSize in sp. */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int titleBgColor,
                             int dividerColor, int textColorCenter, int textSize, WheelView.DividerType dividerType,
                             int option1, int option2, int option3) {
        mListener = listener;
        mSelect1 = option1;
        mSelect2 = option2;
        mSelect3 = option3;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(titleBgColor);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        TextView cancel = titleButton(context, "Cancel", TAG_CANCEL, density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(cancel, cancelParams);

        TextView submit = titleButton(context, "Confirm", TAG_SUBMIT, density);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
            }
        });
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(submit, submitParams);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xff000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleView, titleParams);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWheel1 = wheel(context, wheels, "options1", dividerColor, textColorCenter, textSize, dividerType);
        mWheel2 = wheel(context, wheels, "options2", dividerColor, textColorCenter, textSize, dividerType);
        mWheel3 = wheel(context, wheels, "options3", dividerColor, textColorCenter, textSize, dividerType);

        // linkage: a new first choice refills the second wheel, a new second choice the third
        mWheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mOptions2 != null) {
                    mWheel2.setItems(at(mOptions2, index));
                    mWheel2.setCurrentItem(0);
                }
            }
        });
        mWheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mOptions3 != null) {
                    mWheel3.setItems(at(at(mOptions3, mWheel1.getCurrentItem()), index));
                    mWheel3.setCurrentItem(0);
                }
            }
        });

        // Picker is always shown in its own Dialog here; the library's picker, unless set to
        // dialog mode, is added to the activity's decor view instead.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView titleButton(Context context, String text, String tag, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTag(tag);
        button.setTextColor(0xff057dff);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        button.setPadding(padding, 0, padding, 0);
        button.setClickable(true);
        return button;
    }

    private static WheelView wheel(Context context, LinearLayout parent, String tag, int dividerColor,
                                   int textColorCenter, int textSize, WheelView.DividerType dividerType) {
        WheelView wheel = new WheelView(context);
        wheel.setTag(tag);
        wheel.setDividerColor(dividerColor);
        wheel.setTextColorCenter(textColorCenter);
        wheel.setTextSize(textSize);
        wheel.setDividerType(dividerType);
        wheel.setVisibility(View.GONE);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    /**
     * The options: the first level, the second level for each first option, the third level for each
     * first and second option. A null level leaves its wheel out.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mWheel1.setVisibility(options1Items != null ? View.VISIBLE : View.GONE);
        mWheel2.setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        mWheel3.setVisibility(options3Items != null ? View.VISIBLE : View.GONE);
        mWheel1.setItems(options1Items);
        // each setCurrentItem refills the wheels after it, so the order matters
        mWheel1.setCurrentItem(mSelect1);
        mWheel2.setCurrentItem(mSelect2);
        mWheel3.setCurrentItem(mSelect3);
    }

    public void show() {
        // Only shows the dialog, with no slide-in animation; the library's show() animates the
        // picker up from the bottom.
        mDialog.show();
    }

    private void dismiss() {
        mDialog.dismiss();
    }

    private void returnData(View v) {
        if (mListener != null) {
            mListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), mWheel3.getCurrentItem(), v);
        }
        dismiss();
    }
}
