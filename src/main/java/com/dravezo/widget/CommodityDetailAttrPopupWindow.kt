/*
 * Shows a popup where the user picks a commodity's spec options and a quantity, then passes the
 * choice to a listener. updateDetail must be called before the popup is used; it fills the
 * quantity calculator, the spec radio groups, the image, the price and the stock from the goods
 * data. Each radio click stores the item under its spec name in attrSpecChooseMap and rebuilds the
 * combination key, which selects the matching spec_goods_price entry and shows its price and
 * stock. The confirm button checks the quantity against that entry's stock, or against the goods
 * stock when there is no spec list, then calls onAttrConfirm and dismisses.
 */
package com.dravezo.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.dravezo.R
import com.dravezo.bean.CommodityDetail
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import com.squareup.picasso.Picasso

class CommodityDetailAttrPopupWindow @SuppressLint("InflateParams") constructor(private val activity: Activity)
    : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    /**
     * Forwarded unchanged as the from argument of onAttrConfirm; the default 0 matches none of the
     * companion constants.
     */
    private var clickFromType = 0

    private var listener: OnClickConfirmListener? = null
    private var detail: CommodityDetail? = null
    /**
     * Set only when the chosen items match a spec_goods_price key, so it stays null until a full
     * match is found.
     */
    private var specGoodsPriceBean: CommodityDetail.SpecGoodsPriceBean? = null
    private var imgUrl: String? = null
    /**
     * Keyed by spec_name, so choosing another item in the same group replaces the earlier one and
     * each group holds at most one choice.
     */
    private var attrSpecChooseMap: HashMap<String, CommodityDetail.GoodsBean.GoodsSpecListBean> = HashMap()
    private var attrSpecKeyList: MutableList<String> = ArrayList()
    private var attrSpecChooseTextBuffer = StringBuffer()
    private var attrSpecChooseText: StringBuffer = StringBuffer()

    private var iv_attr_img: ImageView? = null
    private var tv_attr_price: TextView? = null
    private var tv_attr_stock: TextView? = null
    private var tv_attr_choose: TextView? = null
    private var ll_spec_list: LinearLayout? = null
    private var v_attr_calculator: CommodityDetailAttrCalculator? = null
    private var tv_attr_confirm: TextView? = null

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_commodity_detail_attr_pop, null)
        contentView = view
        iv_attr_img = contentView.findViewById(R.id.iv_attr_img)
        tv_attr_price = contentView.findViewById(com.privelor.R.id.tv_attr_price)
        tv_attr_stock = contentView.findViewById(R.id.tv_attr_stock)
        tv_attr_choose = contentView.findViewById(R.id.tv_attr_choose)
        ll_spec_list = contentView.findViewById(R.id.ll_spec_list)
        v_attr_calculator = contentView.findViewById(R.id.calculator)
        tv_attr_confirm = contentView.findViewById(R.id.tv_attr_confirm)

        // Makes the popup take focus and receive touches outside its bounds.
        isOutsideTouchable = true
        isFocusable = true

        // On every dismiss, the activity's background alpha is set back to 1 through Utils.
        setOnDismissListener {
            Utils.setBackgroundAlpha(this.activity, 1f)
        }

        // The click listener is wrapped in PreventClicksProxy.
        tv_attr_confirm!!.setOnClickListener(PreventClicksProxy(object :View.OnClickListener{
            override fun onClick(view: View) {
                listener?.run {
                    val resultMsg: String;

                    if (specGoodsPriceBean != null){
                        // Example: with store_count 5, a quantity of 3 confirms, while 6 or 0
                        // shows the insufficient-stock toast.
                        if (v_attr_calculator!!.num > 0 && (specGoodsPriceBean?.store_count?.toInt() ?: 0) >= v_attr_calculator!!.num){
                            listener!!.onAttrConfirm(clickFromType, v_attr_calculator!!.num, attrSpecChooseMap, specGoodsPriceBean)
                            dismiss()
                        }else{
                            resultMsg = "库存不足"
                            Toast.makeText(activity , resultMsg, Toast.LENGTH_SHORT).show()
                        }

                    }else{
                        // A goods item that has specs but no matched price entry cannot be
                        // confirmed; the user is asked to choose a spec first.
                        if(detail?.goods?.goods_spec_list != null){
                            resultMsg = "请选择规格"
                            Toast.makeText(activity, resultMsg, Toast.LENGTH_SHORT).show()
                            return@run
                        }

                        // With no spec list, the goods-level stock decides; a null stock counts as
                        // 0, so the item cannot be confirmed.
                        var storeCount = if (detail?.goods?.store_count != null) detail?.goods?.store_count!!.toInt() else 0
                        if(storeCount>0 && storeCount>=v_attr_calculator!!.num){
                            // no spec chosen here, so the price bean is still null
                            listener!!.onAttrConfirm(clickFromType, v_attr_calculator!!.num, attrSpecChooseMap, specGoodsPriceBean)
                            dismiss()
                        }else {
                            resultMsg = "库存不足"
                            Toast.makeText(activity , resultMsg, Toast.LENGTH_SHORT).show()
                        }

                    }
                }
            }
        }))
    }

    /**
     * Rebuilds everything from detail, so it runs again on each updateDetail. It requires
     * detail.goods to be non-null.
     */
    private fun initViewStatusByDetail() {
        if (detail?.goods?.store_count != null) {
            v_attr_calculator!!.stock = detail?.goods?.store_count!!.toInt()
            // Starts the quantity at 1 when there is stock and at 0 when there is none, so confirm
            // starts out allowed only if stock exists.
            if (v_attr_calculator!!.stock != 0) {
                v_attr_calculator!!.num = 1
            } else {
                v_attr_calculator!!.num = 0
            }
        } else {
            v_attr_calculator!!.stock = 0
            v_attr_calculator!!.num = 0
        }
        // Clears the spec rows from an earlier detail before they are inflated again.
        ll_spec_list!!.removeAllViewsInLayout()
        val goodsSpecList = detail!!.goods!!.goods_spec_list
        if (goodsSpecList != null) {
            for (list in goodsSpecList) {
                val l = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Only rows after the first get the top margin.
                if (list != goodsSpecList[0]) {
                    l.topMargin = activity.resources.getDimensionPixelOffset(R.dimen.dimens_commodity_detail_attr_pop_spec_item_topMargin)
                }
                val viewItem = LayoutInflater.from(activity).inflate(R.layout.layout_commodity_detail_attr_pop_spec_item, null)
                val tv_spec_title = viewItem.findViewById<TextView>(R.id.tv_spec_title)
                val rg_spec_group = viewItem.findViewById<RadioGroup>(R.id.rg_spec_group)
                // The group title comes from the first item, which assumes every item in a group
                // shares its spec_name.
                tv_spec_title.text = list[0].spec_name
                ll_spec_list!!.addView(viewItem, l)
                for (bean in list) {
                    val viewButton = LayoutInflater.from(activity).inflate(R.layout.layout_commodity_detail_attr_pop_spec_item_button, null)
                    val radioButton = viewButton.findViewById<RadioButton>(R.id.rbn_spec)
                    radioButton.setOnClickListener {
                        // The first item's spec_name is the map key for the whole group.
                        attrSpecChooseMap[list[0].spec_name] = bean
                        updateViewStatusByChooseSpec()
                    }
                    // The button's view id is set to the item id.
                    radioButton.id = bean.item_id.toInt()
                    radioButton.text = bean.item
                    rg_spec_group.addView(viewButton)
                    // The button was inflated without a parent, so addView gives it the
                    // RadioGroup's default layout params; the margin is then set on that same
                    // object.
                    val lp = viewButton.layoutParams as RadioGroup.LayoutParams
                    lp.rightMargin = activity.resources.getDimensionPixelOffset(R.dimen.dimens_commodity_detail_attr_pop_spec_item_button_rightMargin)
                }
            }
        }
        if (!TextUtils.isEmpty(detail!!.goods!!.original_img)) {
            Picasso.get().load(detail!!.goods!!.original_img)
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(iv_attr_img)
        }
        // Goods-level price and stock are shown until a spec combination matches.
        tv_attr_price!!.text = activity.getString(R.string.commodity_detail_attr_spec_price, detail!!.goods!!.shop_price)
        tv_attr_stock!!.text = activity.getString(R.string.commodity_detail_attr_spec_stock, detail!!.goods!!.store_count)
    }

    /**
     * Runs only from a radio click after the map has received an entry, so the map is never empty
     * here and the key buffer always has a trailing "_" to delete.
     */
    private fun updateViewStatusByChooseSpec() {
        // The buffers and key list are rebuilt from the whole map because any choice may have
        // changed.
        attrSpecChooseTextBuffer.setLength(0)
        attrSpecChooseText.setLength(0)
        attrSpecKeyList.clear()
        for ((key, value) in attrSpecChooseMap) {
            attrSpecChooseTextBuffer.append("\"${value.item}\"")
            attrSpecChooseText.append(value.item).append("\t")
            // The last non-empty src in iteration order wins; if no chosen item has a src, the
            // earlier imgUrl is kept.
            if (!TextUtils.isEmpty(value.src)) {
                imgUrl = value.src
            }
            attrSpecKeyList.add(value.item_id)
        }
        tv_attr_choose!!.text = activity.getString(R.string.commodity_detail_choose, attrSpecChooseTextBuffer.toString())
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.get().load(imgUrl)
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(iv_attr_img);
        }

        // key of the chosen spec combination: item ids joined by "_"
        val key_s = StringBuffer()
        // Ids are joined in the map's iteration order; item.key is matched on the same ids in
        // any order.
        for (i in 0 until attrSpecKeyList.size){
            key_s.append(attrSpecKeyList.get(i))
            key_s.append("_")
        }
        key_s.deleteCharAt(key_s.lastIndex)

        if (detail!!.spec_goods_price!=null){
            for (item in detail!!.spec_goods_price!!){
                // Example: choices with item ids 30 and 12 may give "30_12"; splitting and sorting
                // gives ["12","30"], which equals the sorted split of item.key "12_30". A partial
                // choice matches no entry and leaves the earlier bean in place.
                if (key_s.split("_").sorted() == item!!.key?.split("_")?.sorted()){
                    specGoodsPriceBean = item
                    tv_attr_price!!.text = activity.getString(R.string.commodity_detail_attr_spec_price, item.price)
                    tv_attr_stock!!.text = activity.getString(R.string.commodity_detail_attr_spec_stock, item.store_count)
                    // The quantity resets to 1, or to 0 when the matched stock is 0, so a switch
                    // of combination never carries over a larger quantity.
                    v_attr_calculator!!.stock = item.store_count.toInt();
                    if (v_attr_calculator!!.stock == 0){
                        v_attr_calculator!!.num = 0
                    }else{
                        v_attr_calculator!!.num = 1
                    }
                }
            }
        }
    }

    /**
     * Set before showing the popup so that the listener can tell which entry point opened it.
     */
    fun setClickFromType(clickFromType: Int) {
        this.clickFromType = clickFromType
    }

    fun setOnClickConfirmListener(listener: OnClickConfirmListener) {
        this.listener = listener
    }

    /**
     * Replaces detail and redraws the popup. The spec choices already in attrSpecChooseMap are not
     * cleared here.
     */
    fun updateDetail(detail: CommodityDetail) {
        this.detail = detail
        initViewStatusByDetail()
    }

    /**
     * Only onAttrConfirm is called in this class.
     */
    interface OnClickConfirmListener {
        fun onAttrConfirm(from: Int, num: Int, attrSpecChooseMap: HashMap<String, CommodityDetail.GoodsBean.GoodsSpecListBean>, specGoodsPriceBean: CommodityDetail.SpecGoodsPriceBean?)

        fun onConfirm(text: String, num: Int, attrSpecChooseMap: HashMap<String, CommodityDetail.GoodsBean.GoodsSpecListBean>, specGoodsPriceBean: CommodityDetail.SpecGoodsPriceBean, imgUrl: String)
    }

    companion object {//从哪点击过来
        const val CLICK_FROM_CHOOSE_ATTR = 1//选择属性
        const val CLICK_FROM_ADD_CART = 2//加入购物车
        const val CLICK_FROM_BUY_NOW = 3//立即购买
    }
}
