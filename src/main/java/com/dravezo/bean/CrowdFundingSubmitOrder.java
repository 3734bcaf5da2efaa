/*
 * Groups a block of text details, one goods record and the two top-level strings total and
 * totalprice into one object filled through setters. All values are Strings that are stored and
 * returned unchanged, with no parsing or checks, and each is null until its setter runs. The
 * nested types are independent objects that can be built and set in any order.
 */
package com.dravezo.bean;

public class CrowdFundingSubmitOrder {

    private InfoBean info;

    private GoodsBean goods;
    /**
     * total and totalprice are kept apart from goods, and the class never computes totalprice from
     * the goods price, count or freight. For example, price "5" and total "2" do not make
     * totalprice "10"; a caller that changes one must set the others itself.
     */
    private String total;
    private String totalprice;

    public InfoBean getInfo() {
        return info;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalprice() {
        return totalprice;
    }

    /**
     * Stores the given reference, not a copy, so edits made later through the same InfoBean are
     * visible through getInfo.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    /**
     * Static nested holder of five text fields; it can be created without an outer instance and
     * has no behaviour beyond its accessors.
     */
    public static class InfoBean {
        /**
         * A free-text String with no length limit or format imposed here.
         */
        private String rules;
        private String company;
        private String address;
        private String phone;
        private String worktime;

        public String getRules() {
            return rules;
        }

        public String getCompany() {
            return company;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }
    }

    /**
     * Static nested goods record; ids, price, weight, times and counts are all Strings, so any
     * numeric use needs parsing by the caller.
     */
    public static class GoodsBean {
        private String endtime;
        private String price;
        private String itemsid;
        private String weight;
        private String goodsid;
        private String starttime;
        /**
         * freight and dispatchprice are separate fields, and neither setter touches the other.
         */
        private String freight;
        private String title;
        private String description;
        private String dispatchprice;
        private String thumb;
        private String dispatchtype;
        /**
         * count is text, so Integer.parseInt(getCount()) throws NumberFormatException for "" and
         * for values beyond int range such as "3000000000".
         */
        private String count;
        private String dispatchid;

        public String getEndtime() {
            return endtime;
        }

        public String getPrice() {
            return price;
        }

        public String getItemsid() {
            return itemsid;
        }

        public String getWeight() {
            return weight;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getFreight() {
            return freight;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getDispatchprice() {
            return dispatchprice;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDispatchtype() {
            return dispatchtype;
        }

        public String getCount() {
            return count;
        }

        public String getDispatchid() {
            return dispatchid;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setItemsid(String itemsid) {
            this.itemsid = itemsid;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDispatchprice(String dispatchprice) {
            this.dispatchprice = dispatchprice;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setDispatchtype(String dispatchtype) {
            this.dispatchtype = dispatchtype;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * GoodsBean has no equals or hashCode of its own, so equality falls back to object
         * identity.
         */
        public void setDispatchid(String dispatchid) {
            this.dispatchid = dispatchid;
        }
    }
}
