/*
 * Holds one record's values as a mutable bean: twenty-five private fields, each with a public
 * getter that returns it unchanged and a public setter that overwrites it. No method validates or
 * converts a field, and none links one field to another. Calls can therefore come in any order,
 * and a getter returns null (or 0 for isfavorite) until its setter has run. Every field except
 * isfavorite is a String, including those named for prices, stock and buy limits, so callers must
 * parse them and handle null or non-numeric text themselves.
 */
package com.dravezo.bean;

/**
 * Declares no constructor, so only the implicit no-argument one exists; instances start empty and
 * are filled through the setters.
 */
public class ShoppingCart {

    /**
     * The checked and selected values are stored separately; setting one never changes the other,
     * so they can disagree.
     */
    private String checked;
    private String goodsid;
    private String id;
    private String isdiscount;
    /**
     * Underscored field names carry over into the accessor names, as in getIsdiscount_discounts
     * and setIsdiscount_discounts.
     */
    private String isdiscount_discounts;
    private String isdiscount_time;
    /**
     * The only int field: it defaults to 0 rather than null, so a getter result of 0 cannot tell
     * an unset value from one set to 0.
     */
    private int isfavorite;
    private String isnodiscount;
    /**
     * Prices are held as text and nothing here parses them or compares marketprice with
     * productprice, so any sum or difference must convert them at the call site and decide what
     * null or empty text means.
     */
    private String marketprice;
    /**
     * The maxbuy, minbuy, totalmaxbuy and usermaxbuy values are independent strings. Nothing here
     * checks that one stays below another, so a caller comparing them must parse each and handle
     * missing ones.
     */
    private String maxbuy;
    private String merchid;
    private String merchsale;
    private String minbuy;
    private String optionid;
    private String optiontitle;
    private String productprice;
    private String selected;
    /**
     * Neither stock nor total is compared here; a total of "5" against a stock of "2" is stored
     * exactly as given.
     */
    private String stock;
    private String store_name;
    private String thumb;
    private String title;
    private String total;
    private String totalmaxbuy;
    private String unit;
    private String usermaxbuy;

    public String getChecked() {
        return checked;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getId() {
        return id;
    }

    public String getIsdiscount() {
        return isdiscount;
    }

    public String getIsdiscount_discounts() {
        return isdiscount_discounts;
    }

    public String getIsdiscount_time() {
        return isdiscount_time;
    }

    /**
     * Returns the primitive directly, so it can never be null, unlike every other getter in this
     * class.
     */
    public int getIsfavorite() {
        return isfavorite;
    }

    public String getIsnodiscount() {
        return isnodiscount;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public String getMaxbuy() {
        return maxbuy;
    }

    public String getMerchid() {
        return merchid;
    }

    public String getMerchsale() {
        return merchsale;
    }

    public String getMinbuy() {
        return minbuy;
    }

    public String getOptionid() {
        return optionid;
    }

    public String getOptiontitle() {
        return optiontitle;
    }

    public String getProductprice() {
        return productprice;
    }

    public String getSelected() {
        return selected;
    }

    public String getStock() {
        return stock;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalmaxbuy() {
        return totalmaxbuy;
    }

    public String getUnit() {
        return unit;
    }

    public String getUsermaxbuy() {
        return usermaxbuy;
    }

    /**
     * Each setter assigns without checks, so null or empty text is stored as is and replaces any
     * earlier value.
     */
    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsdiscount(String isdiscount) {
        this.isdiscount = isdiscount;
    }

    public void setIsdiscount_discounts(String isdiscount_discounts) {
        this.isdiscount_discounts = isdiscount_discounts;
    }

    public void setIsdiscount_time(String isdiscount_time) {
        this.isdiscount_time = isdiscount_time;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public void setIsnodiscount(String isnodiscount) {
        this.isnodiscount = isnodiscount;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public void setMaxbuy(String maxbuy) {
        this.maxbuy = maxbuy;
    }

    public void setMerchid(String merchid) {
        this.merchid = merchid;
    }

    public void setMerchsale(String merchsale) {
        this.merchsale = merchsale;
    }

    public void setMinbuy(String minbuy) {
        this.minbuy = minbuy;
    }

    public void setOptionid(String optionid) {
        this.optionid = optionid;
    }

    public void setOptiontitle(String optiontitle) {
        this.optiontitle = optiontitle;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalmaxbuy(String totalmaxbuy) {
        this.totalmaxbuy = totalmaxbuy;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUsermaxbuy(String usermaxbuy) {
        this.usermaxbuy = usermaxbuy;
    }
}
