/*
 * Shows a product's comments in a RecyclerView and opens a dialog gallery of one comment's images.
 * Comment lists reach the fragment only through the listener from getListener, which passes them
 * to the adapter and shows or hides an empty-list image. The adapter is given this fragment, which
 * implements the contract's showItemImageGallery. The gallery dialog, its pager and its indicator
 * are built on the first showItemImageGallery call and reused after that. onDestroyView dismisses
 * and drops them, while the pager adapter lives as long as the fragment.
 */
package com.dravezo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.adapter.CommodityDetailCommentAdapter;
import com.dravezo.base.BaseFragment;
import com.dravezo.bean.CommodityDetailComment;
import com.dravezo.contract.CommodityDetailCommentContract;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示商品详情里的评论列表的片段类。
 */
public final class CommodityDetailCommentFragment extends BaseFragment implements CommodityDetailCommentContract.IView {

    /**
     * Shared by the listener, which feeds it comments, and by the RecyclerView that onViewCreated
     * sets up; it is built with this fragment as its contract view.
     */
    private final CommodityDetailCommentAdapter adapter = new CommodityDetailCommentAdapter(this);

    /**
     * One pager adapter serves every gallery opening; each call hands it a new image list, and it
     * outlives the dialog that onDestroyView drops.
     */
    private final GalleryAdapter galleryAdapter = new GalleryAdapter();

    /**
     * Created lazily in showItemImageGallery. Null means the dialog, pager and indicator must be
     * rebuilt on the next call, which is also the state after onDestroyView.
     */
    private Dialog galleryDialog;

    private TextView tv_gallery_indicator;

    /**
     * Kept so the page callback can read the page count and each opening can reset to the first
     * page.
     */
    private ViewPager vp_gallery;

    /**
     * Must only be called while the fragment's view exists, because it dereferences getView() to
     * toggle the empty-list image.
     */
    private final OnGetCommentListener listener = new OnGetCommentListener() {
        @Override
        public void onComment(@NotNull List<? extends CommodityDetailComment.ListBean> list) {
            adapter.insertData(list);
            // The empty image follows the adapter's count after the insert, not the size of the
            // incoming list.
            if (adapter.getItemCount() == 0) {
                getView().findViewById(R.id.iv_comment_list_null).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.iv_comment_list_null).setVisibility(View.GONE);
            }

        }
    };

    /**
     * Delegates to the Companion factory, which returns a fresh instance with no arguments.
     */
    public static final CommodityDetailCommentFragment newInstance() {
        return Companion.newInstance();
    }

    public final OnGetCommentListener getListener() {
        return listener;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commodity_detail_comment, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // 设置评论列表视图：分割线、列表项布局管理器。
        DividerItemDecoration decoration = new DividerItemDecoration(getContext() , DividerItemDecoration.VERTICAL);
        // Swaps the default divider for the app's drawable before the decoration is attached to
        // the list.
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.di_horizontal_commodity_detail_comment));
        ((RecyclerView) getView().findViewById(R.id.rv_comment))
                .addItemDecoration(decoration);
        ((RecyclerView) getView().findViewById(R.id.rv_comment)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) getView().findViewById(R.id.rv_comment)).setAdapter(adapter);
    }

    @Override
    public void showItemImageGallery(@NotNull List<String> imgs) {
        // Only the first call inflates the layout and builds the dialog; later calls reuse the
        // same views and only replace the images.
        if (galleryDialog == null) {
            View root = LayoutInflater.from(getContext())
                    .inflate(R.layout.dl_commodity_comment_images_gallery, null);
            tv_gallery_indicator = (TextView) root.findViewById(com.privelor.R.id.tv_gallery_indicator);
            vp_gallery = (ViewPager) root.findViewById(com.privelor.R.id.vp_gallery);
            vp_gallery.setAdapter(galleryAdapter);
            vp_gallery.addOnPageChangeListener(
                    new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The indicator is one-based: selecting index 2 of a 5-image gallery
                            // formats the string with 3 and 5.
                            tv_gallery_indicator.setText(getString(R.string.commodity_detail_gallery_indicator,
                                    position + 1, vp_gallery.getAdapter().getCount()));
                        }
                    });
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(root);
            // Cancelable, so a back press closes the gallery.
            builder.setCancelable(true);
            galleryDialog = builder.create();
        }
        // Sets the indicator by hand for page 1 because the page listener does not fire when the
        // pager is already at index 0. With 4 images the string is formatted with 1 and 4.
        tv_gallery_indicator.setText(getString(R.string.commodity_detail_gallery_indicator, 1, imgs.size()));
        // Sets the off-screen limit to the image count, so the pager keeps that many pages loaded
        // on each side and swiping back does not reload them.
        vp_gallery.setOffscreenPageLimit(imgs.size());
        // Replaces the paths and notifies the pager; because getItemPosition returns
        // POSITION_NONE, every old page is discarded and rebuilt.
        galleryAdapter.updateDetailGallery(imgs);
        vp_gallery.setCurrentItem(0);
        galleryDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Dismisses a showing dialog before the reference is dropped, so its window does not stay
        // open after the view goes away.
        if (galleryDialog != null && galleryDialog.isShowing()) {
            galleryDialog.dismiss();
        }
        galleryDialog = null;
        if (tv_gallery_indicator != null) {
            tv_gallery_indicator = null;
        }
        if (vp_gallery != null) {
            // Detaches the current image pages before the pager reference is cleared.
            vp_gallery.removeAllViews();
            vp_gallery = null;
        }
        super.onDestroyView();
    }

    /**
     * 添加评论列表的回调接口。
     */
    public interface OnGetCommentListener {
        /**
         * The wildcard lets callers pass a list of any ListBean subtype.
         */
        void onComment(@NotNull List<? extends CommodityDetailComment.ListBean> list);
    }

    /**
     * 评论图片放大展示的画廊适配器。
     */
    private static final class GalleryAdapter extends PagerAdapter {

        /**
         * The adapter's own list; updateDetailGallery refills it, so later changes to the caller's
         * list have no effect.
         */
        private ArrayList<String> imgs = new ArrayList<>();

        public GalleryAdapter() {
            super();
        }

        @Override
        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public int getItemPosition(@NotNull Object object) {
            // POSITION_NONE makes the pager re-create every page on notifyDataSetChanged, which is
            // needed because the same adapter is refilled with different images.
            return POSITION_NONE;
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            // Each page is a new ImageView. Picasso loads the path asynchronously, scales it to
            // fit inside the view and decodes it as RGB_565, which uses two bytes per pixel.
            ImageView imageView = new ImageView(container.getContext());
            Picasso.get()
                    .load(imgs.get(position))
                    .fit()
                    .centerInside()
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
            // instantiateItem returns the view itself as the page key, so equality of view and key
            // identifies a page.
            return view.equals(object);
        }

        /**
         * 更新画廊数据源并刷新展示视图。
         *
         * @param imgs 画廊图片路径列表。
         */
        public final void updateDetailGallery(@Nullable List<String> imgs) {
            // A null list leaves the gallery empty instead of failing.
            this.imgs.clear();
            if (imgs != null) {
                this.imgs.addAll(imgs);
            }
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static final class Companion {
        public final CommodityDetailCommentFragment newInstance() {
            return new CommodityDetailCommentFragment();
        }

        private Companion() {
        }
    }

    /**
     * The only factory instance, since the Companion constructor is private.
     */
    public static final Companion Companion = new Companion();
}
