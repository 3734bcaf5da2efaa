/*
 * Runs the registration screen. It reads phone, code and password from the view and checks them
 * locally before calling RegisterModel. getVerificationCode asks the server to send a code and
 * starts the view's countdown on success. register submits all three fields and returns the phone
 * and password to the view on success. Server refusals appear as toasts when the server's message
 * is not blank, while network failures are only printed.
 */
package com.dravezo.presenter;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dravezo.R;
import com.dravezo.base.BaseResult;
import com.dravezo.contract.RegisterContract;
import com.dravezo.model.RegisterModel;
import com.dravezo.util.GsonUtils;
import com.dravezo.util.Utils;

import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterPresenter implements RegisterContract.IPresenter {
    private final RegisterContract.IView iView;
    private final RegisterModel          model;

    public RegisterPresenter(RegisterContract.IView iView) {
        this.iView = iView;
        this.model = new RegisterModel();
    }

    @Override
    public void getVerificationCode() {
        // Utils.isMobile decides whether the number is accepted; a rejected number never reaches
        // the network and shows the fixed cellphoneNumberIncorrect string instead.
        if (Utils.INSTANCE.isMobile(iView.getPhone())) {
            this.model.getVerifycode(iView.getPhone(), new Callback<BaseResult<Object>>() {
                @Override
                public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                    if (response != null && response.body() != null) {
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                        // The countdown starts only when the server accepts the request; otherwise
                        // the server message is shown. A network failure or an empty body leaves it stopped.
                        final BaseResult<Object> result = response.body();
                        if (result != null && result.getStatus() == 1) {
                            iView.countdownVerificationCode();
                        } else if (result != null) {
                            final String msg = result.getMsg();
                            // A null or whitespace-only message shows nothing, so a refusal
                            // without text is silent.
                            if (msg != null && !StringsKt.isBlank(msg)) {
                                iView.showToast(msg);
                            }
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
        } else {
            iView.showToast(R.string.cellphoneNumberIncorrect);
        }
    }

    @Override
    public void register() {
        // The checks run in the order phone, code, password and stop at the first failure, so only
        // one toast appears per attempt; the code and password are checked only for being empty,
        // not for their format.
        if (!Utils.INSTANCE.isMobile(iView.getPhone())) {
            iView.showToast(R.string.cellphoneNumberIncorrect);
            return;
        }
        if (TextUtils.isEmpty(iView.getVerificationCode())) {
            iView.showToast(R.string.verificationCodeIncorrect);
            return;
        }
        if (TextUtils.isEmpty(iView.getPassword())) {
            iView.showToast(R.string.passwordIncorrect);
            return;
        }
        final String phone = iView.getPhone();
        final String password = iView.getPassword();
        this.model.register(phone, password, iView.getVerificationCode(), new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    final BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        // Phone and password are the values sent with the request, even if the
                        // fields were edited while the request was pending.
                        iView.successChange(phone, password);
                    } else {
                        // This branch covers any status other than 1; the body is read again, and
                        // as in getVerificationCode a blank or missing message produces no toast.
                        final BaseResult<Object> failed = response.body();
                        final String msg = failed != null ? failed.getMsg() : null;
                        if (msg != null && !StringsKt.isBlank(msg)) {
                            iView.showToast(msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                // A network failure gives the user no on-screen feedback.
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
