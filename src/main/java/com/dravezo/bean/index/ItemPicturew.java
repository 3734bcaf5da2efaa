/*
 * Describes a picture block with the same style and entry shape as ItemPicture, plus an int count
 * and a ParamsBean holding a row setting. The count is stored separately from data and never
 * derived from it. After setData with three entries, count stays 0 unless setCount is also called.
 */
package com.dravezo.bean.index;

import java.util.List;

public class ItemPicturew {

    /**
     * Defaults to 0 and can be set to any int, negative included, since setCount does not check
     * it.
     */
    private int count;
    private String id;
    private ParamsBean params;
    private StyleBean style;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public ParamsBean getParams() {
        return params;
    }

    public StyleBean getStyle() {
        return style;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class ParamsBean {

        /**
         * The only ParamsBean field, kept as a String. It is not parsed or checked against count
         * or data, so a layout that splits entries into rows must convert it first.
         */
        private String row;

        public String getRow() {
            return row;
        }

        public void setRow(String row) {
            this.row = row;
        }
    }

    public static class StyleBean {

        /**
         * The padding values are unparsed Strings, as in the other picture block.
         */
        private String paddingleft;
        private String paddingtop;

        public String getPaddingleft() {
            return paddingleft;
        }

        public String getPaddingtop() {
            return paddingtop;
        }

        public void setPaddingleft(String paddingleft) {
            this.paddingleft = paddingleft;
        }

        public void setPaddingtop(String paddingtop) {
            this.paddingtop = paddingtop;
        }
    }

    public static class DataBean {

        private String imgurl;
        private String linkurl;

        public String getImgurl() {
            return imgurl;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }
    }
}
