/*
 * Lists one category's goods in a two-column grid, ordered by whichever of three sort tabs is
 * active. Three maps keyed by Tab hold each tab's sort field, its order and whether it is the
 * checked tab. The tab callbacks update these maps and ask the presenter for page 1.
 * Pull-to-refresh and load-more look up the checked tab and request again with a reset or
 * increased page. The presenter answers through insertDataToView, which hands the page to the
 * adapter and toggles an empty-state image.
 */
package com.dravezo.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.dravezo.R
import com.dravezo.adapter.CommodityListAdapter
import com.dravezo.base.ToolbarActivity
import com.dravezo.bean.CommodityList
import com.dravezo.contract.CommodityListContract
import com.dravezo.presenter.CommodityListPresenter
import com.dravezo.util.PreventClicksProxy
import com.dravezo.widget.SortView
import com.dravezo.widget.Toolbar
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_commodity_list.*
import kotlinx.android.synthetic.main.layout_toolbar_search.*

class CommodityListActivity : ToolbarActivity(), TabLayout.OnTabSelectedListener, CommodityListContract.IView {

    companion object {

        /**
         * Shared by the GridLayoutManager and the item decoration's column math, so both change
         * together.
         */
        private const val GRID_SPAN_COUNT = 2

        @JvmStatic
        fun startTo(context: Context, cateId: String) {
            val bundle = Bundle()
            bundle.putString("cate_id_key", cateId)
            val intent = Intent()
            intent.setClass(context, CommodityListActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var cateId: String? = null
    private val adapter = CommodityListAdapter(this)
    private val presenter = CommodityListPresenter(this)
    // The sort order per tab, either "asc" or "desc", sent to the presenter together with the
    // field from tabSortMap.
    private val tabSortOrderMap = mutableMapOf<TabLayout.Tab, String?>()
    private val tabSortMap = mutableMapOf<TabLayout.Tab, String?>()
    // Marks the tab whose field and order refresh and load-more use. Selection sets it to true and
    // unselection sets it to false.
    private val tabSortCheckMap = mutableMapOf<TabLayout.Tab, Boolean>()
    // The page number, starting at 1. A tab change or a refresh resets it to 1, and load-more
    // increases it before requesting.
    private var page = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commodity_list)

        val intent = intent
        cateId = intent.extras!!.getString("cate_id_key")

        // TabLayout's first child is the strip that holds the tab views, so giving it a divider
        // draws lines between the tabs.
        val slidingTabChildView = tbl_sort.getChildAt(0) as LinearLayout
        slidingTabChildView.dividerDrawable = ContextCompat.getDrawable(this@CommodityListActivity, R.drawable.di_vertical_collection_tab)
        slidingTabChildView.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        slidingTabChildView.dividerPadding = resources.getDimensionPixelOffset(R.dimen.dimens_collect_tab_divider_padding)

        //销量排序
        val tabSales = tbl_sort.newTab()
        val tabSalesView = LayoutInflater.from(this@CommodityListActivity).inflate(R.layout.tab_layout_commodity_list, null)
        tabSales.customView = tabSalesView
        tabSalesView.findViewById<TextView>(R.id.tv_tab_title).setText(R.string.commodity_list_sales)
        tbl_sort.addTab(tabSales)
        // Each tab starts descending and unchecked. "sales_sum", "is_new" and "shop_price" are the
        // sort fields passed to the presenter.
        tabSortOrderMap[tabSales] = "desc"
        tabSortMap[tabSales] = "sales_sum"
        tabSortCheckMap[tabSales] = false


        //添加时间排序
        val tabAddedTime = tbl_sort.newTab()
        val tabAddedTimeView = LayoutInflater.from(this@CommodityListActivity).inflate(R.layout.tab_layout_commodity_list, null)
        tabAddedTime.customView = tabAddedTimeView
        tabAddedTimeView.findViewById<TextView>(R.id.tv_tab_title).setText(R.string.commodity_list_added_time)
        tbl_sort.addTab(tabAddedTime)
        tabSortOrderMap[tabAddedTime] = "desc"
        tabSortMap[tabAddedTime] = "is_new"
        tabSortCheckMap[tabAddedTime] = false

        //价格排序
        val tabPrice = tbl_sort.newTab()
        val tabPriceView = LayoutInflater.from(this@CommodityListActivity).inflate(R.layout.tab_layout_commodity_list, null)
        tabPrice.customView = tabPriceView
        tabPriceView.findViewById<TextView>(R.id.tv_tab_title).setText(R.string.commodity_list_price)
        tbl_sort.addTab(tabPrice)
        tabSortOrderMap[tabPrice] = "desc"
        tabSortMap[tabPrice] = "shop_price"
        tabSortCheckMap[tabPrice] = false

        tbl_sort.addOnTabSelectedListener(this)
        // The first tab is selected already, so its handler runs directly: select() would flip its order.
        onTabSelected(tbl_sort.getTabAt(0)!!)

        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        // With auto load-more off, the next page is requested only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // Only the checked tab passes the test, so a single request goes out with that
                // tab's stored field and order. If no tab were checked, nothing would be
                // requested.
                for (entry in tabSortCheckMap.entries) {
                    if (entry.value) {
                        presenter.getCommodityList(page, cateId!!, tabSortMap[entry.key], tabSortOrderMap[entry.key])
                    }
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // page is raised before the response arrives, and insertDataToView later passes
                // this same value to the adapter.
                page++
                for (entry in tabSortCheckMap.entries) {
                    if (entry.value) {
                        presenter.getCommodityList(page, cateId!!, tabSortMap[entry.key], tabSortOrderMap[entry.key])
                    }
                }
            }
        })

