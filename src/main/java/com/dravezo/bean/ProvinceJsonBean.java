/*
 * Models a province with its cities, each city carrying a plain list of area names, forming a
 * three-level tree; getPickerViewText gives the province name as the picker row label.
 */
package com.dravezo.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceJsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    /**
     * Reads the field city, so this accessor name differs from the field name.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        // Returns null when no name was set.
        return name;
    }

    public static class CityBean {
        private String name;
        /**
         * Areas are bare Strings, so the third level has no bean of its own.
         */
        private List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
