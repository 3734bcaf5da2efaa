/*
 * Serves the saved crowdfunding list: paged queries and remove-from-favourites requests go to
 * CollectCrowdFundingModel, and the Retrofit callbacks translate replies into view calls. When a
 * page request fails, insertDataToAdapter receives null. A reply with status 1 delivers the parsed
 * list, or null when the result text is blank. Other statuses update nothing. For toggles, any
 * reply with a body shows its message, and only status 1 leads to removeCollectSuccess with the
 * requested id. A failed toggle is only printed.
 */
package com.dravezo.presenter;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CollectCrowdFunding;
import com.dravezo.contract.CollectCrowdFundingContract;
import com.dravezo.model.CollectCrowdFundingModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

public final class CollectCrowdFundingPresenter implements CollectCrowdFundingContract.IPresenter {

    private final CollectCrowdFundingContract.IView iView;
    /**
     * The presenter builds this model itself, and both requests in this class go through it.
     */
    private final CollectCrowdFundingModel model;

    public CollectCrowdFundingPresenter(CollectCrowdFundingContract.IView iView) {
        this.iView = iView;
        this.model = new CollectCrowdFundingModel();
    }

    /**
     * 查询收藏众筹列表
     * @param page 第几页
     */
    @Override
    public void getCollectCrowdFundingList(int page) {
        model.getCollectCrowdFundingList(page, new Callback<BaseResult<Object>>() {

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

                // Passing null keeps the view informed on failure, using the same value as a blank
                // result below.
                iView.insertDataToAdapter(null);
            }

            /**
             * 响应回调
             * @param call 请求
             * @param response 响应详情
             */
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                // Replies whose body is null are ignored, so the view gets no call for them.
                if (null != response && null != response.body()) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));

                    BaseResult<Object> body = response.body();
                    if (null != body && 1 == body.getStatus()) {
                        // A null result is turned into the string "null" by String.valueOf rather
                        // than passed as null. The list stays null only when isBlank returns true.
                        boolean isEmpty = StringsKt.isBlank((CharSequence) String.valueOf(response.body().getResult()));

                        // The result arrives as an untyped Object, so it is serialized and
                        // reparsed with a TypeToken into CollectCrowdFunding items. A null result
                        // is not blank as text ("null"), so it is parsed, and Gson yields null for
                        // it.
                        List<CollectCrowdFunding> collectCrowdFundings = (isEmpty) ? null : GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()),
                                new TypeToken<List<CollectCrowdFunding>>() {
                                }.getType());

                        // Called only for status 1; any other status skips the adapter completely.
                        iView.insertDataToAdapter(collectCrowdFundings);
                    }
                }

            }
        });
    }

    /**
     * 删除收藏众筹
     * @param id 众筹id
     */
    @Override
    public void favoriteToggle(final String id) {
        // id is declared final so the anonymous callback can read it once the reply arrives.
        model.favoriteToggle(id, new Callback<BaseResult<Object>>() {

            /**
             * 失败回调
             * @param call 请求
             * @param t 失败详情
             */
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // A failed removal is only printed; the view shows no toast and removes nothing.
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

                    // The server message is shown whatever the status, so status 0 shows it too,
                    // and the entry then stays in the list.
                    iView.showToast(response.body().getMsg());

                    BaseResult<Object> body = response.body();
                    if (null != body && 1 == body.getStatus()) {
                        // The removed entry is identified by the id this method was called with.
                        iView.removeCollectSuccess(id);
                    }
                }

            }
        });
    }
}
