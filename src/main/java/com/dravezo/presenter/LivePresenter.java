/*
 * Loads the live list for a given type and pushes it to the view. getLive forwards type to
 * LiveModel. On a body with status 1, the untyped result is written back to a JSON string and
 * re-read as List<Live>, which is what insertData receives. Other statuses and empty bodies
 * produce no view call, and a network failure only prints the stack trace.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Live;
import com.dravezo.contract.LiveContract;
import com.dravezo.model.LiveModel;
import com.dravezo.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Title:LivePresenter
 */
public final class LivePresenter implements LiveContract.IPresenter {
    private final LiveContract.IView iView;
    private final LiveModel          model;

    public LivePresenter(LiveContract.IView iView) {
        this.iView = iView;
        model = new LiveModel();
    }

    /**
     * 获取直播
     *
     * @param type
     */
    @Override
    public void getLive(final int type) {
        model.getLive(type, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        /*json字符串*/
                        String json = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime. Passing List.class instead would make Gson produce untyped maps
                        // rather than Live objects.
                        Type type = new TypeToken<List<Live>>() {
                        }.getType();
                        List<Live> list = GsonUtils.INSTANCE.getGson().fromJson(json, type);
                    /*插入视图*/
                        iView.insertData(list);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
