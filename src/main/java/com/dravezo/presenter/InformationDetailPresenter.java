/*
 * Loads one news article for the detail screen and sends collect requests for it. getArticle
 * converts the loosely typed result into an InformationDetail bean, while collectArticle only
 * passes the server's message to the view.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.InformationDetail;
import com.dravezo.contract.InformationDetailContract;
import com.dravezo.model.InformationDetailModel;
import com.dravezo.util.GsonUtils;

/**
 * 资讯详情页
 */
public final class InformationDetailPresenter implements InformationDetailContract.IPresenter {

    private final InformationDetailModel model;
    private final InformationDetailContract.IView iView;

    @Override
    public void getArticle(int articleId) {
        model.getArticle(articleId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response!=null&&response.body()!=null){
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    if (response.body()!=null&&response.body().getStatus()==1){
                        // Round-tripping the result through JSON turns the generic map that Gson
                        // built into a typed bean.
                        InformationDetail detail = GsonUtils.INSTANCE.getGson().fromJson(
                                                     GsonUtils.INSTANCE.getGson().toJson(response.body().getResult())
                                                     , InformationDetail.class);
                        // A JSON null result gives a null bean, which is skipped so the view is
                        // never handed null.
                        if (detail!=null){
                            iView.insertArticleData(detail);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t!=null){
                    t.printStackTrace();
                }
            }
        });
    }

    @Override
    public void collectArticle(int articleId, int type) {
        // articleId and type go to the model as given; this presenter does not interpret type.
        model.collectArticle(articleId, type, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response!=null&&response.body()!=null){
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    // The server message is shown for every reply that has a body, whether or not
                    // it succeeded.
                    iView.showToast(response.body().getMsg());
                    if (response.body()!=null&&response.body().getStatus()==1){

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t!=null){
                    t.printStackTrace();
                }
            }
        });
    }

    public InformationDetailPresenter(InformationDetailContract.IView iView) {
        this.iView = iView;
        this.model = new InformationDetailModel();
    }
}
