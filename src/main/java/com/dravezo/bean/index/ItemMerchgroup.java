/*
 * Groups merchant entries for one block: an id, a ParamsBean describing how the group is chosen, a
 * StyleBean of colours and a top margin, and a list of DataBean entries, one per merchant.
 * Accessors only read and write single fields. The params and style values are never applied to
 * data here, so merchnum does not cap the list and merchsort does not order it. All nested objects
 * start null.
 */
package com.dravezo.bean.index;

import java.util.List;

public class ItemMerchgroup {

    private String id;
    private ParamsBean params;
    private StyleBean style;
    private List<DataBean> data;

    public String getId() {
        return id;
    }

    public ParamsBean getParams() {
        return params;
    }

    public StyleBean getStyle() {
        return style;
    }

    /**
     * Returns the same list object that was set, so callers share it with this block.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public void setStyle(StyleBean style) {
        this.style = style;
    }

    /**
     * Accepts null or any list and keeps the reference without copying it.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Eight String settings. Both openlocation and the numeric-looking merchnum are left unparsed
     * here, so callers must decide how to read them and what null means.
     */
    public static class ParamsBean {

        /**
         * Category and group each have an id and a name that are set separately, and nothing keeps
         * each pair consistent.
         */
        private String cateid;
        private String catename;
        private String groupid;
        private String groupname;
        private String merchdata;
        /**
         * Not checked against data.size(): a value of "5" is stored unchanged whether the list
         * holds three entries or ten.
         */
        private String merchnum;
        private String merchsort;
        private String openlocation;

        public String getCateid() {
            return cateid;
        }

        public String getCatename() {
            return catename;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getMerchdata() {
            return merchdata;
        }

        public String getMerchnum() {
            return merchnum;
        }

        public String getMerchsort() {
            return merchsort;
        }

        public String getOpenlocation() {
            return openlocation;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public void setMerchdata(String merchdata) {
            this.merchdata = merchdata;
        }

        public void setMerchnum(String merchnum) {
            this.merchnum = merchnum;
        }

        public void setMerchsort(String merchsort) {
            this.merchsort = merchsort;
        }

        public void setOpenlocation(String openlocation) {
            this.openlocation = openlocation;
        }
    }

    /**
     * Six Strings. Because margintop is text, a layout that uses it as a size must parse it and
     * fall back to a default when it is null.
     */
    public static class StyleBean {

        private String background;
        private String locationcolor;
        private String margintop;
        private String rangecolor;
        private String textcolor;
        private String titlecolor;

        public String getBackground() {
            return background;
        }

        public String getLocationcolor() {
            return locationcolor;
        }

        public String getMargintop() {
            return margintop;
        }

        public String getRangecolor() {
            return rangecolor;
        }

        public String getTextcolor() {
            return textcolor;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setLocationcolor(String locationcolor) {
            this.locationcolor = locationcolor;
        }

        public void setMargintop(String margintop) {
            this.margintop = margintop;
        }

        public void setRangecolor(String rangecolor) {
            this.rangecolor = rangecolor;
        }

        public void setTextcolor(String textcolor) {
            this.textcolor = textcolor;
        }

        public void setTitlecolor(String titlecolor) {
            this.titlecolor = titlecolor;
        }
    }

    /**
     * Here merchid is a plain String that nothing compares, so two entries with the same merchid
     * are both kept.
     */
    public static class DataBean {

        /**
         * Stored as free text, with no length or emptiness check.
         */
        private String desc;
        private String merchid;
        private String name;
        private String thumb;

        public String getDesc() {
            return desc;
        }

        public String getMerchid() {
            return merchid;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setMerchid(String merchid) {
            this.merchid = merchid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
