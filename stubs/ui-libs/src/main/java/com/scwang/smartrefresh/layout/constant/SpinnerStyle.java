// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written from this app's calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header/footer view is placed: moved along with the pull, or laid over the whole layout.
 */
public enum SpinnerStyle {
    Translate,
    MatchLayout
}
