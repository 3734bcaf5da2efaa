/*
 * Holds order-payment data as plain fields: an untyped createInfo object, one TotalPriceBean of
 * numeric totals and a list of CartListBean rows. Nothing here computes or checks anything, and
 * each getter returns exactly what was last stored, either by a setter or by a JSON reader setting
 * fields directly. When Gson reads it with its default naming, each field name is the JSON key it
 * takes, so names such as cut_fee and store_name must keep their underscores. Numeric values are
 * split between double and String fields, so callers must parse the String ones before doing
 * arithmetic.
 */
package com.dravezo.bean;

import com.google.gson.JsonObject;

import java.util.List;

public class CommodityOrderPay {

    /**
     * Kept as a raw Gson JsonObject, not a typed class, so whatever keys it carries are held
     * unchanged and read by name with get(key). A key that is not present gives null from get, and
     * so does the whole field when nothing was set.
     */
    private JsonObject createInfo;
    /**
     * Left null until set; callers must check before reading any total from it.
     */
    private TotalPriceBean totalPrice;
    /**
     * Null and empty are different states here: null means the field was never set, while an empty
     * JSON array gives an empty list.
     */
    private List<CartListBean> cartList;

    public static class CreateInfo {

    }

    public List<CartListBean> getCartList() {
        return cartList;
    }

    public JsonObject getCreateInfo() {
        return createInfo;
    }

