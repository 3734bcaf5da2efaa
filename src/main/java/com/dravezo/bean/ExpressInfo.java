/*
 * Holds one combined record in three parts: a list of step/time entries, a list of goods entries
 * and a single order entry. Each part is a static nested class made only of String properties.
 * Nothing here computes, checks or converts a value. Every setter stores exactly the reference it
 * is given, and every getter hands that same reference back, so data goes in through setters and
 * comes out through getters unchanged. The three parts are independent, and no field in one is
 * derived from or kept in step with another. Instances are mutable and unsynchronized, so sharing
 * one across threads needs outside locking.
 */
package com.dravezo.bean;

import java.util.List;

/**
 * Built with the implicit no-argument constructor, so all three parts start as null until set.
 * Callers reading getGoods() or getExpresslist() must handle null as well as an empty list. There
 * is no equals or hashCode, so two instances holding the same data still compare unequal.
 */
public class ExpressInfo {

    /**
     * Kept in whatever order the caller's list has; nothing here sorts the entries by time or
     * step.
     */
    private List<ExpresslistBean> expresslist;
    /**
     * Each entry is a separate GoodsBean. The list may hold entries with the same goodsid, since
     * nothing here checks for repeats.
     */
    private List<GoodsBean> goods;
    /**
     * A single order rather than a list, so storing a second OrderBean replaces the first.
     */
    private OrderBean order;

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this object's contents.
     */
    public List<ExpresslistBean> getExpresslist() {
        return expresslist;
    }

    /**
     * Returns the stored list reference, or null if it was never set, so callers should check for
     * null before iterating.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Hands back the same OrderBean instance, so setters called on the result change the order
     * held here.
     */
    public OrderBean getOrder() {
        return order;
    }

    /**
     * Stores the caller's list by reference. Example: set an ArrayList holding two entries, then
     * add a third to that same ArrayList, and getExpresslist().size() now returns 3. Pass a fresh
     * copy if the caller will keep changing its list.
     */
    public void setExpresslist(List<ExpresslistBean> expresslist) {
        this.expresslist = expresslist;
    }

    /**
     * Replaces the whole list reference, and there is no method to add one goods entry. Callers
     * add to a list they own, or to the one returned by getGoods() if it is set and modifiable.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Accepts null, which makes getOrder() return null afterwards; nothing prevents it.
     */
    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Static nested, so it holds no link to an enclosing ExpressInfo and can be built and filled
     * on its own before being placed in a list.
     */
    public static class ExpresslistBean {

        private String step;
        /**
         * Stored as text, not a date type. Comparing two times as strings orders them character by
         * character, so "9" sorts after "10". Parse before comparing unless every value has the
         * same fixed-width format.
         */
        private String time;

        public String getStep() {
            return step;
        }

        public String getTime() {
            return time;
        }

        public void setStep(String step) {
            this.step = step;
        }

        /**
         * Accepts any text, including null or text in no date format; nothing here validates it.
         */
        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Static nested like the other parts. Each instance stands alone, with every property null
     * until its setter is called.
     */
    public static class GoodsBean {

        /**
         * Prices and amounts are plain strings and nothing here parses them. A caller converting
         * price with new BigDecimal(getPrice()) gets a NullPointerException when it was never set,
         * and a NumberFormatException for non-numeric text. Both cases need handling outside this
         * class.
         */
        private String price;
        private String title;
        private String total;
        private String thumb;
        private String credit;
        /**
         * Kept apart from goodsid; setting one never fills in the other.
         */
        private String optionid;
        private String goodsid;
        private String optiontitle;
        /**
         * Independent of the OrderBean field of the same name; no code here keeps the two in step.
         */
        private String isverify;
        private String storeids;

        public String getCredit() {
            return credit;
        }

        public String getGoodsid() {
            return goodsid;
        }

        /**
         * The type is String, not boolean, so the accessor is getIsverify and JavaBeans
         * introspection reports the property as isverify, not verify. Changing the field to
         * boolean with an isVerify() getter would rename the property for any reflection-based
         * reader.
         */
        public String getIsverify() {
            return isverify;
        }

