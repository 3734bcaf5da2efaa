/*
 * Binds a list of image URL strings to a RecyclerView of ImageViews. insertImagesData replaces the
 * whole list and redraws, onCreateViewHolder inflates one item layout per row, and
 * onBindViewHolder loads the URL at that position through the Picasso singleton. A tap on any
 * image hands the entire list, not the tapped index, to the view's gallery method.
 */
package com.dravezo.adapter.comment;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravezo.R;
import com.dravezo.contract.CommodityDetailCommentContract;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.VH> {

    /**
     * Receives the image list when an image is tapped; it is supplied once through the constructor
     * and never replaced.
     */
    private final CommodityDetailCommentContract.IView iView;

    /**
     * The adapter's own backing list; getItemCount and onBindViewHolder read it, and only
     * insertImagesData changes its contents.
     */
    private final ArrayList<String> imgs;

    public ImageAdapter(CommodityDetailCommentContract.IView iView) {
        super();
        this.iView = iView;
        imgs = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the item's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_comment_image, parent, false);
        return new VH(view);
    }

    /**
     * Discards the earlier strings and copies in the given ones, so calls with 3 URLs and then 2
     * URLs leave 2 rows; a null list makes addAll throw after clear has already emptied the data.
     */
    public final void insertImagesData(List<String> list) {
        imgs.clear();
        imgs.addAll(list);
        // Redraws every row because no per-item change information is kept.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        String imageUrl = imgs.get(position);
        // Blank or empty URLs take the else branch instead of being passed to Picasso.
        if (!StringsKt.isBlank(imageUrl)) {
            // fit() scales to the ImageView's laid-out size, and RGB_565 stores 2 bytes per pixel,
            // so a 200 x 200 px image costs 80,000 bytes instead of 160,000.
            Picasso.get().load(imageUrl).fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.getIv_img());
        } else {
            // Holders are recycled, so a pending load for an earlier URL is cancelled and the old
            // bitmap cleared; a blank row then shows nothing rather than another row's image.
            Picasso.get().cancelRequest(holder.getIv_img());
            holder.getIv_img().setImageDrawable(null);
        }
        //图片预览
        holder.getIv_img().setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sends the adapter's own list object, so the gallery gets every image whichever
                // one was tapped.
                iView.showItemImageGallery(imgs);
            }
        }));

    }

    /**
     * Holds the row's ImageView, looked up once when the holder is created so binding doesn't
     * search the view tree each time.
     */
    public static final class VH extends RecyclerView.ViewHolder {

        private final ImageView iv_img;

        public VH(View itemView) {
            super(itemView);
            this.iv_img = itemView.findViewById(com.privelor.R.id.iv_img);
        }

        public final ImageView getIv_img() {
            return iv_img;
        }
    }

}
