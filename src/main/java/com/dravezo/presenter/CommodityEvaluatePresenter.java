package com.dravezo.presenter;

import a.c.b.g;

import c.b_2;
import c.d;
import c.l;

import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CommodityDetailComment;
import com.dravezo.contract.CommodityEvaluateContract;
import com.dravezo.model.CommodityEvaluateModel;
import com.dravezo.util.GsonUtils;

/**
 * Loads the comments of commodity id for the given level and hands them to the comment fragment
 * through iView.
 */
public final class CommodityEvaluatePresenter implements CommodityEvaluateContract.IPresenter {

    private final CommodityEvaluateContract.IView iView;
    private final CommodityEvaluateModel model;

    public CommodityEvaluatePresenter(CommodityEvaluateContract.IView iView) {
        g.b(iView, "iView");

        this.iView = iView;
        this.model = new CommodityEvaluateModel();
    }

    @Override
    public void getCommentList(int id, String level) {
        g.b(level, "level");

        model.getCommentList(id, level, new d<BaseResult<Object>>() {

            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null) {
                    if (response.a() != null) {
                        f.a(GsonUtils.INSTANCE.getGson().b(response.a().getResult()), new Object[0]);
                        String jsonString = GsonUtils.INSTANCE.getGson().b(response.a().getResult());

                        // Status 1 only. Unlike CommodityDetailPresenter, the mapped result is
                        // passed on without a null check, so the view may receive null.
                        if (response.a().getStatus() == 1) {
                            CommodityDetailComment result = GsonUtils.INSTANCE.getGson().a(jsonString, CommodityDetailComment.class);
                            iView.updateChildCommentFragmentData(result);
                        }
                    }
                }
            }

            // Failure gives the view no update.
            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }
}
