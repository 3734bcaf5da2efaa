/*
 * Adds an optional footer row to a RecyclerView adapter. While the load-more flag is on, the item
 * count grows by one and the last position reports ITEM_TYPE_LOAD. That row gets a LoadVH built
 * from the footer layout and is never bound. Every other position is delegated to the subclass's
 * child count, create and bind methods.
 */
package com.dravezo.widget.load;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravezo.R;

/**
 * RecyclerView Load More
 */
public abstract class LoadMoreBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean isLoadMore;

    /**
     * Evaluates to -100. This class reports it for every non-footer row, and it stays distinct
     * from ITEM_TYPE_LOAD (-99).
     */
    private static final int ITEM_TYPE_NORMAL = 2 * -50;

    private static final int ITEM_TYPE_LOAD = -99;

    public static final int ITEM_ADD_LOAD_COUNT = 1;

    public static final int LOAD_MORE_DELAY_MILLIS = 2000;

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 child items and the flag on, the count is 6, so position 5 is the footer
        // and positions 0 to 4 are normal.
        return isLoadMore && position == getItemCount() - 1 ? ITEM_TYPE_LOAD : ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Adds ITEM_ADD_LOAD_COUNT (one) only while the flag is on.
        return isLoadMore ? getChildItemCount() + ITEM_ADD_LOAD_COUNT : getChildItemCount();
    }

    /**
     * {@link #getItemCount}
     *
     * @return {@link RecyclerView.Adapter#getItemCount()}
     */
    public abstract int getChildItemCount();

    /**
     * @param parent   parent ViewGroup
     * @param viewType itemViewType
     * @return RecyclerView ViewHolder
     */
    @NonNull
    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent,
                                                                               int viewType);

    /**
     * @param holder   ViewHolder
     * @param position position
     */
    public abstract void onBindChildViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE_LOAD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_load_more_footer, parent, false);
            holder = new LoadVH(view);
        } else {
            holder = onCreateChildViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is skipped. Child positions need no shift because the footer is always last,
        // so positions 0 to n-1 match the child data.
        if (!(holder instanceof LoadVH)) {
            onBindChildViewHolder(holder, position);
        }
    }

    public final void setLoadMore(boolean isLoadMore) {
        // This does not notify the adapter. The RecyclerView sees the new count only after the
        // caller issues a notify call.
        this.isLoadMore = isLoadMore;
    }

    public final boolean isLoadMore() {
        return isLoadMore;
    }

    public static final class LoadVH extends RecyclerView.ViewHolder {

        public LoadVH(@NonNull View itemView) {
            super(itemView);
        }

    }


    public static final class Companion {
        private Companion() {
        }
    }

    @SuppressWarnings("unused")
    public static final Companion Companion = new Companion();

}
