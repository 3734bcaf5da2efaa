/*
 * Handles the forgotten-password screen. It requests an SMS verification code for the entered
 * phone number, then submits the phone number, code and new password. Both requests check input on
 * the view first and reach the model only when those checks pass. Results come back through
 * BaseResult callbacks, where status 1 means success.
 */
package com.dravezo.presenter;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.logger.Logger;
import com.dravezo.R;
import com.dravezo.base.BaseResult;
import com.dravezo.contract.ForgetPasswordContract;
import com.dravezo.model.ForgetPasswordModel;
import com.dravezo.util.GsonUtils;
import com.dravezo.util.Utils;

/**
 * 忘记密码功能
 */
public final class ForgetPasswordPresenter implements ForgetPasswordContract.IPresenter {
    private final ForgetPasswordModel model;
    private final ForgetPasswordContract.IView iView;

    public ForgetPasswordPresenter(ForgetPasswordContract.IView iView) {
        this.iView = iView;
        this.model = new ForgetPasswordModel();
    }

    @Override
    public void getVerificationCode() {
        // The phone number is the only input checked before a code is requested.
        if (!Utils.INSTANCE.isMobile(iView.getPhone())){
            iView.showToast(R.string.cellphoneNumberIncorrect);
        }else {
            model.getVerifycode(iView.getPhone(), new Callback<BaseResult<Object>>(){
                @Override
                public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                    if (response!=null&&response.body()!=null){
                        Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                        // The countdown starts only on status 1. Any other status or a failed
                        // request shows nothing and leaves the view unchanged.
                        if (response.body()!=null&&response.body().getStatus()==1){
                            iView.countdownVerificationCode();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                    if (t!=null){
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void forgetPassword() {
        // The checks run in order, and the first failure shows its message and returns, so at most
        // one toast appears per attempt.
        if (!Utils.INSTANCE.isMobile(iView.getPhone())){
            iView.showToast(R.string.cellphoneNumberIncorrect);
            return;
        }
        if (TextUtils.isEmpty(iView.getVerificationCode())){
            iView.showToast(R.string.verificationCodeIncorrect);
            return;
        }
        // Both password fields use the same message, so the user is not told which of the two is
        // empty.
        if (TextUtils.isEmpty(iView.getEnterPassword())){
            iView.showToast(R.string.passwordIncorrect);
            return;
        }
        if (TextUtils.isEmpty(iView.getPassword())){
            iView.showToast(R.string.passwordIncorrect);
            return;
        }
        // Both fields are known to be non-empty here, so the comparison only has to catch a
        // mismatch between the two entries.
        if (!iView.getPassword().equals(iView.getEnterPassword())){
            iView.showToast("两次输入密码不一致");
            return;
        }
        // getPassword is the value sent; after the equality check it matches the confirmation
        // field.
        model.forgetPassword(iView.getPhone(), iView.getPassword(), iView.getVerificationCode(), new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response!=null&&response.body()!=null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()), new Object[0]);
                    // Only status 1 reports the change as done; other replies are logged but not
                    // shown.
                    if (response.body() != null && response.body().getStatus() == 1) {
                        iView.successChange();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t!=null){
                    t.printStackTrace();
                }
            }
        });
    }
}
