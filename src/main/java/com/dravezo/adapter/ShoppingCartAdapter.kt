package com.dravezo.adapter

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.dravezo.R
import com.dravezo.bean.ShoppingCart
import com.dravezo.contract.ShoppingCartContract
import com.dravezo.util.PreventClicksProxy
import com.squareup.picasso.Picasso

/**
 * The cart grouped by shop: each shop is a header row (its check box selects the whole shop)
 * followed by its goods rows (check box, picture, title, spec, price, quantity stepper, delete).
 * Every change goes to the server; the list is only redrawn from the next insertData.
 */
class ShoppingCartAdapter(private val iView: ShoppingCartContract.IView,
                          private val presenter: ShoppingCartContract.IPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One row per shop header (cart == null) and per goods item, in the order of the map.
     */
    private class Row(val shopId: String, val cart: ShoppingCart?)

    private val rows = ArrayList<Row>()
    private val shops = LinkedHashMap<String, List<ShoppingCart>>()

    companion object {
        const val ADAPTER_ITEM_IMG_TAG = "adapter_item_img_tag"
        const val ITEM_TYPE_SHOP = 1
        const val ITEM_TYPE_COMMODITY = 2
    }

    /**
     * Replaces the whole content. Shops with no goods get no header. A null map clears the list.
     */
    fun insertData(map: Map<String, List<ShoppingCart>>?) {
        rows.clear()
        shops.clear()
        map?.forEach { (shopId, list) ->
            if (list.isNotEmpty()) {
                shops[shopId] = list
                rows.add(Row(shopId, null))
                list.forEach { rows.add(Row(shopId, it)) }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (rows[position].cart == null) ITEM_TYPE_SHOP else ITEM_TYPE_COMMODITY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_SHOP) {
            ShopVH(LayoutInflater.from(parent.context).inflate(R.layout.item_shopping_cart_shop, parent, false))
        } else {
            CommodityVH(LayoutInflater.from(parent.context).inflate(R.layout.item_shopping_cart_commodity, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (holder is ShopVH) {
            val list = shops[row.shopId] ?: emptyList<ShoppingCart>()
            holder.tv_shop_name.text = list.firstOrNull()?.store_name ?: ""
            // The shop counts as checked only when every one of its goods is selected.
            holder.cb_shop.isChecked = list.all { it.selected == "1" }
            holder.cb_shop.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                iView.select(row.shopId, holder.cb_shop.isChecked)
            }))
        } else if (holder is CommodityVH) {
            val cart = row.cart!!
            if (!cart.thumb.isNullOrBlank()) {
                Picasso.get().load(cart.thumb)
                        .fit()
                        .tag(ADAPTER_ITEM_IMG_TAG)
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.iv_img)
            } else {
                Picasso.get().cancelRequest(holder.iv_img)
                holder.iv_img.setImageDrawable(null)
            }
            holder.tv_title.text = cart.title
            if (cart.optiontitle.isNullOrBlank()) {
                holder.tv_option.visibility = View.GONE
            } else {
                holder.tv_option.visibility = View.VISIBLE
                holder.tv_option.text = cart.optiontitle
            }
            holder.tv_price.text = holder.itemView.resources.getString(R.string.shopping_cart_price, cart.marketprice)
            val total = cart.total?.toIntOrNull() ?: 0
            holder.tv_num.text = total.toString()
            holder.cb_select.isChecked = cart.selected == "1"
            holder.cb_select.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                presenter.select(cart.id, holder.cb_select.isChecked)
            }))
            // The quantity never goes below 1 here; removing is the delete button's job. The
            // server checks the stock.
            holder.tv_minus.isEnabled = total > 1
            holder.tv_minus.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                if (total > 1) {
                    iView.updateCart(total - 1, cart)
                }
            }))
            holder.tv_plus.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                iView.updateCart(total + 1, cart)
            }))
            holder.tv_delete.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                iView.removeCart(cart)
            }))
        }
    }

    class ShopVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cb_shop = itemView.findViewById<View>(R.id.cb_shop) as CheckBox
        val tv_shop_name = itemView.findViewById<View>(R.id.tv_shop_name) as TextView
    }

    class CommodityVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cb_select = itemView.findViewById<View>(R.id.cb_select) as CheckBox
        val iv_img = itemView.findViewById<View>(R.id.iv_img) as ImageView
        val tv_title = itemView.findViewById<View>(R.id.tv_title) as TextView
        val tv_option = itemView.findViewById<View>(R.id.tv_option) as TextView
        val tv_price = itemView.findViewById<View>(R.id.tv_price) as TextView
        val tv_minus = itemView.findViewById<View>(R.id.tv_minus) as TextView
        val tv_num = itemView.findViewById<View>(R.id.tv_num) as TextView
        val tv_plus = itemView.findViewById<View>(R.id.tv_plus) as TextView
        val tv_delete = itemView.findViewById<View>(R.id.tv_delete) as TextView
    }
}