        rv_commodity.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Outer edges get twice the inner margin. For example, p=4 gives 4%2=0, the left
                // column, with a doubled left margin. p=5 gives the right column with a doubled
                // right margin. Only p<2, the first row, gets a doubled top, and every item gets a
                // doubled bottom.
                val left = resources.getDimensionPixelOffset(R.dimen.dimens_clazz_commodity_grid_item_decoration_left)
                val top = resources.getDimensionPixelOffset(R.dimen.dimens_clazz_commodity_grid_item_decoration_top)
                val right = resources.getDimensionPixelOffset(R.dimen.dimens_clazz_commodity_grid_item_decoration_right)
                val bottom = resources.getDimensionPixelOffset(R.dimen.dimens_clazz_commodity_grid_item_decoration_bottom)
                val p = parent.getChildLayoutPosition(view)
                when (p % GRID_SPAN_COUNT) {
                    0 -> {
                        outRect.left = left + left
                        outRect.right = right
                    }
                    1 -> {
                        outRect.left = left
                        outRect.right = right + right
                    }
                }
                if (p < GRID_SPAN_COUNT) {
                    outRect.top = top + top
                }
                outRect.bottom = bottom + bottom
            }

        })
        rv_commodity.layoutManager = GridLayoutManager(this@CommodityListActivity, GRID_SPAN_COUNT)
        rv_commodity.adapter = adapter

        rv_commodity.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) //停止滑动,加载图片
                {
                    // Only Picasso requests tagged with this exact string are paused while
                    // scrolling and resumed when scrolling stops.
                    Picasso.get().resumeTag("adapter_item_img_tag")
                } else {
                    Picasso.get().pauseTag("adapter_item_img_tag")
                }
            }
        })
    }

    // Tapping the active tab again flips its order and reloads page 1. For example, price at
    // "desc" becomes "asc" and requests shop_price ascending. The added-time tab at position 1
    // never flips and shows no sort arrow.
    override fun onTabReselected(tab: TabLayout.Tab) {
        tab.customView!!.findViewById<TextView>(R.id.tv_tab_title).setTextColor(ContextCompat.getColor(this@CommodityListActivity, R.color.colorAccent))
        if (tab.position != 1) {
            tab.customView!!.findViewById<SortView>(R.id.sortView).visibility = View.VISIBLE
            if (tabSortOrderMap[tab].equals("asc")) {
                tabSortOrderMap[tab] = "desc"
            } else if (tabSortOrderMap[tab].equals("desc")) {
                tabSortOrderMap[tab] = "asc"
            }
        }
        tabSortCheckMap[tab] = true
        // The arrow is redrawn from the map after the flip, so the view and the next request
        // agree.
        tab.customView!!.findViewById<SortView>(R.id.sortView).setSort(tabSortOrderMap[tab])
        page = 1
        presenter.getCommodityList(page, cateId!!, tabSortMap[tab], tabSortOrderMap[tab])
    }

    // Unlike reselect, this keeps the stored order. Because onTabUnselected resets it, switching
    // back to a tab always starts at "desc".
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.customView!!.findViewById<TextView>(R.id.tv_tab_title).setTextColor(ContextCompat.getColor(this@CommodityListActivity, R.color.colorAccent))
        if (tab.position != 1) {
            tab.customView!!.findViewById<SortView>(R.id.sortView).visibility = View.VISIBLE
        }
        // setSort runs even on position 1, whose SortView is left in its layout's visibility.
        tab.customView!!.findViewById<SortView>(R.id.sortView).setSort(tabSortOrderMap[tab])
        tabSortCheckMap[tab] = true
        page = 1
        presenter.getCommodityList(page, cateId!!, tabSortMap[tab], tabSortOrderMap[tab])
    }

    // Resetting to "desc" and unchecking here is what lets refresh and load-more find only the
    // newly selected tab.
    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView!!.findViewById<TextView>(R.id.tv_tab_title).setTextColor(ContextCompat.getColor(this@CommodityListActivity, R.color.colorTextSecondaryTitle))
        tab.customView!!.findViewById<SortView>(R.id.sortView).visibility = View.GONE
        tabSortOrderMap[tab] = "desc"
        tabSortCheckMap[tab] = false
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setCustomLayoutResource(R.layout.layout_toolbar_search)
        tv_back.visibility = View.VISIBLE
        tv_back.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            onBackPressed()
        }))
        tv_search.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            SearchActivity.startTo(this@CommodityListActivity,1)
        }))
    }

    override fun insertDataToView(commodityList: CommodityList?) {
        // Both indicators close after 1000 ms whether the call was a refresh or a load-more.
        // Closing one that isn't running has no visible effect.
        refreshLayout.finishLoadMore(1000)
        refreshLayout.finishRefresh(1000)
        // A null commodityList or goods_list reaches the adapter as null. page tells it which page
        // these items belong to.
        adapter.insertData(commodityList?.goods_list, page)
        // The empty image depends on the adapter's total count after insertion, so an empty later
        // page leaves earlier items visible and keeps the image hidden.
        iv_commodity_list_null.visibility = if (adapter.itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun toCommodityDetail(id: String) {
        CommodityDetailActivity.startTo(this, id)
    }

}
