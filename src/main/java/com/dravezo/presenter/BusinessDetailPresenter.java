package com.dravezo.presenter;

import c.b_2;
import c.d;
import c.l;

import com.b.a.o;
import com.b.a.q;
import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.BusinessDetail;
import com.dravezo.contract.BusinessDetailContract;
import com.dravezo.model.BusinessDetailModel;
import com.dravezo.util.GsonUtils;

/**
 * A coupon takes two requests: getCouponLogId fetches a log id from the reply, then passes it to
 * getCoupon.
 */
public final class BusinessDetailPresenter implements BusinessDetailContract.IPresenter {

    private final BusinessDetailContract.IView iView;
    private final BusinessDetailModel model;

    public BusinessDetailPresenter(BusinessDetailContract.IView iView) {
        this.iView = iView;
        model = new BusinessDetailModel();
    }

    @Override
    public void getDetail(String id) {
        this.model.getDetail(id, new d<BaseResult<Object>>() {
            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);
                    BaseResult<Object> baseResult = response.a();
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        // Conversion errors are caught and printed here instead of escaping the
                        // callback. A null detail skips the view.
                        try {
                            BusinessDetail businessDetail = GsonUtils.INSTANCE.getGson().a(GsonUtils.INSTANCE.getGson().b(response.a().getResult()), BusinessDetail.class);
                            if (businessDetail != null) {
                                iView.insertDataToView(businessDetail);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void favoriteToggle(String id, int action) {
        this.model.favoriteToggle(id, action, new d<BaseResult<Object>>() {
            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);
                    // The toast shows whatever the status. A null msg throws NullPointerException
                    // before it.
                    String msg = response.a().getMsg();
                    if (msg == null) {
                        throw new NullPointerException();
                    }
                    iView.showToast(msg);
                    BaseResult<Object> baseResult = response.a();
                    if (baseResult != null && baseResult.getStatus() == 1) {

                    }
                }
            }
        });
    }

    @Override
    public void getCouponLogId(int couponId) {
        this.model.getCouponLogId(couponId, new d<BaseResult<Object>>() {
            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);
                    BaseResult<Object> baseResult = response.a();
                    // Unlike getDetail, this conversion has no try/catch around it.
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        o json = new q().a(GsonUtils.INSTANCE.getGson().b(response.a().getResult())).l();
                        com.b.a.l logid = json.a("logid");
                        String result = logid.b();
                        // For example, a logid of "57" calls getCoupon(57). A non-numeric logid
                        // makes Integer.parseInt throw NumberFormatException, and no coupon
                        // request is sent.
                        getCoupon(Integer.parseInt(result));
                    }
                }
            }
        });
    }

    /**
     * Public, so a caller that already holds a logId can skip getCouponLogId.
     */
    @Override
    public void getCoupon(int logId) {
        this.model.getCoupon(logId, new d<BaseResult<Object>>() {
            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);
                    // As in favoriteToggle, the toast shows for any status, and a null msg throws.
                    String msg = response.a().getMsg();
                    if (msg == null) {
                        throw new NullPointerException();
                    }
                    iView.showToast(msg);
                    BaseResult<Object> baseResult = response.a();
                    if (baseResult != null && baseResult.getStatus() == 1) {

                    }
                }
            }
        });
    }

}
