/*
 * Holds one crowdfunding order as a plain mutable bean of twenty-three string fields, each with a
 * matching getter and setter. There is no logic, conversion or validation: each getter returns
 * what its setter last stored, or null before any setter runs. Amounts, times and status flags are
 * all strings, so parsing, arithmetic and comparison fall to callers. The class does not implement
 * Parcelable, unlike several of the goods beans.
 */
package com.dravezo.bean;

//众筹订单
public class CrowdFundingOrder {

    private String deleted;
    private String orderno;
    private String title;
    private String orderprice;
    /**
     * crowd is a string here, while the detail goods bean stores crowd as an int, so moving a
     * value between the two needs a conversion.
     */
    private String crowd;
    /**
     * Kept apart from status and paystatus below; the three are independent strings, and nothing
     * here keeps them consistent.
     */
    private String crowstatus;
    private String paytime;
    private String oprice;
    /**
     * A string like every other field here, so code that treats it as a number must parse it and
     * handle null or non-numeric text.
     */
    private String total;
    private String starttime;
    private String freight;
    private String endtime;
    private String status;
    private String optiontitle;
    private String success;
    private String pay_type;
    private String paystatus;
    private String goodid;
    private String id;
    private String optionid;
    private String goodsprice;
    /**
     * aimprice, goodsprice, orderprice and oprice are four separate price strings, and nothing
     * here relates them, so any total or progress figure has to be worked out by the caller.
     */
    private String aimprice;
    private String thumb;

    public String getAimprice() {
        return aimprice;
    }

    public String getCrowd() {
        return crowd;
    }

    public String getCrowstatus() {
        return crowstatus;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFreight() {
        return freight;
    }

    public String getGoodid() {
        return goodid;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public String getId() {
        return id;
    }

    public String getOprice() {
        return oprice;
    }

    public String getOptionid() {
        return optionid;
    }

    public String getOptiontitle() {
        return optiontitle;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccess() {
        return success;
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

    /**
     * Setters store the given value as is, so null and empty strings are accepted without checks.
     */
    public void setAimprice(String aimprice) {
        this.aimprice = aimprice;
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
    }

    public void setCrowstatus(String crowstatus) {
        this.crowstatus = crowstatus;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOprice(String oprice) {
        this.oprice = oprice;
    }

    public void setOptionid(String optionid) {
        this.optionid = optionid;
    }

    public void setOptiontitle(String optiontitle) {
        this.optiontitle = optiontitle;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(String success) {
        this.success = success;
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
}
