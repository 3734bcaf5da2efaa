/*
 * Declares the roles for a paged live listing: getLive takes a page index, and item clicks hand
 * the whole Live object to the view.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.Live;

import java.util.List;

public interface LiveContract {

    interface IView extends IBaseView{
        void insertData(List<? extends Live> data);
        void itemClickToDetail(Live live);
    }

    interface IModel{
        void getLive(int pageIndex, Callback<BaseResult<Object>> callback);
    }

    interface IPresenter{
        void getLive(int pageIndex);
    }

}
