/*
 * Holds the result of creating an order: an orderid string, an OrderBean with the order's own
 * fields and a DataBean of signed payment parameters. Every part is a plain holder whose getters
 * return what was set or read in, and any of the three may be null if it was never set. DataBean
 * uses a Gson @SerializedName so that a JSON key which is a Java keyword can still be bound to a
 * field.
 */
package com.dravezo.bean;

import com.google.gson.annotations.SerializedName;

public class CreateOrder {

    /**
     * Held as text, like the id inside OrderBean.
     */
    private String orderid;
    private OrderBean order;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public OrderBean getOrder() {
        return order;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Every field is text, the price included, so it must be parsed before any arithmetic.
     */
    public static class OrderBean {
        private String id;
        private String uniacid;
        private String ordersn;
        /**
         * Text, so "9.90" keeps its trailing zero for display, but it must be parsed before it can
         * be added or compared numerically.
         */
        private String price;
        private String openid;
        private String tid;
        private String status;

        public String getId() {
            return id;
        }

        public String getOpenid() {
            return openid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getTid() {
            return tid;
        }

        public String getUniacid() {
            return uniacid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }
    }

    public static class DataBean {

        private String appId;
        /**
         * package is a reserved word in Java and cannot be a field name, so the field is named
         * packageX and this annotation binds it to the JSON key package for both reading and
         * writing.
         */
        @SerializedName(value="package")
        private Object packageX;
        private String nonceStr;
        /**
         * A double holds whole numbers exactly up to 2^53, but Double.toString switches to
         * exponent form at 10^7, so 1234567890.0 prints as 1.23456789E9; convert it to long before
         * turning it into text.
         */
        private double timeStamp;
        private String signType;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        /**
         * Typed Object, so under Gson's default handling a JSON string comes back as a String, a
         * number as a Double and an object as a Map; callers must check the type before casting.
         */
        public Object getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getSignType() {
            return signType;
        }

        public double getTimeStamp() {
            return timeStamp;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setPackageX(Object packageX) {
            this.packageX = packageX;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        /**
         * Plain assignment; a fractional value is kept as given, with no rounding to a whole
         * number.
         */
        public void setTimeStamp(double timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
