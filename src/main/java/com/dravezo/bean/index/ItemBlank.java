/*
 * Pairs an id with a nested StyleBean that holds background and height, all as plain Strings
 * behind accessors that only read and write. The style field is null until setStyle runs, so
 * callers must check it before reading height.
 */
package com.dravezo.bean.index;

public class ItemBlank {

    private String id;
    private StyleBean style;

    public String getId() {
        return id;
    }

    public StyleBean getStyle() {
        return style;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStyle(StyleBean style) {
        this.style = style;
    }

    public static class StyleBean {

        private String background;
        /**
         * Height is text, not a number, and must be parsed before it is used in layout.
         */
        private String height;

        public String getBackground() {
            return background;
        }

        public String getHeight() {
            return height;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
