/*
 * Holds one order's data as a mutable bean: prices, times, flags and identifiers as Strings, five
 * yes/no values as primitive booleans, and nested objects for the address, the store, the refund
 * and a list of goods lines. The nested static classes are plain holders of their own string
 * fields and reach the order only through its setters. No method computes, validates or links
 * values: each getter returns its field and each setter overwrites it, so parsing amounts or times
 * is left to callers. A fresh instance has every reference null and every boolean false until
 * setters run, in any order.
 */
package com.dravezo.bean;

import java.util.List;

/**
 * There is no equals, hashCode or toString override, so two orders with identical values are equal
 * only when they are the same object, and printing one gives the default Object text rather than
 * its fields.
 */
public class OrderDetail {
    /**
     * Identifiers are kept as text, so comparing them means comparing strings with equals; "10"
     * and "010" are different values here even though they name the same number.
     */
    private String id;
    /**
     * ordersn, ordersn2 and id are three independent fields; setting one never changes the others,
     * so any link between them comes from whoever fills the bean.
     */
    private String ordersn;
    /**
     * Amounts are Strings, so arithmetic needs an explicit parse, and Double.parseDouble throws
     * NullPointerException on null or NumberFormatException on text such as "" before any sum is
     * formed.
     */
    private String price;
    private String openid;
    /**
     * dispatchtype, dispatchid and dispatchprice sit beside price and goodsprice with nothing here
     * summing or cross-checking them, so they can disagree without any error being raised.
     */
    private String dispatchtype;
    private String dispatchid;
    private String dispatchprice;
    private String goodsprice;
    /**
     * status is free text with no enumeration here; tests against it must use equals, since == on
     * two equal Strings can be false when they are separate objects.
     */
    private String status;
    private String paytype;
    private String transid;
    /**
     * Time fields carry no format of their own; sorting them as text matches numeric order only
     * when every value has the same width, e.g. "9" sorts after "10" as a string.
     */
    private String paytime;
    private String sendtime;
    private String finishtime;
    private String createtime;
    private String remark;
    /**
     * The flat address text is separate from address_info; either can be set while the other stays
     * null, and neither setter updates the other.
     */
    private String address;
    private String addressid;
    /**
     * Flags such as deleted, userdeleted and sysdeleted are Strings rather than booleans, so an
     * unset flag reads as null, not false, and a caller must decide how null and each text value
     * count.
     */
    private String deleted;
    private String couponid;
    private String iscomment;
    /**
     * integral, creditadd and the deductcredit fields are independent text values; nothing here
     * adds credit to or subtracts it from any price.
     */
    private String integral;
    private String invoicename;
    private String express;
    private String expresscom;
    private String expresssn;
    private String creditadd;
    /**
     * printstate and printstate2 are two separate fields with no relation enforced between them.
     */
    private String printstate;
    private String printstate2;
    private String fetchtime;
    /**
     * The underscore in this name is kept in its getter and setter, getOrder_status_desc and
     * setOrder_status_desc, so any tool that derives property names from accessors sees the
     * underscored form.
     */
    private String order_status_desc;
    /**
     * isverify is text while canverify and showverify are booleans; the three are stored
     * independently and setting one leaves the others unchanged.
     */
    private String isverify;
    private String refundstate;
    /**
     * As a primitive, canrefund cannot be null: an order whose setter never ran reads false, which
     * a caller cannot tell apart from an explicit false.
     */
    private boolean canrefund;
    private boolean showverify;
    /**
     * verifycode and verifycodes are two distinct Strings; verifycodes is not split into a list
     * here.
     */
    private String verifycode;
    private String isvirtual;
    private String cancelpaytime;
    /**
     * Until setAddress_info runs this is null, so reading getAddress_info().getCity() on a fresh
     * order throws NullPointerException.
     */
    private AddressInfoBean address_info;
    /**
     * The store boolean and the store_name object are set separately; store can be true while
     * store_name is still null, and the reverse.
     */
    private boolean store;
    private StoreNameBean store_name;
    /**
     * refund starts null and is filled only through setRefund; its msg and reply strings are
     * reached only through this reference.
     */
    private RefundBean refund;
    private boolean carrier;
    private String merchshow;
    private String grprice;
    /**
     * shipment_address_id, addressid and address_info's own id are three separate values with no
     * check that they match.
     */
    private String shipment_address_id;
    private String logid;
    private String virtual_str;
    private String liu_tx;
    /**
     * canverify is a primitive boolean like the others above and defaults to false; its place
     * after the address and store fields changes nothing.
     */
    private boolean canverify;

