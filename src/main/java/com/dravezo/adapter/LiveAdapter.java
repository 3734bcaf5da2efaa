/*
 * Shows a list of live-stream entries as rows built from the item_live layout and hands a tapped
 * entry back to the LiveContract view. Entries arrive through updateData, which fills an ordered
 * list and a hash set kept side by side so the same entry is never shown twice. onCreateViewHolder
 * inflates a row and looks up its child views once. onBindViewHolder then reads the entry at that
 * position and fills in the thumbnail, status, time and title.
 */
package com.dravezo.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.Live;
import com.dravezo.contract.LiveContract;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.text.StringsKt;

public final class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.VH> {

    private final LiveContract.IView iView;

    /**
     * Mirrors liveList for membership tests, so checking for a duplicate is a hash lookup rather
     * than a list scan. Sameness follows Live's equals and hashCode, and both collections must
     * change together.
     */
    private final LinkedHashSet<Live> liveSet;

    /**
     * Gives positional access in arrival order, and its size is the item count.
     */
    private final ArrayList<Live> liveList;

    public LiveAdapter(LiveContract.IView iView) {
        this.iView = iView;
        liveSet = new LinkedHashSet<>();
        liveList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final Live live = liveList.get(position);

        // With a null or blank thumb no image load is started and the image is cleared. RGB_565
        // uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
        CharSequence thumb = live.getThumb();
        if (thumb != null && !StringsKt.isBlank(thumb)) {
            Picasso.get().load(live.getThumb()).fit().config(Bitmap.Config.RGB_565).into(holder.getIv_live_img());
        } else {
            Picasso.get().cancelRequest(holder.getIv_live_img());
            holder.getIv_live_img().setImageDrawable(null);
        }

        String living = live.getLiving();
        // living must parse as an integer, or parseInt throws NumberFormatException. 0 marks an
        // upcoming stream: the status view is disabled and livetime is shown as the start time.
        // Any other value marks a stream that is on air: the status view is enabled and
        // lastlivetime is shown with the end label.
        if (Integer.parseInt(living) == 0) {
            holder.getTv_live_status().setText("预告");
            holder.getTv_live_status().setEnabled(false);
            holder.getTv_live_time().setText(Utils.INSTANCE.getFullTimestampPHP(Long.parseLong(live.getLivetime()), "yyyy-MM-dd HH:mm:ss") + " \t开播");
        } else {
            holder.getTv_live_status().setText("直播中");
            holder.getTv_live_status().setEnabled(true);
            holder.getTv_live_time().setText(Utils.INSTANCE.getFullTimestampPHP(Long.parseLong(live.getLastlivetime()), "yyyy-MM-dd HH:mm:ss") + " \t关播");
        }

        holder.getTv_live_title().setText(live.getTitle());

        // The listener is replaced on every bind, so a recycled row always reports the entry it
        // currently shows. live is captured as a final local for that reason.
        holder.itemView.setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iView.itemClickToDetail(live);
            }
        }));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but passing parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live, parent, false);
        return new VH(view);
    }

    public final static class VH extends RecyclerView.ViewHolder {
        private final ImageView iv_live_img;
        private final TextView tv_live_status;
        private final TextView tv_live_title;
        private final TextView tv_live_time;
        private final TextView tv_live_watch;

        public VH(View itemView) {
            super(itemView);
            iv_live_img = itemView.findViewById(R.id.iv_live_img);
            tv_live_status = itemView.findViewById(R.id.tv_live_status);
            tv_live_title = itemView.findViewById(R.id.tv_live_title);
            tv_live_time = itemView.findViewById(R.id.tv_live_time);
            tv_live_watch = itemView.findViewById(R.id.tv_live_watch);
        }

        public final ImageView getIv_live_img() {
            return iv_live_img;
        }

        public final TextView getTv_live_status() {
            return tv_live_status;
        }

        public final TextView getTv_live_time() {
            return tv_live_time;
        }

        public final TextView getTv_live_title() {
            return tv_live_title;
        }

        public final TextView getTv_live_watch() {
            return tv_live_watch;
        }
    }

    // mode 1 replaces the current items; any other mode appends the new ones
    public final void updateData(List<? extends Live> list, int mode) {
        // Mode 1 empties both collections before filling, so duplicates inside the incoming list
        // are dropped too. For example, [A, B, A] becomes [A, B].
        if (mode == 1) {
            liveSet.clear();
            liveList.clear();
            for (Live live : list) {
                if (!liveSet.contains(live)) {
                    liveList.add(live);
                    liveSet.add(live);
                }
            }
        } else {
            // Only unseen entries are appended. For example, current [A, B] plus incoming [B, C]
            // gives [A, B, C].
            for (Live live : list) {
                if (!liveSet.contains(live)) {
                    liveList.add(live);
                    liveSet.add(live);
                }
            }
        }
        // A full refresh is used because either branch may change any range of rows.
        notifyDataSetChanged();
    }
}
