/*
 * Models a menu block as an id, a StyleBean with background, navstyle and rownum, and a list of
 * DataBean entries that each carry text, a colour, an image and a link. The beans only store
 * values. Nothing lays entries out by rownum or checks the list against it.
 */
package com.dravezo.bean.index;

import java.util.List;

public class ItemMenu {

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

        private String background;
        private String navstyle;
        /**
         * Stored as text, not an int. A value such as "4" must be parsed before data is divided
         * into rows, and the caller must choose a default for null or empty text.
         */
        private String rownum;

        public String getBackground() {
            return background;
        }

        public String getNavstyle() {
            return navstyle;
        }

        public String getRownum() {
            return rownum;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setNavstyle(String navstyle) {
            this.navstyle = navstyle;
        }

        public void setRownum(String rownum) {
            this.rownum = rownum;
        }
    }

    /**
     * Each entry's colour is independent of the block's background, and no contrast or format
     * check runs.
     */
    public static class DataBean {

        private String color;
        private String imgurl;
        private String linkurl;
        private String text;

        public String getColor() {
            return color;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
