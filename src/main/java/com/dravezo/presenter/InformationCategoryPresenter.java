/*
 * Fetches the articles of one news category and passes them to the view as a typed list. The
 * reply's result is a loosely typed Object, so it is converted to JSON and read back as a List of
 * InformationCategoryList beans.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.logger.Logger;
import com.google.gson.reflect.TypeToken;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.InformationCategoryList;
import com.dravezo.contract.InformationCategoryContract;
import com.dravezo.model.InformationCategoryModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

/**
 * 资讯分类
 */
public final class InformationCategoryPresenter implements InformationCategoryContract.IPresenter {

    private final InformationCategoryModel model;
    private final InformationCategoryContract.IView iView;

    @Override
    public void getArticleList(int categoryId) {
        // categoryId is passed to the model unchanged.
        model.getArticleList(categoryId, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response!=null&&response.body()!=null){
                    // Only the result part of the reply is logged, not the status or the message.
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), new Object[0]);
                    // Only status 1 fills the list; other replies are logged and dropped without
                    // any call to the view.
                    if (response.body().getStatus()==1){
                        List<InformationCategoryList> informationCategoryList =
                                GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()),
                                        new TypeToken<List<InformationCategoryList>>(){}.getType());
                        iView.insertArticleData(informationCategoryList);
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

    public InformationCategoryPresenter(InformationCategoryContract.IView iView) {
        this.iView = iView;
        this.model = new InformationCategoryModel();
    }
}
