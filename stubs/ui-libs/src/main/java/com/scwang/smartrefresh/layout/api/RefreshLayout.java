// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written from this app's calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * What the app and the headers/footers see of a refresh layout.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Load more as soon as the content is scrolled to its end (true), or only on a pull-up (false). */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Whether load-more is offered while the content is too short to scroll. */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends a running refresh after delayed ms, as a success. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(int delayed, boolean success);

    /** Ends a running load-more after delayed ms, as a success, with more data to come. */
    RefreshLayout finishLoadMore(int delayed);

    /** Ends a running load-more after delayed ms; noMoreData blocks further load-more until a later finishLoadMore clears it. */
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    /** Starts a refresh as if pulled; false if refresh is disabled or the layout is busy. */
    boolean autoRefresh();

    /** Starts a load-more as if pulled; false if load-more is disabled, there is no more data, or the layout is busy. */
    boolean autoLoadMore();

    RefreshState getState();
}
