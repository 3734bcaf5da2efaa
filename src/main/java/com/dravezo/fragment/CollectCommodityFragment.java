/*
 * Lists commodities that CollectCommodityPresenter fetches page by page, in a two-column grid with
 * pull-to-refresh and load-more, and acts as that presenter's view. A page field is set to 1 on
 * refresh and raised by one on load-more, and update asks the presenter for that page. Results
 * return through insertDataToAdapter, which ends the refresh animations, passes data and page to
 * the adapter and toggles an empty-list image. A custom item decoration spaces cells by column and
 * row, and a scroll listener pauses tagged Picasso image requests while the list moves. Opening an
 * item passes its goodsid string to the detail screen.
 */
package com.dravezo.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravezo.R;
import com.dravezo.activity.CommodityDetailActivity;
import com.dravezo.adapter.CollectCommodityAdapter;
import com.dravezo.base.BaseFragment;
import com.dravezo.bean.CollectCommodity;
import com.dravezo.contract.CollectCommodityContract;
import com.dravezo.presenter.CollectCommodityPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.squareup.picasso.Picasso;

import java.util.List;

public final class CollectCommodityFragment extends BaseFragment
    implements CollectCommodityContract.IView {

    /**
     * Built once with this fragment as its view; it receives list requests and favorite toggles.
     */
    private final CollectCommodityPresenter presenter;
    private final CollectCommodityAdapter adapter;
    /**
     * Page last requested, starting at 1; the listeners write it and insertDataToAdapter forwards
     * it with the data.
     */
    private int page;

    /**
     * Needs getView() to be non-null; both finish calls run with a 1000 ms delay whatever action
     * started the load.
     */
    @Override
    public void insertDataToAdapter(List<? extends CollectCommodity> data) {
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishLoadMore(1000);
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishRefresh(1000);

        adapter.insertDataToAdapter(data, page);

        // Uses the adapter's total count after insertion, so the image appears only when the
        // adapter holds no items.
        if (adapter.getItemCount() == 0) {

            ImageView imageView = (ImageView) getView().findViewById(R.id.iv_commodity_list_null);
            Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "iv_commodity_list_null");
            imageView.setVisibility(View.VISIBLE);

        } else {

            ImageView imageView = (ImageView) getView().findViewById(R.id.iv_commodity_list_null);
            Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "iv_commodity_list_null");
            imageView.setVisibility(View.GONE);

        }
    }

    @Override
    public void itemClickCancelCollect(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");

        // Only forwards the id; the grid changes when removeCollectSuccess is later called with
        // it.
        presenter.favoriteToggle(id);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_collect_commodity, parent, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        super.onViewCreated(view, savedInstanceState);

        ((RecyclerView) getView().findViewById(R.id.rv_commodity)).addItemDecoration((RecyclerView.ItemDecoration) (new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkParameterIsNotNull(outRect, "outRect");
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                Intrinsics.checkParameterIsNotNull(state, "state");

                int left = getResources().getDimensionPixelOffset(R.dimen.dimens_collect_commodity_grid_item_decoration_left);
                int top = getResources().getDimensionPixelOffset(R.dimen.dimens_collect_commodity_grid_item_decoration_top);
                int right = getResources().getDimensionPixelOffset(R.dimen.dimens_collect_commodity_grid_item_decoration_right);
                int bottom = getResources().getDimensionPixelOffset(R.dimen.dimens_collect_commodity_grid_item_decoration_bottom);
                // Zero-based layout position; its remainder by GRID_SPAN_COUNT gives the column,
                // and values below it mark the first row.
                int position = parent.getChildLayoutPosition(view);

                // Outer columns get a doubled margin on their outer side
                switch (position % GRID_SPAN_COUNT) {
                    // Left column doubles its outer left gap. For example, with left and right
                    // both 8 px it gets 16 px on the left and 8 px on the right.
                    case 0:
                        outRect.left = left + left;
                        outRect.right = right;
                        break;
                    // Right column doubles its outer right gap, so the gap between the two columns
                    // is right plus left, e.g. 8 + 8 = 16 px, matching the outer edges.
                    case 1:
                        outRect.left = left;
                        outRect.right = right + right;
                        break;
                    default:
                        break;
                }

                // Only positions 0 and 1 get a doubled top gap. Lower rows rely on the bottom gap
                // of the row above.
                if (position < GRID_SPAN_COUNT) {
                    outRect.top = top + top;
                }
                // Every item, the last row included, gets twice the bottom dimension, so
                // neighbouring rows sit 2×bottom apart.
                outRect.bottom = bottom + bottom;
            }
        }));

        ((RecyclerView) getView().findViewById(R.id.rv_commodity)).setHasFixedSize(true);

        Context context = getContext();

        if (context == null) {

            Intrinsics.throwNpe();

        }

        // Shares GRID_SPAN_COUNT with the decoration, so the column arithmetic matches the columns
        // actually drawn.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, GRID_SPAN_COUNT);

        RecyclerView rvCommodity = (RecyclerView) getView().findViewById(R.id.rv_commodity);
        Intrinsics.checkExpressionValueIsNotNull((Object) rvCommodity, "rv_commodity");
        rvCommodity.setLayoutManager((RecyclerView.LayoutManager) gridLayoutManager);

        RecyclerView rvCommodity2 = (RecyclerView) getView().findViewById(R.id.rv_commodity);
        Intrinsics.checkExpressionValueIsNotNull((Object) rvCommodity2, "rv_commodity");
        rvCommodity2.setAdapter((RecyclerView.Adapter) adapter);

        // Pause image loading while scrolling, resume when idle
        ((RecyclerView) getView().findViewById(R.id.rv_commodity)).addOnScrollListener((RecyclerView.OnScrollListener)
            (new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");

                    // Only requests carrying this tag are affected. They resume once scrolling
                    // stops and pause during both dragging and settling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        Picasso.get().resumeTag("adapter_item_img_tag");

                    } else {

                        Picasso.get().pauseTag((Object) "adapter_item_img_tag");

                    }
                }
            }));

        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableRefresh(true);
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableLoadMore(true);
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableAutoLoadMore(false);
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableLoadMoreWhenContentNotFull(false);

        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout))
            .setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");

                    // Requests the next page; for example, after page 2 this asks for page 3.
                    page = page + 1;
                    update();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");

                    // Pull-to-refresh goes back to page 1 before requesting.
                    page = 1;
                    update();
                }
            });

        // page is a fragment field, so a recreated view starts again from the first page.
        page = 1;
        update();
    }

    @Override
    public void removeCollectSuccess(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        // Removes by id from the adapter only, without a new request.
        adapter.removeItemData(id);
    }

    @Override
    public void setEditStatus(boolean isEdit) {
        // Edit mode goes straight to the adapter; this fragment does not read it.
        adapter.updateIsEdit(isEdit);
    }

    @Override
    public void startToCommodityDetail(CollectCommodity collectCommodity) {
        // goodsid is passed on as a String with no parsing, so any text value reaches the detail
        // screen unchanged.
        Intrinsics.checkParameterIsNotNull(collectCommodity, "collectCommodity");

        CommodityDetailActivity.Companion companion = CommodityDetailActivity.Companion;
        Context context = getContext();

        if (context == null) {

            Intrinsics.throwNpe();

        }

        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context!!");
        String goodsid = collectCommodity.getGoodsid();
        Intrinsics.checkExpressionValueIsNotNull((Object) goodsid, "collectCommodity.goodsid");
        companion.startTo(context, goodsid);

    }

    @Override
    public void update() {
        // Callers set page first; this requests whatever page currently holds.
        presenter.getCollectCommodityList(page);
    }

    /**
     * Presenter and adapter receive this fragment before any view exists; page starts at 1.
     */
    public CollectCommodityFragment() {

        presenter = new CollectCommodityPresenter(this);
        adapter = new CollectCommodityAdapter(this);
        page = 1;

    }

    /**
     * Has no members; GRID_SPAN_COUNT stays a private static of the outer class.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Column count shared by the grid manager and by the decoration's remainder and first-row
     * tests. Its cases handle only remainders 0 and 1.
     */
    private static final int GRID_SPAN_COUNT = 2;

    public static final CollectCommodityFragment.Companion Companion = new CollectCommodityFragment.Companion(null);
}
