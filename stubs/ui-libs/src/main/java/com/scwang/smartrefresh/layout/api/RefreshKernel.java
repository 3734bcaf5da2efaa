// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written from this app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * What the layout lets its header and footer change.
 */
public interface RefreshKernel {

    /** Whether the content moves along while this header/footer is pulled (default true). */
    RefreshKernel requestDefaultTranslationContentFor(RefreshInternal internal, boolean translation);
}