        public String getOptionid() {
            return optionid;
        }

        public String getOptiontitle() {
            return optiontitle;
        }

        public String getPrice() {
            return price;
        }

        public String getStoreids() {
            return storeids;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Text like the other amounts and parsed by no code here. Integer.parseInt turns "3" into
         * 3 but throws NumberFormatException on "3.0", so the caller must pick a parser that fits
         * the values it receives.
         */
        public String getTotal() {
            return total;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public void setIsverify(String isverify) {
            this.isverify = isverify;
        }

        public void setOptionid(String optionid) {
            this.optionid = optionid;
        }

        public void setOptiontitle(String optiontitle) {
            this.optiontitle = optiontitle;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStoreids(String storeids) {
            this.storeids = storeids;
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

    /**
     * Flat holder of order properties, every one typed as String whatever it looks like. Status
     * codes, amounts, ids and times all arrive and leave as text, and the caller must apply any
     * meaning.
     */
    public static class OrderBean {

        /**
         * id and uniacid are separate text fields; nothing ties them together or checks one
         * against the other.
         */
        private String id;
        private String uniacid;
        private String openid;
        /**
         * ordersn and ordersn2 are separate fields, and neither is derived from the other.
         */
        private String ordersn;
        private String ordersn2;
        private String virtual;
        private String diyformid;
        private String transid;
        /**
         * No amount field is computed from the others. Setting goodsprice, dispatchprice or
         * discountprice leaves price untouched, so a caller that wants consistent values must set
         * each one itself.
         */
        private String goodsprice;
        private String price;
        private String grprice;
        /**
         * Kept as text, so comparisons must use equals on strings. Comparing with == checks
         * identity and can fail even when the text is equal.
         */
        private String status;
        private String sendtime;
        private String finishtime;
        private String paytype;
        private String remark;
        private String address;
        private String addressid;
        private String dispatchprice;
        private String dispatchid;
        private String dispatchtype;
        private String carrier;
        private String createtime;
        private String printstate;
        private String printstate2;
        private String iscomment;
        private String couponid;
        private String paytime;
        private String express;
        private String expresssn;
        private String fetchtime;
        private String isverify;
        private String verifycode;
        private String refundid;
        private String refundstate;
        private String refundtime;
        /**
         * changeprice, oldprice, changedispatchprice and olddispatchprice are four independent
         * values. Updating one does not move the previous value into another.
         */
        private String changeprice;
        private String oldprice;
        private String changedispatchprice;
        private String olddispatchprice;
        private String isvirtual;
        private String isvirtualsend;
        /**
         * Underscored names are kept as they are. The accessors getShipment_address_id and
         * setShipment_address_id give the JavaBeans property name shipment_address_id, matching
         * the field.
         */
        private String shipment_address_id;
        /**
         * deleted, userdeleted and sysdeleted are three separate String fields. This class does
         * not combine them, so a caller must read each one it cares about.
         */
        private String deleted;
        private String cancelpaytime;
        private String discountprice;
        private String isparent;
        private String parentid;
        private String agentid;
        private String deductprice;
        private String creditadd;
        private String ismerch;
        private String userdeleted;
        private String sysdeleted;
        private String isglobonus;
        private String isabonus;
        private String isyhorder;
        private String isdiscountprice;
        private String merchid;
        private String ismr;
        private String storeid;
        private String couponmerchid;
        /**
         * Three numbered deduction fields with no shared logic; each has its own getter and setter
         * pair.
         */
        private String deductcredit;
        private String deductcredit2;
        private String deductcredit3;
        private String deductenough;
        private String merchdeductenough;
        private String verifyopenid;
        private String merchshow;
        private String isborrow;
        private String borrowopenid;
        private String merchapply;
        private String merchisdiscountprice;
        private String couponprice;
        private String cash;
        private String integral;
        private String invoicename;
        private String verified;
        private String verifyinfo;
        private String verifycodes;
        private String verifytime;
        private String verifytype;
        private String verifystoreid;
        private String expresscom;
        private String discountvipcardprice;
        private String logid;
        /**
         * JavaBeans decapitalization of getLiu_pay gives the property name liu_pay. Renaming
         * either the field or the accessor changes the name that reflection-based tools use.
         */
        private String liu_pay;
        private String liu_tx;

        /**
         * Accessors are grouped alphabetically, all getters first and then all setters, rather
         * than in field order. When adding a field, add both accessors, or introspection will see
         * the property as read-only or write-only.
         */
        public String getAddress() {
            return address;
        }

        public String getAddressid() {
            return addressid;
        }

        public String getAgentid() {
            return agentid;
        }

        public String getBorrowopenid() {
            return borrowopenid;
        }

        public String getCancelpaytime() {
            return cancelpaytime;
        }

        public String getCarrier() {
            return carrier;
        }

        public String getCash() {
            return cash;
        }

        public String getChangedispatchprice() {
            return changedispatchprice;
        }

        public String getChangeprice() {
            return changeprice;
        }

        public String getCouponid() {
            return couponid;
        }

        public String getCouponmerchid() {
            return couponmerchid;
        }

        public String getCouponprice() {
            return couponprice;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getCreditadd() {
            return creditadd;
        }

        public String getDeductcredit() {
            return deductcredit;
        }

        public String getDeductcredit2() {
            return deductcredit2;
        }

        public String getDeductcredit3() {
            return deductcredit3;
        }

        public String getDeductenough() {
            return deductenough;
        }

        public String getDeductprice() {
            return deductprice;
        }

        public String getDeleted() {
            return deleted;
        }

        public String getDiscountprice() {
            return discountprice;
        }

        public String getDiscountvipcardprice() {
            return discountvipcardprice;
        }

        public String getDispatchid() {
            return dispatchid;
        }

        public String getDispatchprice() {
            return dispatchprice;
        }

        public String getDispatchtype() {
            return dispatchtype;
        }

        public String getDiyformid() {
            return diyformid;
        }

        public String getExpress() {
            return express;
        }

        public String getExpresscom() {
            return expresscom;
        }

        public String getExpresssn() {
            return expresssn;
        }

        public String getFetchtime() {
            return fetchtime;
        }

        public String getFinishtime() {
            return finishtime;
        }

        public String getGoodsprice() {
            return goodsprice;
        }

        public String getGrprice() {
            return grprice;
        }

        /**
         * Returns the id as text. Sorting ids as strings puts "100" before "99", so convert to a
         * number first when numeric order matters.
         */
        public String getId() {
            return id;
        }

        public String getIntegral() {
            return integral;
        }

        public String getInvoicename() {
            return invoicename;
        }

        public String getIsabonus() {
            return isabonus;
        }

        public String getIsborrow() {
            return isborrow;
        }

        public String getIscomment() {
            return iscomment;
        }

        public String getIsdiscountprice() {
            return isdiscountprice;
        }

        public String getIsglobonus() {
            return isglobonus;
        }

        public String getIsmerch() {
            return ismerch;
        }

        public String getIsmr() {
            return ismr;
        }

        public String getIsparent() {
            return isparent;
        }

        public String getIsverify() {
            return isverify;
        }

        public String getIsvirtual() {
            return isvirtual;
        }

        public String getIsvirtualsend() {
            return isvirtualsend;
        }

        public String getIsyhorder() {
            return isyhorder;
        }

        public String getLiu_pay() {
            return liu_pay;
        }

        public String getLiu_tx() {
            return liu_tx;
        }

        public String getLogid() {
            return logid;
        }

        public String getMerchapply() {
            return merchapply;
        }

        public String getMerchdeductenough() {
            return merchdeductenough;
        }

        public String getMerchid() {
            return merchid;
        }

        public String getMerchisdiscountprice() {
            return merchisdiscountprice;
        }

        public String getMerchshow() {
            return merchshow;
        }

        public String getOlddispatchprice() {
            return olddispatchprice;
        }

        public String getOldprice() {
            return oldprice;
        }

        public String getOpenid() {
            return openid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getOrdersn2() {
            return ordersn2;
        }

        public String getParentid() {
            return parentid;
        }

        public String getPaytime() {
            return paytime;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getPrice() {
            return price;
        }

        public String getPrintstate() {
            return printstate;
        }

        public String getPrintstate2() {
            return printstate2;
        }

        public String getRefundid() {
            return refundid;
        }

        public String getRefundstate() {
            return refundstate;
        }

        public String getRefundtime() {
            return refundtime;
        }

        public String getRemark() {
            return remark;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getShipment_address_id() {
            return shipment_address_id;
        }

        public String getStatus() {
            return status;
        }

        public String getStoreid() {
            return storeid;
        }

        public String getSysdeleted() {
            return sysdeleted;
        }

        public String getTransid() {
            return transid;
        }

        public String getUniacid() {
            return uniacid;
        }

        public String getUserdeleted() {
            return userdeleted;
        }

        public String getVerified() {
            return verified;
        }

        public String getVerifycode() {
            return verifycode;
        }

        public String getVerifycodes() {
            return verifycodes;
        }

        public String getVerifyinfo() {
            return verifyinfo;
        }

        public String getVerifystoreid() {
            return verifystoreid;
        }

        public String getVerifyopenid() {
            return verifyopenid;
        }

        public String getVerifytime() {
            return verifytime;
        }

        public String getVerifytype() {
            return verifytype;
        }

        public String getVirtual() {
            return virtual;
        }

        /**
         * Each setter stores its argument as given, with no trimming, length limit or null check;
         * passing null simply clears the property.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressid(String addressid) {
            this.addressid = addressid;
        }

        public void setAgentid(String agentid) {
            this.agentid = agentid;
        }

        public void setBorrowopenid(String borrowopenid) {
            this.borrowopenid = borrowopenid;
        }

        public void setCancelpaytime(String cancelpaytime) {
            this.cancelpaytime = cancelpaytime;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public void setChangedispatchprice(String changedispatchprice) {
            this.changedispatchprice = changedispatchprice;
        }

        public void setChangeprice(String changeprice) {
            this.changeprice = changeprice;
        }

        public void setCouponid(String couponid) {
            this.couponid = couponid;
        }

        public void setCouponmerchid(String couponmerchid) {
            this.couponmerchid = couponmerchid;
        }

        public void setCouponprice(String couponprice) {
            this.couponprice = couponprice;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCreditadd(String creditadd) {
            this.creditadd = creditadd;
        }

        public void setDeductcredit(String deductcredit) {
            this.deductcredit = deductcredit;
        }

        public void setDeductcredit2(String deductcredit2) {
            this.deductcredit2 = deductcredit2;
        }

        public void setDeductcredit3(String deductcredit3) {
            this.deductcredit3 = deductcredit3;
        }

        public void setDeductenough(String deductenough) {
            this.deductenough = deductenough;
        }

        public void setDeductprice(String deductprice) {
            this.deductprice = deductprice;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public void setDiscountprice(String discountprice) {
            this.discountprice = discountprice;
        }

        public void setDiscountvipcardprice(String discountvipcardprice) {
            this.discountvipcardprice = discountvipcardprice;
        }

        public void setDispatchid(String dispatchid) {
            this.dispatchid = dispatchid;
        }

        public void setDispatchprice(String dispatchprice) {
            this.dispatchprice = dispatchprice;
        }

        public void setDispatchtype(String dispatchtype) {
            this.dispatchtype = dispatchtype;
        }

        public void setDiyformid(String diyformid) {
            this.diyformid = diyformid;
        }

        public void setExpress(String express) {
            this.express = express;
        }

        public void setExpresscom(String expresscom) {
            this.expresscom = expresscom;
        }

        public void setExpresssn(String expresssn) {
            this.expresssn = expresssn;
        }

        public void setFetchtime(String fetchtime) {
            this.fetchtime = fetchtime;
        }

        public void setFinishtime(String finishtime) {
            this.finishtime = finishtime;
        }

        public void setGoodsprice(String goodsprice) {
            this.goodsprice = goodsprice;
        }

        public void setGrprice(String grprice) {
            this.grprice = grprice;
        }

        /**
         * Setting id does not affect ordersn or any other identifier field.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setInvoicename(String invoicename) {
            this.invoicename = invoicename;
        }

        public void setIsabonus(String isabonus) {
            this.isabonus = isabonus;
        }

        public void setIsborrow(String isborrow) {
            this.isborrow = isborrow;
        }

        public void setIscomment(String iscomment) {
            this.iscomment = iscomment;
        }

        public void setIsdiscountprice(String isdiscountprice) {
            this.isdiscountprice = isdiscountprice;
        }

        public void setIsglobonus(String isglobonus) {
            this.isglobonus = isglobonus;
        }

        public void setIsmerch(String ismerch) {
            this.ismerch = ismerch;
        }

        public void setIsmr(String ismr) {
            this.ismr = ismr;
        }

        public void setIsparent(String isparent) {
            this.isparent = isparent;
        }

        public void setIsverify(String isverify) {
            this.isverify = isverify;
        }

        public void setIsvirtual(String isvirtual) {
            this.isvirtual = isvirtual;
        }

        public void setIsvirtualsend(String isvirtualsend) {
            this.isvirtualsend = isvirtualsend;
        }

        public void setIsyhorder(String isyhorder) {
            this.isyhorder = isyhorder;
        }

        public void setLiu_pay(String liu_pay) {
            this.liu_pay = liu_pay;
        }

        public void setLiu_tx(String liu_tx) {
            this.liu_tx = liu_tx;
        }

        public void setLogid(String logid) {
            this.logid = logid;
        }

        public void setMerchapply(String merchapply) {
            this.merchapply = merchapply;
        }

        public void setMerchdeductenough(String merchdeductenough) {
            this.merchdeductenough = merchdeductenough;
        }

        public void setMerchid(String merchid) {
            this.merchid = merchid;
        }

        public void setMerchisdiscountprice(String merchisdiscountprice) {
            this.merchisdiscountprice = merchisdiscountprice;
        }

        public void setMerchshow(String merchshow) {
            this.merchshow = merchshow;
        }

        public void setOlddispatchprice(String olddispatchprice) {
            this.olddispatchprice = olddispatchprice;
        }

        public void setOldprice(String oldprice) {
            this.oldprice = oldprice;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }

        public void setOrdersn2(String ordersn2) {
            this.ordersn2 = ordersn2;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        /**
         * Does not touch oldprice, goodsprice or changeprice; keeping those consistent is up to
         * the caller.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrintstate(String printstate) {
            this.printstate = printstate;
        }

        public void setPrintstate2(String printstate2) {
            this.printstate2 = printstate2;
        }

        public void setRefundid(String refundid) {
            this.refundid = refundid;
        }

        public void setRefundstate(String refundstate) {
            this.refundstate = refundstate;
        }

        public void setRefundtime(String refundtime) {
            this.refundtime = refundtime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public void setShipment_address_id(String shipment_address_id) {
            this.shipment_address_id = shipment_address_id;
        }

        /**
         * Accepts any string; no set of allowed values is enforced here.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public void setSysdeleted(String sysdeleted) {
            this.sysdeleted = sysdeleted;
        }

        public void setTransid(String transid) {
            this.transid = transid;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }

        /**
         * Stores this text only; deleted and sysdeleted keep their current values.
         */
        public void setUserdeleted(String userdeleted) {
            this.userdeleted = userdeleted;
        }

        public void setVerified(String verified) {
            this.verified = verified;
        }

        public void setVerifycode(String verifycode) {
            this.verifycode = verifycode;
        }

        public void setVerifycodes(String verifycodes) {
            this.verifycodes = verifycodes;
        }

        public void setVerifyinfo(String verifyinfo) {
            this.verifyinfo = verifyinfo;
        }

        public void setVerifystoreid(String verifystoreid) {
            this.verifystoreid = verifystoreid;
        }

        public void setVerifyopenid(String verifyopenid) {
            this.verifyopenid = verifyopenid;
        }

        public void setVerifytime(String verifytime) {
            this.verifytime = verifytime;
        }

        public void setVerifytype(String verifytype) {
            this.verifytype = verifytype;
        }

        public void setVirtual(String virtual) {
            this.virtual = virtual;
        }
    }
}
