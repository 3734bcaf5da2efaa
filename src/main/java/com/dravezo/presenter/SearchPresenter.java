/*
 * Serves a search screen with two result views. Goods searches go to the commodity list view and
 * business searches to the business view, each through its own SearchModel call. Both searches
 * pass page, typeKey, hotKey and the keyword through unchanged, and turn the untyped payload into
 * a bean by re-serialising it. The two views learn about failures differently: the commodity view
 * receives a null list, while the business view gets loadDataFailure.
 */
package com.dravezo.presenter;

import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Business;
import com.dravezo.bean.CommodityList;
import com.dravezo.contract.BusinessContract;
import com.dravezo.contract.CommodityListContract;
import com.dravezo.contract.SearchContract;
import com.dravezo.model.SearchModel;
import com.dravezo.util.GsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchPresenter implements SearchContract.IPresenter {
    private final BusinessContract.IView    iBusinessView;
    private final CommodityListContract.IView iCommodityView;
    private final SearchModel                model;

    /**
     * The constructor takes the commodity view first and the business view second, the reverse of
     * the field order.
     */
    public SearchPresenter(CommodityListContract.IView iCommodityView, BusinessContract.IView iBusinessView) {
        this.iCommodityView = iCommodityView;
        this.iBusinessView = iBusinessView;
        this.model = new SearchModel();
    }

    @Override
    public void searchGoods(int page, String typeKey, String hotKey, String keywords) {
        this.model.searchGoods(page, typeKey, hotKey, keywords, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        final CommodityList commodityList = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), CommodityList.class);
                        // The list goes to the view without a null check, so a JSON null result
                        // arrives as null, the same value onFailure sends; a status other than 1
                        // calls the view not at all.
                        iCommodityView.insertDataToView(commodityList);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                // On a network failure the commodity view is given a null list instead of a
                // separate failure callback.
                final CommodityList commodityList = null;
                iCommodityView.insertDataToView(commodityList);
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void searchBusiness(int page, String typeKey, String hotKey, String keyword) {
        this.model.searchBusiness(page, typeKey, hotKey, keyword, new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        final Business business = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), Business.class);
                        // A result counts only if recommandlist or list has at least one entry;
                        // for example, an empty list plus one recommended entry is still shown,
                        // while both empty or null is handled like a failure.
                        if (business != null && ((business.getRecommandlist() != null && !business.getRecommandlist().isEmpty()) || (business.getList() != null && !business.getList().isEmpty()))) {
                            iBusinessView.insertDataToAdapter(business);
                            // The return skips the shared failure call below, which every other
                            // path through onResponse reaches.
                            return;
                        }
                    }
                }
                // This is reached on a missing body, a status other than 1, a null Business, or
                // two empty or null lists.
                iBusinessView.loadDataFailure();
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                iBusinessView.loadDataFailure();
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
