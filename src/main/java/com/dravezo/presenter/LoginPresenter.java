/*
 * Checks the phone and password the view supplies and, if both pass, logs in through LoginModel. A
 * malformed phone is reported before the password is looked at, so at most one validation toast
 * appears and no request is sent. Every response with a body shows its message. Only status 1
 * parses the result into a Login, stores it in UserConfig and then calls loginSuccess.
 */
package com.dravezo.presenter;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.logger.Logger;
import com.dravezo.R;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.Login;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.LoginContract;
import com.dravezo.model.LoginModel;
import com.dravezo.util.GsonUtils;
import com.dravezo.util.Utils;

/**
 * Title:LoginPresenter
 */
public final class LoginPresenter implements LoginContract.IPresenter {
    private final LoginContract.IView iView;
    private final LoginModel          model;

    public LoginPresenter(LoginContract.IView iView) {
        this.iView = iView;
        model = new LoginModel();
    }

    /**
     * 登录
     */
    @Override
    public void login() {
        // The phone is read from the view here and read again when the request is built, so the
        // values sent are whatever the view holds at that moment.
        if (!Utils.INSTANCE.isMobile(iView.getPhone()))
            iView.showToast(R.string.cellphoneNumberIncorrect);
        else if (TextUtils.isEmpty(iView.getPassword()))
            iView.showToast(R.string.passwordIncorrect);
        else model.login(iView.getPhone(), iView.getPassword(), new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                if (response != null && response.body() != null) {
                    Logger.d(GsonUtils.INSTANCE.getGson().toJson(response.body()));
                    // The toast comes before the status check, so rejected logins also show the
                    // server message. String.valueOf turns a null message into the text "null".
                    iView.showToast(String.valueOf(response.body().getMsg()));
                    BaseResult<Object> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        /*json字符串*/
                        String json = GsonUtils.INSTANCE.getGson().toJson(response.body().getResult());
                        Login login = GsonUtils.INSTANCE.getGson().fromJson(json, Login.class);
                        /*保存登录信息并通知视图*/
                        UserConfig.Companion.getInstance().insertLogin(login);
                        iView.loginSuccess(login);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }
}
