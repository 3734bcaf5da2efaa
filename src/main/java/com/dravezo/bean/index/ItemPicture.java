/*
 * Holds a picture block as an id, a StyleBean of left and top padding, and a list of DataBean
 * entries, each pairing an image URL with a link URL. Accessors simply read or write and never
 * copy the list, so getData returns the same object that was passed to setData.
 */
package com.dravezo.bean.index;

import java.util.List;

public class ItemPicture {

    private String id;
    private StyleBean style;
    private List<DataBean> data;

    public String getId() {
        return id;
    }

    public StyleBean getStyle() {
        return style;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStyle(StyleBean style) {
        this.style = style;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class StyleBean {

        /**
         * Padding is text: parse it before use and supply a default when it is null or empty.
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

    /**
     * Each entry is just two Strings, and either may be null.
     */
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
