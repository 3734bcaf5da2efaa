/*
 * Loads province, city and area names from a bundled JSON asset into three parallel lists for a
 * three-level picker.
 */
package com.dravezo.util;

import android.content.Context;

import com.google.gson.Gson;
import com.dravezo.bean.ProvinceJsonBean;

import java.util.ArrayList;

import org.json.JSONArray;

public final class ProvinceJsonUtils {
    private static final String ASSETS_FILE_NAME = "province.json";

    public static final ProvinceJsonUtils INSTANCE = new ProvinceJsonUtils();
    private ProvinceJsonUtils(){}

    /**
     * Any parse error is printed and the items parsed so far are returned, so a bad file gives a
     * short or empty list, never null.
     */
    private ArrayList<ProvinceJsonBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 初始化数据
     */
    public final boolean initJsonData(Context context, ArrayList<ProvinceJsonBean> options1Items,
                                      ArrayList<ArrayList<String>> options2Items,
                                      ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        //获取assets目录下的json文件数据

        String JsonData = Utils.INSTANCE.getAssetsJson(context, ASSETS_FILE_NAME);

        //用Gson 转成实体
        ArrayList<ProvinceJsonBean> jsonBean = parseData(JsonData);

        /**
         * 添加省
         */
        options1Items.addAll(jsonBean);  //省份的集合

        /**
         * 添加城市
         */
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();    //该省的所有地区列表（第三级）

            // The lists stay index-aligned: options2Items.get(i) holds province i's city names,
            // and options3Items.get(i).get(c) holds the areas of city c.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区集合

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (
                        jsonBean.get(i).getCityList().get(c).getArea() == null
                                ||
                        jsonBean.get(i).getCityList().get(c).getArea().size() == 0
                ) {
                    // A city with no areas gets [""], so every city still has one third-level
                    // entry; for example, a province of two cities where the second has no areas
                    // yields [[areas...], [""]].
                    city_AreaList.add("");
                    province_AreaList.add(city_AreaList);
                } else {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                    province_AreaList.add(city_AreaList);
                }
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // Always returns true, even when the asset failed to parse and nothing was added. The
        // passed lists are appended to rather than cleared, so a second call duplicates every
        // entry.
        return true;
    }
}
