/*
 * Shows one merchant's detail screen. The merchant id arrives in the launching intent's extras,
 * and onCreate hands it to the presenter. The presenter delivers a BusinessDetail back through
 * insertDataToView, which fills in the background, the coupon row, up to three goods pictures and
 * the commodity grid. The presenter and the grid adapter are both built with this activity as
 * their IView. Coupon taps and the toolbar favorite action check login first, then call the
 * presenter again with the coupon id or with the merchant id re-read from the intent.
 */
package com.dravezo.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.adapter.BusinessCommodityListAdapter;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.bean.BusinessDetail;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.BusinessDetailContract;
import com.dravezo.presenter.BusinessDetailPresenter;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.widget.Toolbar;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;

public final class BusinessDetailActivity extends ToolbarActivity implements BusinessDetailContract.IView {
    /**
     * Holds startTo; the static method on the activity class forwards to this single instance.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created along with the activity, so it exists before onCreate runs; getDetail,
     * favoriteToggle and getCouponLogId all go through this one presenter.
     */
    private final BusinessDetailPresenter presenter = new BusinessDetailPresenter((BusinessDetailContract.IView) this);
    /**
     * The item decoration and the span lookup both query this same instance for view types, and it
     * is the adapter set on rv_commodity, so the spacing and spans follow the data it holds.
     */
    private final BusinessCommodityListAdapter adapter = new BusinessCommodityListAdapter((BusinessDetailContract.IView) this);

