/*
 * Shows one crowdfunding commodity. onCreate reads the id that startTo packed and asks the
 * presenter for the detail. The presenter answers through insertDataToView and
 * updateCollectStatus. insertDataToView fills the image pager, funding progress, tier radio
 * buttons, HTML body and favourite tint, and builds the tier popup once. Checking a tier drives
 * updateAttrView, which fills the tier panel and its thumbnail strip. Both support buttons open
 * the popup preset to the checked tier, and its support callback opens the pay screen after a
 * login check.
 */
package com.dravezo.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.orhanobut.logger.Logger
import com.makeramen.roundedimageview.RoundedImageView
import com.dravezo.R
import com.dravezo.base.ToolbarActivity
import com.dravezo.bean.CrowdFundingCommodityDetail
import com.dravezo.config.UserConfig
import com.dravezo.contract.CrowdFundingCommodityDetailContract
import com.dravezo.presenter.CrowdFundingCommodityDetailPresenter
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import com.dravezo.widget.CrowdFundingCommodityDetailAttrPopupWindow
import com.dravezo.widget.Toolbar
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_crowd_funding_commodity_detail.*
import java.util.ArrayList

/**
 * The presenter is built in a property initializer with this activity as its view, so it exists
 * before onCreate runs.
 */
class CrowdFundingCommodityDetailActivity : ToolbarActivity(), CrowdFundingCommodityDetailContract.IView {

    companion object {
        @JvmStatic
        fun startTo(context: Context, id: String) {
            val bundle = Bundle()
            bundle.putString("id_key", id)

            val intent = Intent()
            intent.setClass(context, CrowdFundingCommodityDetailActivity::class.java)
            intent.putExtras(bundle)

            context.startActivity(intent)
        }
    }

