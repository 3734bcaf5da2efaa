// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written from this app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown above the content when it is pulled down.
 */
public interface RefreshHeader extends RefreshInternal {
}
