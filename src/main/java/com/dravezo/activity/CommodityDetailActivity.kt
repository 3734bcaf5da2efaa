/*
 * Shows the detail page for one commodity. onCreate sets up the gallery pager, the three-tab
 * category pager, the click listeners and the attribute popup. It then asks the presenter for the
 * detail, using the id taken from the intent extras. The presenter answers through
 * insertDataToView, which stores the detail, fills the views, starts the sale countdown and passes
 * content to the three tab fragments. Choices made in the popup come back through onAttrConfirm,
 * which records the quantity and spec price that onClick later reuses to skip the popup. The
 * collect toggle goes through the presenter and returns in updateCollectStatus.
 */
package com.dravezo.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatImageView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonParser
import com.dravezo.R
import com.dravezo.base.BaseFragment
import com.dravezo.base.ToolbarActivity
import com.dravezo.bean.CommodityDetail
import com.dravezo.config.UserConfig
import com.dravezo.contract.CommodityDetailContract
import com.dravezo.fragment.CommodityEvaluateFragment
import com.dravezo.fragment.CommodityInDetailFragment
import com.dravezo.fragment.CommodityParamsFragment
import com.dravezo.presenter.CommodityDetailPresenter
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import com.dravezo.widget.CommodityDetailAttrPopupWindow
import com.dravezo.widget.Toolbar
import com.squareup.picasso.Picasso

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date

/**
 * Acts as the presenter's view and as the popup's confirm listener. Its state fields are declared
 * further down and are shared between the data callback, click handling and the countdown.
 */
class CommodityDetailActivity : ToolbarActivity(), View.OnClickListener, CommodityDetailContract.IView, CommodityDetailAttrPopupWindow.OnClickConfirmListener {

