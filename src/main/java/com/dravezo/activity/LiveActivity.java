/*
 * Shows a paged list of live items in a RecyclerView wrapped in a pull-to-refresh layout. The
 * presenter is asked for a page number, and its results come back through insertData, which stops
 * the refresh indicators and hands the batch to the adapter with the current page. Pull-to-refresh
 * resets the page to 1, load-more advances it, and onResume requests whatever page is current. The
 * page field is shared by the listener, onResume and insertData. Tapping an item opens the detail
 * screen only when the login check passes.
 */
package com.dravezo.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravezo.R;
import com.dravezo.adapter.LiveAdapter;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.bean.Live;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.LiveContract;
import com.dravezo.presenter.LivePresenter;
import com.dravezo.widget.Toolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 直播列表页。
 */
public final class LiveActivity extends ToolbarActivity implements com.dravezo.contract.LiveContract.IView {
    /**
     * Built in the constructor with this activity as its view, so results it produces arrive back
     * through insertData.
     */
    private final LivePresenter presenter;
    private final LiveAdapter adapter;
    /**
     * One-based page counter; the adapter receives it with every batch, so it must match the page
     * the batch was requested for.
     */
    private int page;

   public LiveActivity() {
        super();
       this.presenter = new LivePresenter(this);
       this.adapter = new LiveAdapter(this);
       this.page = 1;
   }

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setBarTitle(R.string.live_list_title);
    }

    @Override
    public void insertData(List<? extends Live> liveList) {
        // Stops whichever indicator is running, refresh or load-more, each after a 1000 ms delay;
        // both are skipped if the layout is not found.
        if(this.findViewById(R.id.refreshLayout) != null) {
            ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).finishLoadMore(1000);
            ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).finishRefresh(1000);
        }

        // The page is read when the data arrives, not when it was requested, so a newer pull that
        // has already changed the counter changes the value passed here.
        this.adapter.updateData(liveList, this.page);
    }

    @Override
    public void itemClickToDetail(Live live) {
        // Navigation happens only when the login check returns true; otherwise the click does
        // nothing further here.
        if(UserConfig.Companion.getInstance().checkLoginStatus(this)) {
            LiveDetailActivity.Companion.startTo(this, live);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which depend on this layout. Auto load-more
        // is turned off, so the next page loads only when the user pulls up.
        this.setContentView(R.layout.activity_live);
        ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).setEnableRefresh(true);
        ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).setEnableLoadMore(true);
        ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).setEnableAutoLoadMore(false);
        ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before requesting, e.g. from page 3 the request is for page 4.
                LiveActivity.this.page = LiveActivity.this.page + 1;
                LiveActivity.this.presenter.getLive(LiveActivity.this.page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to the first page, so the next insertData passes page 1 to the adapter.
                LiveActivity.this.page = 1;
                LiveActivity.this.presenter.getLive(LiveActivity.this.page);
            }
        });
        ((RecyclerView)this.findViewById(R.id.rv_live)).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Uses the layout position, which is compared with the adapter's current item
                // count below.
                int position = parent.getChildLayoutPosition(view);
                // The four offsets are read from resources on every call, once per item laid out.
                int left = LiveActivity.this.getResources().getDimensionPixelOffset(R.dimen.dimens_live_item_decoration_left);
                int top = LiveActivity.this.getResources().getDimensionPixelOffset(R.dimen.dimens_live_item_decoration_top);
                int right = LiveActivity.this.getResources().getDimensionPixelOffset(R.dimen.dimens_live_item_decoration_right);
                int bottom = LiveActivity.this.getResources().getDimensionPixelOffset(R.dimen.dimens_live_item_decoration_bottom);
                // Only the last item gets a bottom offset.
                if(position == LiveActivity.this.adapter.getItemCount() - 1) {
                    // With 10 items only position 9 equals getItemCount() - 1, so it alone gets
                    // the bottom gap; every other item gets 0 below.
                    outRect.set(left, top, right, bottom);
                } else {
                    outRect.set(left, top, right, 0);
                }

            }
        });
        ((RecyclerView)this.findViewById(R.id.rv_live)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rv_live);
        // The layout manager is set before the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView)this.findViewById(R.id.rv_live);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show after onCreate and on every return, re-requesting the current page
        // rather than page 1.
        this.presenter.getLive(this.page);
    }
}
