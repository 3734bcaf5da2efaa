/*
 * Declares the roles for phone-and-password login: the presenter's login takes no arguments while
 * the view exposes getPhone and getPassword, and loginSuccess hands back a Login bean.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.Login;

public interface LoginContract {

    interface IView extends IBaseView{
        String getPhone();
        String getPassword();
        void loginSuccess(Login bean);
    }

    interface IModel{
        void login(String name, String pwd, Callback<BaseResult<Object>> callback);
    }

    interface IPresenter{
        void login();
    }

}
