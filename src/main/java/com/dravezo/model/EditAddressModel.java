/*
 * Sends address create/edit and delete requests, and holds the province, city and area data for
 * the address picker. The three option lists are created once per instance and filled in place by
 * ProvinceJsonUtils.initJsonData when getChooseAddress runs. The getters return those same list
 * objects, so callers see picker data only after getChooseAddress has been called. The network
 * methods build a map, wrap it with BaseApi.getBaseMap under their route and enqueue it.
 */
package com.dravezo.model;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;

import com.dravezo.base.BaseResult;
import com.dravezo.bean.ProvinceJsonBean;
import com.dravezo.config.UserConfig;
import com.dravezo.contract.EditAddressContract;
import com.dravezo.net.BaseApi;
import com.dravezo.net.IBaseApi;
import com.dravezo.net.RetrofitUtils;
import com.dravezo.util.ProvinceJsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EditAddressModel implements EditAddressContract.IModel {
    /**
     * This context is used only to load the picker data in getChooseAddress.
     */
    private final Context context;

    /**
     * 解析出的地址数据
     */
    private ArrayList<ProvinceJsonBean> options1Items = new ArrayList<>();
    /**
     * Each list here sits one nesting level deeper than the one before. All three are handed to
     * initJsonData, which fills them.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    public EditAddressModel(Context context) {
        this.context = context;
    }

    /**
     * When id is 0, no "id" key is sent; any other value, such as 15, is sent as "15". isDefault
     * and sex are always sent as decimal strings.
     */
    @Override
    public void addOrEditAddress(int id, String consignee, String mobile, String province, String city, String areas, String address, int isDefault, String zipcode, int sex, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = new LinkedHashMap<>();
        if (id != 0) {
            map.put("id", String.valueOf(id));
        }

        map.put("consignee", consignee);
        map.put("mobile", mobile);
        map.put("province", province);
        map.put("city", city);
        map.put("areas", areas);
        map.put("address", address);
        map.put("is_default", String.valueOf(isDefault));
        // zipcode must be a decimal integer string; null, empty or non-numeric text makes
        // Integer.parseInt throw NumberFormatException before any request is built. "0" or "000"
        // parses to 0 and is left out, while "200000" is sent as the original string, not the
        // parsed number.
        int value = Integer.parseInt(zipcode);
        if (value != 0) {
            map.put("zipcode", zipcode);
        }
        map.put("sex", String.valueOf(sex));
        map.put("utoken", UserConfig.Companion.getInstance().getToken());
        // MapsKt.toMap hands getBaseMap a read-only copy of the built map.
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.member.address.submit", MapsKt.toMap(map)));
        call.enqueue(callback);
    }

    @Override
    public void deleteAddress(int id, Callback<BaseResult<Object>> callback) {
        IBaseApi retrofit = RetrofitUtils.Companion.getGetInstance().getRetrofit().create(IBaseApi.class);
        Map<String, String> map = MapsKt.mapOf(
                TuplesKt.to("utoken", UserConfig.Companion.getInstance().getToken()),
                TuplesKt.to("id", String.valueOf(id))
        );
        Call<BaseResult<Object>> call = retrofit.doPost(BaseApi.INSTANCE.getBaseMap("wxapp.member.address.delete", map));
        call.enqueue(callback);
    }

    /**
     * Returns the boolean from initJsonData. The three option lists above are filled in place, so
     * their contents are ready once this returns.
     */
    @Override
    public boolean getChooseAddress() {
        return ProvinceJsonUtils.INSTANCE.initJsonData(context,options1Items,options2Items,options3Items);
    }

    @Override
    public ArrayList<ProvinceJsonBean> getOptions1Items() {
        return options1Items;
    }

    @Override
    public ArrayList<ArrayList<String>> getOptions2Items() {
        return options2Items;
    }

    @Override
    public ArrayList<ArrayList<ArrayList<String>>> getOptions3Items() {
        return options3Items;
    }

}