    /**
     * goods_list holds whatever List reference was set, with no copy taken, so later changes to
     * that list by its owner show through here.
     */
    private List<GoodsListBean> goods_list;
    private String parentid;
    private String verifystoreid;
    private String changedispatchprice;
    private String liu_pay;
    /**
     * Each discount and deduction amount is its own string; no method here subtracts any of them
     * from price or checks them against it.
     */
    private String couponprice;
    private String discountprice;
    private String discountvipcardprice;
    private String merchisdiscountprice;
    private String isdiscountprice;
    private String verifytype;
    private String isparent;
    private String diyformid;
    private String verifyopenid;
    private String verifytime;
    private String verified;
    private String sysdeleted;
    private String refundid;
    private String refundtime;
    private String merchapply;
    private String cash;
    private String isglobonus;
    private String isabonus;
    private String merchdeductenough;
    /**
     * virtual, isvirtual, isvirtualsend and virtual_str are four independent fields; none is
     * derived from another inside this class.
     */
    private String virtual;
    private String ismr;
    private String verifycodes;
    private String deductcredit;
    private String verifyinfo;
    private String deductprice;
    private String changeprice;
    /**
     * oldprice and changeprice sit beside price with nothing keeping them in step, so all three
     * can hold any text at once.
     */
    private String oldprice;
    private String ismerch;
    private String merchid;
    private String olddispatchprice;
    private String isyhorder;
    private String couponmerchid;
    private String isborrow;
    private String ordersn2;
    private String isvirtualsend;
    private String deductcredit2;
    private String deductcredit3;
    private String userdeleted;
    private String borrowopenid;
    /**
     * uniacid, agentid and storeid are stored as text like the other identifiers; storeid is not
     * tied to store_name's id or to verifystoreid.
     */
    private String uniacid;
    private String agentid;
    private String deductenough;
    private String storeid;

