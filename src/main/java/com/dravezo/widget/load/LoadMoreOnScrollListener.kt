/*
 * Requests the next page once a RecyclerView is scrolled to its bottom, showing the adapter's
 * load-more state and calling onLoadMore one second later. Subclasses must then call loadSuccess
 * or loadFailure to clear the loading flag; only success advances page.
 */
package com.dravezo.widget.load

import android.support.v7.widget.RecyclerView

abstract class LoadMoreOnScrollListener : RecyclerView.OnScrollListener() {

    companion object {
        const val PAGE_ITEM_COUNT = 10
    }

    private var page = 2
    private var loading = false
    private var adapter: LoadMoreBaseAdapter? = null

    abstract fun onLoadMore(adapter: LoadMoreBaseAdapter, page: Int, pageItemCount: Int)

    fun restorePage() {
        page = 2
    }

    fun loadFailure() {
        if (loading) {
            loading = false
            adapter!!.setLoadMore(false)
            adapter!!.notifyDataSetChanged()
        }
    }

    fun loadSuccess() {
        if (loading) {
            loading = false
            adapter!!.setLoadMore(false)
            adapter!!.notifyDataSetChanged()
            page++
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The cast requires a LoadMoreBaseAdapter, and loadSuccess and loadFailure depend on this
        // field being set here first.
        adapter = recyclerView.adapter as LoadMoreBaseAdapter
        // A zero offset skips lists that have not scrolled; extent plus offset reaching range
        // means the bottom is visible.
        if (adapter!!.itemCount >= 1
                && recyclerView.computeVerticalScrollOffset() != 0
                && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())) {
            // Blocks repeat requests until a load outcome is reported.
            if (!loading) {
                loading = true
                adapter!!.setLoadMore(true)
                adapter!!.notifyDataSetChanged()
                recyclerView.postDelayed({
                    onLoadMore(adapter!!, page, PAGE_ITEM_COUNT)
                }, 1000)
            }
        }
    }
}
