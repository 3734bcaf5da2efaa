package com.dravezo.bean;

import java.util.List;

/**
 * A shop page from merch.shop: the shop settings, the coupons it hands out, a few goods pictures
 * and its goods grouped by category. The lists stay null when the server leaves them out.
 */
public class BusinessDetail {

    private MerchSetBean merch_set;
    private List<CouponsBean> coupons;
    private List<GoodsBean> goods;
    private List<CategoryBean> category;

    public MerchSetBean getMerch_set() {
        return merch_set;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setMerch_set(MerchSetBean merch_set) {
        this.merch_set = merch_set;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    /**
     * Shop settings; pcbgimage is the URL of the shop's background picture.
     */
    public static class MerchSetBean {
        private String pcbgimage;

        public String getPcbgimage() {
            return pcbgimage;
        }

        public void setPcbgimage(String pcbgimage) {
            this.pcbgimage = pcbgimage;
        }
    }

    /**
     * A coupon of the shop: deduct off an order of at least enough. Both amounts are decimal
     * text such as "20.00"; id is an integer as text.
     */
    public static class CouponsBean {
        private String id;
        private String deduct;
        private String enough;

        public String getId() {
            return id;
        }

        public String getDeduct() {
            return deduct;
        }

        public String getEnough() {
            return enough;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDeduct(String deduct) {
            this.deduct = deduct;
        }

        public void setEnough(String enough) {
            this.enough = enough;
        }
    }

    /**
     * A goods picture shown on the shop header; img is its URL.
     */
    public static class GoodsBean {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * One goods category of the shop with its goods, for the shop's goods list: a title row
     * (name) followed by the goods.
     */
    public static class CategoryBean {
        private String id;
        private String name;
        private List<GoodsBeanX> goods;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<GoodsBeanX> getGoods() {
            return goods;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGoods(List<GoodsBeanX> goods) {
            this.goods = goods;
        }

        /**
         * One goods item of a category; id is the goods id that opens the goods detail, and
         * marketprice is the price shown, as text.
         */
        public static class GoodsBeanX {
            private String id;
            private String title;
            private String thumb;
            private String marketprice;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getMarketprice() {
                return marketprice;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setMarketprice(String marketprice) {
                this.marketprice = marketprice;
            }
        }
    }
}
