/*
 * Lists, edits and deletes addresses through AddressManagementModel and keeps the view's list up
 * to date. After an edit or delete succeeds (BaseResult status 1), it calls getAddress again. The
 * view is then refilled with a list freshly fetched from the server instead of a list changed
 * locally. Transport failures print their stack trace, and only getAddress also reports the
 * failure to the view.
 */
package com.dravezo.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Address;
import com.dravezo.contract.AddressManagementContract;
import com.dravezo.model.AddressManagementModel;
import com.dravezo.util.GsonUtils;

import java.util.List;

public final class AddressManagementPresenter implements AddressManagementContract.IPresenter {

    private final AddressManagementContract.IView iView;
    private final AddressManagementModel model;

    public AddressManagementPresenter(AddressManagementContract.IView iView) {
        this.iView = iView;
        model = new AddressManagementModel();
    }

    @Override
    public void getAddress() {
        this.model.getAddress(new Callback<BaseResult<Object>>() {
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                // On a transport failure the view receives null. A reply with no body or a status
                // other than 1 leads to no view call at all.
                iView.insertAddressData(null);
            }

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    BaseResult<Object> baseResult = response.body();
                    if (baseResult != null && baseResult.getStatus() == 1) {
                        // toJsonTree turns the generic result into a JsonElement. The anonymous
                        // TypeToken subclass records the generic List type, which a plain Class
                        // object can't express, so Gson can bind each element to Address.
                        List<Address> list = GsonUtils.INSTANCE.getGson().fromJson(
                                GsonUtils.INSTANCE.getGson().toJsonTree(response.body().getResult()),
                                new TypeToken<List<? extends Address>>() {
                                }.getType());
                        iView.insertAddressData(list);
                    }
                }
            }
        });
    }

    @Override
    public void editAddress(Address address, boolean set) {
        // The set flag is passed to the model unchanged. Its only effect seen here is on the
        // request the model builds.
        this.model.editAddress(address, set, new Callback<BaseResult<Object>>() {
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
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
                        // Reloads the whole list so the view reflects the server's state after the
                        // edit.
                        getAddress();
                    }
                }
            }
        });
    }

    @Override
    public void deleteAddress(Address address) {
        // A toast is shown only when status is 1, which differs from the modify and favourite
        // calls elsewhere that show the message for any status.
        this.model.deleteAddress(address, new Callback<BaseResult<Object>>() {
            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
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
                        String msg = response.body().getMsg();
                        if (msg == null) {
                            throw new NullPointerException();
                        }
                        iView.showToast(msg);
                        // Runs after the toast, so a successful delete shows its message and then
                        // refreshes the list.
                        getAddress();
                    }
                }
            }
        });
    }

}
