/*
 * Loads the home screen data and the gold price from the server and hands each to the view.
 * getIndex maps the whole JSON reply onto Index, while getGoldPrice maps only the result field of
 * a BaseResult onto GoldPrice. refreshComplete ends the view's refresh state after every getIndex
 * reply or failure, but after getGoldPrice only on failure.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.GoldPrice;
import com.dravezo.bean.Index;
import com.dravezo.contract.IndexContract;
import com.dravezo.model.IndexModel;
import com.dravezo.util.GsonUtils;

public final class IndexPresenter implements IndexContract.IPresenter {
    private final IndexModel model;
    private final IndexContract.IView iView;

    @Override
    public void getIndex() {
        model.getIndex(new Callback<JsonObject>(){
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.d(response != null && response.body() != null ? response.body().toString() : null);
                if (response!=null&&response.body()!=null){
                    // The body is turned back into a string and parsed again so that Gson can fill
                    // the typed Index bean.
                    Index index = GsonUtils.INSTANCE.getGson().fromJson(response.body().toString(), Index.class);
                    iView.insertDataToView(index);
                }
                // This call runs whether or not a body arrived, so an empty reply still ends the
                // refresh.
                iView.refreshComplete();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                iView.refreshComplete();
                if (t!=null){
                    t.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getGoldPrice() {
        model.getGoldPrice(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                Logger.d(response != null && response.body() != null ? response.body().toString() : null);
                if (response!=null&&response.body()!=null){
                    // The result is held as a plain Object, so it is written to JSON and read back
                    // to get a typed GoldPrice. The status is not checked first.
                    GoldPrice goldPrice = GsonUtils.INSTANCE.getGson().fromJson(
                                            GsonUtils.INSTANCE.getGson().toJson(response.body().getResult())
                                            , GoldPrice.class);
                    iView.insertGoldPriceData(goldPrice);
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                iView.refreshComplete();
                if (t!=null){
                    t.printStackTrace();
                }
            }
        });
    }

    public IndexPresenter(IndexContract.IView iView) {
        this.iView = iView;
        this.model = new IndexModel();
    }
}
