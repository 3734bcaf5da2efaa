/*
 * Groups an address record and an order record under one object, each part reached through its own
 * getter and setter on the outer class. Every value in both nested types is a String that is
 * stored and returned exactly as given, with no parsing, defaults or checks. As a result, fields
 * stay null until their setters run, and callers must convert numbers, times or flags themselves.
 * No method reads another field, so the outer object and the nested types can be filled in any
 * order.
 */
package com.dravezo.bean;

/**
 * Only the implicit no-argument constructor exists, so a filled instance needs setAddress,
 * setOrder and the nested setters to be called separately.
 */
public class CrowdFundingOrderDetail {

    /**
     * The setter stores the caller's object itself rather than a copy, so later changes made
     * through that same AddressBean show up here too.
     */
    private AddressBean address;

    /**
     * Held the same way as address; nothing here ties the two together, for instance by comparing
     * the order's addressid with the address id.
     */
    private OrderBean order;

    public AddressBean getAddress() {
        return address;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * Accepts null, which clears the address part again.
     */
    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Static nested, so it can be created as new CrowdFundingOrderDetail.AddressBean() without an
     * outer instance.
     */
    public static class AddressBean {
        /**
         * Held as text rather than a boolean, so a caller testing it must compare string values;
         * the class never interprets it.
         */
        private String deleted;
        private String id;
        private String isdefault;
        /**
         * lng and lat are Strings too, and turning them into numbers is left to callers:
         * Double.parseDouble(getLat()) throws NullPointerException while lat is unset.
         */
        private String lng;
        private String lat;
        private String sex;
        private String address;
        private String mobile;
        private String realname;
        private String city;
        private String area;
        private String openid;
        private String province;
        private String zipcode;
        private String uniacid;

        /**
         * Each getter returns the stored reference unchanged, and each setter overwrites it with
         * no trimming or validation, so an empty string and null stay distinct.
         */
        public String getDeleted() {
            return deleted;
        }

        public String getId() {
            return id;
        }

        public String getIsdefault() {
            return isdefault;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }

        public String getSex() {
            return sex;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRealname() {
            return realname;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getOpenid() {
            return openid;
        }

        public String getProvince() {
            return province;
        }

        public String getZipcode() {
            return zipcode;
        }

        public String getUniacid() {
            return uniacid;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsdefault(String isdefault) {
            this.isdefault = isdefault;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }
    }

    /**
     * Static nested order record; like AddressBean, it keeps every value, prices and times
     * included, as a String.
     */
    public static class OrderBean {
        private String addressid;
        /**
         * aimprice, oprice, goodsprice, freight and orderprice are separate strings, and the class
         * never adds freight to goodsprice or checks orderprice against them. For example, setting
         * goodsprice to "10" and freight to "2" leaves orderprice at whatever was last set.
         */
        private String aimprice;
        /**
         * createtime, starttime and endtime are text with no format enforced, and nothing checks
         * that starttime comes before endtime.
         */
        private String createtime;
        private String id;
        private String crowd;
        private String crowstatus;
        private String endtime;
        private String deleted;
        private String goodid;
        private String description;
        private String oprice;
        private String goodsprice;
        private String freight;
        private String orderprice;
        private String optiontitle;
        private String orderno;
        private String optionid;
        /**
         * The underscore is kept in the accessor names getPay_type and setPay_type, not
         * getPayType, so anything that looks up accessors by name must use that spelling.
         */
        private String pay_type;
        /**
         * success, paystatus, status and crowstatus are independent strings; setting one never
         * updates another.
         */
        private String success;
        private String paystatus;
        private String starttime;
        private String status;
        private String remark;
        /**
         * total is text as well, so a count must be parsed by the caller: Integer.parseInt("3")
         * gives 3, while an unset field yields null.
         */
        private String total;
        private String thumb;
        private String title;

        public String getAddressid() {
            return addressid;
        }

        public String getAimprice() {
            return aimprice;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getId() {
            return id;
        }

        public String getCrowd() {
            return crowd;
        }

        public String getCrowstatus() {
            return crowstatus;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getDeleted() {
            return deleted;
        }

        public String getGoodid() {
            return goodid;
        }

        public String getDescription() {
            return description;
        }

        public String getOprice() {
            return oprice;
        }

        public String getGoodsprice() {
            return goodsprice;
        }

        public String getFreight() {
            return freight;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getOptiontitle() {
            return optiontitle;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getOptionid() {
            return optionid;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getSuccess() {
            return success;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public String getTotal() {
            return total;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setAddressid(String addressid) {
            this.addressid = addressid;
        }

        public void setAimprice(String aimprice) {
            this.aimprice = aimprice;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCrowd(String crowd) {
            this.crowd = crowd;
        }

        public void setCrowstatus(String crowstatus) {
            this.crowstatus = crowstatus;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public void setGoodid(String goodid) {
            this.goodid = goodid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public void setGoodsprice(String goodsprice) {
            this.goodsprice = goodsprice;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setOrderprice(String orderprice) {
            this.orderprice = orderprice;
        }

        public void setOptiontitle(String optiontitle) {
            this.optiontitle = optiontitle;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setOptionid(String optionid) {
            this.optionid = optionid;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        /**
         * Like the outer class, OrderBean declares no equals or hashCode, so two instances holding
         * the same values still compare unequal with equals.
         */
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
