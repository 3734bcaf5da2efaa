/*
 * Shows one search screen in one of two modes, chosen in onCreate from an Int extra written by
 * startTo: goods in a two-column grid, or businesses in a list with dividers. A keyword entered in
 * the toolbar field is submitted by the keyboard search action, by Enter or by the tool button,
 * and the request goes to the presenter method that matches the mode. Pull-to-refresh asks again
 * for page 1 and load-more asks for the next page, both using the stored keyword. The presenter
 * answers through insertDataToAdapter, insertDataToView or loadDataFailure. Each of these ends the
 * refresh indicators, and in the matching mode shows or hides the shared empty-list image.
 */
package com.dravezo.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dravezo.R
import com.dravezo.adapter.BusinessBaseAdapter
import com.dravezo.adapter.CommodityListAdapter
import com.dravezo.base.ToolbarActivity
import com.dravezo.bean.Business
import com.dravezo.bean.CommodityList
import com.dravezo.contract.BusinessContract
import com.dravezo.contract.CommodityListContract
import com.dravezo.presenter.SearchPresenter
import com.dravezo.util.PreventClicksProxy
import com.dravezo.widget.Toolbar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : ToolbarActivity(), BusinessContract.IView, CommodityListContract.IView {

    // Only the adapter that matches searchType is created in onCreate, and the other one stays
    // null.
    private var businessAdapter: BusinessBaseAdapter? = null
    private var commodityAdapter: CommodityListAdapter? = null
    // Stays 0 until onCreate reads the extra. If the value matches neither mode constant, no
    // adapter or layout manager is set and no search is sent.
    private var searchType: Int = 0

    // The activity passes itself twice, as both the business view and the commodity list view.
    private val presenter = SearchPresenter(this, this)

    // Holds the last submitted text. While it is null or blank, refresh and load-more send no
    // request.
    private var keyword: String? = null
    // Starts at 1. Each new search and each refresh set it back to 1, and load-more increments it
    // before sending. So in a callback it already names the page that was just requested.
    private var page: Int = 1

    // Ends both the refresh and load-more indicators after a 1000 ms delay, then gives the adapter
    // the data together with the current page.
    override fun insertDataToAdapter(business: Business) {
        refreshLayout.finishLoadMore(1000)
        refreshLayout.finishRefresh(1000)
        businessAdapter!!.insertDataToAdapter(business, page)

        // The image view is shared by both modes, so only the active mode may toggle it. It is
        // shown when the adapter holds no items after the insert.
        if (searchType == SEARCH_BUSINESS_TYPE) {
            if (businessAdapter!!.itemCount == 0) {
                findViewById<ImageView>(R.id.iv_list_null).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_list_null).setImageResource(R.mipmap.ic_shop_list_null)
            } else {
                findViewById<ImageView>(R.id.iv_list_null).visibility = View.GONE
            }
        }
    }

    override fun insertDataToView(list: CommodityList?) {
        refreshLayout.finishLoadMore(1000)
        refreshLayout.finishRefresh(1000)
        // If list is null, null is passed instead of goods_list.
        commodityAdapter!!.insertData(list?.goods_list, page)
        if (searchType == SEARCH_COMMODITY_TYPE) {
            if (commodityAdapter!!.itemCount == 0) {
                findViewById<ImageView>(R.id.iv_list_null).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_list_null).setImageResource(R.mipmap.ic_commodity_list_null)
            } else {
                findViewById<ImageView>(R.id.iv_list_null).visibility = View.GONE
            }
        }
    }

    // The calls report failure: the load-more call also flags no more data, and the refresh call
    // is marked unsuccessful. page is left at the value that was requested. The empty-image check
    // covers business mode only, so in goods mode the image keeps its previous state.
    override fun loadDataFailure() {
        refreshLayout.finishLoadMore(1000, false, true)
        refreshLayout.finishRefresh(1000, false)

        if (searchType == SEARCH_BUSINESS_TYPE) {
            if (businessAdapter!!.itemCount == 0) {
                findViewById<ImageView>(R.id.iv_list_null).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_list_null).setImageResource(R.mipmap.ic_shop_list_null)
            } else {
                findViewById<ImageView>(R.id.iv_list_null).visibility = View.GONE
            }
        }
    }

    // Replaces the toolbar content with the search layout and wires the back, search field and
    // tool views found inside it.
    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setCustomLayoutResource(R.layout.layout_search_toolbar_search)
        val tvBack = toolbar.customView!!.findViewById<TextView>(com.privelor.R.id.tv_back)
        val etSearch = toolbar.customView!!.findViewById<EditText>(R.id.et_search)
        val tvTool = toolbar.customView!!.findViewById<TextView>(R.id.tv_tool)

        // With a single line, Enter reaches searchOnEditorActionListener instead of inserting a
        // newline.
        etSearch.setSingleLine()
        etSearch.setOnEditorActionListener(searchOnEditorActionListener)

        tvBack.setOnClickListener(
            PreventClicksProxy(
                View.OnClickListener { onBackPressed() }
            )
        )
        tvTool.setOnClickListener(
            PreventClicksProxy(
                View.OnClickListener {
                    // Blank text sends nothing and leaves keyword and page unchanged.
                    if (!etSearch.text.isNullOrBlank()) {
                        // peekDecorView can return null, so the keyboard is hidden only when a
                        // decor view exists.
                        val view = window.peekDecorView()
                        if (view != null) {
                            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
                        }

                        // The keyword is stored before the request so that later refresh and
                        // load-more calls repeat this search.
                        keyword = etSearch.text.toString(); page = 1
                        when (searchType) {
                            SEARCH_COMMODITY_TYPE -> presenter.searchGoods(page, null, null, keyword.toString())
                            SEARCH_BUSINESS_TYPE -> presenter.searchBusiness(page, null, null, keyword.toString())

                        }
                    }
                }
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        val intent = intent
        // Reads the key written by startTo. getInt gives 0 for a missing key, and 0 matches no
        // mode.
        searchType = intent.extras.getInt("search_type_key")

        when (searchType) {
            SEARCH_COMMODITY_TYPE -> {
                if (commodityAdapter == null)
                    commodityAdapter = CommodityListAdapter(this)

                rv_commodity_or_business.addItemDecoration(object : RecyclerView.ItemDecoration(){
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        val leftSpace =
                            getResources().getDimensionPixelOffset(R.dimen.dimens_clazz_commodity_grid_item_decoration_left)
                        val topSpace =
                            getResources().getDimensionPixelOffset(R.dimen.dimens_clazz_commodity_grid_item_decoration_top)
                        val rightSpace =
                            getResources().getDimensionPixelOffset(R.dimen.dimens_clazz_commodity_grid_item_decoration_right)
                        val bottomSpace =
                            getResources().getDimensionPixelOffset(R.dimen.dimens_clazz_commodity_grid_item_decoration_bottom)
                        // Worked example: positions 0, 2 and 4 fall in the left column and get
                        // left = 2 × leftSpace and right = rightSpace. Positions 1, 3 and 5 get
                        // left = leftSpace and right = 2 × rightSpace.
                        val position = parent.getChildLayoutPosition(view)
                        // The outer edge of each column gets doubled spacing
                        when(position % GRID_SPAN_COUNT) {
                            0 -> {
                                outRect.left = (leftSpace + leftSpace)
                                outRect.right = rightSpace
                            }
                            1 -> {
                                outRect.left = leftSpace
                                outRect.right = (rightSpace + rightSpace)
                            }
                        }
                        // Only positions 0 and 1 get a top offset. Every item gets a doubled
                        // bottom offset, which spaces each row from the one below it.
                        if (position < GRID_SPAN_COUNT)
                            outRect.top = (topSpace + topSpace)
                        outRect.bottom = (bottomSpace + bottomSpace)
                    }

                })
                rv_commodity_or_business.layoutManager = GridLayoutManager(this, GRID_SPAN_COUNT)
                rv_commodity_or_business.adapter = commodityAdapter
            }
            SEARCH_BUSINESS_TYPE -> {
                if (businessAdapter == null)
                    businessAdapter = BusinessBaseAdapter(this)
                // The value 1 is the vertical orientation, so a divider drawn with
                // di_business_item separates stacked rows.
                val decoration = DividerItemDecoration(this, 1)
                val drawable = ContextCompat.getDrawable(this, R.drawable.di_business_item)
                decoration.setDrawable(drawable!!)

                rv_commodity_or_business.addItemDecoration(decoration)
                rv_commodity_or_business.layoutManager = LinearLayoutManager(this)

                rv_commodity_or_business.adapter = businessAdapter
            }
        }

        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        // Load-more never fires while the list is shorter than the screen. Auto load-more is off,
        // so the user must pull up to fetch the next page.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!keyword.isNullOrBlank()) {
                    // Incremented before the request, so the callback passes the new page to the
                    // adapter.
                    page++

                    when (searchType) {
                        SEARCH_COMMODITY_TYPE -> presenter.searchGoods(page, null, null, keyword.toString())
                        SEARCH_BUSINESS_TYPE -> presenter.searchBusiness(page, null, null, keyword.toString())

                    }
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!keyword.isNullOrBlank()) {
                    page = 1

                    when (searchType) {
                        SEARCH_COMMODITY_TYPE -> presenter.searchGoods(page, null, null, keyword.toString())
                        SEARCH_BUSINESS_TYPE -> presenter.searchBusiness(page, null, null, keyword.toString())
                    }
                } else {
                    // With no keyword nothing is requested, so the indicators are ended here to
                    // keep the pull animation from staying open.
                    refreshLayout.finishLoadMore(1000)
                    refreshLayout.finishRefresh(1000)
                }
            }
        })
    }

    // Clears both adapter references once the activity is destroyed.
    override fun onDestroy() {
        super.onDestroy()

        if (commodityAdapter != null)
            commodityAdapter = null
        if (businessAdapter != null)
            businessAdapter = null
    }

    // This overload and the next one take different nested item types from Business, but both open
    // commodity detail with the item's id.
    override fun startBusinessCommodityDetail(list: Business.ListBeanXX.GoodsBeanX.ListBeanX) {
        CommodityDetailActivity.startTo(this, list.id)
    }

    override fun startBusinessCommodityDetail(list: Business.RecommandlistBean.GoodsBean.ListBean) {
        CommodityDetailActivity.startTo(this, list.id)
    }

    override fun startBusinessDetail(id: String) {
        BusinessDetailActivity.startTo(this, id)
    }

    override fun toCommodityDetail(id: String) {
        CommodityDetailActivity.startTo(this, id)
    }

    // This property is initialized when the activity is constructed, which is before onCreate runs
    // and therefore before initToolbar attaches it.
    private val searchOnEditorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Reacts to the IME search action or an Enter key event. Any other action returns
            // false, so the default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (!view?.text.isNullOrBlank()) {
                    val iView = window.peekDecorView()
                    if (iView != null) {
                        val inputManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(iView.windowToken, 0)
                    }

                    // Stores the same text that the request below sends, so later refresh and
                    // load-more reuse it.
                    keyword = view?.text.toString(); page = 1
                    when (searchType) {
                        SEARCH_COMMODITY_TYPE -> presenter.searchGoods(page, null, null, view?.text.toString())
                        SEARCH_BUSINESS_TYPE -> presenter.searchBusiness(page, null, null, view?.text.toString())
                    }
                }
                // The search or Enter action is consumed even when the text is blank and nothing
                // is sent.
                return true
            }
            return false
        }
    }

    companion object {
        /**
         * Used for both the grid layout manager and the modulo in the decoration. The decoration's
         * when handles only remainders 0 and 1.
         */
        private const val GRID_SPAN_COUNT = 2

        const val SEARCH_COMMODITY_TYPE = 0x01
        const val SEARCH_BUSINESS_TYPE = 0x02

        /**
         * Puts the mode under the same key that onCreate reads and starts the activity. searchType
         * should be one of the two constants above.
         */
        @JvmStatic
        fun startTo(context: Context, searchType: Int) {
            val bundle = Bundle()
            bundle.putInt("search_type_key", searchType)

            val intent = Intent()
            intent.setClass(context, SearchActivity::class.java)
            intent.putExtras(bundle)

            context.startActivity(intent)
        }
    }

}