    public TotalPriceBean getTotalPrice() {
        return totalPrice;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up
     * through getCartList.
     */
    public void setCartList(List<CartListBean> cartList) {
        this.cartList = cartList;
    }

    /**
     * Stores the same JsonObject instance, so changes made to it elsewhere after this call are
     * seen here as well.
     */
    public void setCreateInfo(JsonObject createInfo) {
        this.createInfo = createInfo;
    }

    public void setTotalPrice(TotalPriceBean totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Every amount here is a primitive double, so a missing value reads as 0.0 rather than null
     * and cannot be told apart from a real zero. No code relates the fields to one another; each
     * holds only what was set.
     */
    public static class TotalPriceBean {
        private double cut_fee;
        private double deductmoney;
        private double discountprice;
        private double dispatch_price;
        private double enoughdeduct;
        private double enoughmoney;
        private double isdiscountprice;
        /**
         * A count held as a double, so a value of 3 reads back as 3.0; cast it to int or long
         * before using it as a count.
         */
        private double num;
        /**
         * Amounts in double carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, so round
         * or format before showing the value or comparing it for equality.
         */
        private double realprice;
        /**
         * Holds only what was stored; nothing derives it from the other fields, so changing one of
         * them leaves this value as it was.
         */
        private double total_fee;

        /**
         * Returns 0.0 when nothing was stored, the default of a double field.
         */
        public double getCut_fee() {
            return cut_fee;
        }

        public double getDeductmoney() {
            return deductmoney;
        }

        public double getDiscountprice() {
            return discountprice;
        }

        public double getDispatch_price() {
            return dispatch_price;
        }

        public double getEnoughdeduct() {
            return enoughdeduct;
        }

        public double getEnoughmoney() {
            return enoughmoney;
        }

        public double getIsdiscountprice() {
            return isdiscountprice;
        }

        public double getNum() {
            return num;
        }

        public double getRealprice() {
            return realprice;
        }

        public double getTotal_fee() {
            return total_fee;
        }

        /**
         * Plain assignment with no range check, so negative or NaN values are stored as given.
         */
        public void setCut_fee(double cut_fee) {
            this.cut_fee = cut_fee;
        }

        public void setDeductmoney(double deductmoney) {
            this.deductmoney = deductmoney;
        }

        public void setDiscountprice(double discountprice) {
            this.discountprice = discountprice;
        }

        public void setDispatch_price(double dispatch_price) {
            this.dispatch_price = dispatch_price;
        }

        public void setEnoughdeduct(double enoughdeduct) {
            this.enoughdeduct = enoughdeduct;
        }

        public void setEnoughmoney(double enoughmoney) {
            this.enoughmoney = enoughmoney;
        }

        public void setIsdiscountprice(double isdiscountprice) {
            this.isdiscountprice = isdiscountprice;
        }

        public void setNum(double num) {
            this.num = num;
        }

        public void setRealprice(double realprice) {
            this.realprice = realprice;
        }

        public void setTotal_fee(double total_fee) {
            this.total_fee = total_fee;
        }
    }

    /**
     * One cart row, mostly text. Under Gson a JSON number read into a String field arrives as its
     * text, so 12.5 becomes "12.5", and callers must parse it before doing arithmetic on it.
     */
    public static class CartListBean {

        /**
         * Text, not a boolean, so compare it with equals on the exact stored value; == compares
         * references and can fail even when the text matches.
         */
        private String checked;
        private String thumb;
        /**
         * Double, unlike most fields in this row; a missing value reads as 0.0.
         */
        private double total;
        /**
         * Text here, while TotalPriceBean keeps dispatch_price as a double, so the two need
         * different handling.
         */
        private String dispatchprice;
        /**
         * Stored as a double; a missing value reads as 0.0.
         */
        private double dflag;
        private String deduct;
        private String manydeduct;
        private String merchid;
        private String isdiscount;
        private String isdiscount_discounts;
        private String goodsid;
        private String isnodiscount;
        /**
         * An id held as a double: 5 reads back as 5.0 and String.valueOf gives "5.0", not "5", so
         * convert it to long before building text or keys from it.
         */
        private double optionid;
        private String storeids;
        private String stock;
        private String weight;
        private String type;
        private String title;
        private String minbuy;
        /**
         * Double, so a missing value reads as 0.0, which callers cannot tell apart from a real
         * zero price.
         */
        private double unitprice;
        private String isdiscount_time;
        private String deduct2;
        private String maxbuy;
        private String ednum;
        private String edareas;
        private String issendfree;
        private String virtualsend;
        private String diyformid;
        private String diymode;
        private String edmoney;
        private String virtual;
        private String invoice;
        private String dispatchtype;
        private String needfollow;
        /**
         * Stored as a double and defaults to 0.0, while the nearby marketprice is text.
         */
        private double ggprice;
        /**
         * Text, so it must be parsed before it can be compared with unitprice or ggprice.
         */
        private String marketprice;
        private String followtip;
        private String merchsale;
        private String diyformtype;
        private String isverify;
        private String followurl;
        private String dispatchid;
        private String usermaxbuy;
        private String totalmaxbuy;
        /**
         * The underscore stays so that the field name matches the JSON key under default naming.
         */
        private String store_name;

        /**
         * May return null when no value was set.
         */
        public String getChecked() {
            return checked;
        }

        public String getDeduct() {
            return deduct;
        }

        public String getDeduct2() {
            return deduct2;
        }

        public double getDflag() {
            return dflag;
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

        public String getDiyformtype() {
            return diyformtype;
        }

        public String getDiymode() {
            return diymode;
        }

        public String getEdareas() {
            return edareas;
        }

        public String getEdmoney() {
            return edmoney;
        }

        public String getEdnum() {
            return ednum;
        }

        public String getFollowtip() {
            return followtip;
        }

        public String getFollowurl() {
            return followurl;
        }

        public double getGgprice() {
            return ggprice;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getInvoice() {
            return invoice;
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

        public String getIsnodiscount() {
            return isnodiscount;
        }

        public String getIssendfree() {
            return issendfree;
        }

        public String getIsverify() {
            return isverify;
        }

        public String getManydeduct() {
            return manydeduct;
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

        public String getNeedfollow() {
            return needfollow;
        }

        /**
         * Returns the raw double; see the field note on turning it back into text.
         */
        public double getOptionid() {
            return optionid;
        }

        public String getStock() {
            return stock;
        }

        public String getStore_name() {
            return store_name;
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
         * Returns 0.0 when nothing was stored.
         */
        public double getTotal() {
            return total;
        }

        public String getTotalmaxbuy() {
            return totalmaxbuy;
        }

        public String getType() {
            return type;
        }

        /**
         * The numeric unit price; the other price-like values in this row are kept as text.
         */
        public double getUnitprice() {
            return unitprice;
        }

        public String getUsermaxbuy() {
            return usermaxbuy;
        }

        public String getVirtual() {
            return virtual;
        }

        public String getVirtualsend() {
            return virtualsend;
        }

        public String getWeight() {
            return weight;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public void setDeduct(String deduct) {
            this.deduct = deduct;
        }

        public void setDeduct2(String deduct2) {
            this.deduct2 = deduct2;
        }

        public void setDflag(double dflag) {
            this.dflag = dflag;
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

        public void setDiyformtype(String diyformtype) {
            this.diyformtype = diyformtype;
        }

        public void setDiymode(String diymode) {
            this.diymode = diymode;
        }

        public void setEdareas(String edareas) {
            this.edareas = edareas;
        }

        public void setEdmoney(String edmoney) {
            this.edmoney = edmoney;
        }

        public void setEdnum(String ednum) {
            this.ednum = ednum;
        }

        public void setFollowtip(String followtip) {
            this.followtip = followtip;
        }

        public void setFollowurl(String followurl) {
            this.followurl = followurl;
        }

        public void setGgprice(double ggprice) {
            this.ggprice = ggprice;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public void setInvoice(String invoice) {
            this.invoice = invoice;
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

        public void setIsnodiscount(String isnodiscount) {
            this.isnodiscount = isnodiscount;
        }

        public void setIssendfree(String issendfree) {
            this.issendfree = issendfree;
        }

        public void setIsverify(String isverify) {
            this.isverify = isverify;
        }

        public void setManydeduct(String manydeduct) {
            this.manydeduct = manydeduct;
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

        public void setNeedfollow(String needfollow) {
            this.needfollow = needfollow;
        }

        /**
         * Accepts any double, fractions included, because nothing rounds or checks the value.
         */
        public void setOptionid(double optionid) {
            this.optionid = optionid;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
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

        public void setTotal(double total) {
            this.total = total;
        }

        public void setTotalmaxbuy(String totalmaxbuy) {
            this.totalmaxbuy = totalmaxbuy;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Plain assignment with no check, so negative values are kept as given.
         */
        public void setUnitprice(double unitprice) {
            this.unitprice = unitprice;
        }

        public void setUsermaxbuy(String usermaxbuy) {
            this.usermaxbuy = usermaxbuy;
        }

        public void setVirtual(String virtual) {
            this.virtual = virtual;
        }

        public void setVirtualsend(String virtualsend) {
            this.virtualsend = virtualsend;
        }

        /**
         * Stores the text as given; nothing parses it here.
         */
        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
