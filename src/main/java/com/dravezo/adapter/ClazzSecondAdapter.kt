package com.dravezo.adapter

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dravezo.R
import com.dravezo.bean.Clazz
import com.dravezo.contract.ClazzContract
import com.dravezo.util.PreventClicksProxy
import com.squareup.picasso.Picasso

/**
 * Second-level category grid. Each main category becomes one group: a title row (view type 1,
 * which ClazzFragment spans over all three columns) followed by one cell per child category.
 */
class ClazzSecondAdapter(private val iView: ClazzContract.IView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * 分组标题
         */
        private const val ITEM_TYPE_GROUP = 1
        /**
         * 子分类
         */
        private const val ITEM_TYPE_CHILD = 2
    }

    /**
     * One entry per row: a Clazz for a group title, a Clazz.ChildrenListBean for a child cell.
     */
    private val items = ArrayList<Any>()
    /**
     * For each row, the index of its main category in the list given to insertClazzMainData.
     */
    private val mainPositions = ArrayList<Int>()
    /**
     * For each main category, the row of its group title.
     */
    private val groupPositions = ArrayList<Int>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Clazz) ITEM_TYPE_GROUP else ITEM_TYPE_CHILD
    }

    /**
     * The view type of a row, for ClazzFragment's span lookup: 1 for a group title.
     */
    fun getItemViewTypeByPosition(position: Int) = getItemViewType(position)

    /**
     * The main category a row belongs to; -1 for a position outside the list (such as
     * RecyclerView.NO_POSITION while the grid is empty).
     */
    fun getMainPositionBySecondPosition(position: Int): Int {
        return if (position in mainPositions.indices) mainPositions[position] else -1
    }

    /**
     * The row of the group title of a main category; -1 for an index outside the list.
     */
    fun getGroupPositionByMainPosition(mainPosition: Int): Int {
        return if (mainPosition in groupPositions.indices) groupPositions[mainPosition] else -1
    }

    /**
     * Replaces all rows. A category whose children_list is null gets its title row only.
     */
    fun insertClazzMainData(clazzList: List<Clazz>) {
        items.clear()
        mainPositions.clear()
        groupPositions.clear()
        clazzList.forEachIndexed { mainPosition, clazz ->
            groupPositions.add(items.size)
            items.add(clazz)
            mainPositions.add(mainPosition)
            clazz.children_list?.forEach { child ->
                items.add(child)
                mainPositions.add(mainPosition)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_GROUP) {
            GroupVH(LayoutInflater.from(parent.context).inflate(R.layout.item_clazz_second_group, parent, false))
        } else {
            ChildVH(LayoutInflater.from(parent.context).inflate(R.layout.item_clazz_second_child, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GroupVH -> holder.tv_title.text = (items[position] as Clazz).name
            is ChildVH -> {
                val child = items[position] as Clazz.ChildrenListBean
                // Same tag as the other lists, so ClazzFragment pauses these loads while scrolling.
                if (!child.thumb.isNullOrBlank()) {
                    Picasso.get().load(child.thumb)
                            .fit()
                            .tag(CommodityListAdapter.ADAPTER_ITEM_IMG_TAG)
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.iv_img)
                } else {
                    Picasso.get().cancelRequest(holder.iv_img)
                    holder.iv_img.setImageDrawable(null)
                }
                holder.tv_name.text = child.name
                holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener { iView.toCommodityList(child) }))
            }
        }
    }

    class GroupVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_title = itemView.findViewById<View>(R.id.tv_title) as TextView
    }

    class ChildVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img = itemView.findViewById<View>(R.id.iv_img) as ImageView
        val tv_name = itemView.findViewById<View>(R.id.tv_name) as TextView
    }
}
