/*
 * Describes one block as an id, a StyleBean with padding and preview values, and a list of
 * DataBean entries, each with an image URL and a link URL. All members are fields with plain
 * accessors. Nothing validates or converts them, and style and data start null.
 */
package com.dravezo.bean.index;

import java.util.List;

public class ItemCamera {

    private String id;
    private StyleBean style;
    private List<DataBean> data;

    public String getId() {
        return id;
    }

    public StyleBean getStyle() {
        return style;
    }

    /**
     * Hands back the stored list object, so changes made through it alter this block.
     */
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
         * The padding values are Strings; callers must parse them and choose a default for null or
         * non-numeric text.
         */
        private String paddingleft;
        private String paddingtop;
        private String preview;

        public String getPaddingleft() {
            return paddingleft;
        }

        public String getPaddingtop() {
            return paddingtop;
        }

        public String getPreview() {
            return preview;
        }

        public void setPaddingleft(String paddingleft) {
            this.paddingleft = paddingleft;
        }

        public void setPaddingtop(String paddingtop) {
            this.paddingtop = paddingtop;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }
    }

    /**
     * Each entry holds only two Strings, and the accessors never check either of them for null.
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
