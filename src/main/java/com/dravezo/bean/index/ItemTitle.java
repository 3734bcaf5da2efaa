/*
 * Holds the settings of a title item as plain mutable fields: an id, a ParamsBean with an icon and
 * the title text, and a StyleBean with layout and colour values. Getters return what was stored
 * and setters overwrite it without checks, so every value, the nested beans included, is null
 * until set. Sizes, paddings and colours are all strings, so any conversion happens where they are
 * read.
 */
package com.dravezo.bean.index;

public class ItemTitle {

    private String id;
    private ParamsBean params;
    private StyleBean style;

    public String getId() {
        return id;
    }

    public ParamsBean getParams() {
        return params;
    }

    public StyleBean getStyle() {
        return style;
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
     * Content of the title: an icon string and the title text, both optional as far as this class
     * is concerned.
     */
    public static class ParamsBean {

        private String icon;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Six appearance values kept as raw strings, with no validation or defaults applied here.
     */
    public static class StyleBean {

        private String textalign;
        private String color;
        private String fontsize;
        private String paddingtop;
        private String paddingleft;
        private String background;

        public String getTextalign() {
            return textalign;
        }

        public String getColor() {
            return color;
        }

        public String getFontsize() {
            return fontsize;
        }

        public String getPaddingtop() {
            return paddingtop;
        }

        public String getPaddingleft() {
            return paddingleft;
        }

        public String getBackground() {
            return background;
        }

        public void setTextalign(String textalign) {
            this.textalign = textalign;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFontsize(String fontsize) {
            this.fontsize = fontsize;
        }

        public void setPaddingtop(String paddingtop) {
            this.paddingtop = paddingtop;
        }

        public void setPaddingleft(String paddingleft) {
            this.paddingleft = paddingleft;
        }

        public void setBackground(String background) {
            this.background = background;
        }
    }
}
