/*
 * Shows collected commodities with image, title, price and sales. insertDataToAdapter feeds them
 * in, either as a fresh page or as an appended one. A parallel set keeps rows unique by
 * CollectCommodity equality, and removeItemData keeps the list and the set in step when an item
 * goes away. The isEdit flag, changed through updateIsEdit, decides in onBindViewHolder whether
 * each row shows a cancel overlay that reports the item's goodsid to the view.
 */
package com.dravezo.adapter

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravezo.R
import com.dravezo.bean.CollectCommodity
import com.dravezo.contract.CollectCommodityContract
import com.dravezo.util.PreventClicksProxy
import com.squareup.picasso.Picasso

class CollectCommodityAdapter(private val iView: CollectCommodityContract.IView) : RecyclerView.Adapter<CollectCommodityAdapter.VH>() {
    private val collectCommodityList = ArrayList<CollectCommodity>()
    /**
     * Mirrors the list for fast membership checks; which items count as duplicates depends on
     * CollectCommodity's equals and hashCode.
     */
    private val listSet = LinkedHashSet<CollectCommodity>()

    private var isEdit = false

    companion object {
        /**
         * Every image load made here carries this tag, so Picasso can pause, resume or cancel them
         * as a group.
         */
        const val ADAPTER_ITEM_IMG_TAG = "adapter_item_img_tag"
    }

    override fun getItemCount(): Int {
        return collectCommodityList.size
    }

    /**
     * A null list changes nothing and skips the redraw. refresh 1 clears old rows first, and any
     * other value appends. Appending [B, C] to [A, B] gives [A, B, C], and repeats inside the
     * incoming list are dropped too.
     */
    fun insertDataToAdapter(list: List<CollectCommodity>?, refresh: Int) {
        list ?: return
        if (refresh == 1) {
            listSet.clear()
            collectCommodityList.clear()
            list.forEach {
                if (!listSet.contains(it)) {
                    collectCommodityList.add(it)
                    listSet.add(it)
                }
            }
        } else {
            list.forEach {
                if (!listSet.contains(it)) {
                    collectCommodityList.add(it)
                    listSet.add(it)
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val collectCommodity = collectCommodityList[position]
        //加载图片
        if (!collectCommodity.thumb.isNullOrBlank()) {
            // fit scales the image to the view's measured size, and RGB_565 stores two bytes per
            // pixel instead of four, with no alpha.
            Picasso.get().load(collectCommodity.thumb)
                    .fit()
                    .tag(ADAPTER_ITEM_IMG_TAG)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.iv_img)
        } else {
            Picasso.get().cancelRequest(holder.iv_img)
            holder.iv_img.setImageDrawable(null)
        }
        holder.tv_title.text = collectCommodity.title
        holder.tv_title.setSingleLine()
        holder.tv_price.text = holder.itemView.resources.getString(R.string.collection_commodity_price, collectCommodity.marketprice)
        holder.tv_sales.text = holder.itemView.resources.getString(R.string.collection_commodity_sale, collectCommodity.sales)

        // The listener is set again on each bind so that it captures this row's item rather than
        // one from an earlier bind.
        holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            iView.startToCommodityDetail(collectCommodity)
        }))

        if (isEdit) {  //如果是编辑页面
            holder.rl_cancel_container.visibility = View.VISIBLE
            holder.tv_cancel_collect.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                iView.itemClickCancelCollect(collectCommodity.goodsid)
            }))
        } else {
            holder.rl_cancel_container.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_collect_commodity, parent, false)
        return VH(itemView)
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img = itemView.findViewById<View>(R.id.iv_img) as ImageView
        val tv_title = itemView.findViewById<View>(R.id.tv_title) as TextView
        val tv_price = itemView.findViewById<View>(R.id.tv_price) as TextView
        val tv_sales = itemView.findViewById<View>(R.id.tv_sales) as TextView
        val rl_cancel_container = itemView.findViewById<View>(R.id.rl_cancel_container) as RelativeLayout
        val tv_cancel_collect = itemView.findViewById<View>(R.id.tv_cancel_collect) as TextView
    }

    /**
     * Searches from the end, removes only the first match found and notifies just that position,
     * so the other rows keep their place.
     */
    fun removeItemData(id: String) {
        for (position in collectCommodityList.indices.reversed()) {
            val collectCommodity = collectCommodityList[position]
            if (collectCommodity.goodsid == id) {
                listSet.remove(collectCommodity)
                collectCommodityList.remove(collectCommodity)
                notifyItemRemoved(position)
                break
            }
        }
    }

    /**
     * Needs a full redraw because every row's overlay depends on this flag.
     */
    fun updateIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }
}
