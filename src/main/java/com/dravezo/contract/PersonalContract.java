/*
 * Declares the roles for loading the user's personal info: the model call takes just a callback,
 * and the view receives a PersonalInfo bean.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.PersonalInfo;

public final class PersonalContract {

    public interface IView extends IBaseView{
        void insertData(PersonalInfo bean);
    }

    public interface IModel{
        void getInfo(Callback<BaseResult<Object>> callback);
    }

    public interface IPresenter{
        void getInfo();
    }

}
