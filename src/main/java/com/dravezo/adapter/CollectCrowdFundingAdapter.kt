/*
 * Shows collected crowdfunding items as cells of a fixed width, each with an image, title, price,
 * funding percentage and optional type label. Data enters through insertDataToAdapter, where a set
 * drops items equal to ones already shown. Items leave through removeItemData, matched by goodsid.
 * updateIsEdit switches every row between normal mode and an edit mode whose overlay reports the
 * goodsid to cancel.
 */
package com.dravezo.adapter

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravezo.R
import com.dravezo.bean.CollectCrowdFunding
import com.dravezo.contract.CollectCrowdFundingContract
import com.dravezo.util.PreventClicksProxy
import com.squareup.picasso.Picasso

import jp.shts.android.library.TriangleLabelView

/**
 * width is handed to every holder, where it sets the cell width and the image height.
 */
class CollectCrowdFundingAdapter(private val width: Int, private val iView: CollectCrowdFundingContract.IView) : RecyclerView.Adapter<CollectCrowdFundingAdapter.VH>() {
    private val list = ArrayList<CollectCrowdFunding>()
    private val listSet = LinkedHashSet<CollectCrowdFunding>()
    private var isEdit = false

    companion object {
        const val ADAPTER_ITEM_IMG_TAG = "adapter_item_img_tag"
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * A null list is ignored. refresh 1 replaces all rows, and any other value appends only items
     * not already in listSet.
     */
    fun insertDataToAdapter(list: List<CollectCrowdFunding>?, refresh: Int) {
        list ?: return
        if (refresh == 1) {
            listSet.clear()
            this.list.clear()
            list.forEach {
                if (!listSet.contains(it)) {
                    this.list.add(it)
                    listSet.add(it)
                }
            }
        } else {
            list.forEach {
                if (!listSet.contains(it)) {
                    this.list.add(it)
                    listSet.add(it)
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val goods = list[position]
        // TextUtils.isEmpty treats only null or empty as missing. When the thumb is missing, any
        // pending load is cancelled and the image is cleared, so a recycled cell shows no old
        // picture.
        if (!TextUtils.isEmpty(goods.thumb)) {
            Picasso
                    .get()
                    .load(goods.thumb)
                    .fit()
                    .tag(ADAPTER_ITEM_IMG_TAG)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.iv_img)
        } else {
            Picasso.get().cancelRequest(holder.iv_img)
            holder.iv_img.setImageDrawable(null)
        }
        holder.tv_title.text = goods.title
        holder.tv_price.text = "¥" + goods.price
        // This is the share of the price already ordered, truncated: orderprice 30 and price 120
        // give 25. Above 100, the bar stays at its max while the text still shows values such as
        // 150%. A price of 0 makes the quotient non-finite, which toInt maps to Int.MAX_VALUE, or
        // to 0 for 0/0.
        val progress =
                (goods.orderprice.toDouble() / goods.price.toDouble() * 100).toInt()
        holder.v_progress.progress = progress
        holder.tv_progress.text = "${progress}%"

        // The label shows only for a non-blank type and is hidden otherwise, so a recycled cell
        // drops an earlier label.
        if (!goods.type.isNullOrBlank()) {
            holder.tv_crowd_type.primaryText = goods.type
            holder.tv_crowd_type.visibility = View.VISIBLE
        } else {
            holder.tv_crowd_type.visibility = View.GONE
        }

        if (isEdit) {  //如果是编辑页面
            holder.rl_cancel_container.visibility = View.VISIBLE
            holder.tv_cancel_collect.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                iView.itemClickCancelCollect(goods.goodsid)
            }))
        } else {
            holder.rl_cancel_container.visibility = View.GONE
        }

        // Opens the detail by the goodsid captured for this bind.
        holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            iView.startToCommodityDetail(goods.goodsid)
        }))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_crowd_funding_category, parent, false)
        // Inflating with the parent but without attaching gives itemView layout params, which the
        // holder's init then resizes.
        return VH(width, itemView)
    }

    class VH(width: Int, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img = itemView.findViewById<ImageView>(R.id.iv_img)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val v_progress = itemView.findViewById<ProgressBar>(R.id.v_progress)
        val tv_price = itemView.findViewById<TextView>(R.id.tv_price)
        val tv_progress = itemView.findViewById<TextView>(R.id.tv_progress)
        val tv_crowd_type = itemView.findViewById<TriangleLabelView>(R.id.tv_crowd_type)
        val rl_cancel_container = itemView.findViewById<View>(R.id.rl_cancel_container) as RelativeLayout
        val tv_cancel_collect = itemView.findViewById<View>(R.id.tv_cancel_collect) as TextView

        init {
            // Item, image and cancel overlay are sized to the given width
            itemView.layoutParams.width = width
            // Making the image height equal to the width gives a square image, and the overlay
            // takes the same square so it covers the image.
            iv_img.layoutParams.height = width
            rl_cancel_container.layoutParams.width = width
            rl_cancel_container.layoutParams.height = width
        }
    }

    /**
     * Scans from the end, removes only the first item with a matching goodsid and animates just
     * that removal.
     */
    fun removeItemData(id: String) {
        for (position in list.indices.reversed()) {
            val crowdFunding = list[position]
            if (crowdFunding.goodsid == id) {
                listSet.remove(crowdFunding)
                list.remove(crowdFunding)
                notifyItemRemoved(position)
                break
            }
        }
    }

    /**
     * Redraws all rows, since each row's overlay visibility comes from this flag.
     */
    fun updateIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }
}
