package com.dravezo.bean;

import java.util.List;

/**
 * One order in the member's order list (wxapp.order). The numbers are text: id, status (-1
 * cancelled, 0 unpaid, 1 not shipped, 2 shipped, 3 finished, 4 refund), refundid and
 * refundstate (non-zero while a refund runs), iscomment (0 not commented, 1 commented, 2 follow-up
 * done) and paytype ("21" WeChat, "22" Alipay) are parsed by the callers; statusstr is the status
 * text to show.
 */
public class Order {

    private String id;
    private String ordersn;
    private String price;
    private String dispatchprice;
    private String status;
    private String statusstr;
    private String paytype;
    private String refundid;
    private String refundstate;
    private String iscomment;
    private List<GoodsBean> goods;

    public String getId() {
        return id;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getPrice() {
        return price;
    }

    public String getDispatchprice() {
        return dispatchprice;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusstr() {
        return statusstr;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getRefundid() {
        return refundid;
    }

    public String getRefundstate() {
        return refundstate;
    }

    public String getIscomment() {
        return iscomment;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDispatchprice(String dispatchprice) {
        this.dispatchprice = dispatchprice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusstr(String statusstr) {
        this.statusstr = statusstr;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setRefundid(String refundid) {
        this.refundid = refundid;
    }

    public void setRefundstate(String refundstate) {
        this.refundstate = refundstate;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * One goods line of the order; total is the quantity, price the unit price, both text.
     */
    public static class GoodsBean {
        private String thumb;
        private String title;
        private String price;
        private String total;

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getTotal() {
            return total;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
