/*
 * Plain holder for one category row. It has five text fields, each with a getter that returns the
 * stored value (null until set) and a setter that replaces it without any check.
 */
package com.dravezo.bean;

public class InformationCategory {

    private String id;
    private String uniacid;
    private String category_name;
    /**
     * Order and visibility are strings, so sorting by displayorder compares text ("10" before "2")
     * unless a caller parses it first.
     */
    private String displayorder;
    private String isshow;

    public String getId() {
        return id;
    }

    public String getUniacid() {
        return uniacid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUniacid(String uniacid) {
        this.uniacid = uniacid;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }
}
