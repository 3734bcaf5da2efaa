/*
 * Connects the category view to ClazzModel: each getClazz call hands the model a Retrofit
 * callback, and that callback turns the reply into view updates. The presenter builds its own
 * model in the constructor and keeps the view it was given for the callbacks to use. Failed
 * requests are only printed. A reply reaches the view only when its body is non-null and its
 * status is 1. The untyped result is then re-read as a list of Clazz and handed to both adapters.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Clazz;
import com.dravezo.contract.ClazzContract;
import com.dravezo.model.ClazzModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

public final class ClazzPresenter implements ClazzContract.IPresenter {

    /**
     * Set once in the constructor and called only from onResponse, never from the public methods
     * directly.
     */
    private final ClazzContract.IView iView;
    private final ClazzModel model;

    public ClazzPresenter(ClazzContract.IView iView) {
        this.iView = iView;
        this.model = new ClazzModel();
    }

    /**
     * 查询所有分类及子类
     */
    @Override
    public void getClazz() {
        // getClazz itself returns without touching the view; every update happens later inside
        // this callback.
        model.getClazz(new Callback<BaseResult<Object>>() {

            /**
             * 失败回调
             * @param call 请求
             * @param t 失败详情
             */
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // Nothing is passed to the view on failure, so it keeps whatever it showed before.
                if (null != t) {
                    t.printStackTrace();
                }
            }

            /**
             * 响应回调
             * @param call 请求
             * @param response 响应详情
             */
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (null != response && null != response.body()) {
                    // The whole body is serialized and passed to Logger.d before the status is checked,
                    // so every non-null body reaches it, including unsuccessful ones.
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));

                    BaseResult<Object> body = response.body();
                    // Only status 1 counts as success; a status such as 0 is logged above and then
                    // dropped.
                    if (null != body && 1 == body.getStatus()) {
                        // getResult is declared Object, so it is written back to JSON and read
                        // again with a TypeToken to get typed Clazz objects. A null result becomes
                        // the JSON "null", and Gson then returns a null list.
                        String jsonResult = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                        List<Clazz> clazzs = GsonUtils.INSTANCE.getGson().fromJson(jsonResult, new TypeToken<List<Clazz>>() {
                        }.getType());

                        // 更新UI
                        iView.notifyClazzMainAdapter(clazzs);
                        // The main adapter is notified first, then the second one, and both
                        // receive the same list object.
                        iView.notifyClazzSecondAdapter(clazzs);
                    }
                }

            }
        });
    }

    /**
     * 查询指定分类
     * @param id 分类id
     */
    @Override
    public void getClazz(int id) {
        model.getClazz(id, new Callback<BaseResult<Object>>() {

            /**
             * 失败回调
             * @param call 请求
             * @param t 失败详情
             */
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (null != t) {
                    t.printStackTrace();
                }
            }

            /**
             * 响应回调
             * @param call 请求
             * @param response 响应详情
             */
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (null != response && null != response.body()) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));

                    BaseResult<Object> body = response.body();
                    if (null != body && 1 == body.getStatus()) {

                    }
                }

            }
        });
    }

}
