package com.dravezo.bean;

import java.util.List;

/**
 * A top-level goods category from wxapp.shop.category.getAppCategory with its sub-categories.
 * children_list stays null when the server leaves it out.
 */
public class Clazz {

    private String name;
    private List<ChildrenListBean> children_list;

    public String getName() {
        return name;
    }

    public List<ChildrenListBean> getChildren_list() {
        return children_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren_list(List<ChildrenListBean> children_list) {
        this.children_list = children_list;
    }

    /**
     * A sub-category: id is the category id the goods list is loaded with (wxapp.goods cate),
     * name and thumb (an image URL) are what the category grid shows.
     */
    public static class ChildrenListBean {
        private String id;
        private String name;
        private String thumb;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
