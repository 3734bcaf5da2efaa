/*
 * Shows the user's collected crowd-funding items in a two-column grid with pull-to-refresh and
 * load-more paging, acting as the view side of a presenter pair. The fragment keeps a page
 * counter: refresh resets it to 1, load-more increments it, and update() sends it to the
 * presenter. Results come back through insertDataToAdapter, which passes the data and page to the
 * adapter and shows or hides an empty-list image. A cancel-collect click goes to the presenter's
 * favoriteToggle, and removeCollectSuccess then drops that item from the adapter. The adapter is
 * only created in onViewCreated, so the callbacks that use it need the view to exist first.
 */
package com.dravezo.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dravezo.adapter.CollectCrowdFundingAdapter;
import com.dravezo.base.BaseFragment;
import com.dravezo.bean.CollectCrowdFunding;
import com.dravezo.contract.CollectCrowdFundingContract;
import com.dravezo.presenter.CollectCrowdFundingPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class CollectCrowdFundingFragment extends BaseFragment
    implements CollectCrowdFundingContract.IView {

  /**
   * Column count shared by the grid layout manager, the item width calculation and the item
   * decoration, so changing it keeps all three consistent.
   */
  private static final int GRID_SPAN_COUNT = 2;

  private final CollectCrowdFundingPresenter presenter;
  /**
   * Page last requested from the presenter, read again when results arrive, so it must not change
   * between a request and its reply.
   */
  private int page;
  private CollectCrowdFundingAdapter adapter;

  public CollectCrowdFundingFragment() {
    presenter = new CollectCrowdFundingPresenter(this);
    page = 1;
  }

  /**
   * Both indicators are finished with a 1000 ms delay because this one callback answers either a
   * refresh or a load-more request.
   */
  @Override public void insertDataToAdapter(List<? extends CollectCrowdFunding> view) {
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishLoadMore(1000);
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishRefresh(1000);
    adapter.insertDataToAdapter(view, page);
    // The empty-state image follows the adapter's total count after insertion, not the size of the
    // incoming list, so an empty later page keeps the image hidden.
    if (adapter.getItemCount() == 0) {
      getView().findViewById(R.id.iv_crowd_funding_list_null).setVisibility(View.VISIBLE);
    } else {
      getView().findViewById(R.id.iv_crowd_funding_list_null).setVisibility(View.GONE);
    }
  }

  @Override public void itemClickCancelCollect(String id) {
    presenter.favoriteToggle(id);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_collect_crowd_funding, container, false);
    return rootView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    ((RecyclerView) getView().findViewById(R.id.rv_crowd_funding)).setHasFixedSize(true);
    ((RecyclerView) getView().findViewById(R.id.rv_crowd_funding)).setLayoutManager(
        new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
    FragmentActivity activity = getActivity();
    WindowManager windowManager = activity.getWindowManager();
    DisplayMetrics outMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(outMetrics);
    int screenWidth = outMetrics.widthPixels;
    final int margin =
        getResources().getDimensionPixelOffset(R.dimen.dimens_crowd_funding_hot_item_decoration_margin);
    // Leaves room for three margins across the row (left, middle, right), e.g. screenWidth 1080
    // and margin 20 give (1080 - 60) / 2 = 510 px per item.
    int itemWidth = (screenWidth - margin * (GRID_SPAN_COUNT + 1)) / GRID_SPAN_COUNT;
    adapter = new CollectCrowdFundingAdapter(itemWidth, this);
    ((RecyclerView) getView().findViewById(R.id.rv_crowd_funding)).addItemDecoration(
        new RecyclerView.ItemDecoration() {
          @Override
          public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
              RecyclerView.State state) {
            // With no items there is nothing to offset, so outRect is left untouched.
            if (parent.getAdapter().getItemCount() == 0) return;

            int itemPosition = parent.getChildLayoutPosition(view);

            // Even positions are the left column and get margins on both sides, odd ones only on
            // the right, e.g. position 4 is left and 5 is right; together this makes the three
            // horizontal gaps that the width math above assumes, and every item gets a bottom
            // margin.
            if (itemPosition % GRID_SPAN_COUNT == 0) {
              outRect.set(margin, 0, margin, margin);
            } else {
              outRect.set(0, 0, margin, margin);
            }
          }
        });
    ((RecyclerView) getView().findViewById(R.id.rv_crowd_funding)).setAdapter(adapter);
    ((RecyclerView) getView().findViewById(R.id.rv_crowd_funding)).addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Picasso requests carrying this tag are paused while the list moves and resumed once
            // it settles, so images load only when scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
              Picasso.get().resumeTag("adapter_item_img_tag");
            } else {
              Picasso.get().pauseTag("adapter_item_img_tag");
            }
          }
        });
    //刷新控件设置
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableRefresh(true);
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableLoadMore(true);
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableLoadMoreWhenContentNotFull(
        false);
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableAutoLoadMore(false);
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setOnRefreshLoadMoreListener(
        new OnRefreshLoadMoreListener() {
          // The page is advanced before requesting, so the reply is handled with the new page
          // number.
          @Override public void onLoadMore(RefreshLayout refreshLayout) {
            page++;
            update();
          }

          // A refresh starts over from the first page.
          @Override public void onRefresh(RefreshLayout refreshLayout) {
            page = 1;
            update();
          }
        });
    // Initial load of page 1 once the list and refresh layout are configured.
    page = 1;
    update();
  }

  /**
   * Called after the presenter confirms removal, so the item leaves the list only on success.
   */
  @Override public void removeCollectSuccess(String id) {
    adapter.removeItemData(id);
  }

  @Override public void setEditStatus(boolean isEdit) {
    adapter.updateIsEdit(isEdit);
  }

  @Override public void startToCommodityDetail(String id) {
    CrowdFundingCommodityDetailActivity.Companion.startTo(getActivity(), id);
  }

  /**
   * Single entry point for every load, always using the current value of page.
   */
  @Override public void update() {
    presenter.getCollectCrowdFundingList(page);
  }

  public static final class Companion {
    private Companion() {
    }
  }

  /**
   * Shared instance of the empty Companion holder.
   */
  public static final Companion Companion = new Companion();
}
