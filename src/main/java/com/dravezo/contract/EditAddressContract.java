/*
 * Declares the roles for adding, editing and deleting a delivery address and for filling the
 * province, city and area picker. The presenter methods take no arguments, while the view exposes
 * the form values through getters such as getConsignee and getMobile. The model exposes the picker
 * data as three lists, each nested one level deeper than the last.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.ProvinceJsonBean;

import java.util.ArrayList;
import java.util.List;

public final class EditAddressContract {

    public interface IView extends IBaseView {

        /**
         * Returns an int rather than a boolean, matching the int is_default parameter of
         * addOrEditAddress.
         */
        int isDefault();

        int getSex();

        String getConsignee();

        String getMobile();

        String getProvince();

        String getCity();

        String getAreas();

        String getAddress();

        String getZipcode();

        int getAddressId();

        int getAddressType();

        void addOrEditAddressSuccess();

        /**
         * The wildcard bounds let the model's ArrayList results be passed in directly; the lists
         * nest one, two and three levels deep, one list per picker column.
         */
        void showPickerView(List<? extends ProvinceJsonBean> options1Items, List<? extends List<String>> options2Items,
            List<? extends List<? extends List<String>>> options3Items);
    }

    public interface IModel {

        //添加或编辑收货地址
        void addOrEditAddress(int sex, String username, String mobile,String province,String city,String areas, String address, int is_default, String zipcode, int add_type, Callback<BaseResult<Object>> callback);

        //删除收货地址
        void deleteAddress(int add_id, Callback<BaseResult<Object>> callback);

        //获取初始化的选择列表
        boolean getChooseAddress();

        ArrayList<ProvinceJsonBean> getOptions1Items();

        ArrayList<ArrayList<String>> getOptions2Items();

        ArrayList<ArrayList<ArrayList<String>>> getOptions3Items();

    }

    public interface IPresenter {

        //添加或编辑收货地址
        void addOrEditAddress();

        //删除收货地址
        void deleteAddress();

        //获取初始化的选择列表
        void getChooseAddress();

        void onDestroy();

    }

}
