/*
 * Shows a product's comments in a RecyclerView, one row per CommodityDetailComment.ListBean.
 * insertData replaces the whole list and redraws. onBindViewHolder then fills a row's avatar,
 * name, time and text, and feeds four horizontal image strips (the comment, the reply, the
 * follow-up and the reply to the follow-up), each through its own ImageAdapter. objectImagesToList
 * turns each untyped images value into the strings those adapters take. Each VH builds its four
 * strips once in its constructor, so binding only swaps data and toggles visibility, and the IView
 * given to the adapter reaches every ImageAdapter through that constructor.
 */
package com.dravezo.adapter;

import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dravezo.R;
import com.dravezo.adapter.comment.ImageAdapter;
import com.dravezo.bean.CommodityDetailComment;
import com.dravezo.contract.CommodityDetailCommentContract;
import com.dravezo.util.GsonUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *      desc   : 商品详情--评价页面
 */
public final class CommodityDetailCommentAdapter extends
        RecyclerView.Adapter<CommodityDetailCommentAdapter.VH> {
    /**
     * Handed to every VH in onCreateViewHolder and from there to each of its four ImageAdapter
     * instances; the adapter itself calls nothing on it.
     */
    private final CommodityDetailCommentContract.IView iView;

    public CommodityDetailCommentAdapter(CommodityDetailCommentContract.IView iView) {
        super();
        this.iView = iView;
    }

    /**
     * Rows in display order. getItemCount and onBindViewHolder read it, and only insertData
     * changes it, always by full replacement.
     */
    private final ArrayList<CommodityDetailComment.ListBean> commentList =
            new ArrayList<CommodityDetailComment.ListBean>();

    /**
     * Turns the untyped images value of a comment into a list of strings for an ImageAdapter. A
     * null value, or one whose toString() makes StringsKt.isBlank return true, gives an empty list, never null.
     * Each element of the parsed result adds one string, in order. The list is new on every call.
     */
    private final List<String> objectImagesToList(Object obj) {
        ArrayList arrayList = new ArrayList();
        // The blank test is on toString, so an empty List (toString "[]") passes it, reaches the
        // loop with no elements and still comes back as an empty list.
        if ((obj == null) || (StringsKt.isBlank((CharSequence) obj.toString()))) {
            return arrayList;
        }

        // Serializing with Gson and parsing back gives one JsonArray whatever collection type the
        // bean holds; a List of the two strings "a" and "b" becomes ["a","b"] and then a list of
        // two strings.
        String imgJson = GsonUtils.INSTANCE.getGson().toJson(obj);
        JsonElement je = new JsonParser().parse(imgJson);
        // getAsJsonArray throws IllegalStateException when the serialized value is not a JSON
        // array, so a non-blank value of another shape fails here rather than giving an empty
        // list.
        Iterator iterator = je.getAsJsonArray().iterator();
        while (iterator.hasNext()) {
            JsonElement img = (JsonElement) iterator.next();
            // getAsString renders primitive elements as text, so a number element 3 becomes "3";
            // an object element makes it throw.
            arrayList.add(img.getAsString());
        }
        return arrayList;
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Replaces every row instead of appending; the elements are copied into commentList, so later
     * changes to the caller's list do not reach the adapter. A null list makes addAll throw after
     * the clear.
     */
    public final void insertData(List<? extends CommodityDetailComment.ListBean> list) {
        commentList.clear();
        commentList.addAll(list);
        // With no per-item change tracked, notifyDataSetChanged rebinds every visible row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // RecyclerView supplies a position within 0 to getItemCount() - 1, so get cannot go out of
        // range while commentList is unchanged between notify and bind.
        Object obj = commentList.get(position);
        CommodityDetailComment.ListBean listBean = (CommodityDetailComment.ListBean) obj;
        String headimgurl = listBean.getHeadimgurl();
        // The avatar is only loaded when the URL is not null and isBlank is false for it.
        if (headimgurl != null && !StringsKt.isBlank((CharSequence) headimgurl)) {
            // fit() decodes to the avatar view's bounds, and RGB_565 uses two bytes per pixel
            // instead of ARGB_8888's four, dropping alpha.
            Picasso.get().load(listBean.getHeadimgurl()).fit().config(Bitmap.Config.RGB_565).into(vh.getIv_avatar());
        } else {
            // A recycled holder may still carry a pending request or bitmap from an earlier row;
            // cancelling and clearing keeps that avatar off this row.
            Picasso.get().cancelRequest(vh.getIv_avatar());
            vh.getIv_avatar().setImageDrawable(null);
        }
        TextView tv_name = vh.getTv_name();
        // Name, content and time are set on every bind, with no blank check, so each row
        // overwrites whatever a reused holder showed.
        tv_name.setText(listBean.getNickname());
        TextView tv_content = vh.getTv_content();
        tv_content.setText(listBean.getContent());
        TextView tv_time = vh.getTv_time();
        tv_time.setText(listBean.getCreatetime());
        // The main strip is refilled on every bind; because objectImagesToList returns an empty
        // list for null, no images stay from an earlier row.
        vh.getImageAdapter().insertImagesData(objectImagesToList(listBean.getImages()));
        // The reply block is made visible and filled only when reply text is present and isBlank is
        // false for it.
        vh.getLl_reply_container().setVisibility(View.GONE);
        // The container was set to GONE just above before this check, so a reused holder starts
        // hidden; without that reset, a reply from an earlier row would stay visible on a row that
        // has none.
        if (listBean.getReply_content() != null) {
            String reply_content = listBean.getReply_content();
            if ((reply_content != null && !StringsKt.isBlank(reply_content))) {
                LinearLayout ll_reply_container = vh.getLl_reply_container();
                ll_reply_container.setVisibility(View.VISIBLE);
                TextView tv_reply_content = vh.getTv_reply_content();
                tv_reply_content.setText(listBean.getReply_content());
            }
        }
        // Reply images are handed over when the bean has a non-null value; otherwise the strip is
        // emptied.
        if (listBean.getReply_images() != null) {
            // A non-null but blank value still goes through objectImagesToList and comes back as
            // an empty list.
            vh.getReplyImageAdapter().insertImagesData(objectImagesToList(listBean.getReply_images()));
        } else {
            vh.getReplyImageAdapter().insertImagesData(new ArrayList<String>());
        }
        // Follow-up text uses the same rule as the reply: shown only when it is non-null and isBlank
        // is false for it.
        vh.getLl_append_container().setVisibility(View.GONE);
        if (listBean.getAppend_content() != null) {
            String append_content = listBean.getAppend_content();
            if ((append_content != null && !StringsKt.isBlank(append_content))) {
                LinearLayout ll_append_container = vh.getLl_append_container();
                ll_append_container.setVisibility(View.VISIBLE);
                TextView tv_append_content = vh.getTv_append_content();
                tv_append_content.setText(listBean.getAppend_content());
            }
        }
        // Filled independently of the append text test above, so a row with append images but
        // blank append text still passes those images to appendImageAdapter.
        if (listBean.getAppend_images() != null) {
            vh.getAppendImageAdapter().insertImagesData(objectImagesToList(listBean.getAppend_images()));
        } else {
            vh.getAppendImageAdapter().insertImagesData(new ArrayList<String>());
        }
        // Reset to GONE before the test, as with the reply and append blocks, so reused holders
        // only show this block when the current bean has text for it.
        vh.getLl_append_reply_container().setVisibility(View.GONE);
        if (listBean.getAppend_reply_content() != null) {
            String append_reply_content = listBean.getAppend_reply_content();
            if ((append_reply_content != null && !StringsKt.isBlank(append_reply_content))) {
                LinearLayout ll_append_reply_container = vh.getLl_append_reply_container();
                ll_append_reply_container.setVisibility(View.VISIBLE);
                TextView tv_append_reply_content = vh.getTv_append_reply_content();
                tv_append_reply_content.setText(listBean.getAppend_reply_content());
            }
        }
        // Same rule as the other image strips: null gives an explicit empty list so the strip
        // drops any earlier row's images.
        if (listBean.getAppend_reply_images() != null) {
            vh.getAppendReplyImageAdapter().insertImagesData(objectImagesToList(listBean.getAppend_reply_images()));
        } else {
            vh.getAppendReplyImageAdapter().insertImagesData(new ArrayList<String>());
        }

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the view itself, while parent still
        // supplies the layout params used for inflation.
        View item = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_commodity_detail_comment_normal, parent, false);
        // Every holder gets the same iView, which then reaches its four image adapters.
        return new VH(item, iView);
    }

    /**
     * Holds one comment row's views plus four horizontal image strips, each with its own
     * ImageAdapter and spacing decoration, created once per holder and reused on every bind.
     */
    public static final class VH extends RecyclerView.ViewHolder {
        public VH(View item, final CommodityDetailCommentContract.IView iView) {
            super(item);
            iv_avatar = (CircleImageView) item.findViewById(R.id.iv_avatar);
            tv_name = (TextView) item.findViewById(com.privelor.R.id.tv_name);
            tv_time = (TextView) item.findViewById(R.id.tv_time);
            tv_content = (TextView) item.findViewById(com.privelor.R.id.tv_content);
            this.rv_image = (RecyclerView) item.findViewById(R.id.rv_image);
            // One ImageAdapter per strip keeps a separate image list for each strip, so inserting
            // into one does not disturb the others; all four share iView.
            this.imageAdapter = new ImageAdapter(iView);
            ll_reply_container = (LinearLayout) item.findViewById(R.id.ll_reply_container);
            tv_reply_content = (TextView) item.findViewById(R.id.tv_reply_content);
            this.rv_reply_image = (RecyclerView) item.findViewById(R.id.rv_reply_image);
            this.replyImageAdapter = new ImageAdapter(iView);
            ll_append_container = (LinearLayout) item.findViewById(R.id.ll_append_container);
            tv_append_content = (TextView) item.findViewById(R.id.tv_append_content);
            this.rv_append_image = (RecyclerView) item.findViewById(R.id.rv_append_image);
            this.appendImageAdapter = new ImageAdapter(iView);
            ll_append_reply_container = (LinearLayout) item.findViewById(R.id.ll_append_reply_container);
            tv_append_reply_content = (TextView) item.findViewById(R.id.tv_append_reply_content);
            this.rv_append_reply_image = (RecyclerView) item.findViewById(R.id.rv_append_reply_image);
            this.appendReplyImageAdapter = new ImageAdapter(iView);
            // Spacing per image, with m the dimens_comment_images_item_margin size: the first
            // image gets only a right offset, middle ones get left and right, and the last only
            // left. For three images, index 0 gets right m, index 1 left m and right m, index 2
            // left m, so neighbours sit 2m apart with no offset at the outer edges. A single image
            // is index 0 and gets right m only, because the position 0 test comes before the
            // last-item test. Sides not set stay zero because RecyclerView clears the Rect before
            // calling getItemOffsets.
            this.rv_image.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The child's layout index is compared with the adapter's item count to pick
                    // first, middle or last.
                    int position = parent.getChildLayoutPosition(view);
                    if (position != 0) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        // the last image gets no right offset
                        if (position == adapter.getItemCount() - 1) {
                            // The dimension is resolved from the captured row view's context on
                            // each call rather than cached.
                            Context context = item.getContext();
                            outRect.left = context.getResources().getDimensionPixelOffset
                                    (R.dimen.dimens_comment_images_item_margin);
                            return;
                        } else {
                            Context context = item.getContext();
                            outRect.left = context.getResources().getDimensionPixelOffset
                                    (R.dimen.dimens_comment_images_item_margin);
                        }
                    }

                    Context context = item.getContext();
                    outRect.right = context.getResources().getDimensionPixelOffset
                            (R.dimen.dimens_comment_images_item_margin);

                }
            });
            RecyclerView rv_image = this.rv_image;
            // Horizontal and not reversed, so images run left to right in list order and the strip
            // scrolls sideways inside the vertical comment list.
            rv_image.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(item.getContext(),
                    LinearLayoutManager.HORIZONTAL, false)));
            RecyclerView rv_image2 = this.rv_image;
            rv_image2.setAdapter((RecyclerView.Adapter) this.imageAdapter);
            // Same first, middle and last spacing rule as rv_image.
            this.rv_reply_image.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    if (position != 0) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        // the last image gets no right offset
                        if (position == adapter.getItemCount() - 1) {
                            Context context = item.getContext();
                            outRect.left = context.getResources().getDimensionPixelOffset
                                    (R.dimen.dimens_comment_images_item_margin);
                            return;
                        } else {
                            Context context = item.getContext();
                            outRect.left = context.getResources().getDimensionPixelOffset
                                    (R.dimen.dimens_comment_images_item_margin);
                        }
                    }

                    Context context = item.getContext();
                    outRect.right = context.getResources().getDimensionPixelOffset
                            (R.dimen.dimens_comment_images_item_margin);

                }
            });
            RecyclerView rv_reply_image = this.rv_reply_image;
            rv_reply_image.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(item.getContext(),
                    LinearLayoutManager.HORIZONTAL, false)));
            RecyclerView rv_reply_image2 = this.rv_reply_image;
            rv_reply_image2.setAdapter((RecyclerView.Adapter) this.replyImageAdapter);
            // Same spacing rule again, for the append images strip.
            this.rv_append_image.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    if (position != 0) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        // the last image gets no right offset
                        if (position == adapter.getItemCount() - 1) {
                            Context context = item.getContext();
                            outRect.left = context.getResources().getDimensionPixelOffset
                                    (R.dimen.dimens_comment_images_item_margin);
                            return;
                        } else {
                            Context context = item.getContext();
                            outRect.left = context.getResources().getDimensionPixelOffset
                                    (R.dimen.dimens_comment_images_item_margin);
                        }
                    }

                    Context context = item.getContext();
                    outRect.right = context.getResources().getDimensionPixelOffset
                            (R.dimen.dimens_comment_images_item_margin);

                }
            });
            RecyclerView rv_append_image = this.rv_append_image;
            rv_append_image.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(item.getContext(),
                    LinearLayoutManager.HORIZONTAL, false)));
            RecyclerView rv_append_image2 = this.rv_append_image;
            rv_append_image2.setAdapter((RecyclerView.Adapter) this.appendImageAdapter);
            // Same spacing rule, for the append reply images strip.
            this.rv_append_reply_image.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    if (position != 0) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        // the last image gets no right offset
                        if (position == adapter.getItemCount() - 1) {
                            Context context = item.getContext();
                            outRect.left = context.getResources().getDimensionPixelOffset
                                    (R.dimen.dimens_comment_images_item_margin);
                            return;
                        } else {
                            Context context = item.getContext();
                            outRect.left = context.getResources().getDimensionPixelOffset
                                    (R.dimen.dimens_comment_images_item_margin);
                        }
                    }

                    Context context = item.getContext();
                    outRect.right = context.getResources().getDimensionPixelOffset
                            (R.dimen.dimens_comment_images_item_margin);

                }
            });
            RecyclerView rv_append_reply_image = this.rv_append_reply_image;
            rv_append_reply_image.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(item.getContext(),
                    LinearLayoutManager.HORIZONTAL, false)));
            RecyclerView rv_append_reply_image2 = this.rv_append_reply_image;
            rv_append_reply_image2.setAdapter((RecyclerView.Adapter) this.appendReplyImageAdapter);


        }


        /**
         * Each view field is set once in the constructor from findViewById with a cast, so a
         * layout lacking one of these ids leaves that field null and a wrong view type fails at
         * the cast.
         */
        private final CircleImageView iv_avatar;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_content;
        /**
         * Each RecyclerView field is paired with the ImageAdapter field below it, and the
         * constructor attaches that adapter to that RecyclerView.
         */
        private final RecyclerView rv_image;
        private final ImageAdapter imageAdapter;
        private final LinearLayout ll_reply_container;
        private final TextView tv_reply_content;
        private final RecyclerView rv_reply_image;
        private final ImageAdapter replyImageAdapter;
        private final LinearLayout ll_append_container;
        private final TextView tv_append_content;
        private final RecyclerView rv_append_image;
        private final ImageAdapter appendImageAdapter;
        private final LinearLayout ll_append_reply_container;
        private final TextView tv_append_reply_content;
        private final RecyclerView rv_append_reply_image;
        private final ImageAdapter appendReplyImageAdapter;

        public final ImageAdapter getAppendImageAdapter() {
            return appendImageAdapter;
        }

        public final ImageAdapter getAppendReplyImageAdapter() {
            return appendReplyImageAdapter;
        }

        public final ImageAdapter getImageAdapter() {
            return imageAdapter;
        }

        public final CircleImageView getIv_avatar() {
            return iv_avatar;
        }

        public final LinearLayout getLl_append_container() {
            return ll_append_container;
        }

        public final LinearLayout getLl_append_reply_container() {
            return ll_append_reply_container;
        }

        public final LinearLayout getLl_reply_container() {
            return ll_reply_container;
        }

        public final ImageAdapter getReplyImageAdapter() {
            return replyImageAdapter;
        }

        public final RecyclerView getRv_append_image() {
            return rv_append_image;
        }

        public final RecyclerView getRv_append_reply_image() {
            return rv_append_reply_image;
        }

        public final RecyclerView getRv_image() {
            return rv_image;
        }

        public final RecyclerView getRv_reply_image() {
            return rv_reply_image;
        }

        public final TextView getTv_append_content() {
            return tv_append_content;
        }

        public final TextView getTv_append_reply_content() {
            return tv_append_reply_content;
        }

        public final TextView getTv_content() {
            return tv_content;
        }

        public final TextView getTv_name() {
            return tv_name;
        }

        public final TextView getTv_reply_content() {
            return tv_reply_content;
        }

        public final TextView getTv_time() {
            return tv_time;
        }
    }
}
