/*
 * Builds a crowdfunding screen with a banner carousel, a horizontal hot-goods list and tabbed
 * category pages, all filled from one CrowdFunding object that the presenter hands back through
 * insertDataToView. onCreate sets up every view and adapter empty first and then requests data, so
 * the callback can push results straight into them. A pull-down refresh repeats the same request.
 * Both the success and the failure callbacks stop the refresh indicator. Tapping a hot item opens
 * the commodity detail screen for that item's id.
 */
package com.dravezo.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import com.hsw.bannerview.BannerView
import com.hsw.bannerview.ImageLoader
import com.dravezo.R
import com.dravezo.adapter.HotGoodsAdapter
import com.dravezo.base.BaseFragment
import com.dravezo.base.ToolbarActivity
import com.dravezo.bean.CrowdFunding
import com.dravezo.contract.CrowdFundingContract
import com.dravezo.fragment.CrowdFundingCategoryFragment
import com.dravezo.presenter.CrowdFundingPresenter
import com.dravezo.util.PreventClicksProxy
import com.dravezo.widget.Toolbar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_crowd_funding.*

class CrowdFundingActivity : ToolbarActivity(), CrowdFundingContract.IView {


    private val bannerList = ArrayList<CrowdFunding.BannerBean>()

    private var bannerView: BannerView<CrowdFunding.BannerBean>? = null
    private var hotGoodsAdapter: HotGoodsAdapter? = null
    private var categoryAdapter: CategoryFragmentStatePagerAdapter? = null

    // The presenter receives this activity as its view and reports back through insertDataToView
    // or onRefreshFailure.
    private val presenter = CrowdFundingPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crowd_funding)
        // Only pull-down refresh is enabled; load-more is switched off.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(
                object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        presenter.getCrowdFunding()
                    }
                }
        )


        bannerView = findViewById<BannerView<CrowdFunding.BannerBean>>(R.id.bannerView)

        // The banner starts on the empty bannerList; real items arrive later through updateData.
        bannerView?.setImageUrls(bannerList)
        bannerView?.setImageLoader(object : ImageLoader {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView) {
                // The cast holds because the banner is only ever given BannerBean lists. An image
                // is loaded only when thumb is non-blank, and RGB_565 uses 2 bytes per pixel
                // instead of 4.
                val bannerBean = path as CrowdFunding.BannerBean
                if (!bannerBean.thumb.isNullOrBlank()) {
                    Picasso.get().load(bannerBean.thumb).fit().config(Bitmap.Config.RGB_565)
                            .into(imageView)
                }

                imageView.setOnClickListener(PreventClicksProxy(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The banner link is only checked here, nothing is opened.
                        if (!bannerBean.link.isNullOrBlank()){
                        }
                    }
                }))
            }
        })
        bannerView?.start()


        rv_recommend.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // itemCount is null when no adapter is attached; only an explicit count of zero
                // skips the offsets.
                val itemCount = parent.adapter?.itemCount
                if (itemCount != null&&itemCount==0){
                    return
                }

                val itemPosition = parent.getChildLayoutPosition(view)
                val dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.dimens_crowd_funding_hot_item_decoration_margin)
                // With a margin m, the first item gets m on both sides and each later item gets m
                // on its right only, so every gap is m wide. For m = 10, item 0 gets 10/10 and
                // items 1 onward get 0/10.
                if (itemPosition==0){
                    outRect.set(dimensionPixelOffset,0,dimensionPixelOffset,0)
                }else{
                    outRect.set(0,0,dimensionPixelOffset,0)
                }
            }
        })
        rv_recommend.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val wm = windowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        // The hot-item size passed to the adapter is this width divided by 3.5 and truncated, e.g.
        // 1080 / 3.5 = 308.57, which becomes 308.
        val screenHeight = outMetrics.widthPixels
        hotGoodsAdapter = HotGoodsAdapter((screenHeight/3.5).toInt(),this)
        rv_recommend.adapter = hotGoodsAdapter
            vp_category.offscreenPageLimit
        // The category pager starts empty; its tabs appear once insertData calls
        // notifyDataSetChanged.
        categoryAdapter = CategoryFragmentStatePagerAdapter(supportFragmentManager)
        vp_category.adapter = categoryAdapter
        tab_category.setupWithViewPager(vp_category)

        presenter.getCrowdFunding()

    }


    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setBarTitle(R.string.sb_crowd_funding)
    }


    override fun insertDataToView(crowdFunding: CrowdFunding) {
        // Both indicators are finished with a 1000 ms delay, whichever one was active.
        refreshLayout.finishLoadMore(1000)
        refreshLayout.finishRefresh(1000)

        // A null or empty banner list leaves the current banner items in place rather than
        // clearing them.
        if (crowdFunding.banner!=null&&!crowdFunding.banner.isEmpty()){
            bannerView?.updateData(crowdFunding.banner)
        }
        // The hot section is hidden when its list is null or empty; hotGoodsAdapter is assigned in
        // onCreate before the first request is made.
        if (crowdFunding.hotGoods != null&&!crowdFunding.hotGoods.isEmpty()){
            ll_hot.visibility = View.VISIBLE
            hotGoodsAdapter!!.insertData(crowdFunding.hotGoods)
        }else{
            ll_hot.visibility = View.GONE
        }

        // A null or empty category list keeps the existing pages.
        if (crowdFunding.category!=null&&!crowdFunding.category.isEmpty()){
            categoryAdapter?.insertData(crowdFunding.category)
        }




    }

    // On failure only the indicators stop; the data already on screen stays.
    override fun onRefreshFailure() {
        refreshLayout.finishLoadMore(1000)
        refreshLayout.finishRefresh(1000)
    }

    override fun categoryGoodsItemClick(id: String) {

    }

    override fun hotGoodsItemClick(id: String) {
        CrowdFundingCommodityDetailActivity.startTo(this,id)
    }

    class CategoryFragmentStatePagerAdapter(
            fm: FragmentManager)
        : FragmentStatePagerAdapter(fm){

        private val fragments = ArrayList<BaseFragment>()
        private val pageTitle = ArrayList<String>()

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): BaseFragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return pageTitle[position]
        }

        /**
         * POSITION_NONE makes the pager treat every existing page as removed on
         * notifyDataSetChanged, so it rebuilds the fragments from the new list instead of keeping
         * old ones at the same positions.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        /**
         * Replaces all pages: it clears both parallel lists, then adds one fragment and one title
         * per bean in list order. The cast requires bean.goods to be an ArrayList at runtime.
         */
        fun insertData(list: List<CrowdFunding.CategoryBean>) {
            fragments.clear()
            pageTitle.clear()
            for (bean in list){
                fragments.add(CrowdFundingCategoryFragment.newInstance(bean.goods as ArrayList<CrowdFunding.CategoryBean.GoodsBean>))
                pageTitle.add(bean.name)
            }
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val PAGE_COUNT = 6
    }
}
