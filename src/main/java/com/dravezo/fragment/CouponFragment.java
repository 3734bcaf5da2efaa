/*
 * Shows one category of the user's coupons in a RecyclerView and handles a coupon's use action.
 * The category and the optional order details arrive as fragment arguments set by the Companion
 * factories. onViewCreated reads these arguments to choose a presenter query. Results come back
 * through insertCouponDataToView, which fills the adapter and shows or hides an empty image. When
 * order money was supplied, using a coupon returns it to the calling activity. Otherwise the
 * coupon opens its merchant page if it has a merchant id.
 */
package com.dravezo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravezo.R;
import com.dravezo.activity.BusinessDetailActivity;
import com.dravezo.adapter.CouponAdapter;
import com.dravezo.base.BaseFragment;
import com.dravezo.bean.Coupon;
import com.dravezo.contract.CouponContract;
import com.dravezo.presenter.CouponPresenter;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 优惠卷类别列表展示的片段类。
 */
public final class CouponFragment extends BaseFragment
        implements CouponContract.IView {

    /**
     * Given this fragment as its contract view.
     */
    private final CouponPresenter presenter = new CouponPresenter(this);

    /**
     * Built with this fragment, which implements the contract's itemUseClick.
     */
    private final CouponAdapter adapter = new CouponAdapter(this);

    public static final CouponFragment newInstance(String cate) {
        return Companion.newInstance(cate);
    }

    public static final CouponFragment newInstance(String cate, String orderMoney, String orderMerchs) {
        return Companion.newInstance(cate, orderMoney, orderMerchs);
    }

    @Override
    public void insertCouponDataToView(@Nullable List<? extends Coupon> list) {
        // A null list is passed straight to the adapter; the empty image then follows the
        // adapter's count after that call.
        adapter.insertCouponDataToView(list);
        if (adapter.getItemCount() == 0) {
            getView().findViewById(R.id.iv_coupon_list_null).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.iv_coupon_list_null).setVisibility(View.GONE);
        }

    }

    @Override
    public void itemUseClick(@NotNull Coupon coupon) {
        // The order money argument alone turns on selection mode; the merchandise argument is not
        // checked here.
        if (getArguments() != null && getArguments().getString("order_money_coupon_key") != null) {
            Bundle extras = new Bundle();
            extras.putParcelable("extra_coupon_key", coupon);
            Intent result = new Intent();
            result.putExtras(extras);
            // Returns the chosen coupon under extra_coupon_key with RESULT_OK and then closes the
            // activity.
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        } else if (coupon.getMerchid() != null && !StringsKt.isBlank(coupon.getMerchid())
                && Integer.parseInt(coupon.getMerchid()) != 0) {
            BusinessDetailActivity.Companion companion = BusinessDetailActivity.Companion;
            Context context = getContext();
            String merchid = coupon.getMerchid();
            companion.startTo(context, merchid);
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        ((RecyclerView) getView().findViewById(R.id.rv_coupon))
                .addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
                                       @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                // Only item 0 gets top space. With a dimension of h, the first item gets h above
                // and below, and every other item gets h below only.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = getResources().getDimensionPixelSize(
                            R.dimen.dimens_coupon_item_decoration_height);
                }
                outRect.bottom = getResources().getDimensionPixelSize(
                        R.dimen.dimens_coupon_item_decoration_height);
            }
        });
        ((RecyclerView) getView().findViewById(R.id.rv_coupon)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) getView().findViewById(R.id.rv_coupon)).setAdapter(adapter);
        // Reads the arguments without a null check, so the fragment must come from a Companion
        // factory.
        adapter.setCate(getArguments().getString("cate_type_key"));
        // The order-based query runs only in the not-used tab and when both order arguments are
        // present; otherwise it falls back to the category query.
        if(getArguments() != null && getArguments().getString("order_money_coupon_key") != null
                && getArguments().getString("order_merchs_coupon_key") != null
                && CATE_TYPE_NOT_USED.equals(getArguments().getString("cate_type_key"))) {
            CouponPresenter presenter = this.presenter;
            Bundle arguments = getArguments();
            String string = arguments.getString("order_money_coupon_key");
            Bundle arguments2 = getArguments();
            String string2 = arguments2.getString("order_merchs_coupon_key");
            // Queries with the order money and merchandise strings.
            presenter.getCouponList(string, 0, string2);
        } else {
            CouponPresenter presenter = this.presenter;
            Bundle arguments = getArguments();
            String string = arguments.getString("cate_type_key");
            // Falls back to a query by category alone.
            presenter.getCouponList(string);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static final class Companion {

        @NotNull
        public final CouponFragment newInstance(@NotNull String cate) {
            Bundle arguments = new Bundle();
            arguments.putString("cate_type_key", cate);
            CouponFragment fragment = new CouponFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @NotNull
        public final CouponFragment newInstance(
                @NotNull String cate, @Nullable String orderMoney, @Nullable String orderMerchs) {
            Bundle arguments = new Bundle();
            // Null order values are left out of the bundle, so getString later returns null and
            // the fragment acts as a plain category list.
            if (orderMoney != null){
                arguments.putString("order_money_coupon_key", orderMoney);
            }
            if (orderMerchs != null){
                arguments.putString("order_merchs_coupon_key", orderMerchs);
            }
            arguments.putString("cate_type_key", cate);
            CouponFragment fragment = new CouponFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
    /**
     * Values stored under cate_type_key to choose which coupon category the fragment shows.
     */
    public static final String CATE_TYPE_USED = "user";
    public static final String CATE_TYPE_NOT_USED = "";
    public static final String CATE_TYPE_PAST = "past";
}
