/*
 * Represents a notice block: an id, a ParamsBean with icon, source, count and speed settings, a
 * StyleBean with three colours, and a list of DataBean entries, each holding an id, a title and a
 * link. The beans are containers only. Nothing here scrolls, counts or trims entries, and params,
 * style and data are null until set.
 */
package com.dravezo.bean.index;

import java.util.List;

public class ItemNotice {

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
     * Gives back the stored list, not a copy; it is null if setData was never called.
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The speed and noticenum values are Strings, so a consumer that times a scroll or limits
     * entries must parse them. Passing "abc" or null to Integer.parseInt throws
     * NumberFormatException.
     */
    public static class ParamsBean {

        private String iconurl;
        private String noticedata;
        private String noticenum;
        private String speed;

        public String getIconurl() {
            return iconurl;
        }

        public String getNoticedata() {
            return noticedata;
        }

        public String getNoticenum() {
            return noticenum;
        }

        public String getSpeed() {
            return speed;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public void setNoticedata(String noticedata) {
            this.noticedata = noticedata;
        }

        public void setNoticenum(String noticenum) {
            this.noticenum = noticenum;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }
    }

    /**
     * All three colours are plain text with no format check.
     */
    public static class StyleBean {

        private String background;
        private String color;
        private String iconcolor;

        public String getBackground() {
            return background;
        }

        public String getColor() {
            return color;
        }

        public String getIconcolor() {
            return iconcolor;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setIconcolor(String iconcolor) {
            this.iconcolor = iconcolor;
        }
    }

    /**
     * An entry's id is separate from the block's own id; the two may match or differ with no
     * effect here.
     */
    public static class DataBean {

        private String id;
        private String linkurl;
        private String title;

        public String getId() {
            return id;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
