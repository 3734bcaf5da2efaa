/*
 * Lists the user's saved addresses in a RecyclerView and lets them add, edit, delete or mark one
 * as default. The activity is the view for a presenter, and the adapter is given the same view, so
 * row actions come back through the item* callbacks. Those callbacks pass deletes and default
 * changes to the presenter and open EditAddressActivity for edits. Each onResume asks the
 * presenter for the list again, and the list returns through insertAddressData. That method also
 * shows an empty-state image when the adapter ends up with no rows.
 */
package com.dravezo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dravezo.R;
import com.dravezo.adapter.AddressManagementAdapter;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.bean.Address;
import com.dravezo.contract.AddressManagementContract;
import com.dravezo.presenter.AddressManagementPresenter;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.widget.Toolbar;

import java.util.List;

public final class AddressManagementActivity extends ToolbarActivity implements AddressManagementContract.IView {
    /**
     * Built in the field initializer, so it exists before the constructor creates the adapter that
     * routes row actions through this view.
     */
    private final AddressManagementPresenter presenter = new AddressManagementPresenter((AddressManagementContract.IView) this);
    private final AddressManagementAdapter adapter;

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setBarTitle(R.string.addressManagement);
    }

    @Override
    public void insertAddressData(List<? extends Address> addresses) {
        this.adapter.insertAddressData(addresses);
        ImageView emptyView;
        if (this.adapter.getItemCount() == 0) {
            emptyView = (ImageView) this.findViewById(R.id.iv_address_list_null);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView = (ImageView) this.findViewById(R.id.iv_address_list_null);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemDeleteAddress(Address address) {
        this.presenter.deleteAddress(address);
    }

    @Override
    public void itemEditAddress(Address address) {
        Bundle bundle = new Bundle();
        // Type key 2 and the address parcel set this launch apart from the add button's, which
        // passes no extras; Address must be Parcelable or the cast throws.
        bundle.putInt("address_type_key", 2);
        bundle.putParcelable("address_data_key", (Parcelable) address);
        this.startActivity((new Intent()).setClass((Context) this, EditAddressActivity.class).putExtras(bundle));
    }

    @Override
    public void itemSetDefaultAddress(Address address, boolean selected) {
        this.presenter.editAddress(address, selected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_address_management);
        RecyclerView addressList = (RecyclerView) this.findViewById(R.id.rv_address);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) this.findViewById(R.id.rv_address)).setHasFixedSize(true);
        // Orientation 1 is DividerItemDecoration.VERTICAL, so the given drawable is drawn between
        // stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.di_item_decoration_normal);

        dividerItemDecoration.setDrawable(drawable);
        ((RecyclerView) this.findViewById(R.id.rv_address)).addItemDecoration(dividerItemDecoration);
        addressList = (RecyclerView) this.findViewById(R.id.rv_address);
        addressList.setAdapter(this.adapter);
        ((Button) this.findViewById(R.id.btn_add_address)).setOnClickListener((View.OnClickListener) (new PreventClicksProxy((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AddressManagementActivity.this.startActivity((new Intent()).setClass((Context) AddressManagementActivity.this, EditAddressActivity.class));
            }
        }))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list each time the screen returns
        // to the foreground, including after EditAddressActivity closes.
        this.presenter.getAddress();
    }

    public AddressManagementActivity() {
        this.adapter = new AddressManagementAdapter((AddressManagementContract.IView) this);
    }
}
