/*
 * Handles the saved-shops list: page queries and favourite toggles go to CollectShopModel, and the
 * Retrofit callbacks turn the replies into view calls. A page load that fails gives the view null.
 * A reply with status 1 gives the parsed list, or null if the result is blank. Any other reply
 * changes nothing. A toggle reply with a body always shows its message and reports removal of the
 * requested id only on status 1. Toggle failures are just printed.
 */
package com.dravezo.presenter;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CollectShop;
import com.dravezo.contract.CollectShopContract;
import com.dravezo.model.CollectShopModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

public final class CollectShopPresenter implements CollectShopContract.IPresenter {

    private final CollectShopContract.IView iView;
    /**
     * One model per presenter, made in the constructor and shared by both requests.
     */
    private final CollectShopModel model;

    public CollectShopPresenter(CollectShopContract.IView iView) {
        this.iView = iView;
        this.model = new CollectShopModel();
    }

    /**
     * 查询收藏店铺列表
     * @param page 第几页
     */
    @Override
    public void getCollectShopList(int page) {
        model.getCollectShopList(page, new Callback<BaseResult<Object>>() {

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

                // Null tells the view the load ended without data; a blank result in onResponse
                // sends the same value.
                iView.insertDataToAdapter(null);
            }

            /**
             * 响应回调
             * @param call 请求
             * @param response 响应详情
             */
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                // Without a body there is nothing to log or parse, so the view gets no call.
                if (null != response && null != response.body()) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));

                    BaseResult<Object> body = response.body();
                    if (null != body && 1 == body.getStatus()) {
                        // String.valueOf makes a null result into "null" before isBlank is applied. A
                        // true answer means no parsing, and null goes to the adapter.
                        boolean isEmpty = StringsKt.isBlank((CharSequence) String.valueOf(response.body().getResult()));

                        // Because getResult is typed Object, the value is turned back into JSON
                        // and read with a TypeToken into CollectShop items. A null result goes
                        // through as the text "null", and Gson then returns a null list.
                        List<CollectShop> collectShops = (isEmpty) ? null : GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()),
                                new TypeToken<List<CollectShop>>() {
                                }.getType());

                        // Runs only for status 1; other statuses make no adapter call.
                        iView.insertDataToAdapter(collectShops);
                    }
                }

            }
        });
    }

    /**
     * 删除收藏店铺
     * @param id 店铺id
     */
    @Override
    public void favoriteToggle(final String id) {
        // The final id is captured for the callback, which passes it to removeCollectSuccess.
        model.favoriteToggle(id, new Callback<BaseResult<Object>>() {

            /**
             * 失败回调
             * @param call 请求
             * @param t 失败详情
             */
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // Nothing reaches the view when the toggle request fails.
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

                    // The toast runs before the status check, so it also shows when status is 0
                    // and the shop remains.
                    iView.showToast(response.body().getMsg());

                    BaseResult<Object> body = response.body();
                    if (null != body && 1 == body.getStatus()) {
                        // The shop to remove is the id given to favoriteToggle, not anything read
                        // from the reply.
                        iView.removeCollectSuccess(id);
                    }
                }

            }
        });
    }
}