    /**
     * Static entry point that forwards to Companion.startTo, so callers can launch the screen
     * straight from the class.
     */
    public static final void startTo(Context context, String id) {
        Companion.startTo(context, id);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public constructor used by the static field initializer above; it just runs the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Launches this activity with the merchant id stored under merchant_id_key, the key that
         * onCreate and the toolbar click read back. A null context or id fails the parameter check
         * with an exception before anything starts.
         */
        public final void startTo(Context context, String id) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(id, "id");
            Bundle bundle = new Bundle();
            bundle.putString("merchant_id_key", id);
            Intent intent = new Intent();
            intent.setClass(context, BusinessDetailActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        Intrinsics.checkParameterIsNotNull(toolbar, "toolbar");
        toolbar.setBarTitle(R.string.business_detail);
        toolbar.setBarTool(R.string.business_detail_collect);
        toolbar.setToolOnClickListener(new PreventClicksProxy((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Toggling the favorite requires a logged-in user
                if (UserConfig.Companion.getInstance().checkLoginStatus((Context) BusinessDetailActivity.this)) {
                    BusinessDetailPresenter presenter = BusinessDetailActivity.this.presenter;
                    Intent intent = BusinessDetailActivity.this.getIntent();
                    Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
                    Bundle extras = intent.getExtras();
                    // The merchant id is read again from the intent rather than cached. If the
                    // extras or the key are missing, a NullPointerException is thrown and nothing
                    // is toggled.
                    if (extras == null) {
                        Intrinsics.throwNpe();
                    }
                    String string = extras.getString("merchant_id_key");
                    if (string == null) {
                        Intrinsics.throwNpe();
                    }
                    presenter.favoriteToggle(string, 1);
                }
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        // The detail request is made only when the intent carries extras, so without them nothing
        // is loaded. Extras that are present but lack the id key throw a NullPointerException.
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                Intrinsics.throwNpe();
            }
            String string = extras.getString("merchant_id_key");
            if (string == null) {
                Intrinsics.throwNpe();
            }
            this.presenter.getDetail(string);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_commodity);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_commodity");
        recyclerView.setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.rv_commodity)).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkParameterIsNotNull(outRect, "outRect");
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                Intrinsics.checkParameterIsNotNull(state, "state");
                // The insets are looked up in pixels on every call, which happens once per child
                // each time the grid lays out.
                int left = BusinessDetailActivity.this.getResources()
                        .getDimensionPixelOffset(R.dimen.dimens_business_detail_commodity_grid_item_decoration_left);
                int right = BusinessDetailActivity.this.getResources()
                        .getDimensionPixelOffset(R.dimen.dimens_business_detail_commodity_grid_item_decoration_right);
                int bottom = BusinessDetailActivity.this.getResources()
                        .getDimensionPixelOffset(R.dimen.dimens_business_detail_commodity_grid_item_decoration_bottom);
                // The child's layout position gives the adapter view type, the same test the span
                // lookup below uses, so titles and cells are told apart the same way in both
                // places.
                int position = parent.getChildLayoutPosition(view);
                if (BusinessDetailActivity.this.adapter.getItemViewType(position) == 1) {
                    // Category title row
                    outRect.bottom = BusinessDetailActivity.this.getResources()
                            .getDimensionPixelOffset(R.dimen.dimens_business_detail_commodity_grid_item_decoration_title);
                } else {
                    // Column is the cell's span index in the grid: column 0 gets the left inset,
                    // column 1 the right one.
                    int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    // No inner inset is added on either side of the gutter, because column 0 gets
                    // only a left offset and column 1 only a right one.
                    if (column == 0) {
                        outRect.left = left;
                    } else if (column == 1) {
                        outRect.right = right;
                    }
                    // Cells get twice the bottom dimension; for example, a bottom value of 4px
                    // leaves an 8px gap under each cell.
                    outRect.bottom = bottom + bottom;
                }
            }
        });
        // Two spans per row, which matches the span indices 0 and 1 that the decoration handles.
        GridLayoutManager layoutManager = new GridLayoutManager((Context) this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows span the full width
                return BusinessDetailActivity.this.adapter.getItemViewType(position) == 1 ? 2 : 1;
            }
        });
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rv_commodity);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rv_commodity");
        recyclerView2.setLayoutManager(layoutManager);
        recyclerView = (RecyclerView) findViewById(R.id.rv_commodity);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_commodity");
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void insertDataToView(BusinessDetail businessDetail) {
        Intrinsics.checkParameterIsNotNull(businessDetail, "businessDetail");
        BusinessDetail.MerchSetBean merch_set = businessDetail.getMerch_set();
        Intrinsics.checkExpressionValueIsNotNull(merch_set, "businessDetail.merch_set");
        CharSequence pcbgimage = (CharSequence) merch_set.getPcbgimage();
        // obj is 1 when the background URL is null or blank and null otherwise, so the image is
        // loaded only for a non-blank URL.
        Object obj = (pcbgimage == null || StringsKt.isBlank(pcbgimage)) ? 1 : null;
        String str = "businessDetail.merch_set";
        if (obj == null) {
            Picasso picasso = Picasso.get();
            BusinessDetail.MerchSetBean merch_set2 = businessDetail.getMerch_set();
            Intrinsics.checkExpressionValueIsNotNull(merch_set2, str);
            // Picasso scales the image to the ImageView bounds and decodes it as RGB_565, which
            // uses two bytes per pixel and has no alpha.
            picasso.load(merch_set2.getPcbgimage()).fit().config(Bitmap.Config.RGB_565).into((ImageView) findViewById(R.id.iv_bg));
        }
        List coupons = businessDetail.getCoupons();
        Intrinsics.checkExpressionValueIsNotNull(coupons, "businessDetail.coupons");
        if (!((Collection) coupons).isEmpty()) {
            int couponsSize = businessDetail.getCoupons().size();
            for (int i = 0; i < couponsSize; i++) {
                final BusinessDetail.CouponsBean coupon = businessDetail.getCoupons().get(i);
                // Width 0 with weight 1 makes the coupon views share ll_coupon's width equally; a
                // height of -1 is MATCH_PARENT.
                LinearLayout.LayoutParams coupommarginLayoutParams = new LinearLayout.LayoutParams(0, -1);
                // Margins only ever sit between neighbours. With three coupons, the first gets a
                // right margin, the second both and the third a left margin. With two, the first
                // gets a right margin and the second a left one. A single coupon gets none, and
                // any coupon past the third gets no margin.
                if (i == 0 && couponsSize > 1) {
                    coupommarginLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dimens_business_detail_coupon_item_margin);
                } else if (i == 1) {
                    coupommarginLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimens_business_detail_coupon_item_margin);
                    if (couponsSize > 2) {
                        coupommarginLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dimens_business_detail_coupon_item_margin);
                    }
                } else if (i == 2) {
                    coupommarginLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimens_business_detail_coupon_item_margin);
                }
                coupommarginLayoutParams.weight = 1.0f;
                // Inflated with a null parent, so the view's layout comes from the params passed
                // to addView below.
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_business_detail_coupon, null);
                TextView deduct = (TextView) itemView.findViewById(R.id.tv_deduct);
                TextView enough = (TextView) itemView.findViewById(R.id.tv_enough);
                // The "#.#" pattern keeps at most one decimal and drops a trailing zero; for
                // example, "10.00" shows as 10 and "12.50" as 12.5.
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                Intrinsics.checkExpressionValueIsNotNull(deduct, "tv_deduct");
                Intrinsics.checkExpressionValueIsNotNull(coupon, "coupon");
                String deduct2 = coupon.getDeduct();
                Intrinsics.checkExpressionValueIsNotNull(deduct2, "coupon.deduct");
                // parseDouble throws NumberFormatException when the deduct value is not a number.
                deduct.setText(decimalFormat.format(Double.parseDouble(deduct2)));
                Intrinsics.checkExpressionValueIsNotNull(enough, "tv_enough");
                String enough2 = coupon.getEnough();
                Intrinsics.checkExpressionValueIsNotNull(enough2, "coupon.enough");
                // The minimum spend is formatted the same way and wrapped in fixed text before and
                // after it.
                enough.setText("满" + decimalFormat.format(Double.parseDouble(enough2)) + "使用");
                itemView.setOnClickListener(new PreventClicksProxy((View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Without a login the tap ends here; checkLoginStatus receives the
                        // activity as its context.
                        if (!UserConfig.Companion.getInstance().checkLoginStatus((Context) BusinessDetailActivity.this)) {
                            return;
                        }
                        BusinessDetailPresenter presenter = BusinessDetailActivity.this.presenter;
                        String id = coupon.getId();
                        Intrinsics.checkExpressionValueIsNotNull(id, "coupon.id");
                        // The coupon id is a string that must parse as an int; a non-numeric id
                        // throws NumberFormatException.
                        presenter.getCouponLogId(Integer.parseInt(id));
                    }
                }));
                ((LinearLayout) findViewById(R.id.ll_coupon)).addView(itemView, coupommarginLayoutParams);
            }
        }
        // Only the first three goods are shown, each in its own fixed ImageView; entries that are
        // null or have a blank img are skipped.
        if (businessDetail.getGoods() != null) {
            List goods = businessDetail.getGoods();
            Intrinsics.checkExpressionValueIsNotNull(goods, "businessDetail.goods");
            if (!((Collection) goods).isEmpty()) {
                List goods2 = businessDetail.getGoods();
                int goodsSize = goods2.size();
                if (goodsSize > 0 && goods2.get(0) != null) {
                    Intrinsics.checkExpressionValueIsNotNull(goods2.get(0), "goods[0]");
                    CharSequence img = (CharSequence) ((BusinessDetail.GoodsBean) goods2.get(0)).getImg();
                    if (img != null && !StringsKt.isBlank(img)) {
                        // Only the first good's image makes the picture container visible, so a
                        // second or third picture on its own does not reveal it.
                        LinearLayout ll_pic_container = (LinearLayout) findViewById(R.id.ll_pic_container);
                        Intrinsics.checkExpressionValueIsNotNull(ll_pic_container, "ll_pic_container");
                        ll_pic_container.setVisibility(View.VISIBLE);
                        Intrinsics.checkExpressionValueIsNotNull(goods2.get(0), "goods[0]");
                        Picasso.get().load(((BusinessDetail.GoodsBean) goods2.get(0)).getImg()).fit().config(Bitmap.Config.RGB_565).into((ImageView) findViewById(R.id.iv_goods_pic_one));
                    }
                }
                if (goodsSize > 1 && goods2.get(1) != null) {
                    Intrinsics.checkExpressionValueIsNotNull(goods2.get(1), "goods[1]");
                    CharSequence img2 = (CharSequence) ((BusinessDetail.GoodsBean) goods2.get(1)).getImg();
                    if (img2 != null && !StringsKt.isBlank(img2)) {
                        Intrinsics.checkExpressionValueIsNotNull(goods2.get(1), "goods[1]");
                        Picasso.get().load(((BusinessDetail.GoodsBean) goods2.get(1)).getImg()).fit().config(Bitmap.Config.RGB_565).into((ImageView) findViewById(R.id.iv_goods_pic_two));
                    }
                }
                if (goodsSize > 2 && goods2.get(2) != null) {
                    Intrinsics.checkExpressionValueIsNotNull(goods2.get(2), "goods[2]");
                    CharSequence img3 = (CharSequence) ((BusinessDetail.GoodsBean) goods2.get(2)).getImg();
                    if (img3 != null && !StringsKt.isBlank(img3)) {
                        Intrinsics.checkExpressionValueIsNotNull(goods2.get(2), "goods[2]");
                        Picasso.get().load(((BusinessDetail.GoodsBean) goods2.get(2)).getImg()).fit().config(Bitmap.Config.RGB_565).into((ImageView) findViewById(R.id.iv_goods_pic_three));
                    }
                }
            }
        }
        if (businessDetail.getCategory() != null) {
            BusinessCommodityListAdapter businessCommodityListAdapter = this.adapter;
            List category = businessDetail.getCategory();
            Intrinsics.checkExpressionValueIsNotNull(category, "businessDetail.category");
            // The category list fills the commodity grid through the adapter that the decoration
            // and span lookup read.
            businessCommodityListAdapter.insertData(category);
        }
        BusinessDetail.MerchSetBean merch_set3 = businessDetail.getMerch_set();
        Intrinsics.checkExpressionValueIsNotNull(merch_set3, str);
        pcbgimage = (CharSequence) merch_set3.getPcbgimage();
        // Show the empty placeholder only when there is no background, no coupon and no goods
        if ((pcbgimage == null || StringsKt.isBlank(pcbgimage)) && businessDetail.getCoupons().isEmpty()
                && (businessDetail.getGoods() == null || businessDetail.getGoods().isEmpty())) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_business_detail_null);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_business_detail_null");
            imageView.setVisibility(View.VISIBLE);
        } else {
            // Any one of a background, a coupon or a non-empty goods list hides the placeholder;
            // for example, one coupon and nothing else is enough.
            ImageView imageView = (ImageView) findViewById(R.id.iv_business_detail_null);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_business_detail_null");
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void toCommodityDetail(String id) {
        // Opens the commodity detail screen for the given id; a null id fails the parameter check.
        Intrinsics.checkParameterIsNotNull(id, "id");
        CommodityDetailActivity.Companion.startTo(this, id);
    }
}
