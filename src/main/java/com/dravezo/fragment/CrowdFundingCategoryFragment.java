/*
 * Shows one crowd-funding category's goods in a two-column grid. The host builds it through
 * newInstance, which stores the goods list in the arguments Bundle under "goods_key".
 * onViewCreated sizes each cell from the screen width, adds spacing, attaches the adapter and
 * hands it that list. The adapter is given this fragment as its CrowdFundingContract.IView, and
 * categoryGoodsItemClick opens the commodity detail screen for an id. The other view callbacks
 * have no effect here.
 */
package com.dravezo.fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dravezo.R;
import com.dravezo.activity.CrowdFundingCommodityDetailActivity;
import com.dravezo.adapter.CrowdFundingCategoryAdapter;
import com.dravezo.base.BaseFragment;
import com.dravezo.bean.CrowdFunding;
import com.dravezo.contract.CrowdFundingContract;

import java.util.ArrayList;

public final class CrowdFundingCategoryFragment extends BaseFragment implements CrowdFundingContract.IView{

    /**
     * Holds the factory used by the static newInstance below.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Created in onViewCreated and null before that, which is why the insert step checks it.
     */
    private CrowdFundingCategoryAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_crowd_funding_category, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView)this.getView().findViewById(R.id.rv_category)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView)this.getView().findViewById(R.id.rv_category);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_category");
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager)(new GridLayoutManager(this.getContext(), 2));
        recyclerView.setLayoutManager(layoutManager);
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Intrinsics.checkExpressionValueIsNotNull(windowManager, "manager");
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int margin = this.getResources().getDimensionPixelOffset(R.dimen.dimens_crowd_funding_hot_item_decoration_margin);
        // Two columns share the width left after three margins
        int itemWidth = (widthPixels - margin * 3) / 2;
        CrowdFundingContract.IView iView = this;
        // The adapter gets the computed cell width and this fragment as its callback view.
        this.adapter = new CrowdFundingCategoryAdapter(itemWidth, iView);
        ((RecyclerView)this.getView().findViewById(R.id.rv_category)).addItemDecoration((RecyclerView.ItemDecoration)(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkParameterIsNotNull(outRect, "outRect");
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                Intrinsics.checkParameterIsNotNull(state, "state");
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkExpressionValueIsNotNull(adapter, "parent.adapter!!");
                // Nothing is offset while the adapter holds no items.
                if (adapter.getItemCount() != 0) {
                    int position = parent.getChildLayoutPosition(view);
                    // Items in the left column also get a left margin
                    if (position % 2 == 0) {
                        outRect.set(margin, 0, margin, margin);
                    } else {
                        outRect.set(0, 0, margin, margin);
                    }

                }
            }
        }));
        RecyclerView adapterView = (RecyclerView)this.getView().findViewById(R.id.rv_category);
        Intrinsics.checkExpressionValueIsNotNull(adapterView, "rv_category");
        adapterView.setAdapter((RecyclerView.Adapter)this.adapter);

        // Arguments are absent when the fragment is built without newInstance; then nothing is
        // inserted.
        Bundle bundle = getArguments();
        ArrayList<CrowdFunding.CategoryBean.GoodsBean> goodsBeans = null;
        if(bundle != null){
            goodsBeans = bundle.getParcelableArrayList("goods_key");
        }

        if(goodsBeans != null){
            CrowdFundingCategoryAdapter adapter = this.adapter;
            if(adapter == null){
                Intrinsics.throwNpe();
            }
            adapter.insertData(goodsBeans);
        }


    }

    /**
     * These IView callbacks only check their arguments and otherwise do nothing on this screen.
     */
    public void onRefreshFailure() {
    }

    public void insertDataToView(CrowdFunding crowdFunding) {
        Intrinsics.checkParameterIsNotNull(crowdFunding, "crowdFunding");
    }

    /**
     * Opens the commodity detail screen for the given id. getContext() is null once the fragment
     * is detached, and this then throws a NullPointerException.
     */
    public void categoryGoodsItemClick(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        CrowdFundingCommodityDetailActivity.Companion companion = CrowdFundingCommodityDetailActivity.Companion;
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        companion.startTo(context, id);
    }

    public void hotGoodsItemClick(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
    }

    /**
     * Static entry point for hosts; it delegates to Companion.newInstance.
     */
    public static final CrowdFundingCategoryFragment newInstance(ArrayList<CrowdFunding.CategoryBean.GoodsBean> goods){
        return Companion.newInstance(goods);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Packs the list into the arguments under "goods_key", the key onViewCreated reads back.
         * Fragment arguments are restored when the system re-creates the fragment, unlike
         * constructor parameters.
         */
        public final CrowdFundingCategoryFragment newInstance(ArrayList<CrowdFunding.CategoryBean.GoodsBean> goods) {
            Intrinsics.checkParameterIsNotNull(goods, "goods");
            CrowdFundingCategoryFragment fragment = new CrowdFundingCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("goods_key", goods);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
