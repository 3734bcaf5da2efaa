package com.dravezo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment on one goods line of an order, as sent to wxapp.order.comment.submit. level is "5"
 * good, "3" middle or "1" bad; imagesUrls holds the URLs of the uploaded pictures and is never
 * null, so an empty list sends no images.
 */
public class OrderCommentBean {

    private String goodsid;
    private String optionid;
    private String level;
    private String content;
    private List<String> imagesUrls = new ArrayList<>();

    public String getGoodsid() {
        return goodsid;
    }

    public String getOptionid() {
        return optionid;
    }

    public String getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImagesUrls() {
        return imagesUrls;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setOptionid(String optionid) {
        this.optionid = optionid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A null list is stored as an empty one.
     */
    public void setImagesUrls(List<String> imagesUrls) {
        this.imagesUrls = imagesUrls != null ? imagesUrls : new ArrayList<String>();
    }
}
