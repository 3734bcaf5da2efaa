/*
 * Fetches personal info through PersonalModel and hands it to the view as PersonalInfo when the
 * server answers with status 1. Other answers are only logged, and network failures are only
 * printed.
 */
package com.dravezo.presenter;

import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.PersonalInfo;
import com.dravezo.contract.PersonalContract;
import com.dravezo.model.PersonalModel;
import com.dravezo.util.GsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PersonalPresenter implements PersonalContract.IPresenter {
    private final PersonalContract.IView iView;
    private final PersonalModel          model;

    public PersonalPresenter(PersonalContract.IView iView) {
        this.iView = iView;
        this.model = new PersonalModel();
    }

    @Override
    public void getInfo() {
        this.model.getInfo(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        // The untyped payload is re-serialised and read as PersonalInfo. There is
                        // no null check here, so a JSON null result reaches insertData as null.
                        final PersonalInfo info = GsonUtils.INSTANCE.getGson().fromJson(GsonUtils.INSTANCE.getGson().toJson(response.body().getResult()), PersonalInfo.class);
                        iView.insertData(info);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
