/*
 * Backs the saved-articles list: it asks CollectArticleModel for one page of favourites or to
 * toggle one off, and turns each Retrofit callback into a call on the view. A failed page load
 * passes null to insertDataToAdapter. A reply with status 1 passes the parsed list, or null when
 * the result is blank. Any other reply leaves the view untouched. A toggle reply with a body
 * always shows the server message, but reports the id as removed only on status 1. A failed toggle
 * is only printed.
 */
package com.dravezo.presenter;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.CollectArticle;
import com.dravezo.contract.CollectArticleContract;
import com.dravezo.model.CollectArticleModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

public final class CollectArticlePresenter implements CollectArticleContract.IPresenter {

    private final CollectArticleContract.IView iView;
    /**
     * Built by the presenter itself; both the page query and the toggle go through this one
     * instance.
     */
    private final CollectArticleModel model;

    public CollectArticlePresenter(CollectArticleContract.IView iView) {
        this.iView = iView;
        this.model = new CollectArticleModel();
    }

    /**
     * 查询收藏文章列表
     * @param page 第几页
     */
    @Override
    public void getCollectArticleList(int page) {
        model.getCollectArticleList(page, new Callback<BaseResult<Object>>() {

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

                // The view gets the same null here as it does for a blank result in onResponse.
                iView.insertDataToAdapter(null);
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
                        // A null result becomes the string "null" here, not a null argument. Only
                        // a true answer from isBlank skips parsing and leaves the list null.
                        boolean isEmpty = StringsKt.isBlank((CharSequence) String.valueOf(response.body().getResult()));

                        // The result is typed Object, so it is serialized to JSON and parsed back
                        // with a TypeToken into CollectArticle items. For a null result the text
                        // "null" is not blank, so it is parsed, and Gson returns null for it.
                        List<CollectArticle> collectArticles = (isEmpty) ? null : GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()),
                                new TypeToken<List<CollectArticle>>() {
                                }.getType());

                        // Reached only on status 1; a reply with status 0 gives the view no call
                        // for this page at all.
                        iView.insertDataToAdapter(collectArticles);
                    }
                }

            }
        });
    }

    /**
     * 删除收藏文章
     * @param id 文章id
     */
    @Override
    public void favoriteToggle(final String id) {
        // id is final because the anonymous callback reads it later to tell the view which entry
        // to drop.
        model.favoriteToggle(id, new Callback<BaseResult<Object>>() {

            /**
             * 失败回调
             * @param call 请求
             * @param t 失败详情
             */
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // Unlike the list query, a failed toggle sends nothing to the view: no toast and
                // no removal.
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

                    // The toast comes before the status test, so it appears for both outcomes;
                    // with status 0 the message shows and the item stays.
                    iView.showToast(response.body().getMsg());

                    BaseResult<Object> body = response.body();
                    if (null != body && 1 == body.getStatus()) {
                        // The id passed here is the one given to favoriteToggle; nothing is read
                        // back from the response to identify the item.
                        iView.removeCollectSuccess(id);
                    }
                }

            }
        });
    }
}
