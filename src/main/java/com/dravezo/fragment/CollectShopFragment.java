/*
 * Shows the user's collected shops in a vertical list with dividers, pull-to-refresh and load-more
 * paging, as the view side of a presenter pair. Unlike the grid variant, the adapter and presenter
 * are both built in the constructor. The page counter is reset by refresh, advanced by load-more
 * and sent to the presenter through update(). Replies arrive in insertDataToAdapter, which fills
 * the adapter and toggles an empty-list image. Cancel-collect and shop clicks reach the fragment
 * from the adapter, going to the presenter or opening the shop's detail screen.
 */
package com.dravezo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravezo.R;
import com.dravezo.activity.BusinessDetailActivity;
import com.dravezo.adapter.CollectShopAdapter;
import com.dravezo.base.BaseFragment;
import com.dravezo.bean.CollectShop;
import com.dravezo.contract.CollectShopContract;
import com.dravezo.presenter.CollectShopPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class CollectShopFragment extends BaseFragment implements CollectShopContract.IView {

  private final CollectShopPresenter presenter;
  /**
   * Created with this fragment as its callback target, so item clicks can reach
   * itemClickCancelCollect and startToShopDetail.
   */
  private final CollectShopAdapter adapter;
  /**
   * Current page sent to the presenter and passed again with each reply.
   */
  private int page;

  public CollectShopFragment() {
    adapter = new CollectShopAdapter(this);
    presenter = new CollectShopPresenter(this);
    page = 1;
  }

  /**
   * The same callback answers refresh and load-more, so both indicators are finished here with a
   * 1000 ms delay.
   */
  @Override public void insertDataToAdapter(List<? extends CollectShop> data) {
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishLoadMore(1000);
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishRefresh(1000);
    adapter.insertDataToAdapter(data, page);

    // Uses the adapter's count after the insert, so an empty reply for a later page does not show
    // the empty image while earlier items remain.
    if (adapter.getItemCount() == 0) {
      getView().findViewById(R.id.iv_shop_list_null).setVisibility(View.VISIBLE);
    } else {
      getView().findViewById(R.id.iv_shop_list_null).setVisibility(View.GONE);
    }
  }

  @Override public void itemClickCancelCollect(String id) {
    presenter.favoriteToggle(id);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_collect_shop, container, false);
    return rootView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //分割线
    DividerItemDecoration divider =
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    // Replaces the default divider drawable with the app's own horizontal line.
    divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.di_horizontal_normal));
    ((RecyclerView) getView().findViewById(R.id.rv_shop)).addItemDecoration(divider);
    ((RecyclerView) getView().findViewById(R.id.rv_shop)).setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    ((RecyclerView) getView().findViewById(R.id.rv_shop)).setLayoutManager(layoutManager);
    ((RecyclerView) getView().findViewById(R.id.rv_shop)).setAdapter(adapter);
    ((RecyclerView) getView().findViewById(R.id.rv_shop)).addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Image loads tagged this way are paused during scrolling and resumed when the list is
            // idle.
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
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableAutoLoadMore(false);
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableLoadMoreWhenContentNotFull(
        false);
    ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setOnRefreshLoadMoreListener(
        new OnRefreshLoadMoreListener() {
          // The page is incremented before the request, so the reply is paired with the new page.
          @Override public void onLoadMore(RefreshLayout refreshLayout) {
            page++;
            update();
          }

          // Refresh restarts paging from the first page.
          @Override public void onRefresh(RefreshLayout refreshLayout) {
            page = 1;
            update();
          }
        });
    // Loads the first page once the list and refresh controls are ready.
    page = 1;
    update();
  }

  @Override public void removeCollectSuccess(String id) {
    // Runs only after the presenter reports a successful cancel, removing the row by id.
    adapter.removeItemData(id);
  }

  @Override public void setEditStatus(boolean isEdit) {
    // Forwards edit mode to the adapter.
    adapter.updateIsEdit(isEdit);
  }

  @Override public void startToShopDetail(CollectShop collectShop) {
    // Opens the detail screen using the shop's id rather than the whole item.
    BusinessDetailActivity.Companion.startTo(getContext(), collectShop.getShopid());
  }

  @Override public void update() {
    // All loads pass through here with the current page.
    presenter.getCollectShopList(page);
  }
}
