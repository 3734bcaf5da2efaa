// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written from this app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown below the content when it is pulled up.
 */
public interface RefreshFooter extends RefreshInternal {

    /** Shows (or stops showing) that nothing more can be loaded; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