    private val presenter = CrowdFundingCommodityDetailPresenter(this)
    private val galleryAdapter = GalleryAdapter()
    /**
     * Created on the first insertDataToView using fl_attr_container's width at that moment, and
     * set back to null in onDestroy.
     */
    private var attrPopupWindow: CrowdFundingCommodityDetailAttrPopupWindow? = null
    /**
     * Created on the first updateAttrView, so the thumbnail width comes from the container once
     * the detail has arrived.
     */
    private var attrImageAdapter: AttrImageAdapter? = null
    /**
     * 1 when the commodity is a favourite, otherwise 0. It is sent unchanged to collectGood on
     * each tap and is refreshed from the detail when logged in and from updateCollectStatus.
     */
    private var isfavorite: Int = 0

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setBarTitle(R.string.crowd_funding_commodity_detail)
    }

    /**
     * goods is asserted non-null throughout. The indicator starts at "1 of size" and is hidden
     * when there are zero or one images.
     */
    override fun insertDataToView(detail: CrowdFundingCommodityDetail) {
        galleryAdapter.updateDetailGallery(detail.goods?.thumb_url)
        if (detail.goods!!.thumb_url.size <= 1) {
            tv_gallery_indicator?.visibility = View.GONE
        } else {
            tv_gallery_indicator?.visibility = View.VISIBLE
            tv_gallery_indicator?.text = getString(R.string.commodity_detail_gallery_indicator, 1, detail.goods!!.thumb_url.size)
        }
        tv_commodity_name.text = detail.goods!!.title
        tv_content.text = detail.goods!!.description
        tv_order_price.text = getString(R.string.crowd_funding_order_price, detail.goods!!.orderprice)
        // orderprice divided by price times 100, truncated. For example, "250" over "1000" gives
        // 25.0 and then 25. The value can exceed 100 once orderprice passes price.
        val progress = (detail.goods!!.orderprice.toDouble() / detail.goods!!.price.toDouble() * 100)
        setProgressView(progress.toInt())
        tv_total_price.text = "¥"+detail.goods!!.orderprice
        tv_hastime.text =  detail.goods!!.hastime
        tv_support_count.text =  detail.goods!!.support
        tv_limittime.text = "预计回报时间：项目众筹成功后" + detail.goods!!.limittime+"天"

        // Tier buttons are added only for a non-empty items list. Checking the first one inside
        // insertDataToAttrView fills the tier panel.
        if(detail.goods!!.items!=null&&!detail.goods!!.items.isEmpty()){
            insertDataToAttrView(detail.goods!!.crowd,detail.goods!!.items)
        }
        // Only the first call builds the popup, so later detail loads keep the items, width and
        // limittime it was given then.
        if (attrPopupWindow == null) {
            attrPopupWindow = CrowdFundingCommodityDetailAttrPopupWindow(this, detail.goods!!.items, fl_attr_container.width,detail.goods!!.limittime)
            attrPopupWindow?.setOnClickSupportListener(object :CrowdFundingCommodityDetailAttrPopupWindow.OnClickSupportListener{
                override fun onSupport(attr: CrowdFundingCommodityDetail.GoodsBean.ItemsBean, num: Int) {
                    // If checkLoginStatus returns false, the pay screen is not opened.
                    if (!(UserConfig.Companion).instance.checkLoginStatus(this@CrowdFundingCommodityDetailActivity)) {
                        return
                    }
                    Logger.d("attr:"+attr.id+"\tnum:"+num)

                    CrowdFundingOrderPayActivity.startTo(this@CrowdFundingCommodityDetailActivity,attr,num)
                }
            })
        }
        // The favourite state is read only when logged in; otherwise isfavorite keeps its previous
        // value, 0 at start. The string is parsed as a float and then an int, so "1" and "1.0"
        // both count as favourite. The tint is applied only on API 21 and above.
        if((UserConfig.Companion).instance.isLogin()){
            val collect = detail.goods!!.isfavorite
            if (!collect.isNullOrBlank() && collect.toFloat().toInt() == 1) {
                isfavorite = 1
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val color = ContextCompat.getColor(this, R.color.colorAccent)
                    iv_collect.imageTintList = ColorStateList.valueOf(color)
                }
            } else {
                isfavorite = 0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val color = Color.parseColor("#000000")
                    iv_collect.imageTintList = ColorStateList.valueOf(color)
                }
            }
        }

        // A null or blank body leaves the WebView untouched. Otherwise the HTML string is loaded
        // with no base URL.
        if(!detail.goods!!.content.isNullOrBlank()){
            web_content.loadDataWithBaseURL(null, detail.goods!!.content, "text/html", "UTF-8", null)
        }
        // Enabled only when crowd equals 2, the same condition updateAttrView uses for
        // tv_attr_support.
        btn_support.isEnabled = detail.goods!!.crowd==2
    }
    /**
     * The bar and the label get the raw percentage. The label's left margin uses the value clamped
     * to 100, as a fraction of the bar width. For example, a width of 600 at 25 gives a margin of
     * 150, and at 150 it gives 600. A bar that has not been laid out has width 0 and gives margin
     * 0.
     */
    private fun setProgressView(progress: Int) {
        tv_progress.text = getString(R.string.crowd_funding_order_percent_progress, progress.toString())
        v_progress.progress = progress
        val per = if (progress > 100) 100 else progress
        val width = (v_progress.width * (per.toFloat() / 100)).toInt()
        val params = tv_progress.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(width, 0, 0, 0)
        tv_progress.layoutParams = params
    }
    /**
     * Each tier becomes a radio button whose view id is the tier id. That id is what
     * checkedRadioButtonId later hands to the popup. Checking child 0 at the end fires its
     * listener, so the panel shows the first tier.
     */
    private fun insertDataToAttrView(crowd: Int,items: List<CrowdFundingCommodityDetail.GoodsBean.ItemsBean>) {
        items.forEach {
            val radio = LayoutInflater.from(this@CrowdFundingCommodityDetailActivity).inflate(R.layout.layout_crowd_funding_detail_attr_radiobutton,rg_attr_container,false) as RadioButton
            radio.text = "¥"+it.price
            // Tier ids must parse as Int; a non-numeric id throws NumberFormatException here.
            radio.id =it.id.toInt()
            radio.setOnCheckedChangeListener { buttonView, isChecked ->
                if(isChecked){
                    updateAttrView(crowd,it)
                }
            }
            rg_attr_container.addView(radio)
        }
        val childAt = rg_attr_container.getChildAt(0) as RadioButton
        childAt.isChecked=true
    }
    /**
     * Remaining shares are count minus total. For example, count "100" and total "37" show 63.
     */
    private fun updateAttrView(crowd: Int,attr: CrowdFundingCommodityDetail.GoodsBean.ItemsBean) {
        tv_attr_price.text = "¥"+attr.price
        tv_attr_support_count.text = "支持人数:"+attr.support
        tv_attr_count.text = "剩余份数:"+(attr.count.toInt() - attr.total.toInt())
        tv_attr_des.text = attr.description
        if(attrImageAdapter==null){
            val margin = resources.getDimensionPixelOffset(R.dimen.dimens_crowd_funding_hot_item_decoration_margin)
            // Four square thumbnails fill the container after five margins: one before the first
            // item and one after each item. For example, a width of 1080 with a margin of 20 gives
            // (1080 - 100) / 4 = 245.
            val width = (fl_attr_container.width-margin*5)/4
            rv_attr_img.setHasFixedSize(true)
            rv_attr_img.layoutManager = LinearLayoutManager(this@CrowdFundingCommodityDetailActivity, LinearLayoutManager.HORIZONTAL, false)
            rv_attr_img.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, childView: View, parent: RecyclerView, state: RecyclerView.State) {
                    // The first item gets the margin on both sides and the rest only on the right,
                    // which matches the five-margin width above.
                    if (attrImageAdapter!!.itemCount == 0) return
                    val childAdapterPosition = parent.getChildAdapterPosition(childView)
                    if (childAdapterPosition == 0) {
                        outRect.set(margin, 0, margin, 0)
                    } else {
                        outRect.set(0, 0, margin, 0)
                    }
                }
            })
            attrImageAdapter= AttrImageAdapter(width)
            rv_attr_img.adapter = attrImageAdapter
        }
        // The strip's images are replaced each time a tier is checked; a null list empties it.
        attrImageAdapter!!.insertData(attr.thumb_url)
        //如果活动进行过中，支持按钮才能点击
        if(crowd==2){
            // Support is possible only while crowd is 2 and shares remain (count minus total). Any
            // other state leaves it disabled.
            tv_attr_support.isEnabled = attr.count.toInt() - attr.total.toInt() > 0
            // The listener is set again on every tier selection. It presets the popup with the
            // checked radio id, shows it at the bottom of ll_bottom and passes 0.5f to
            // Utils.setBackgroundAlpha.
            tv_attr_support.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                if (attrPopupWindow != null) {
                    val checked = rg_attr_container.checkedRadioButtonId
                    attrPopupWindow!!.checked(checked)
                    attrPopupWindow!!.showAtLocation(findViewById<View>(R.id.ll_bottom), Gravity.BOTTOM, 0, 0)
                    Utils.setBackgroundAlpha(this@CrowdFundingCommodityDetailActivity, 0.5f)
                }
            }))
        }else{
            tv_attr_support.isEnabled = false
        }
    }
    /**
     * setContentView must run before any synthetic view is touched. The pager adapter is attached
     * before the detail request so the later update reaches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crowd_funding_commodity_detail)
        vp_gallery.adapter = galleryAdapter
        vp_gallery.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // The indicator shows the 1-based page over the adapter's current count.
                tv_gallery_indicator.text = getString(R.string.commodity_detail_gallery_indicator, position + 1, vp_gallery.adapter!!.count)
            }
        })
        val bundle = intent.extras
        // Both the extras and the id are asserted. Starting this screen without the "id_key" extra
        // throws here.
        val goodId = bundle!!.getString("id_key")!!
        presenter.getGoodDetail( goodId)
        // A tap requires login and sends the current isfavorite. The result comes back through
        // updateCollectStatus.
        ll_collect.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if (!(UserConfig.Companion).instance.checkLoginStatus(this@CrowdFundingCommodityDetailActivity)) {
                return@OnClickListener
            }
            presenter.collectGood(goodId, isfavorite)
        }))


        // This does nothing until the first insertDataToView has created the popup.
        btn_support.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if (attrPopupWindow != null) {
                val checked = rg_attr_container.checkedRadioButtonId
                attrPopupWindow!!.checked(checked)
                attrPopupWindow!!.showAtLocation(findViewById<View>(R.id.ll_bottom), Gravity.BOTTOM, 0, 0)
                Utils.setBackgroundAlpha(this@CrowdFundingCommodityDetailActivity, 0.5f)
            }
        }))
        // TEXT_AUTOSIZING is set only from API 19. The wide viewport and overview mode make pages
        // zoom out to the view's width.
        if (Build.VERSION.SDK_INT >= 19) {
            web_content.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }
        web_content.settings.useWideViewPort = true
        web_content.settings.loadWithOverviewMode = true
    }

    /**
     * The WebView is cleared, detached from its parent and destroyed before super.onDestroy. The
     * cast requires that parent to be a LinearLayout. The popup is dismissed if it is showing,
     * then dropped.
     */
    override fun onDestroy() {
        web_content.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        web_content.clearHistory()
        web_content.removeAllViews()
        (web_content.parent as LinearLayout).removeView(web_content)
        web_content.destroy()
        if (attrPopupWindow != null) {
            if (attrPopupWindow!!.isShowing) {
                attrPopupWindow!!.dismiss()
            }
            attrPopupWindow = null
        }
        super.onDestroy()
    }
    /**
     * Stores the flag the presenter returns, so the next collect tap sends it. The tint follows
     * the same rule as insertDataToView.
     */
    override fun updateCollectStatus(isfavorite: Int) {
        this.isfavorite = isfavorite
        if (isfavorite == 1) {//collect
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val color = ContextCompat.getColor(this, R.color.colorAccent)
                iv_collect.imageTintList = ColorStateList.valueOf(color)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val color = Color.parseColor("#000000")
                iv_collect.imageTintList = ColorStateList.valueOf(color)
            }
        }


    }

    /**
     * Every cell is a square of itemWidth per side, set on the inflated view's layout params in
     * VH.
     */
    class AttrImageAdapter(private val itemWidth:Int):RecyclerView.Adapter<AttrImageAdapter.VH>() {
        private val thumbUrl: MutableList<CrowdFundingCommodityDetail.GoodsBean.ItemsBean.ThumbUrlBeanX> = arrayListOf()
        override fun onBindViewHolder(holder: VH, position: Int) {
            val instance = thumbUrl[position]
            val imageUrl = instance.image_url
            // With an empty or null URL Picasso is not called, so a recycled holder keeps its
            // earlier image.
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.get()
                        .load(imageUrl)
                        .fit()
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.iv_img)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_crowd_funding_commodity_detail_attr_img, parent, false)
            return AttrImageAdapter.VH(itemWidth,view)
        }

        override fun getItemCount(): Int {
            return thumbUrl.size
        }
        fun insertData(thumb_url: List<CrowdFundingCommodityDetail.GoodsBean.ItemsBean.ThumbUrlBeanX>?) {
            thumbUrl.clear()
            if (thumb_url != null) {
                thumbUrl.addAll(thumb_url)
            }
            this.notifyDataSetChanged()
        }
        class VH(private val itemWidth:Int, itemView: View): RecyclerView.ViewHolder(itemView) {
            val iv_img= itemView.findViewById<RoundedImageView>(com.privelor.R.id.iv_img)
            init {
                itemView.layoutParams.width = itemWidth
                itemView.layoutParams.height = itemWidth
            }
        }
    }
    /**
     * Each page is a new ImageView that is added to the container and returned as the page key.
     * destroyItem removes that same view, and isViewFromObject matches by identity.
     */
    class GalleryAdapter : PagerAdapter() {
        private val detailGallery = ArrayList<CrowdFundingCommodityDetail.GoodsBean.ThumbUrlBean>()
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return detailGallery.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val instance = ImageView(container.context)
            Picasso.get()
                    .load(detailGallery[position].image_url)
                    .fit()
                    .centerInside()
                    .config(Bitmap.Config.RGB_565)
                    .into(instance)
            container.addView(instance)
            return instance
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * All pages are replaced; a null list leaves the pager empty.
         */
        fun updateDetailGallery(thumb_url: List<CrowdFundingCommodityDetail.GoodsBean.ThumbUrlBean>?) {
            detailGallery.clear()
            if (thumb_url != null) {
                detailGallery.addAll(thumb_url)
            }
            this.notifyDataSetChanged()
        }
    }
}
