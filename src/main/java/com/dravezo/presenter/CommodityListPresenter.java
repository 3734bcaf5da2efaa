package com.dravezo.presenter;

import a.c.b.g;

import c.b_2;
import c.d;
import c.l;

import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommodityList;
import com.dravezo.contract.CommodityListContract;
import com.dravezo.model.CommodityListModel;
import com.dravezo.util.GsonUtils;

/**
 * Fetches page `page` of commodities for cateId, order and title, and passes the mapped
 * CommodityList to iView.
 */
public final class CommodityListPresenter implements CommodityListContract.IPresenter {

    private final CommodityListContract.IView iView;
    private final CommodityListModel model;

    public CommodityListPresenter(CommodityListContract.IView iView) {
        g.b(iView, "iView");

        this.iView = iView;
        this.model = new CommodityListModel();
    }

    @Override
    public void getCommodityList(int page, String cateId, String order, String title) {
        g.b(cateId, "cateId");

        model.getCommodityList(page, cateId, order, title, new d<BaseResult<Object>>() {

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.a() != null) {
                        f.a(GsonUtils.INSTANCE.getGson().b(response.a()), new Object[0]);
                        // A status other than 1 leaves the view unchanged, unlike a failure.
                        if (response.a().getStatus() == 1) {
                            CommodityList commodityList = GsonUtils.INSTANCE.getGson().a(GsonUtils.INSTANCE.getGson().b(response.a().getResult()), CommodityList.class);
                            iView.insertDataToView(commodityList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable t) {
                // Failure sends null, so insertDataToView must handle a null list. This happens
                // before the stack trace is printed.
                iView.insertDataToView(null);
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }
}
