/*
 * Shows a popup for choosing one crowdfunding item (a price tier) and confirming support for it.
 * The constructor inflates the layout, builds one radio button per item whose view id is the item
 * id, and checks the first one. Checking a button runs updateAttrView, which fills in the price,
 * supporter count, remaining shares, description and a horizontal strip of thumbnails. Selecting
 * another button, or calling checked, repeats that update and passes the item's count to the
 * calculator. The confirm button finds the checked item by id and hands it, with the calculator's
 * number, to the listener set through setOnClickSupportListener.
 */
package com.dravezo.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.makeramen.roundedimageview.RoundedImageView
import com.dravezo.R
import com.dravezo.bean.CrowdFundingCommodityDetail
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import com.squareup.picasso.Picasso

/**
 * The popup spans the full width and wraps its content height. layoutWidth is used only to size
 * the thumbnails, and items must not be empty, because the first radio button is checked during
 * construction.
 */
class CrowdFundingCommodityDetailAttrPopupWindow(private val activity: Activity, items: MutableList<CrowdFundingCommodityDetail.GoodsBean.ItemsBean>, private val layoutWidth: Int, limittime: String) : PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT) {
    private var rg_attr_container: RadioGroup? = null
    private var tv_attr_price: TextView? = null
    private var tv_attr_support_count: TextView? = null
    private var tv_attr_count: TextView? = null
    private var tv_attr_des: TextView? = null
    private var rv_attr_img: RecyclerView? = null
    private var tv_attr_support: TextView? = null
    private var rl_calculator: RelativeLayout? = null
    private var v_calculator: CommodityDetailAttrCalculator? = null
    private var tv_attr_confirm: TextView? = null
    private var tv_limittime: TextView? = null
    private var attrImageAdapter: AttrImageAdapter? = null
    /**
     * Stays null until setOnClickSupportListener is called, and while it is null the confirm click
     * does nothing.
     */
    private var listener: OnClickSupportListener? = null

    init {
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_crowd_funding_commodity_detail_attr, null, false)
        rg_attr_container = contentView.findViewById(com.privelor.R.id.rg_attr_container)
        tv_attr_price = contentView.findViewById(com.privelor.R.id.tv_attr_price)
        tv_attr_support_count = contentView.findViewById(com.privelor.R.id.tv_attr_support_count)
        tv_attr_count = contentView.findViewById(com.privelor.R.id.tv_attr_count)
        tv_attr_des = contentView.findViewById(com.privelor.R.id.tv_attr_des)
        rv_attr_img = contentView.findViewById(com.privelor.R.id.rv_attr_img)
        tv_attr_support = contentView.findViewById(com.privelor.R.id.tv_attr_support)
        rl_calculator = contentView.findViewById(R.id.rl_calculator)
        v_calculator = contentView.findViewById(R.id.v_calculator)
        tv_attr_confirm = contentView.findViewById(R.id.tv_attr_confirm)
        tv_limittime = contentView.findViewById(com.privelor.R.id.tv_limittime)
        // A focusable popup that is touchable outside is dismissed by a touch outside it, which
        // then runs the dismiss listener below.
        isOutsideTouchable = true
        isFocusable = true

        tv_attr_support!!.visibility = View.GONE
        rl_calculator!!.visibility = View.VISIBLE
        tv_attr_confirm!!.visibility = View.VISIBLE
        tv_limittime!!.text = "预计回报时间：项目众筹成功后" + limittime + "天"

        // On dismiss, Utils.setBackgroundAlpha is called with 1.0f for the activity.
        setOnDismissListener { Utils.setBackgroundAlpha(activity, 1.0f) }
        // Must run after every view above is found, because checking the first button immediately
        // uses v_calculator and the detail text views.
        insertDataToAttrView(items)

