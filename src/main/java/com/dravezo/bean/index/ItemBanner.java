/*
 * Models one banner block as three layers of mutable beans. The outer object holds identifiers, an
 * index, one StyleBean and a list of DataBean entries. Every accessor only reads or writes its own
 * field, so style and data stay null until set, and both index fields start at 0.
 */
package com.dravezo.bean.index;

import java.util.List;

public class ItemBanner {

    private String childid;
    private String id;
    /**
     * Holds the block's own position value. DataBean keeps a separate index for each entry, and
     * nothing here keeps the two in step or sorts data by either one.
     */
    private int index;
    private StyleBean style;
    private List<DataBean> data;

    public String getChildid() {
        return childid;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public StyleBean getStyle() {
        return style;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this banner's entries.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStyle(StyleBean style) {
        this.style = style;
    }

    /**
     * Keeps the caller's list reference, and null is accepted. Later changes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every style value here is a String, opacity included. Nothing parses or bounds these values,
     * so a renderer must convert them and handle null.
     */
    public static class StyleBean {

        private String background;
        private String bottom;
        private String dotalign;
        private String dotstyle;
        private String leftright;
        private String opacity;

        public String getBackground() {
            return background;
        }

        public String getBottom() {
            return bottom;
        }

        public String getDotalign() {
            return dotalign;
        }

        public String getDotstyle() {
            return dotstyle;
        }

        public String getLeftright() {
            return leftright;
        }

        public String getOpacity() {
            return opacity;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setBottom(String bottom) {
            this.bottom = bottom;
        }

        public void setDotalign(String dotalign) {
            this.dotalign = dotalign;
        }

        public void setDotstyle(String dotstyle) {
            this.dotstyle = dotstyle;
        }

        public void setLeftright(String leftright) {
            this.leftright = leftright;
        }

        public void setOpacity(String opacity) {
            this.opacity = opacity;
        }
    }

    /**
     * One banner entry; imgurl and linkurl are stored without any URL check.
     */
    public static class DataBean {

        private String imgurl;
        private int index;
        private String linkurl;

        public String getImgurl() {
            return imgurl;
        }

        public int getIndex() {
            return index;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }
    }
}