    /**
     * The cart tool button is wrapped in PreventClicksProxy. It opens ShoppingCartActivity only
     * when checkLoginStatus returns true.
     */
    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setBarTitle(R.string.commodity_detail)
        toolbar.setBarTool(R.string.commodity_detail_shopping_cart)
        toolbar.setToolOnClickListener(PreventClicksProxy(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if((UserConfig.Companion).getInstance().checkLoginStatus(this@CommodityDetailActivity)) {
                    startActivity(Intent().setClass(this@CommodityDetailActivity, ShoppingCartActivity::class.java))
                }
            }
        }))
    }

    /**
     * The detail is stored first because onClick, onAttrConfirm and limitTime all read this.detail
     * instead of a parameter. This runs only after onCreate has created attrPopupWindow and the
     * category adapter, both of which are dereferenced with !!. A detail whose goods is null
     * throws at goods!!.
     */
    override fun insertDataToView(detail: CommodityDetail) {
        this.detail = detail
        galleryAdapter.updateDetailGallery(detail.gallery)
        // With zero or one image the indicator is hidden. With, for example, 4 images, it is
        // formatted with arguments 1 and 4, and onPageSelected keeps it current while swiping.
        if(detail.gallery.size <= 1) {
            findViewById<TextView>(R.id.tv_gallery_indicator).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_gallery_indicator).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_gallery_indicator).text = getString(R.string.commodity_detail_gallery_indicator, 1, detail.gallery.size)
        }
        val goods = detail.goods!!


        findViewById<TextView>(R.id.tv_commodity_name).text = goods.goods_name
        findViewById<TextView>(R.id.tv_shop_price).text = resources.getString(R.string.commodity_detail_shop_price, goods.shop_price)
        findViewById<TextView>(R.id.tv_cost_price).text = resources.getString(R.string.commodity_detail_cost_price, goods.market_price.toString())
        findViewById<TextView>(R.id.tv_cost_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tv_in_stock).text = resources.getString(R.string.commodity_detail_stock, goods.store_count, goods.unit)
        findViewById<TextView>(R.id.tv_commodity_sale).text = resources.getString(R.string.commodity_detail_sale, goods.salesreal.toString(), goods.unit)
        // The time-limit layout is used only when istime converts to 1. It replaces the
        // original-price block with the time-limit block and starts the countdown. Null or any
        // other value leaves the default price layout.
        if(null != goods.istime && goods.istime!!.toInt() == 1){
            findViewById<LinearLayout>(R.id.ll_original_price).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_time_limit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_time_limit_price).text =
                    resources.getString(R.string.commodity_detail_shop_price, goods.shop_price)
            findViewById<TextView>(R.id.tv_original_price).text =
                    resources.getString(R.string.commodity_detail_cost_price, goods.market_price.toString())
            findViewById<TextView>(R.id.tv_original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            limitTime()
        }
        // The popup receives the same detail, so the specs and prices it offers match what this
        // page shows.
        attrPopupWindow!!.updateDetail(detail)
        val shop =detail!!.shop
        // Without a shop object the whole merchant block is hidden. The tv_enter and ll_shop
        // clicks then still read shop with !!.
        if(null == shop){
            findViewById<ConstraintLayout>(R.id.ll_business_container).visibility = View.GONE
        }else{
            findViewById<ConstraintLayout>(R.id.ll_business_container).visibility = View.VISIBLE

            detail.shop
            // Picasso throws IllegalArgumentException for an empty path. In that case the bundled
            // default logo is loaded into the same ImageView instead.
            try{
                Picasso.get().load(shop.logo)
                    .fit().tag(shop.logo)
                    .config(Bitmap.Config.RGB_565).into(findViewById<ImageView>(R.id.iv_logo))
            }catch (e: IllegalArgumentException){
                Picasso.get().load(R.drawable.ic_business_normal_logo)
                    .fit().tag(R.drawable.ic_business_normal_logo)
                    .config(Bitmap.Config.RGB_565).into(findViewById<ImageView>(R.id.iv_logo))
            }
            findViewById<TextView>(R.id.tv_name).text = shop.merchname
        }

        // The favorite flag arrives in two shapes and is parsed from its string form. It can be an
        // object whose "goods" member holds the flag, as in {"goods":1} giving 1, or a bare number
        // 0 or 1. Any other number reaches the else branch, which reads the value as an object
        // again.
        isfavorite = when{
            JsonParser().parse(detail.isfavorite.toString()).isJsonObject -> {
                JsonParser().parse(detail.isfavorite.toString()).asJsonObject.get("goods").asInt
            }
            JsonParser().parse(detail.isfavorite.toString()).asInt == 0 -> {
                0
            }
            JsonParser().parse(detail.isfavorite.toString()).asInt == 1 -> {
                1
            }else -> {
                JsonParser().parse(detail.isfavorite.toString()).asJsonObject.get("goods").asInt
            }
        }
        // setImageTintList exists only from API 21. Below that the icon keeps its default look
        // whatever the flag.
        if(isfavorite == 1){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById<AppCompatImageView>(R.id.iv_collect).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorAccent)))
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById<AppCompatImageView>(R.id.iv_collect).setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")))
            }
        }
        // The cast and the fixed indexes 0, 1 and 2 depend on CategoryFragmentAdapter building its
        // fragments in the order detail, params, evaluate. Reordering that list breaks these
        // casts.
        val adapter = findViewById<ViewPager>(R.id.vp_category).adapter!! as CategoryFragmentAdapter
        val detailFragment = adapter.fragments[0] as CommodityInDetailFragment
        // Content is forwarded only when non-empty, so an empty description or attribute list
        // leaves the fragment as it was.
        if(goods.goods_content != null && goods.goods_content!!.isNotEmpty()){
            detailFragment.listener.onDetail(goods.goods_content!!)
        }
        val paramsFragment = adapter.fragments[1] as CommodityParamsFragment
        if(detail.goods_attr_list!= null&&!detail.goods_attr_list!!.isEmpty()){
            paramsFragment.listener.onParams(detail.goods_attr_list!!)
        }
        val evaluateFragment = adapter.fragments[2] as CommodityEvaluateFragment
        // The evaluate fragment gets the goods id converted to Int. The id must therefore be
        // numeric text.
        if(goods.goods_id != null) {
            evaluateFragment.listener.onEvaluate(goods.goods_id!!.toInt())
        }
    }

    /**
     * Called by the popup with a type that says which button opened it. num and the spec price
     * bean are stored before branching, so a later add-cart or buy-now click can reuse them
     * without reopening the popup. When a spec is chosen, the price and stock labels switch to
     * that spec's values.
     */
    override fun onAttrConfirm(type: Int, num: Int, attrSpecChooseMap: java.util.HashMap<String, CommodityDetail.GoodsBean.GoodsSpecListBean>, specGoodsPriceBean: CommodityDetail.SpecGoodsPriceBean?) {
        attrNum = num
        this.specGoodsPriceBean = specGoodsPriceBean
        if(specGoodsPriceBean != null){
            findViewById<TextView>(R.id.tv_shop_price).text = resources.getString(R.string.commodity_detail_shop_price, specGoodsPriceBean.price)
            findViewById<TextView>(R.id.tv_in_stock).text = resources.getString(R.string.commodity_detail_stock, specGoodsPriceBean.store_count, detail?.goods?.unit)
        }
        // 1：选择属性，2：加入购物车，3：立即购买
        when(type){
            // The summary label is each chosen spec item followed by two tabs, then quantity and
            // unit. For example, Red and XL with num 2 and unit pcs gives Red\t\tXL\t\t2pcs. The
            // order follows HashMap iteration, not the order the items were picked.
            1 -> {
                val sb = StringBuffer()
                attrSpecChooseMap.entries.forEach {
                    sb.append(it.value.item)
                    sb.append("\t\t")
                }
                sb.append(num)
                sb.append(detail!!.goods!!.unit)
                findViewById<TextView>(R.id.tv_choose_name).text = sb.toString()
            }
            2 -> {
                val sb = StringBuffer()
                attrSpecChooseMap.entries.forEach {
                    sb.append(it.value.item)
                    sb.append("\t\t")
                }
                sb.append(num)
                sb.append(detail!!.goods!!.unit)
                findViewById<TextView>(R.id.tv_choose_name).text = sb.toString()
                // With a spec chosen, the spec's store_count is the stock, treated as 0 when
                // absent, and it must be at least attrNum. For example, store_count 3 and num 5
                // shows a toast and returns without adding. A missing spec id is sent as 0.
                if (this.specGoodsPriceBean != null){
                    val stock = if(specGoodsPriceBean?.store_count != null) {
                        specGoodsPriceBean?.store_count!!.toInt()
                    }else{
                        0
                    }
                    if(stock < attrNum) {
                        showToast("库存不足")
                        return
                    }
                    presenter.addCommodityToCart(detail!!.goods!!.goods_id!!.toInt(), if(this.specGoodsPriceBean?.id != null){this.specGoodsPriceBean?.id!!.toInt()}else{0}, num)
                }else{
                    // Without a spec bean the goods-level store_count applies. A null stock, a
                    // stock of zero or below, or a stock below the quantity all block the add.
                    val stock = detail?.goods?.store_count?.toInt()
                    if(null == stock || stock <= 0 || stock < attrNum) {
                        showToast("库存不足")
                        return
                    }
                    presenter.addCommodityToCart(detail!!.goods!!.goods_id!!.toInt(), 0, num)
                }
            }
            // Runs the same stock checks as type 2. It then opens CommodityOrderPayActivity with
            // goods id, spec id (0 if none) and quantity instead of calling the presenter.
            3 -> {
                val sb = StringBuffer()
                attrSpecChooseMap.entries.forEach {
                    sb.append(it.value.item)
                    sb.append("\t\t")
                }
                sb.append(num)
                sb.append(detail!!.goods!!.unit)
                findViewById<TextView>(R.id.tv_choose_name).text = sb.toString()
                if (this.specGoodsPriceBean != null){
                    val stock = if(specGoodsPriceBean?.store_count != null) {
                        specGoodsPriceBean?.store_count!!.toInt()
                    }else{
                        0
                    }
                    if(stock < attrNum) {
                        showToast("库存不足")
                        return
                    }
                    CommodityOrderPayActivity.startTo(this, detail!!.goods!!.goods_id!!.toInt(),if(this.specGoodsPriceBean?.id != null){this.specGoodsPriceBean?.id!!.toInt()}else{0},num)
                }else{
                    val stock = detail?.goods?.store_count?.toInt()
                    if(null == stock || stock <= 0 || stock < attrNum) {
                        showToast("库存不足")
                        return
                    }
                    CommodityOrderPayActivity.startTo(this, detail!!.goods!!.goods_id!!.toInt(), 0,num)
                }
            }
        }
    }

    override fun onConfirm(attrSpecChooseText: String, type: Int, attrSpecChooseMap: java.util.HashMap<String, CommodityDetail.GoodsBean.GoodsSpecListBean>, specGoodsPriceBean: CommodityDetail.SpecGoodsPriceBean, imgUrl: String) {
    }

    /**
     * The presenter holds this view and answers through insertDataToView and updateCollectStatus.
     */
    private val presenter = CommodityDetailPresenter(this)

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        // Every click is ignored until the presenter has delivered a detail, so the detail!! reads
        // below cannot see null.
        if(null == detail)return
        when (v.id) {
            com.privelor.R.id.ll_choose_attr -> {
                // Type 1 opens the popup only to choose attributes. The popup reports back into
                // onAttrConfirm with the same type. The page background is dimmed to half alpha
                // while it shows.
                attrPopupWindow!!.setClickFromType(1)
                attrPopupWindow!!.showAtLocation(findViewById<View>(R.id.ll_bottom), Gravity.BOTTOM, 0, 0)
                Utils.setBackgroundAlpha(this, 0.5f)
            }
            com.privelor.R.id.tv_enter -> {
                BusinessDetailActivity.startTo(this, detail!!.shop!!.id!!)
            }
            com.privelor.R.id.ll_shop -> {
                BusinessDetailActivity.startTo(this, detail!!.shop!!.id!!)
            }
            com.privelor.R.id.ll_collect -> {
                if((UserConfig.Companion).getInstance().checkLoginStatus(this@CommodityDetailActivity)){
                    // The request asks for the opposite of the current flag: 1 to collect when not
                    // a favorite, 0 to remove otherwise. The new flag arrives through
                    // updateCollectStatus.
                    if(isfavorite == 0){
                        presenter.collectCommodity(1, detail!!.goods!!.goods_id!!.toInt())
                    }else{
                        presenter.collectCommodity(0, detail!!.goods!!.goods_id!!.toInt())
                    }
                }
            }
            com.privelor.R.id.btn_add_cart -> {
                if((UserConfig.Companion).getInstance().checkLoginStatus(this@CommodityDetailActivity)) {
                    // When goods has no spec list, the popup opens with type 2 so a quantity can
                    // be picked. When a spec list exists and a spec price was already confirmed,
                    // the item goes straight to the cart with the stored attrNum after the stock
                    // check. Otherwise the popup opens so a spec can be chosen first.
                    val chooseAttr = detail?.goods?.goods_spec_list
                    if (null == chooseAttr) {
                        attrPopupWindow!!.setClickFromType(2)
                        attrPopupWindow!!.showAtLocation(findViewById<View>(R.id.ll_bottom), Gravity.BOTTOM, 0, 0)
                        Utils.setBackgroundAlpha(this, 0.5f)
                    } else {
                        if (specGoodsPriceBean != null) {
                            val stock = if (specGoodsPriceBean?.store_count != null) {
                                specGoodsPriceBean?.store_count!!.toInt()
                            } else {
                                0
                            }
                            if (stock < attrNum) {
                                showToast("库存不足")
                                return
                            }
                            presenter.addCommodityToCart(detail!!.goods!!.goods_id!!.toInt(), if(this.specGoodsPriceBean?.id != null){this.specGoodsPriceBean?.id!!.toInt()}else{0}, attrNum)
                        } else {
                            attrPopupWindow!!.setClickFromType(2)
                            attrPopupWindow!!.showAtLocation(findViewById<View>(R.id.ll_bottom), Gravity.BOTTOM, 0, 0)
                            Utils.setBackgroundAlpha(this, 0.5f)
                        }
                    }
                }
            }
            com.privelor.R.id.btn_buy_now -> {
                if((UserConfig.Companion).getInstance().checkLoginStatus(this@CommodityDetailActivity)) {
                    // Mirrors the add-cart branch with popup type 3. When the stored spec passes
                    // the stock check, it opens order payment instead of adding to the cart.
                    val chooseAttr = detail?.goods?.goods_spec_list
                    if (null == chooseAttr) {
                        attrPopupWindow!!.setClickFromType(3)
                        attrPopupWindow!!.showAtLocation(findViewById<View>(R.id.ll_bottom), Gravity.BOTTOM, 0, 0)
                        Utils.setBackgroundAlpha(this, 0.5f)
                    } else {
                        if (specGoodsPriceBean != null) {
                            val stock = if (specGoodsPriceBean?.store_count != null) {
                                specGoodsPriceBean?.store_count!!.toInt()
                            } else {
                                0
                            }
                            if (stock < attrNum) {
                                showToast("库存不足")
                                return
                            }
                            CommodityOrderPayActivity.startTo(this, detail!!.goods!!.goods_id!!.toInt(), if(this.specGoodsPriceBean?.id != null){this.specGoodsPriceBean?.id!!.toInt()}else{0}, attrNum)
                        } else {
                            attrPopupWindow!!.setClickFromType(3)
                            attrPopupWindow!!.showAtLocation(findViewById<View>(R.id.ll_bottom), Gravity.BOTTOM, 0, 0)
                            Utils.setBackgroundAlpha(this, 0.5f)
                        }
                    }
                }
            }
        }
    }

    /**
     * The spec price last confirmed in the popup. It is null until onAttrConfirm delivers one, and
     * it decides whether add-cart and buy-now skip the popup.
     */
    private var specGoodsPriceBean: CommodityDetail.SpecGoodsPriceBean? = null
    /**
     * Null until the presenter answers. onClick uses that null state to ignore early clicks.
     */
    private var detail: CommodityDetail? = null
    private val galleryAdapter = GalleryAdapter()
    /**
     * Quantity from the last popup confirm. It stays 0 before any confirm, so a stock check
     * against it passes any non-negative stock.
     */
    private var attrNum: Int = 0

    private var imgUrl: String? = null

    /**
     * 1 means collected and 0 means not. It is set by insertDataToView and updateCollectStatus and
     * read by the collect click.
     */
    private var isfavorite: Int = 0
    /**
     * 商品详情属性和选择属性
     */
    private var attrPopupWindow: CommodityDetailAttrPopupWindow? = null

    /**
     * Keeps its own copy of the gallery list. Each page is a fresh ImageView filled by Picasso and
     * added to the container. Because that view is both the page and the key object,
     * isViewFromObject compares them directly and destroyItem removes the view.
     */
    class GalleryAdapter: PagerAdapter(){
        private val detailGallery = ArrayList<CommodityDetail.GalleryBean>()
        /**
         * A null list empties the gallery. notifyDataSetChanged is needed so the ViewPager queries
         * getCount again.
         */
        fun updateDetailGallery(list: List<CommodityDetail.GalleryBean>?){
            detailGallery.clear()
            if (list != null) {
                detailGallery.addAll(list)
            }
            notifyDataSetChanged()
        }
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return detailGallery.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = ImageView(container.context)
            Picasso.get().load(detailGallery[position].image_url).fit().centerInside().config(Bitmap.Config.RGB_565).into(view)
            container.addView(view)
            return view
        }

    }

    /**
     * The three fragments are created once when the adapter is constructed, in the order detail,
     * params, evaluate. The tab setup and insertDataToView both index that list by position.
     */
    class CategoryFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        val fragments = ArrayList<BaseFragment>()

        override fun getCount() = fragments.size

        override fun getItem(position: Int) = fragments[position]

        init {
            fragments.add(CommodityInDetailFragment.newInstance())
            fragments.add(CommodityParamsFragment.newInstance())
            fragments.add(CommodityEvaluateFragment.newInstance())
        }
    }

    /**
     * A page limit of 3 keeps all three fragment pages alive, so data forwarded to any of them is
     * not lost to page recycling. Tabs exist only after setupWithViewPager, so getTabAt runs after
     * it. Tab 0 starts highlighted with its icon shown and accent text because it is the initial
     * selection.
     */
    private fun initCategoryAndCustomTab() {
        //设置viewpager的缓存界面数
        val offScreenPageLimit = 3
        findViewById<ViewPager>(R.id.vp_category).offscreenPageLimit = offScreenPageLimit
        //viewpager的PagerAdapter内 携带Fragment构建
        findViewById<ViewPager>(R.id.vp_category).adapter = CategoryFragmentAdapter(supportFragmentManager)
        //将TabLayout和ViewPager关联起来
        findViewById<TabLayout>(R.id.tab_category).setupWithViewPager(findViewById<ViewPager>(R.id.vp_category))
        val tab0 = findViewById<TabLayout>(R.id.tab_category).getTabAt(0)!!
        val tab0CustomView = LayoutInflater.from(this).inflate(R.layout.tab_layout_commodity_detail, null)
        tab0CustomView.findViewById<ImageView>(com.privelor.R.id.iv_logo).setImageResource(R.mipmap.ic_commodity_detail_tab_checked)
        tab0CustomView.findViewById<ImageView>(com.privelor.R.id.iv_logo).visibility = View.VISIBLE
        tab0CustomView.findViewById<TextView>(R.id.tv_text).setText(R.string.commodity_detail_detail)
        tab0CustomView.findViewById<TextView>(R.id.tv_text).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        tab0.customView = tab0CustomView
        //设置第2个Tab的自定义视图
        val tab1 = findViewById<TabLayout>(R.id.tab_category).getTabAt(1)!!
        val tab1CustomView = LayoutInflater.from(this).inflate(R.layout.tab_layout_commodity_detail, null)
        tab1CustomView.findViewById<ImageView>(com.privelor.R.id.iv_logo).setImageResource(R.mipmap.ic_commodity_detail_tab_checked)
        tab1CustomView.findViewById<ImageView>(com.privelor.R.id.iv_logo).visibility = View.GONE
        tab1CustomView.findViewById<TextView>(R.id.tv_text).setText(R.string.commodity_detail_param)
        tab1CustomView.findViewById<TextView>(R.id.tv_text).setTextColor(ContextCompat.getColor(this, R.color.colorTextSecondaryTitle))
        tab1.customView = tab1CustomView
        //设置第3个Tab的自定义视图
        val tab2 = findViewById<TabLayout>(R.id.tab_category).getTabAt(2)!!
        val tab2CustomView = LayoutInflater.from(this).inflate(R.layout.tab_layout_commodity_detail, null)
        tab2CustomView.findViewById<ImageView>(com.privelor.R.id.iv_logo).setImageResource(R.mipmap.ic_commodity_detail_tab_checked)
        tab2CustomView.findViewById<ImageView>(com.privelor.R.id.iv_logo).visibility = View.GONE
        tab2CustomView.findViewById<TextView>(R.id.tv_text).setText(R.string.commodity_detail_evaluate)
        tab2CustomView.findViewById<TextView>(R.id.tv_text).setTextColor(ContextCompat.getColor(this, R.color.colorTextSecondaryTitle))
        tab2.customView = tab2CustomView

        // 添加tab选中改变监听
        findViewById<TabLayout>(R.id.tab_category).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.customView!!
                view.findViewById<ImageView>(com.privelor.R.id.iv_logo).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_text).setTextColor(ContextCompat.getColor(this@CommodityDetailActivity, R.color.colorTextSecondaryTitle))
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView!!
                view.findViewById<ImageView>(com.privelor.R.id.iv_logo).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_text).setTextColor(ContextCompat.getColor(this@CommodityDetailActivity, R.color.colorAccent))
            }
        })
    }

    /**
     * The most recently started countdown. It is cancelled in onDestroy and when the sale is found
     * to have ended.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * timestart and timeend are seconds and are multiplied by 1000 to compare with current millis.
     * Before the start, it counts down to the start. Inside the window, it counts down to the end.
     * After the end, it shows zeros. onFinish calls limitTime again, so a finished pre-start
     * countdown moves into the window countdown, and that one into the ended state. When now
     * equals start or end exactly, no branch runs and the labels stay as they were.
     */
    internal fun limitTime() {
        val goods = detail!!.goods
        if(null != goods && null != goods.istime){
            if(goods.istime!!.toInt() == 1) {
                val now = Date(System.currentTimeMillis())
                val start = goods.timestart!!.toLong()*1000
                val end = goods.timeend!!.toLong()*1000
                if (now.time < start) {
                    findViewById<TextView>(R.id.tv_limit_status).text = "距开始还剩："
                    val time = start - now.time
                    val countDowntimer = object : CountDownTimer(time, 1000) {
                        private val time = time

                        override fun onTick(millisUntilFinished: Long) {
                            // 计算出时、分、秒
                            val day = millisUntilFinished / (24 * 60 * 60 * 1000)
                            val hour = millisUntilFinished / (60 * 60 * 1000) - day * 24
                            val min =
                                millisUntilFinished / (60 * 1000) - day * 24 * 60 - hour * 60
                            val s =
                                millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60

                            val df = DecimalFormat("00")
                            findViewById<TextView>(R.id.rv_limit_hour).text = df.format(hour)
                            findViewById<TextView>(R.id.rv_limit_minute).text = df.format(min)
                            findViewById<TextView>(R.id.rv_limit_second).text = df.format(s)
                        }

                        override fun onFinish() {
                            limitTime()
                        }
                    }.start()
                    // Replacing the field lets onDestroy cancel whichever countdown is currently
                    // running.
                    this.countDownTimer = countDowntimer
                } else if ((start + 1 <= now.time) && (end - 1 >= now.time)) {
                    findViewById<TextView>(R.id.tv_limit_status).text = "距结束还剩："
                    val time = end - now.time
                    val countDowntimer = object : CountDownTimer(time, 1000) {
                        private val time = time

                        override fun onTick(millisUntilFinished: Long) {
                            // 计算出时、分、秒
                            val day = millisUntilFinished / (24 * 60 * 60 * 1000)
                            val hour = millisUntilFinished / (60 * 60 * 1000) - day * 24
                            val min =
                                millisUntilFinished / (60 * 1000) - day * 24 * 60 - hour * 60
                            val s =
                                millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60

                            val df = DecimalFormat("00")
                            findViewById<TextView>(R.id.rv_limit_hour).text = df.format(hour)
                            findViewById<TextView>(R.id.rv_limit_minute).text = df.format(min)
                            findViewById<TextView>(R.id.rv_limit_second).text = df.format(s)
                        }

                        override fun onFinish() {
                            limitTime()
                        }
                    }.start()
                    this.countDownTimer = countDowntimer
                } else if (now.time > end) {
                    findViewById<TextView>(R.id.tv_limit_status).text = "已结束："
                    findViewById<TextView>(R.id.rv_limit_hour).text = "00"
                    findViewById<TextView>(R.id.rv_limit_minute).text = "00"
                    findViewById<TextView>(R.id.rv_limit_second).text = "00"
                    if (null != countDownTimer) {
                        countDownTimer!!.cancel()
                    }
                }
            }
        }
    }

    /**
     * Order matters here. The gallery adapter is attached before any data arrives. The tabs and
     * the popup are built before getDetail, because insertDataToView dereferences both the
     * category adapter and attrPopupWindow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commodity_detail)
        findViewById<ViewPager>(R.id.vp_gallery).adapter = galleryAdapter
        findViewById<ViewPager>(R.id.vp_gallery).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Shows the 1-based page number against the adapter's current count. For example, page
            // index 2 of 5 is formatted with 3 and 5.
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tv_gallery_indicator).text =
                    getString(R.string.commodity_detail_gallery_indicator,position+1, findViewById<ViewPager>(R.id.vp_gallery).adapter!!.count)
            }

        })
        initCategoryAndCustomTab()
        findViewById<LinearLayout>(R.id.ll_choose_attr).setOnClickListener(PreventClicksProxy(this))
        findViewById<TextView>(R.id.tv_enter).setOnClickListener(PreventClicksProxy(this))
        findViewById<TextView>(R.id.tv_enter).setOnClickListener(PreventClicksProxy(this))

        findViewById<LinearLayout>(R.id.ll_shop).setOnClickListener(PreventClicksProxy(this))
        findViewById<LinearLayout>(R.id.ll_collect).setOnClickListener(PreventClicksProxy(this))
        findViewById<Button>(R.id.btn_add_cart).setOnClickListener(PreventClicksProxy(this))
        findViewById<Button>(R.id.btn_buy_now).setOnClickListener(PreventClicksProxy(this))

        attrPopupWindow = CommodityDetailAttrPopupWindow(this)
        //监听选择属性的每个细节
        attrPopupWindow!!.setOnClickConfirmListener(this)
        // startTo stores the id as a String. It is parsed here with toInt, so it must be a decimal
        // integer. Without extras, no request is made and the page stays empty.
        intent?.let {
            it.extras?.let{
                val id = it.getString(EXTRA_DETAIL_ID)
                presenter.getDetail(id.toInt())
            }
        }

    }

    /**
     * The popup is dismissed so its window is not left attached to a finishing activity. The timer
     * is cancelled so its ticks stop updating this activity's views.
     */
    override fun onDestroy() {
        if (attrPopupWindow!!.isShowing) {
            attrPopupWindow!!.dismiss()
        }
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Presenter callback after a collect request. The flag is stored before the API check, so the
     * next collect click toggles correctly even on devices below API 21, where the tint is left
     * unchanged.
     */
    override fun updateCollectStatus(isfavorite: Int) {
        this.isfavorite = isfavorite
        if(this.isfavorite == 1){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return
            }
            findViewById<AppCompatImageView>(R.id.iv_collect).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorAccent)))

        }else{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return
            }
            findViewById<AppCompatImageView>(R.id.iv_collect).setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")))
        }
    }


    /**
     * startTo is the entry point into this page. It packs the id under EXTRA_DETAIL_ID, which
     * onCreate reads back.
     */
    companion object {
        private const val EXTRA_DETAIL_ID = "detail_id_key"

        @JvmStatic
        fun startTo(context: Context, id: String) {
            context.startActivity(Intent().setClass(context, CommodityDetailActivity::class.java)
                .putExtras(Bundle().apply { putString(CommodityDetailActivity.EXTRA_DETAIL_ID, id) }))
        }

    }
}
