/*
 * Holds one record of fourteen String properties, each with a getter and setter. Values pass
 * through unchanged, nothing is parsed, validated or derived, and every property is null until
 * set.
 */
package com.dravezo.bean;

public class GoldPrice {

    private String varietynm;
    /**
     * Underscored fields keep their names in the accessors, so getBuy_price gives the JavaBeans
     * property buy_price.
     */
    private String buy_price;
    private String low_price;
    /**
     * change_price and change_margin are stored independently. Neither is computed from last_price
     * or yesy_price, so whoever sets them must keep them consistent.
     */
    private String change_margin;
    private String goldid;
    private String yesy_price;
    private String open_price;
    private String variety;
    private String high_price;
    private String volume;
    private String sell_price;
    private String last_price;
    /**
     * uptime is text, so ordering records by it compares characters unless the caller parses it
     * first.
     */
    private String uptime;
    private String change_price;

    public String getBuy_price() {
        return buy_price;
    }

    public String getChange_margin() {
        return change_margin;
    }

    public String getChange_price() {
        return change_price;
    }

    public String getGoldid() {
        return goldid;
    }

    public String getHigh_price() {
        return high_price;
    }

    public String getLast_price() {
        return last_price;
    }

    public String getLow_price() {
        return low_price;
    }

    public String getOpen_price() {
        return open_price;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getUptime() {
        return uptime;
    }

    public String getVariety() {
        return variety;
    }

    public String getVarietynm() {
        return varietynm;
    }

    public String getVolume() {
        return volume;
    }

    public String getYesy_price() {
        return yesy_price;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public void setChange_margin(String change_margin) {
        this.change_margin = change_margin;
    }

    public void setChange_price(String change_price) {
        this.change_price = change_price;
    }

    public void setGoldid(String goldid) {
        this.goldid = goldid;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public void setLast_price(String last_price) {
        this.last_price = last_price;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public void setOpen_price(String open_price) {
        this.open_price = open_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public void setVarietynm(String varietynm) {
        this.varietynm = varietynm;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setYesy_price(String yesy_price) {
        this.yesy_price = yesy_price;
    }
}
