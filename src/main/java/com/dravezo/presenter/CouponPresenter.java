package com.dravezo.presenter;

import a.c.b.g;
import a.g.e;

import c.b_2;
import c.d;
import c.l;

import com.b.a.c.a_2;
import com.b.a.i;
import com.b.a.o;
import com.b.a.q;
import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Coupon;
import com.dravezo.contract.CouponContract;
import com.dravezo.model.CouponModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

/**
 * Both lookups feed insertCouponDataToView but differ in what reaches the view: the first always
 * reports, the second only on success.
 */
public final class CouponPresenter implements CouponContract.IPresenter {

    private final CouponContract.IView iView;
    private final CouponModel model;

    public CouponPresenter(CouponContract.IView iView) {
        g.b(iView, "iView");

        this.iView = iView;
        this.model = new CouponModel();
    }

    @Override
    public void getCouponList(String cate) {
        g.b(cate, "cate");

        model.getCouponList(cate, new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.a() != null) {
                        // Stays null unless the "list" entry passes the check below, so a status-1
                        // result without usable coupons still sends null to the view.
                        List<Coupon> couponList = null;

                        f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);

                        if (response.a().getStatus() == 1) {
                            // String.valueOf turns a null result into the text "null", so this
                            // check sees that text rather than null.
                            if (!e.a((CharSequence) String.valueOf(response.a().getResult()))) {
                                com.b.a.l jsonElement = new q().a(GsonUtils.INSTANCE.getGson().b(response.a().getResult()));
                                o jsonObject = jsonElement.l();

                                com.b.a.l coupons = jsonObject.a("list");
                                if (coupons.h()) {
                                    i jsonArray = jsonObject.a("list").m();
                                    couponList = GsonUtils.INSTANCE.getGson().a(GsonUtils.INSTANCE.getGson().a((Object) jsonArray), new a_2<List<? extends Coupon>>() {
                                    }.getType());
                                }
                            }

                            iView.insertCouponDataToView(couponList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable t) {

                if (t != null) {
                    t.printStackTrace();
                }

                // Failure sends null after printing the trace, matching the case where no coupons
                // are read above.
                iView.insertCouponDataToView(null);
            }
        });
    }

    @Override
    public void getCouponList(String money, int totalFree, String merchsJson) {
        g.b(money, "money");
        g.b(merchsJson, "merchsJson");

        // Here the view is updated only when status is 1 and "coupons" passes the check. Any other
        // status, an unusable entry or a failure leaves it unchanged.
        model.getCouponList(money, totalFree, merchsJson, new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.a() != null) {
                        f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);

                        if (response.a().getStatus() == 1) {
                            if (!e.a((CharSequence) String.valueOf(response.a().getResult()))) {
                                com.b.a.l jsonElement = new q().a(GsonUtils.INSTANCE.getGson().b(response.a().getResult()));
                                o jsonObject = jsonElement.l();

                                com.b.a.l coupons = jsonObject.a("coupons");
                                if (coupons.h()) {
                                    i jsonArray = jsonObject.a("coupons").m();
                                    List<Coupon> couponList = GsonUtils.INSTANCE.getGson().a(GsonUtils.INSTANCE.getGson().a((Object) jsonArray), new a_2<List<? extends Coupon>>() {
                                    }.getType());

                                    iView.insertCouponDataToView(couponList);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }
}
