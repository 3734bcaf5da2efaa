/*
 * Holds the settings of a search item as plain mutable fields: an id, a ParamsBean with its
 * placeholder text and a StyleBean with its appearance values. Each getter returns the field as
 * stored and each setter overwrites it with no checks, so every value, the nested beans included,
 * stays null until it is set. All style values, paddings and colours included, are kept as
 * strings, so any parsing into numbers or colours happens wherever they are read.
 */
package com.dravezo.bean.index;

public class ItemSearch {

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
     * Carries the text content of the search item; a placeholder string is its only field.
     */
    public static class ParamsBean {

        private String placeholder;

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }
    }

    /**
     * Keeps eight appearance values exactly as they were set; nothing here checks their format or
     * fills in a default, so an unset value reads back as null.
     */
    public static class StyleBean {

        private String searchstyle;
        private String background;
        private String inputbackground;
        private String textalign;
        private String color;
        private String paddingtop;
        private String paddingleft;
        private String iconcolor;

        public String getSearchstyle() {
            return searchstyle;
        }

        public String getBackground() {
            return background;
        }

        public String getInputbackground() {
            return inputbackground;
        }

        public String getTextalign() {
            return textalign;
        }

        public String getColor() {
            return color;
        }

        public String getPaddingtop() {
            return paddingtop;
        }

        public String getPaddingleft() {
            return paddingleft;
        }

        public String getIconcolor() {
            return iconcolor;
        }

        public void setSearchstyle(String searchstyle) {
            this.searchstyle = searchstyle;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setInputbackground(String inputbackground) {
            this.inputbackground = inputbackground;
        }

        public void setTextalign(String textalign) {
            this.textalign = textalign;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setPaddingtop(String paddingtop) {
            this.paddingtop = paddingtop;
        }

        public void setPaddingleft(String paddingleft) {
            this.paddingleft = paddingleft;
        }

        public void setIconcolor(String iconcolor) {
            this.iconcolor = iconcolor;
        }
    }
}
