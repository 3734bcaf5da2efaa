/*
 * Shows a list of addresses in a RecyclerView and sends each row's actions back to the address
 * management view. insertAddressData replaces the whole list and redraws it. onBindViewHolder
 * fills a row from its Address, and its default checkbox, edit and delete clicks call the matching
 * IView method, each listener wrapped in PreventClicksProxy.
 */
package com.dravezo.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.dravezo.R
import com.dravezo.bean.Address
import com.dravezo.contract.AddressManagementContract
import com.dravezo.util.PreventClicksProxy

class AddressManagementAdapter(private val iView: AddressManagementContract.IView) : RecyclerView.Adapter<AddressManagementAdapter.VH>() {

    private val addressList = ArrayList<Address>()

    override fun getItemCount(): Int {
        return addressList.size
    }

    /**
     * Replaces the current contents rather than appending, so a null list leaves the adapter
     * empty.
     */
    fun insertAddressData(list: List<Address>?) {
        addressList.clear()
        list?.let {
            addressList.addAll(it)
        }
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val address = addressList[position]
        holder.tv_consignee.text =
            holder.itemView.context.resources.getString(R.string.address_consignee, address.realname)
        holder.tv_shipping.text = holder.itemView.context.resources.getString(R.string.address_shipping,
            address.province + "\t" + address.city + "\t" + address.area + "\t" + address.address)
        // Checked only when isdefault converts to 1; any other value leaves the box unchecked.
        holder.cb_default.isChecked = address.isdefault.toInt() == 1

        // Listeners are set again on every bind because holders are recycled, so each click
        // reports the address now shown in that row.
        holder.cb_default.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            // The checkbox has already toggled when this runs, so the callback gets its new state.
            iView.itemSetDefaultAddress(address, holder.cb_default.isChecked)
        }))

        holder.tv_edit.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            iView.itemEditAddress(address)
        }))

        holder.tv_delete.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            iView.itemDeleteAddress(address)
        }))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_address_management, parent, false))
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_consignee: TextView = itemView.findViewById(com.privelor.R.id.tv_consignee) as TextView
        var tv_shipping: TextView = itemView.findViewById(com.privelor.R.id.tv_shipping) as TextView
        var cb_default: CheckBox = itemView.findViewById(com.privelor.R.id.cb_default) as CheckBox
        var tv_edit: TextView = itemView.findViewById(R.id.tv_edit) as TextView
        var tv_delete: TextView = itemView.findViewById(R.id.tv_delete) as TextView
    }

}
