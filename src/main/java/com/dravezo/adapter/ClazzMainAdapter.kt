/*
 * Shows Clazz names as a single-choice checkbox list. A position-to-checked map decides each row's
 * check state. Both a row click and updateClazzMainItemClickedHashMap move the check to one
 * position and redraw every row.
 */
package com.dravezo.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import com.dravezo.R
import com.dravezo.bean.Clazz
import com.dravezo.contract.ClazzContract

class ClazzMainAdapter(private val iView: ClazzContract.IView) :
    RecyclerView.Adapter<ClazzMainAdapter.VH>() {
    private val clazzMainList = ArrayList<Clazz>()
    /**
     * After insertClazzMainData, the keys run from 0 until the list size, so the lookup with !! in
     * onBindViewHolder finds every bound position.
     */
    private val clazzMainItemClickedHashMap = linkedMapOf<Int, Boolean>()

    override fun getItemCount() = clazzMainList.size

    /**
     * Replaces all data and selection; three items give the map {0=true, 1=false, 2=false}.
     */
    fun insertClazzMainData(clazzList: List<Clazz>) {
        clazzMainList.clear()
        clazzMainItemClickedHashMap.clear()
        clazzMainList.addAll(clazzList)
        // The first item starts out selected
        clazzMainList.indices.forEach {
            clazzMainItemClickedHashMap.put(it, it == 0)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.cb_title.text = clazzMainList[position].name

        holder.cb_title.isChecked = clazzMainItemClickedHashMap[position]!!

        // The view hears of the click before the check moves. The position used is the one
        // captured when this row was bound.
        holder.itemView.setOnClickListener {
            iView.onMainItemClick(position)
            (0 until clazzMainItemClickedHashMap.size).forEach {
                clazzMainItemClickedHashMap[it] = (it == position)
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_clazz_main, parent, false)
        return VH(itemView)
    }

    /**
     * Moves the check the same way a click does but without calling the view; a position outside 0
     * until size leaves no row checked.
     */
    fun updateClazzMainItemClickedHashMap(position: Int) {
        (0 until clazzMainItemClickedHashMap.size).forEach {
            clazzMainItemClickedHashMap[it] = (it == position)
        }
        notifyDataSetChanged()
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cb_title = itemView.findViewById<View>(R.id.cb_title) as CheckBox
    }
}
