package com.dravezo.bean;

/**
 * A goods item in the member's collection (wxapp.member.favorite). goodsid opens the goods detail
 * and removes the item from the collection; prices and sales are text.
 */
public class CollectCommodity {

    private String goodsid;
    private String thumb;
    private String title;
    private String marketprice;
    private String sales;

    /**
     * Equality rests on goodsid alone, so a set keeps one row per goods item. Two rows with null
     * goodsids are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollectCommodity that = (CollectCommodity) o;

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

    public String getMarketprice() {
        return marketprice;
    }

    public String getSales() {
        return sales;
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

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }
}