        tv_attr_confirm!!.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if (listener != null) {
                // The radio button ids are the item ids set in insertDataToAttrView, so the
                // checked id maps back to an item. If two items share an id, the break makes the
                // first one in the list win.
                val checkedRadioButtonId = rg_attr_container!!.checkedRadioButtonId
                for (itemsBean in items) {
                    if (checkedRadioButtonId == itemsBean.id.toInt()) {
                        // Only items with no remaining shares (count minus total) block support. Any
                        // other item passes the chosen item and the calculator amount to the listener.
                        if (itemsBean.count.toInt() - itemsBean.total.toInt() > 0) {
                            listener!!.onSupport(itemsBean, v_calculator!!.getNum())
                        } else {
                            Toast.makeText(activity, "剩余份数不足", Toast.LENGTH_SHORT).show()
                        }
                        break
                    }

                }
            }
        }))
    }

    /**
     * 插入属性数据
     */
    private fun insertDataToAttrView(list: List<CrowdFundingCommodityDetail.GoodsBean.ItemsBean>) {
        for (attr in list) {
            val inflate = LayoutInflater.from(activity).inflate(R.layout.layout_crowd_funding_detail_attr_radiobutton, rg_attr_container, false)
            val radioButton = inflate as RadioButton
            radioButton.text = "¥" + attr.price
            // The item id converted to Int becomes the view id, and both the confirm click and
            // checked rely on this mapping.
            radioButton.id = attr.id.toInt()
            // Acts only for the button being turned on, so each selection updates the view once
            // and not again for the button turned off.
            radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    v_calculator!!.setStock(attr.count.toInt())
                    updateAttrView(attr)
                }
            }
            rg_attr_container!!.addView(radioButton)
        }
        // Needs at least one item. Checking it fires the listener above, so the popup opens
        // already filled in with the first item.
        val firstRadioButton = rg_attr_container!!.getChildAt(0) as RadioButton
        firstRadioButton.isChecked = true
    }

    /**
     * 更新属性详情界面
     */
    private fun updateAttrView(data: CrowdFundingCommodityDetail.GoodsBean.ItemsBean) {
        tv_attr_price!!.text = "¥" + data.price
        tv_attr_support_count!!.text = "支持人数:" + data.support
        // Remaining shares are count minus total, so count 10 and total 7 show 3.
        tv_attr_count!!.text = "剩余份数:" + (data.count.toInt() - data.total.toInt())
        tv_attr_des!!.text = data.description
        // The RecyclerView setup and decoration run only on the first update, and later selections
        // just replace the adapter's data.
        if (attrImageAdapter == null) {
            val margin = activity.resources.getDimensionPixelOffset(R.dimen.dimens_crowd_funding_hot_item_decoration_margin)
            // Fits four square thumbnails across with five gaps: a layoutWidth of 1080 and a
            // margin of 20 give (1080 - 100) / 4 = 245 px each.
            val i = ((layoutWidth - margin * 5) / 4)
            rv_attr_img!!.setHasFixedSize(true)
            rv_attr_img!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            rv_attr_img!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    if (attrImageAdapter!!.itemCount == 0) {
                        return
                    }
                    // The first thumbnail gets the margin on both sides and each later one only on
                    // its right, which accounts for the five gaps in the width.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.set(margin, 0, margin, 0)
                    } else {
                        outRect.set(0, 0, margin, 0)
                    }
                }
            })
            attrImageAdapter = AttrImageAdapter(i)
            rv_attr_img!!.adapter = attrImageAdapter
        }
        // A null thumbnail list leaves the strip empty.
        attrImageAdapter!!.insertData(data.thumb_url)
        //检查库存
        tv_attr_support!!.isEnabled = data.count.toInt() - data.total.toInt() > 0
    }

    fun checked(id: Int) {
        // Selects a button by item id, and when the id matches a button, its checked listener
        // refreshes the details and the calculator stock.
        rg_attr_container!!.check(id)
    }

    fun setOnClickSupportListener(listener: OnClickSupportListener) {
        this.listener = listener
    }

    interface OnClickSupportListener {
        fun onSupport(data: CrowdFundingCommodityDetail.GoodsBean.ItemsBean, num: Int)
    }

    class AttrImageAdapter(private val itemWidth: Int) : RecyclerView.Adapter<AttrImageAdapter.VH>() {
        private val thumbUrl = ArrayList<CrowdFundingCommodityDetail.GoodsBean.ItemsBean.ThumbUrlBeanX>()

        override fun getItemCount(): Int {
            return thumbUrl.size
        }

        /**
         * Replaces the data rather than appending to it, so switching items never mixes their
         * thumbnails.
         */
        fun insertData(list: List<CrowdFundingCommodityDetail.GoodsBean.ItemsBean.ThumbUrlBeanX>?) {
            thumbUrl.clear()
            if (list != null) {
                thumbUrl.addAll(list)
            }
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val imageUrl = thumbUrl[position].image_url
            // Empty or null URLs skip loading.
            if (!TextUtils.isEmpty(imageUrl)) {
                // fit() scales the image to the view's measured size, and RGB_565 uses two bytes
                // per pixel with no alpha.
                Picasso.get().load(imageUrl).fit().config(Bitmap.Config.RGB_565).into(holder.getIv_img())
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_crowd_funding_commodity_detail_attr_img, parent, false)
            return VH(itemWidth, inflate)
        }

        class VH(private val itemWidth: Int, itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val iv_img: RoundedImageView

            init {
                iv_img = itemView.findViewById(com.privelor.R.id.iv_img)
                // Forces each item into an itemWidth by itemWidth square, overriding the size set
                // in the layout file.
                itemView.layoutParams.width = itemWidth
                itemView.layoutParams.height = itemWidth
            }

            fun getIv_img(): RoundedImageView {
                return iv_img
            }
        }

    }
}
