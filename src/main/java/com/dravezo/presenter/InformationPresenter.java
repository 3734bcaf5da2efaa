/*
 * Fetches the article category list through InformationModel and hands it to the view.
 * getArticleCatrgory starts an asynchronous request, and its callback logs the body as JSON. Only
 * when the body is present and its status equals 1 does it convert the untyped result into a
 * List<InformationCategory> and pass it to insertData. Any other status, an empty body or a
 * network failure leaves the view untouched; a failure only prints its stack trace.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.InformationCategory;
import com.dravezo.contract.InformationContract;
import com.dravezo.model.InformationModel;
import com.dravezo.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Title:InformationPresenter
 */
public final class InformationPresenter implements InformationContract.IPresenter {
    /**
     * Supplied by the caller. The model is created in the constructor, so each presenter instance
     * issues requests through its own InformationModel.
     */
    private final InformationContract.IView iView;
    private final InformationModel  model;

    public InformationPresenter(InformationContract.IView iView) {
        this.iView = iView;
        model = new InformationModel();
    }

    /**
     * 获取资讯分类
     */
    @Override
    public void getArticleCatrgory() {
        model.getArticleCatrgory(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    BaseResult<Object> result = response.body();
                    // Status 1 marks success, as in the other presenters' callbacks. Any other
                    // value is dropped without telling the view.
                    if (result != null && result.getStatus() == 1) {
                        Type type = new TypeToken<List<InformationCategory>>() {
                        }.getType();
                        // The untyped result is turned into a JSON tree and read back with the list
                        // type built above, so the view receives typed InformationCategory items.
                        List<InformationCategory> list = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJsonTree(response.body().getResult()), type);
                    /*插入视图*/
                        iView.insertData(list);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

}
