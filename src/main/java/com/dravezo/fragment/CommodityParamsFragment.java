/*
 * Lists a product's attributes as "title: value" rows inside a LinearLayout. Attribute lists
 * arrive through the listener from getListener. Each list is stored first and drawn only while the
 * fragment's view exists, and onViewCreated replays the stored list. Every draw clears the group
 * before adding rows, so repeated calls replace the rows instead of adding to them.
 */
package com.dravezo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.base.BaseFragment;
import com.dravezo.bean.CommodityDetail;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 展示参数的片段类。
 */
public final class CommodityParamsFragment extends BaseFragment {

    /**
     * Keeps the list until the fragment's view exists, because it reads getView(); onViewCreated
     * then shows it.
     */
    private final OnGetParamsListener listener = new OnGetParamsListener() {

        public final void onParams(@NotNull List<? extends CommodityDetail.GoodsAttrListBeanX> goodsAttrList) {
            // Saved before the view check, so a list that comes before onViewCreated is drawn
            // later.
            attrList = goodsAttrList;
            if (getView() == null) {
                return;
            }
            // Rendering is skipped when the layout has no attribute group.
            if (getView().findViewById(R.id.ll_attr_group) != null) {
                ((LinearLayout) getView().findViewById(R.id.ll_attr_group)).removeAllViewsInLayout();
                for (CommodityDetail.GoodsAttrListBeanX attr : goodsAttrList) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // Every row gets the same left margin from a dimension resource, set on new
                    // params for each row.
                    layoutParams.leftMargin = getResources().getDimensionPixelOffset(
                            R.dimen.dimens_commodity_detail_params_attr_text_left_margin);
                    // Inflated with no parent, so the row takes its size and margin from the
                    // params passed to addView.
                    View attrView = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_commodity_detail_params_attr, null);
                    ((TextView) attrView.findViewById(R.id.tv_attr))
                            .setText(attr.getTitle() + ":\t" + attr.getValue());
                    ((LinearLayout) getView().findViewById(R.id.ll_attr_group))
                            .addView(attrView, layoutParams);
                }
            }
        }

    };

    /**
     * Latest list received; kept through view destruction so onViewCreated can redraw it.
     */
    private List<? extends CommodityDetail.GoodsAttrListBeanX> attrList;

    public static final CommodityParamsFragment newInstance() {
        return Companion.newInstance();
    }

    public final OnGetParamsListener getListener() {
        return listener;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commodity_params, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replays a stored list once the view exists.
        if (attrList != null) {
            listener.onParams(attrList);
        }
    }

    /**
     * 添加商品参数的回调接口。
     */
    public interface OnGetParamsListener {
        void onParams(@NotNull List<? extends CommodityDetail.GoodsAttrListBeanX> list);
    }

    @SuppressWarnings("WeakerAccess")
    public static final class Companion {
        public final CommodityParamsFragment newInstance() {
            return new CommodityParamsFragment();
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
