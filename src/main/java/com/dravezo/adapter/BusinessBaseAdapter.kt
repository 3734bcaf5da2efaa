/*
 * Feeds a paged RecyclerView of shops, built on LoadMoreBaseAdapter, with recommended shops placed
 * ahead of ordinary shops. insertDataToAdapter merges each page of a Business response: page 1
 * replaces both lists, and later pages append only entries not seen before, tracked by one set per
 * list. Binding picks a RecommendVH or a NormalVH by view type. Each holder owns a horizontal
 * nested adapter whose goods list is replaced on every bind. Taps on shops and goods go through
 * PreventClicksProxy to the BusinessContract.IView passed in, which opens the shop or goods
 * details.
 */
package com.dravezo.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.dravezo.R
import com.dravezo.bean.Business
import com.dravezo.contract.BusinessContract
import com.dravezo.util.PreventClicksProxy
import com.dravezo.widget.load.LoadMoreBaseAdapter
import com.squareup.picasso.Picasso

/**
 * iView is handed to every view holder and nested adapter created here, so all click navigation
 * ends at this one view.
 */
class BusinessBaseAdapter(private val iView: BusinessContract.IView) : LoadMoreBaseAdapter() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateChildViewHolder, where
     * any code other than ITEM_TYPE_RECOMMEND creates a NormalVH.
     */
    companion object {
        /**
         * 推荐店铺
         */
        private const val ITEM_TYPE_RECOMMEND = 2
        /**
         * 普通店铺
         */
        private const val ITEM_TYPE_NORMAL = 1
    }

    /**
     * 推荐列表
     */
    private val recommendSet = mutableSetOf<Business.RecommandlistBean>()
    /**
     * Seen-set for ordinary shops. Membership uses the bean's equals and hashCode, so those decide
     * what counts as a duplicate across pages.
     */
    private val normalSet = mutableSetOf<Business.ListBeanXX>()

    /**
     * Display-order lists. Recommended shops fill the first adapter positions and ordinary shops
     * follow them, which is why NormalVH binding subtracts recommendList.size.
     */
    private val recommendList = mutableListOf<Business.RecommandlistBean>()
    private val normalList = mutableListOf<Business.ListBeanXX>()

    /**
     * Child rows are the two lists combined; for example, 2 recommended and 3 ordinary shops give
     * 5.
     */
    override fun getChildItemCount(): Int {
        return recommendList.size + normalList.size
    }

    /**
     * Positions below recommendList.size are recommended rows. Positions matched by neither branch
     * fall back to the base adapter's view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < recommendList.size -> ITEM_TYPE_RECOMMEND
            position < normalList.size -> ITEM_TYPE_NORMAL
            else -> super.getItemViewType(position)
        }
    }

    /**
     * 插入数据
     */
    fun insertDataToAdapter(business: Business, page: Int) {
        // Page 1 is a refresh: both sets and lists are cleared before loading, so shops from an
        // earlier query disappear. Any other page number, including 0, takes the append branch.
        if (page == 1) {
            recommendSet.clear()
            recommendList.clear()
            // The safe call skips a null recommandlist or list, which leaves that list empty after
            // a refresh. The set check also drops repeats inside the same response, because each
            // bean is added to the set as soon as it is taken.
            business.recommandlist?.forEach { bean ->
                if (!recommendSet.contains(bean)) {
                    recommendList.add(bean)
                    recommendSet.add(bean)
                }
            }
            normalSet.clear()
            normalList.clear()
            business.list?.forEach { xx ->
                if (!normalSet.contains(xx)) {
                    normalList.add(xx)
                    normalSet.add(xx)
                }
            }
        } else {
            // Appending keeps the sets from earlier pages. A shop that page 3 returns again after
            // it appeared on page 1 is not shown twice and keeps its first position.
            business.recommandlist?.forEach { bean ->
                if (!recommendSet.contains(bean)) {
                    recommendList.add(bean)
                    recommendSet.add(bean)
                }
            }
            business.list?.forEach { list ->
                if (!normalSet.contains(list)) {
                    normalList.add(list)
                    normalSet.add(list)
                }
            }
        }
        // Both branches use a full refresh notification, so every visible row is rebound even when
        // rows were only appended.
        notifyDataSetChanged()
    }

    /**
     * Position comes in child coordinates. For RecommendVH it indexes recommendList directly; for
     * NormalVH it is offset past the recommended block.
     */
    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RecommendVH -> {
                val recommend = recommendList[position]
                try {
                    // If Picasso rejects the image path with IllegalArgumentException, the catch
                    // loads the bundled logo drawable into the same view. fit() scales to the
                    // view's measured size, and RGB_565 uses two bytes per pixel instead of the
                    // four of ARGB_8888. Tagging by path lets requests be paused or cancelled as a
                    // group.
                    Picasso.get().load(recommend.pcbgimage)
                            .fit()
                            .tag(recommend.pcbgimage)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_bg)
                } catch (e: IllegalArgumentException) {
                    Picasso.get().load(R.drawable.ic_business_normal_logo)
                            .fit()
                            .tag(R.drawable.ic_business_normal_logo)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_bg)
                }

                try {
                    Picasso.get().load(recommend.logo)
                            .fit()
                            .tag(recommend.logo)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_logo)
                } catch (e: IllegalArgumentException) {
                    Picasso.get().load(R.drawable.ic_business_normal_logo)
                            .fit()
                            .tag(R.drawable.ic_business_normal_logo)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_logo)
                }

                holder.tv_name.text = recommend.merchname
                // The listener is set on every bind and replaces the one left by the shop this
                // recycled holder showed before, so a tap opens the shop bound now.
                holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener { iView.startBusinessDetail(recommend.id) }))
                // With no goods, the block view and the nested list are hidden to collapse that
                // area. The other branch must set both back to VISIBLE, because holders are
                // recycled.
                if (recommend.goods.list.size == 0) {
                    holder.v_block.visibility = View.GONE
                    holder.rv_recommend.visibility = View.GONE
                } else {
                    holder.v_block.visibility = View.VISIBLE
                    holder.rv_recommend.visibility = View.VISIBLE
                }
                // Called even for an empty goods list, so the nested adapter drops the previous
                // shop's goods.
                holder.adapter.insertGoodsList(recommend.goods.list)
            }
            is NormalVH -> {
                // Example: with 2 recommended shops, position 3 maps to normalList[1].
                val list = normalList[position - recommendList.size]
                try {
                    Picasso.get().load(list.logo)
                            .fit()
                            .tag(list.logo)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_logo)
                } catch (e: IllegalArgumentException) {
                    Picasso.get().load(R.drawable.ic_business_normal_logo)
                            .fit()
                            .tag(R.drawable.ic_business_normal_logo)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_logo)
                }

                holder.tv_name.text = list.merchname

                // Sums the salesreal of every goods entry in this response, converted to Int;
                // three goods with 5, 0 and 12 sales give 17. The product total shown beside it
                // comes from goodscount, not from this list's size.
                var totalSales = 0

                for (i in 0 until list.goods.list.size) {
                    totalSales += list.goods.list[i].salesreal.toInt()
                }

                // Total
                holder.tv_products_total.text = holder.itemView.resources.getString(R.string.business_item_all_commodity_totals, list.goodscount.toInt())
                holder.tv_sales_total.text = holder.itemView.resources.getString(R.string.business_item_all_commodity_sales, totalSales)
                // Open business detail
                holder.tv_enter.setOnClickListener(PreventClicksProxy(View.OnClickListener { iView.startBusinessDetail(list.id) }))

                // Visibility must be set in both branches for the same recycled-holder reason as
                // the recommended row.
                if (list.goods.list.size == 0) {
                    holder.rv_list_commodity.visibility = View.GONE
                } else {
                    holder.rv_list_commodity.visibility = View.VISIBLE
                }
                // List
                holder.adapter.insertGoodsList(list.goods.list)
            }
        }
    }

    /**
     * The returns inside the when branches leave the function directly. ITEM_TYPE_RECOMMEND gets
     * the recommend layout, and every other type gets the normal layout.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_RECOMMEND -> {
                return RecommendVH(iView, LayoutInflater.from(parent.context).inflate(R.layout.item_layout_business_recommend, parent, false))
            }
            else -> {
                return NormalVH(iView, LayoutInflater.from(parent.context).inflate(R.layout.item_layout_business_normal, parent, false))
            }
        }
    }

    /**
     * Holder for a recommended shop: background, logo, name and a horizontal strip of goods driven
     * by its own ListAdapter.
     */
    class RecommendVH(private val iView: BusinessContract.IView, itemView: View) : RecyclerView.ViewHolder(itemView) {

        val iv_bg: ImageView = itemView.findViewById(com.privelor.R.id.iv_bg)
        val iv_logo: ImageView = itemView.findViewById(com.privelor.R.id.iv_logo)
        val tv_name: TextView = itemView.findViewById(com.privelor.R.id.tv_name)
        val v_block: View = itemView.findViewById(R.id.v_block)
        val rv_recommend: RecyclerView = itemView.findViewById(com.privelor.R.id.rv_recommend)
        /**
         * One nested adapter per holder. It lives as long as the holder and is refilled on each
         * bind.
         */
        val adapter = ListAdapter(iView)

        init {

            // Fixed size tells RecyclerView that adapter changes do not alter the strip's own
            // dimensions, so content updates need not trigger a layout of the strip itself.
            rv_recommend.setHasFixedSize(true)
            run {
                // 横向
                val windowManager: WindowManager = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val outMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(outMetrics)
                // Density is truncated to Int, so 2.75 becomes 2, and the dp-to-pixel widths below
                // use that whole factor.
                val density = outMetrics.density.toInt()
                val screenWidth = outMetrics.widthPixels
                // 最外侧间距（左 + 右）
                val outSpaceWidth = 60 * density * 2
                // 图片宽度
                val itemWidth = 75 * density * 3
                // 内间距
                val spaceWidth = ((screenWidth - outSpaceWidth - itemWidth) / 2).toInt()

                // Example: a 1080 px screen at density 3 gives outSpaceWidth 360, itemWidth 675
                // and spaceWidth (1080 - 360 - 675) / 2 = 22 by integer division. This value is
                // computed once, when the holder is created.
                rv_recommend.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        val itemPosition = parent.getChildLayoutPosition(view)
                        // The first and last goods get no offsets, and each item between them gets
                        // spaceWidth on both sides. The !! relies on the adapter, which is set
                        // later in this init block before any layout runs.
                        if (itemPosition != 0 && itemPosition != parent.adapter!!.itemCount - 1) {
                            outRect.left = spaceWidth
                            outRect.right = spaceWidth
                        }
                    }
                })
            }

            rv_recommend.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rv_recommend.adapter = adapter
        }

        /**
         * Nested adapter for a recommended shop's goods. It keeps its own list, filled with
         * addAll, rather than holding the bean's list.
         */
        class ListAdapter(private val iView: BusinessContract.IView) : RecyclerView.Adapter<ListAdapter.VH>() {
            private var goodsList: MutableList<Business.RecommandlistBean.GoodsBean.ListBean> = mutableListOf()

            override fun getItemCount(): Int {
                return goodsList.size
            }

            /**
             * Clears before adding, so each call replaces the goods rather than appending; an
             * empty input empties the strip.
             */
            fun insertGoodsList(goodsList: List<Business.RecommandlistBean.GoodsBean.ListBean>) {
                this.goodsList.clear()
                this.goodsList.addAll(goodsList)
                notifyDataSetChanged()
            }

            /**
             * Uses the same Picasso fallback to the bundled logo as the outer adapter, here
             * applied to thumb.
             */
            override fun onBindViewHolder(holder: VH, position: Int) {
                val good = goodsList[position]

                try {
                    Picasso.get().load(good.thumb)
                            .fit()
                            .tag(good.thumb)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_img)
                } catch (e: IllegalArgumentException) {
                    Picasso.get().load(R.drawable.ic_business_normal_logo)
                            .fit()
                            .tag(R.drawable.ic_business_normal_logo)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_img)
                }

                // Passes the whole goods bean, not an id, to the view.
                holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                    iView.startBusinessCommodityDetail(good)
                }))
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
                return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_layout_business_adapter_list_recommend_commodity, parent, false))
            }

            class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
                val iv_img = itemView.findViewById<ImageView>(com.privelor.R.id.iv_img)
            }
        }
    }

    /**
     * Holder for an ordinary shop: logo, name, product and sales totals, an enter button and a
     * horizontal goods strip.
     */
    class NormalVH(private val iView: BusinessContract.IView, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_logo = itemView.findViewById<ImageView>(com.privelor.R.id.iv_logo)
        val tv_name = itemView.findViewById<TextView>(com.privelor.R.id.tv_name)
        val tv_enter = itemView.findViewById<TextView>(com.privelor.R.id.tv_enter)
        val tv_products_total = itemView.findViewById<TextView>(R.id.tv_products_total)
        val tv_sales_total = itemView.findViewById<TextView>(R.id.tv_sales_total)
        val rv_list_commodity = itemView.findViewById<RecyclerView>(R.id.rv_list_commodity)
        /**
         * A separate ListAdapter type from the recommended one, because its goods beans are
         * ListBeanX.
         */
        val adapter: ListAdapter = ListAdapter(iView)

        init {
            rv_list_commodity.setHasFixedSize(true)
            // The first item gets an extra left offset from dimens, and every item, the first
            // included, gets the right offset. Resources are read on each call.
            rv_list_commodity.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.left = parent.context.resources.getDimensionPixelOffset(R.dimen.dimens_business_normal_list_item_decoration_left)
                    }
                    outRect.right = parent.context.resources.getDimensionPixelOffset(R.dimen.dimens_business_normal_list_item_decoration_right)
                }
            })
            rv_list_commodity.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rv_list_commodity.adapter = adapter
        }

        /**
         * Same replace-on-insert behaviour as the recommended nested adapter, for ListBeanX goods.
         */
        class ListAdapter(private val iView: BusinessContract.IView) : RecyclerView.Adapter<ListAdapter.VH>() {
            private var goodsList: MutableList<Business.ListBeanXX.GoodsBeanX.ListBeanX> = mutableListOf()

            override fun getItemCount(): Int {
                return goodsList.size
            }

            fun insertGoodsList(goodsList: List<Business.ListBeanXX.GoodsBeanX.ListBeanX>) {
                this.goodsList.clear()
                this.goodsList.addAll(goodsList)
                notifyDataSetChanged()
            }

            override fun onBindViewHolder(holder: VH, position: Int) {
                val good = goodsList[position]

                try {
                    Picasso.get().load(good.thumb)
                            .fit()
                            .tag(good.thumb)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_img)
                } catch (e: IllegalArgumentException) {
                    Picasso.get().load(R.drawable.ic_business_normal_logo)
                            .fit()
                            .tag(R.drawable.ic_business_normal_logo)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_img)
                }

                // Set on each bind, so a recycled row opens the goods detail for the bean it
                // currently shows.
                holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener { iView.startBusinessCommodityDetail(good) }))
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
                return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_layout_business_adapter_list_commodity, parent, false))
            }

            class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
                val iv_img = itemView.findViewById<ImageView>(com.privelor.R.id.iv_img)
            }
        }
    }
}
