package com.dravezo.bean;

/**
 * A crowd-funding project in the member's collection (wxapp.crowdFunding.goods.collectList).
 * price is the target and orderprice the amount raised, both decimal text; type is an optional
 * corner label.
 */
public class CollectCrowdFunding {

    private String goodsid;
    private String thumb;
    private String title;
    private String price;
    private String orderprice;
    private String type;

    /**
     * Equality rests on goodsid alone, so a set keeps one row per project. Two rows with null
     * goodsids are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollectCrowdFunding that = (CollectCrowdFunding) o;

        return goodsid != null ? goodsid.equals(that.goodsid) : that.goodsid == null;
    }

    /**
     * Consistent with equals: a null goodsid hashes to 0.
     */
    @Override
    public int hashCode() {
        return goodsid != null ? goodsid.hashCode() : 0;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public String getType() {
        return type;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }

    public void setType(String type) {
        this.type = type;
    }
}