    /**
     * Returns the flat address text only; the structured parts live in address_info and are not
     * merged into this value.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Hands back the nested object itself, so calling its setters changes the address this order
     * holds.
     */
    public AddressInfoBean getAddress_info() {
        return address_info;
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

    public String getCash() {
        return cash;
    }

    public String getChangedispatchprice() {
        return changedispatchprice;
    }

    public String getChangeprice() {
        return changeprice;
    }

    /**
     * Returns the coupon id as stored; a coupon id with no matching couponprice is not detected
     * here.
     */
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

    /**
     * Returns the raw text; a caller summing it with goodsprice must parse both and handle a null
     * or empty value first.
     */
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

    /**
     * May return null when setGoods_list was never called, so loops over it need a null check;
     * edits made through the returned list change this order's goods.
     */
    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public String getGrprice() {
        return grprice;
    }

    /**
     * Returns the id text unchanged, including null when never set.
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

    /**
     * Keeps the field's underscore in the method name instead of the usual camel case.
     */
    public String getOrder_status_desc() {
        return order_status_desc;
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

    /**
     * Returns text such as "12.50" unparsed; rounding or currency handling happens wherever it is
     * parsed.
     */
    public String getPrice() {
        return price;
    }

    public String getPrintstate() {
        return printstate;
    }

    public String getPrintstate2() {
        return printstate2;
    }

    /**
     * Returns the shared RefundBean or null; there is no empty default object.
     */
    public RefundBean getRefund() {
        return refund;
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

    /**
     * Returns null when no store object was set, even if isStore() returns true.
     */
    public StoreNameBean getStore_name() {
        return store_name;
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

    public String getVerifyopenid() {
        return verifyopenid;
    }

    public String getVerifystoreid() {
        return verifystoreid;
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

    public String getVirtual_str() {
        return virtual_str;
    }

    /**
     * Uses the is prefix that the JavaBeans convention gives primitive boolean getters, so the
     * property name read from it is canrefund.
     */
    public boolean isCanrefund() {
        return canrefund;
    }

    public boolean isCanverify() {
        return canverify;
    }

    /**
     * Reads false both when set false and when never set.
     */
    public boolean isCarrier() {
        return carrier;
    }

    public boolean isShowverify() {
        return showverify;
    }

    /**
     * Independent of getStore_name(); a true here does not guarantee the store object is present.
     */
    public boolean isStore() {
        return store;
    }

    /**
     * Stores the text as given, with no trimming or validation; null is accepted and replaces any
     * earlier value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the caller's object by reference, so later changes the caller makes to it are visible
     * through this order.
     */
    public void setAddress_info(AddressInfoBean address_info) {
        this.address_info = address_info;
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

    /**
     * Overwrites the flag; there is no way to return it to an unset state, since false is also the
     * default.
     */
    public void setCanrefund(boolean canrefund) {
        this.canrefund = canrefund;
    }

    public void setCanverify(boolean canverify) {
        this.canverify = canverify;
    }

    public void setCarrier(boolean carrier) {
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

    /**
     * Keeps the caller's list reference rather than a copy; passing null clears the goods so that
     * getGoods_list returns null.
     */
    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public void setGrprice(String grprice) {
        this.grprice = grprice;
    }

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

    public void setOrder_status_desc(String order_status_desc) {
        this.order_status_desc = order_status_desc;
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
     * Accepts any text, including values that do not parse as a number, and does not recompute any
     * related amount.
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

    /**
     * Replaces the refund object; passing null removes it, after which getRefund returns null.
     */
    public void setRefund(RefundBean refund) {
        this.refund = refund;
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

    public void setShowverify(boolean showverify) {
        this.showverify = showverify;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Changing this flag does not set or clear store_name.
     */
    public void setStore(boolean store) {
        this.store = store;
    }

    /**
     * Stores the store object by reference; the order's own storeid is left unchanged.
     */
    public void setStore_name(StoreNameBean store_name) {
        this.store_name = store_name;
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

    public void setVerifyopenid(String verifyopenid) {
        this.verifyopenid = verifyopenid;
    }

    public void setVerifystoreid(String verifystoreid) {
        this.verifystoreid = verifystoreid;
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

    public void setVirtual_str(String virtual_str) {
        this.virtual_str = virtual_str;
    }

    /**
     * Describes one line in goods_list; every field is text, so quantities and prices must be
     * parsed before any arithmetic.
     */
    public static class GoodsListBean {
        private String goodsid;
        private String thumb;
        private String title;
        /**
         * Line price and total are separate; nothing here multiplies them, so a line amount such
         * as price "3.00" times total "2" giving 6.0 is worked out by the caller after parsing
         * both.
         */
        private String price;
        private String optiontitle;
        private String total;
        private String credit;
        private String optionid;
        /**
         * This per-line isverify is distinct from the order-level isverify and is not copied from
         * it.
         */
        private String isverify;
        /**
         * storeids is held as one String rather than a list, and no splitting happens in this
         * class.
         */
        private String storeids;

        public String getCredit() {
            return credit;
        }

        public String getGoodsid() {
            return goodsid;
        }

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
         * Returns the quantity as text; Integer.parseInt on it throws NumberFormatException for
         * null, empty or decimal text such as "1.5".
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
     * Holds a structured address; province, city, area and address stay separate fields and
     * nothing here joins them into one display line.
     */
    public static class AddressInfoBean {
        private String id;
        private String realname;
        /**
         * Keeping the phone number as a String preserves leading zeros and a leading plus sign,
         * which a numeric type would drop, e.g. "0123" parsed as an int becomes 123.
         */
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String address;

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        /**
         * This id belongs to the address and is not compared with the order's addressid.
         */
        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getRealname() {
            return realname;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }

    /**
     * Holds a store's details as text fields; id, uniacid and openid here are the store's own and
     * are not checked against the order's fields of the same names.
     */
    public static class StoreNameBean {
        private String id;
        private String uniacid;
        private String openid;
        private String merchname;
        private String salecate;
        private String tel;
        private String mobile;
        private String address;
        private String logo;
        /**
         * The field name desc is an ordinary Java identifier, so it compiles as a field name.
         */
        private String desc;
        private String groupid;
        private String accountid;
        private String accounttime;
        private String accounttotal;
        private String remark;
        private String realname;
        private String applytime;
        private String cateid;
        private String isrecommand;
        private String jointime;
        /**
         * Coordinates are kept as text; a map or distance calculation must parse lat and lng
         * first, and either may be null.
         */
        private String lat;
        private String lng;
        private String merchno;
        private String payopenid;
        /**
         * payrate is text with no range or format enforced.
         */
        private String payrate;
        private String pcbgimage;
        private String pcimage;
        private String regid;
        /**
         * sets is a single String; any structure inside it is not parsed here.
         */
        private String sets;
        private String status;

        public String getAccountid() {
            return accountid;
        }

        public String getAccounttime() {
            return accounttime;
        }

        public String getAccounttotal() {
            return accounttotal;
        }

        public String getAddress() {
            return address;
        }

        public String getApplytime() {
            return applytime;
        }

        public String getCateid() {
            return cateid;
        }

        public String getDesc() {
            return desc;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getId() {
            return id;
        }

        public String getIsrecommand() {
            return isrecommand;
        }

        public String getJointime() {
            return jointime;
        }

        /**
         * Returns the raw latitude text; Double.parseDouble on null throws NullPointerException,
         * so check before converting.
         */
        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getLogo() {
            return logo;
        }

        public String getMerchname() {
            return merchname;
        }

        public String getMerchno() {
            return merchno;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOpenid() {
            return openid;
        }

        public String getPayopenid() {
            return payopenid;
        }

        public String getPayrate() {
            return payrate;
        }

        public String getPcbgimage() {
            return pcbgimage;
        }

        public String getPcimage() {
            return pcimage;
        }

        public String getRealname() {
            return realname;
        }

        public String getRegid() {
            return regid;
        }

        public String getRemark() {
            return remark;
        }

        public String getSalecate() {
            return salecate;
        }

        public String getSets() {
            return sets;
        }

        public String getStatus() {
            return status;
        }

        public String getTel() {
            return tel;
        }

        public String getUniacid() {
            return uniacid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public void setAccounttime(String accounttime) {
            this.accounttime = accounttime;
        }

        public void setAccounttotal(String accounttotal) {
            this.accounttotal = accounttotal;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setApplytime(String applytime) {
            this.applytime = applytime;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsrecommand(String isrecommand) {
            this.isrecommand = isrecommand;
        }

        public void setJointime(String jointime) {
            this.jointime = jointime;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMerchname(String merchname) {
            this.merchname = merchname;
        }

        public void setMerchno(String merchno) {
            this.merchno = merchno;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setPayopenid(String payopenid) {
            this.payopenid = payopenid;
        }

        public void setPayrate(String payrate) {
            this.payrate = payrate;
        }

        public void setPcbgimage(String pcbgimage) {
            this.pcbgimage = pcbgimage;
        }

        public void setPcimage(String pcimage) {
            this.pcimage = pcimage;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setRegid(String regid) {
            this.regid = regid;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSalecate(String salecate) {
            this.salecate = salecate;
        }

        public void setSets(String sets) {
            this.sets = sets;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }
    }

    /**
     * Holds two refund texts, msg and reply, that are set separately; either may be null while the
     * other is set.
     */
    public static class RefundBean {
        private String msg;
        private String reply;

        public String getMsg() {
            return msg;
        }

        public String getReply() {
            return reply;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }
    }
}
