/*
 * Coupon data in the same shape as Coupon, less the used, past, merchname and _backmoney fields,
 * and without Parcelable, so it cannot travel in an Intent or Bundle as a Parcelable. It is a
 * plain holder: each getter returns what its setter or a JSON reader last stored, and nothing is
 * checked or derived. All values are text except backpre.
 */
package com.dravezo.bean;

public class CouponOrder {

    /**
     * Text, so two ids are compared with equals; a missing id reads as null.
     */
    private String id;
    private String couponid;
    private String gettime;
    private String timelimit;
    private String timedays;
    private String timestart;
    private String timeend;
    private String thumb;
    private String couponname;
    private String enough;
    private String backtype;
    private String deduct;
    /**
     * Text, so it must be parsed before any arithmetic; a non-numeric value would make that parse
     * throw NumberFormatException.
     */
    private String discount;
    private String backmoney;
    private String backcredit;
    private String backredpack;
    private String bgcolor;
    private String merchid;
    private String timestr;
    private String css;
    private String backstr;
    /**
     * The only primitive field, so a missing value reads as false rather than null.
     */
    private boolean backpre;

    public String getBackcredit() {
        return backcredit;
    }

    public String getBackmoney() {
        return backmoney;
    }

    public String getBackredpack() {
        return backredpack;
    }

    public String getBackstr() {
        return backstr;
    }

    public String getBacktype() {
        return backtype;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getCouponid() {
        return couponid;
    }

    public String getCouponname() {
        return couponname;
    }

    public String getCss() {
        return css;
    }

    public String getDeduct() {
        return deduct;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEnough() {
        return enough;
    }

    public String getGettime() {
        return gettime;
    }

    public String getId() {
        return id;
    }

    public String getMerchid() {
        return merchid;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTimedays() {
        return timedays;
    }

    public String getTimeend() {
        return timeend;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public String getTimestart() {
        return timestart;
    }

    public String getTimestr() {
        return timestr;
    }

    /**
     * Returns false when nothing was set, the default of a boolean field.
     */
    public boolean isBackpre() {
        return backpre;
    }

    public void setBackcredit(String backcredit) {
        this.backcredit = backcredit;
    }

    public void setBackmoney(String backmoney) {
        this.backmoney = backmoney;
    }

    public void setBackpre(boolean backpre) {
        this.backpre = backpre;
    }

    public void setBackredpack(String backredpack) {
        this.backredpack = backredpack;
    }

    public void setBackstr(String backstr) {
        this.backstr = backstr;
    }

    public void setBacktype(String backtype) {
        this.backtype = backtype;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEnough(String enough) {
        this.enough = enough;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    /**
     * Stores the text as given; no format check happens here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMerchid(String merchid) {
        this.merchid = merchid;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTimedays(String timedays) {
        this.timedays = timedays;
    }

    public void setTimeend(String timeend) {
        this.timeend = timeend;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public void setTimestart(String timestart) {
        this.timestart = timestart;
    }

    /**
     * Last of the plain setters; like the others it only assigns and checks nothing.
     */
    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }
}
