/*
 * Shows a paged list of merchants under a search toolbar and a row of three sort tabs, with
 * pull-to-refresh and pull-up loading. The fragment passes itself to BusinessPresenter as its view
 * and asks it for page 1 once the views are set up. Pull gestures change the shared page counter
 * and request again. The presenter's results come back through insertDataToAdapter or
 * loadDataFailure, which close the refresh indicators and update the adapter or the counter. Taps
 * on merchants or goods open detail screens by id.
 */
package com.dravezo.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.dravezo.R
import com.dravezo.activity.BusinessDetailActivity
import com.dravezo.activity.CommodityDetailActivity
import com.dravezo.activity.SearchActivity
import com.dravezo.adapter.BusinessBaseAdapter
import com.dravezo.base.BaseFragment
import com.dravezo.bean.Business
import com.dravezo.contract.BusinessContract
import com.dravezo.presenter.BusinessPresenter
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import kotlinx.android.synthetic.main.fragment_business.*

class BusinessFragment : BaseFragment(), TabLayout.OnTabSelectedListener, BusinessContract.IView {
    // The presenter is given this fragment as its BusinessContract.IView, whose callbacks are the
    // override methods below.
    private val presenter = BusinessPresenter(this)
    private var adapter:BusinessBaseAdapter = BusinessBaseAdapter(this)
    // Page numbers start at 1. A refresh resets to 1 and load-more advances it before requesting,
    // so the value names the page last requested, until a failed load-more steps it back.
    private var page = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        (tbl_sort.getChildAt(0) as LinearLayout).apply {
            dividerDrawable = ContextCompat.getDrawable(this@BusinessFragment.context!!, R.drawable.di_vertical_collection_tab)
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerPadding = this@BusinessFragment.resources.getDimensionPixelOffset(R.dimen.dimens_collect_tab_divider_padding)
        }
        // Tabs are added in a fixed order: default, sales, popularity. The listener is attached
        // after all three are added, so selecting the first tab during setup does not reach
        // onTabSelected.
        tbl_sort.newTab().apply {
            setText(R.string.business_tab_default)
            tbl_sort.addTab(this)
        }
        tbl_sort.newTab().apply {
            setText(R.string.business_tab_sales)
            tbl_sort.addTab(this)
        }
        tbl_sort.newTab().apply {
            setText(R.string.business_tab_popularity)
            tbl_sort.addTab(this)
        }
        tbl_sort.addOnTabSelectedListener(this)

        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(context!!, R.drawable.di_business_item)!!)
            rv_merchant.addItemDecoration(this)
        }
        rv_merchant.layoutManager = LinearLayoutManager(context)
        rv_merchant.adapter = adapter

        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        // With auto load-more off, the next page is requested only when the user pulls up at the
        // end of the list.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                presenter.merchant(page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                presenter.merchant(page)
            }
        })
        // The first request uses page 1 before any gesture, and its result arrives through
        // insertDataToAdapter like later pages.
        presenter.merchant(page)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_business, container, false)
    }

    override fun startBusinessDetail(id: String) {
        // Every context!! here throws if the fragment is no longer attached when the callback
        // runs.
        BusinessDetailActivity.startTo(context!!, id)
    }

    private fun initToolbar() {
        toolbar.setCustomLayoutResource(R.layout.layout_toolbar_search)
        // Height is the toolbar dimension plus the status bar height, and the same amount is used
        // as top padding so the content sits below the status bar; with 144px and 72px the toolbar
        // is 216px tall with 72px of padding.
        val statusBarHeight = Utils.getStatusBarHeight(activity!!)
        toolbar.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dimens_toolbar_height) + statusBarHeight
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        toolbar.findViewById<TextView>(com.privelor.R.id.tv_search).apply {
            // PreventClicksProxy wraps the listener so that SearchActivity is opened through it
            // rather than directly.
            setOnClickListener(PreventClicksProxy(View.OnClickListener {
                SearchActivity.startTo(this@BusinessFragment.context!!, 2)
            }))
        }
    }

    override fun insertDataToAdapter(business: Business) {
        // Both indicators are closed whichever gesture started the request; the argument is a
        // delay in milliseconds before each one finishes.
        refreshLayout.finishLoadMore(1000)
        refreshLayout.finishRefresh(1000)
        // The adapter gets the page that was just requested along with the data.
        adapter.insertDataToAdapter(business, page)
    }

    // Failure stops the indicators, steps back a load-more page and leaves the adapter's data untouched.
    override fun loadDataFailure() {
        refreshLayout.finishLoadMore(1000)
        refreshLayout.finishRefresh(1000)
        // The guard keeps the counter at 1 or above, so a failed first load or refresh leaves it
        // at 1; if load-more for page 3 fails it drops to 2, and the next pull asks for page 3
        // again.
        if (page > 1) {
            page--
        }
    }

    override fun startBusinessCommodityDetail(list: Business.ListBeanXX.GoodsBeanX.ListBeanX) {
        CommodityDetailActivity.startTo(context!!, list.id)
    }

    override fun startBusinessCommodityDetail(list: Business.RecommandlistBean.GoodsBean.ListBean) {
        CommodityDetailActivity.startTo(context!!, list.id)
    }
}
