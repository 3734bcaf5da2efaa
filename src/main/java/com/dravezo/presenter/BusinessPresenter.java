/*
 * Requests one page of listings through BusinessModel. When a reply with status 1 decodes, the
 * Business object goes to the view's insertDataToAdapter. A transport failure, an empty body or
 * any other status calls loadDataFailure instead.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Business;
import com.dravezo.contract.BusinessContract;
import com.dravezo.model.BusinessModel;
import com.dravezo.util.GsonUtils;

public final class BusinessPresenter implements BusinessContract.IPresenter {

    private final BusinessContract.IView iView;
    private final BusinessModel model;

    public BusinessPresenter(BusinessContract.IView iView) {
        this.iView = iView;
        model = new BusinessModel();
    }

    @Override
    public void merchant(int page) {
        // The page number is passed to the model unchanged.
        this.model.merchant(page, new Callback<BaseResult<Object>>() {
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                // The view is told about the failure before the stack trace is printed, so it is
                // told even when throwable is null.
                iView.loadDataFailure();
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    BaseResult<Object> baseResult = response.body();
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        // The result is serialised to JSON and parsed again as Business, because
                        // Gson decoded the BaseResult<Object> result into generic maps.
                        Business business = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), Business.class);
                        iView.insertDataToAdapter(business);
                    } else {
                        iView.loadDataFailure();
                    }
                } else {
                    // A response with no body is handled like a failed request, so the view still
                    // gets a failure call.
                    iView.loadDataFailure();
                }
            }
        });
    }

}
