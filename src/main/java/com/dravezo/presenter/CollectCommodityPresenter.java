/*
 * Backs the saved-goods list: CollectCommodityModel is asked for one page of favourite commodities
 * or to remove one, and each Retrofit callback is turned into a view call. Page loads send null to
 * the view on failure, and on status 1 they send the parsed list, or null if the result is blank.
 * Any other status leaves the view alone. A toggle shows the returned message whenever a body
 * arrives, and it calls removeCollectSuccess only for status 1.
 */
package com.dravezo.presenter;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CollectCommodity;
import com.dravezo.contract.CollectCommodityContract;
import com.dravezo.model.CollectCommodityModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

public final class CollectCommodityPresenter implements CollectCommodityContract.IPresenter {

    private final CollectCommodityContract.IView iView;
    /**
     * Created in the constructor rather than passed in; every request this presenter makes goes
     * through it.
     */
    private final CollectCommodityModel model;

    public CollectCommodityPresenter(CollectCommodityContract.IView iView) {
        this.iView = iView;
        this.model = new CollectCommodityModel();
    }

    /**
     * 查询收藏商品列表
     * @param page 第几页
     */
    @Override
    public void getCollectCommodityList(int page) {
        model.getCollectCommodityList(page, new Callback<BaseResult<Object>>() {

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

                // Network failure still calls the adapter so the view hears back, using null, the
                // same value a blank result produces.
                iView.insertDataToAdapter(null);
            }

            /**
             * 响应回调
             * @param call 请求
             * @param response 响应详情
             */
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                // A reply without a body, for example an HTTP error whose body Retrofit leaves
                // null, is skipped with no view call.
                if (null != response && null != response.body()) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));

                    BaseResult<Object> body = response.body();
                    if (null != body && 1 == body.getStatus()) {
                        // String.valueOf turns a null result into the text "null" before isBlank sees
                        // it. Only when isBlank returns true is Gson skipped and null passed on.
                        boolean isEmpty = StringsKt.isBlank((CharSequence) String.valueOf(response.body().getResult()));

                        // getResult is typed Object, so a JSON round trip with a TypeToken is what
                        // yields CollectCommodity items. A null result gives the text "null",
                        // which is not blank, and Gson parses that to a null list.
                        List<CollectCommodity> collectCommodities = (isEmpty) ? null : GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()),
                                new TypeToken<List<CollectCommodity>>() {
                                }.getType());

                        // Only status 1 gets here; other statuses produce no adapter call, unlike
                        // onFailure.
                        iView.insertDataToAdapter(collectCommodities);
                    }
                }

            }
        });
    }

    /**
     * 删除收藏商品
     * @param id 商品id
     */
    @Override
    public void favoriteToggle(final String id) {
        // The captured final id is what the callback later hands to removeCollectSuccess.
        model.favoriteToggle(id, new Callback<BaseResult<Object>>() {

            /**
             * 失败回调
             * @param call 请求
             * @param t 失败详情
             */
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // The view is not told about a failed toggle, so the item stays in the list and no
                // message is shown.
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

                    // The message is shown before the status is checked, so a status of 0 still
                    // shows it while the item stays.
                    iView.showToast(response.body().getMsg());

                    BaseResult<Object> body = response.body();
                    if (null != body && 1 == body.getStatus()) {
                        // Uses the id from the original call, not data from the response.
                        iView.removeCollectSuccess(id);
                    }
                }

            }
        });
    }
}
