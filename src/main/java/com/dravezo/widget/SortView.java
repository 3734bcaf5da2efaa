/*
 * Stacks an ascending icon above a descending icon in a vertical LinearLayout, and setSort tints
 * whichever matches the sort direction with the accent colour and the other with the secondary
 * text colour. The views are built in the constructor, and setSort can be called any number of
 * times to switch the highlight.
 */
package com.dravezo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravezo.R;

public class SortView extends LinearLayout{

    private Context context;
    private ImageView iv_asc;
    private ImageView iv_desc;

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);

        // Both icons share one square size; the bottom margin here and the top margin on the
        // second icon add up, so the gap between them is twice the margin dimension.
        LayoutParams ivParams = new LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.dimens_sort_view_img_size),
                getResources().getDimensionPixelOffset(R.dimen.dimens_sort_view_img_size));
        ivParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimens_sort_view_img_margin);
        iv_asc = new ImageView(context);
        iv_asc.setImageResource(R.mipmap.ic_select_asc);
        addView(iv_asc, ivParams);

        ivParams = new LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.dimens_sort_view_img_size),
                getResources().getDimensionPixelOffset(R.dimen.dimens_sort_view_img_size));
        ivParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimens_sort_view_img_margin);
        iv_desc = new ImageView(context);
        iv_desc.setImageResource(R.mipmap.ic_select_desc);
        addView(iv_desc, ivParams);
    }

    /**
     * sort must not be null, because equals is called on it; any value other than "asc" or "desc"
     * leaves both tints unchanged.
     */
    public void setSort(String sort) {
        if (sort.equals("asc")) {
            // setImageTintList needs API 21 (Lollipop), so on older devices the icons keep their
            // untinted images.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            iv_asc.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
            iv_desc.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorTextSecondaryTitle)));
        } else if (sort.equals("desc")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            iv_asc.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorTextSecondaryTitle)));
            iv_desc.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
        }
    }
}
