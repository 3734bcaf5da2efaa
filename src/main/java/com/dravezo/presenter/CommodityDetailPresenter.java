package com.dravezo.presenter;

import a.c.b.g;

import c.b_2;
import c.d;
import c.l;

import com.b.a.q;
import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommodityDetail;
import com.dravezo.contract.CommodityDetailContract;
import com.dravezo.model.CommodityDetailModel;
import com.dravezo.util.GsonUtils;

/**
 * Presenter for one commodity. Each callback passes results to iView; on failure it only prints
 * the stack trace and leaves the view unchanged.
 */
public final class CommodityDetailPresenter implements CommodityDetailContract.IPresenter {

    private final CommodityDetailContract.IView iView;
    private final CommodityDetailModel model;

    public CommodityDetailPresenter(CommodityDetailContract.IView iView) {
        g.b(iView, "iView");

        this.iView = iView;
        this.model = new CommodityDetailModel();
    }

    @Override
    public void addCommodityToCart(int id, int sku, int num) {
        // The message is shown for any non-null result, whatever its status, because the status is
        // never checked here.
        model.addCommodityToCart(id, sku, num, new d<BaseResult<Object>>() {

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.a() != null) {
                        f.a(String.valueOf(response.a()), new Object[0]);
                        iView.showToast(response.a().getMsg());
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

    @Override
    public void collectCommodity(int id, int sku) {
        // Unlike getDetail, neither the toast nor the "isfavorite" parse depends on status, so a
        // result without that entry still reaches the parse.
        model.collectCommodity(id, sku, new d<BaseResult<Object>>() {

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.a() != null) {
                        f.a(String.valueOf(response.a()), new Object[0]);
                        iView.showToast(response.a().getMsg());

                        com.b.a.l jsonElement = new q().a(String.valueOf(response.a().getResult()));
                        // The "isfavorite" flag becomes 1 or 0 for updateCollectStatus.
                        int isCollect = jsonElement.l().a("isfavorite").g() ? 1 : 0;
                        iView.updateCollectStatus(isCollect);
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

    @Override
    public void getDetail(int id) {
    model.getDetail(id, new d<BaseResult<Object>>() {

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.a() != null) {
                        f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);

                        String jsonString = GsonUtils.INSTANCE.getGson().b(response.a().getResult());

                        // Only status 1 fills the view; any other status is dropped without a
                        // message.
                        if (response.a().getStatus() == 1) {
                            CommodityDetail result = GsonUtils.INSTANCE.getGson().a(jsonString, CommodityDetail.class);
                            // A null mapping is skipped, so insertDataToView never receives null
                            // from here.
                            if (result != null) {
                                iView.insertDataToView(result);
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
