package com.dravezo.bean;

import java.util.List;

/**
 * One page of goods from wxapp.goods (category list or search).
 */
public class CommodityList {

    private List<GoodsListBean> goods_list;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * One goods item. id is the goods id that opens the detail; marketprice is the price shown,
     * as text.
     */
    public static class GoodsListBean {
        private String id;
        private String thumb;
        private String title;
        private String marketprice;

        /**
         * Equality rests on id alone, so pages that repeat an item add it once. Two items with
         * null ids are equal too.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            GoodsListBean that = (GoodsListBean) o;

            return id != null ? id.equals(that.id) : that.id == null;
        }

        /**
         * Consistent with equals: a null id hashes to 0.
         */
        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }

        public String getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }
    }
}
