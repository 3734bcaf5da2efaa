/*
 * Declares a RecyclerView adapter whose three callbacks each throw Kotlin's NotImplementedError.
 * Any RecyclerView that asks it for a count, a holder or a binding gets that error.
 */
package com.dravezo.adapter;

import kotlin.NotImplementedError;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.VH>{

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public int getItemCount() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }


    /**
     * Holds only the row view, with no child lookups.
     */
    public static final class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }
    }
}
