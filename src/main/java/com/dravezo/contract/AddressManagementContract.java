/*
 * Declares the view, model and presenter interfaces for managing addresses. Each presenter method
 * matches a model method of the same name and arguments, and the model version adds a Retrofit
 * Callback for the response. The view gets the loaded list and item actions to delete, edit or set
 * an address as the default.
 */
package com.dravezo.contract;

import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.base.IBaseView;
import com.dravezo.bean.Address;

import java.util.List;

public final class AddressManagementContract {
    public interface IView extends IBaseView {
        void insertAddressData(List<? extends Address> addresses);

        void itemDeleteAddress(Address address);

        void itemEditAddress(Address address);

        void itemSetDefaultAddress(Address address, boolean isDefault);
    }

    public interface IModel {
        void deleteAddress(Address address, Callback<BaseResult<Object>> networkCallback);

        /**
         * No separate model call exists for setting the default address; the flag is passed as an
         * argument of editAddress.
         */
        void editAddress(Address address, boolean isDefault, Callback<BaseResult<Object>> networkCallback);

        void getAddress(Callback<BaseResult<Object>> networkCallback);
    }

    public interface IPresenter {
        void deleteAddress(Address address);

        void editAddress(Address address, boolean isDefault);

        void getAddress();
    }
}
