/*
 * Holds merchant data: a merchant list, an int total and pagesize, and a second merchant list,
 * recommandlist, where each merchant carries its own goods block with a string total and a list of
 * goods. All nested types are plain mutable beans with no validation. Every value except total and
 * pagesize is a String, including coordinates and prices, so callers must parse them. The two
 * merchant types compare by id alone, while the goods types keep identity equality.
 */
package com.dravezo.bean;

import java.util.List;

public class Business {

    /**
     * Stored and returned by reference, so a caller who edits the list obtained from getList
     * changes this object's contents; it is null unless assigned.
     */
    private List<ListBeanXX> list;
    /**
     * Unlike GoodsBeanX.total, this count is an int and reads 0 when unassigned, which cannot be
     * told apart from a real zero.
     */
    private int total;
    /**
     * Also an int that defaults to 0; nothing here checks it against total or the list size, so
     * total 45 with pagesize 20 and a 20-entry list is stored as given.
     */
    private int pagesize;
    /**
     * Second merchant list, whose entries differ from ListBeanXX by having pcbgimage and lacking
     * ordercount and goodscount.
     */
    private List<RecommandlistBean> recommandlist;

    /**
     * Hands back the stored list itself rather than a copy.
     */
    public List<ListBeanXX> getList() {
        return list;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<RecommandlistBean> getRecommandlist() {
        return recommandlist;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Keeps the caller's list as is, so later changes to that list show through getList.
     */
    public void setList(List<ListBeanXX> list) {
        this.list = list;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setRecommandlist(List<RecommandlistBean> recommandlist) {
        this.recommandlist = recommandlist;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One merchant entry of list; all scalar fields are Strings, so numeric-looking values such as
     * ordercount or lat arrive unparsed and may be null.
     */
    public static class ListBeanXX {
        private String cateid;
        private String id;
        private String logo;
        private String merchname;
        private String ordercount;
        private String goodscount;
        private String address;
        private String desc;
        /**
         * Coordinates are kept as text, so a caller computing distance must parse lat and lng and
         * handle null or malformed strings.
         */
        private String lat;
        private String lng;
        private String tel;
        private String groupid;
        private String uniacid;
        /**
         * Nested goods block for this merchant; it may be null, and its own list is null unless
         * assigned.
         */
        private GoodsBeanX goods;

        /**
         * Equality rests only on id: two entries with id "7" are equal even if merchname or goods
         * differ, and two entries with a null id are also equal. The getClass test keeps a
         * ListBeanXX from ever equalling a RecommandlistBean with the same id, and keeps a
         * subclass instance from equalling a plain one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ListBeanXX listBeanXX = (ListBeanXX) o;

            return id != null ? id.equals(listBeanXX.id) : listBeanXX.id == null;
        }

        /**
         * Matches equals by hashing id alone, with 0 for a null id, so a HashSet or HashMap
         * collapses entries that share an id into one; changing id after insertion leaves the
         * entry under its old hash.
         */
        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }

        public String getAddress() {
            return address;
        }

        public String getCateid() {
            return cateid;
        }

        public String getDesc() {
            return desc;
        }

        public GoodsBeanX getGoods() {
            return goods;
        }

        public String getGoodscount() {
            return goodscount;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getId() {
            return id;
        }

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

        public String getOrdercount() {
            return ordercount;
        }

        public String getTel() {
            return tel;
        }

        public String getUniacid() {
            return uniacid;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGoods(GoodsBeanX goods) {
            this.goods = goods;
        }

        public void setGoodscount(String goodscount) {
            this.goodscount = goodscount;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        /**
         * id is the only field that equals and hashCode read.
         */
        public void setId(String id) {
            this.id = id;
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

        public void setOrdercount(String ordercount) {
            this.ordercount = ordercount;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }

        /**
         * Goods block of a merchant; total is a String here, unlike Business.total, and list holds
         * the individual goods.
         */
        public static class GoodsBeanX {
            /**
             * A text count kept as supplied; nothing ties it to list.size(), so "12" with 4
             * entries is kept unchanged.
             */
            private String total;
            private List<ListBeanX> list;

            /**
             * Returns the stored list reference, or null if it was never assigned.
             */
            public List<ListBeanX> getList() {
                return list;
            }

            public String getTotal() {
                return total;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            /**
             * A single goods item with no equals or hashCode override, so two items with the same
             * id stay distinct in collections unless they are the same object.
             */
            public static class ListBeanX {
                private String id;
                private String title;
                private String description;
                /**
                 * Prices are Strings, so comparing or summing them needs parsing first; compared
                 * as text, "9.90" sorts after "10.00".
                 */
                private String marketprice;
                private String productprice;
                private String total;
                private String thumb;
                /**
                 * minprice and maxprice are independent strings, and nothing here checks that min
                 * is not above max.
                 */
                private String minprice;
                private String maxprice;
                private String sales;
                private String salesreal;
                private String showtotal;
                /**
                 * Flags such as hasoption and isdiscount are text too, so callers must compare
                 * their string values rather than booleans.
                 */
                private String hasoption;
                private String isdiscount;
                private String isdiscount_time;
                private String isdiscount_discounts;
                /**
                 * merchid is stored separately from the enclosing merchant's id, and nothing here
                 * checks that the two agree.
                 */
                private String merchid;

                public String getDescription() {
                    return description;
                }

                public String getHasoption() {
                    return hasoption;
                }

                public String getId() {
                    return id;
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

                public String getMarketprice() {
                    return marketprice;
                }

                public String getMaxprice() {
                    return maxprice;
                }

                public String getMerchid() {
                    return merchid;
                }

                public String getMinprice() {
                    return minprice;
                }

                public String getProductprice() {
                    return productprice;
                }

                public String getSales() {
                    return sales;
                }

                public String getSalesreal() {
                    return salesreal;
                }

                public String getShowtotal() {
                    return showtotal;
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

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setHasoption(String hasoption) {
                    this.hasoption = hasoption;
                }

                public void setId(String id) {
                    this.id = id;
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

                public void setMarketprice(String marketprice) {
                    this.marketprice = marketprice;
                }

                public void setMaxprice(String maxprice) {
                    this.maxprice = maxprice;
                }

                public void setMerchid(String merchid) {
                    this.merchid = merchid;
                }

                public void setMinprice(String minprice) {
                    this.minprice = minprice;
                }

                public void setProductprice(String productprice) {
                    this.productprice = productprice;
                }

                public void setSales(String sales) {
                    this.sales = sales;
                }

                public void setSalesreal(String salesreal) {
                    this.salesreal = salesreal;
                }

                public void setShowtotal(String showtotal) {
                    this.showtotal = showtotal;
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
        }
    }

    /**
     * Entry of recommandlist; it mirrors ListBeanXX with pcbgimage added and without ordercount
     * and goodscount, and the two are unrelated types, so one cannot be passed where the other is
     * expected.
     */
    public static class RecommandlistBean {

        private String cateid;
        private String id;
        private String logo;
        private String merchname;
        private String desc;
        private String address;
        private String lat;
        private String lng;
        private String tel;
        private String groupid;
        private String uniacid;
        /**
         * Text field present only on this merchant type; it is null unless assigned.
         */
        private String pcbgimage;
        /**
         * Uses GoodsBean rather than GoodsBeanX; the two have identical fields but are separate
         * types.
         */
        private GoodsBean goods;

        /**
         * Same id-only rule as ListBeanXX: entries with equal ids, or with both ids null, compare
         * equal, and the getClass check rejects ListBeanXX and subclasses.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RecommandlistBean that = (RecommandlistBean) o;

            return id != null ? id.equals(that.id) : that.id == null;
        }

        /**
         * Consistent with equals: returns the hash of id, or 0 when id is null, so all null-id
         * entries share one bucket.
         */
        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }

        public String getAddress() {
            return address;
        }

        public String getCateid() {
            return cateid;
        }

        public String getDesc() {
            return desc;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getId() {
            return id;
        }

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

        public String getPcbgimage() {
            return pcbgimage;
        }

        public String getTel() {
            return tel;
        }

        public String getUniacid() {
            return uniacid;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        /**
         * Only id feeds equals and hashCode, so set it before adding the entry to a HashSet or
         * using it as a map key.
         */
        public void setId(String id) {
            this.id = id;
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

        public void setPcbgimage(String pcbgimage) {
            this.pcbgimage = pcbgimage;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }

        /**
         * Goods block of a recommandlist entry, with the same shape as GoodsBeanX: a String total
         * and a list of ListBean.
         */
        public static class GoodsBean {
            /**
             * Kept as text, so parse it before doing arithmetic: Integer.parseInt("12") gives 12,
             * while a null or non-numeric value makes it throw NumberFormatException.
             */
            private String total;
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public String getTotal() {
                return total;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            /**
             * Single goods item of a recommandlist entry; like ListBeanX it does not override
             * equals, so it keeps identity equality.
             */
            public static class ListBean {
                private String id;
                private String title;
                private String description;
                /**
                 * marketprice and productprice are separate strings, and no relation between them
                 * is enforced here.
                 */
                private String marketprice;
                private String productprice;
                private String total;
                private String thumb;
                private String minprice;
                private String maxprice;
                /**
                 * sales and salesreal are separate strings, so parse them before comparing;
                 * compared as text, "100" sorts before "20".
                 */
                private String sales;
                private String salesreal;
                private String showtotal;
                private String hasoption;
                private String isdiscount;
                /**
                 * isdiscount_time and isdiscount_discounts are opaque strings here, and no parsing
                 * or format check happens in this class.
                 */
                private String isdiscount_time;
                private String isdiscount_discounts;
                private String merchid;

                public String getDescription() {
                    return description;
                }

                public String getHasoption() {
                    return hasoption;
                }

                public String getId() {
                    return id;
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

                public String getMarketprice() {
                    return marketprice;
                }

                public String getMaxprice() {
                    return maxprice;
                }

                public String getMerchid() {
                    return merchid;
                }

                public String getMinprice() {
                    return minprice;
                }

                public String getProductprice() {
                    return productprice;
                }

                public String getSales() {
                    return sales;
                }

                public String getSalesreal() {
                    return salesreal;
                }

                public String getShowtotal() {
                    return showtotal;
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

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setHasoption(String hasoption) {
                    this.hasoption = hasoption;
                }

                /**
                 * id here plays no part in equality, unlike in the merchant types.
                 */
                public void setId(String id) {
                    this.id = id;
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

                public void setMarketprice(String marketprice) {
                    this.marketprice = marketprice;
                }

                public void setMaxprice(String maxprice) {
                    this.maxprice = maxprice;
                }

                public void setMerchid(String merchid) {
                    this.merchid = merchid;
                }

                public void setMinprice(String minprice) {
                    this.minprice = minprice;
                }

                public void setProductprice(String productprice) {
                    this.productprice = productprice;
                }

                public void setSales(String sales) {
                    this.sales = sales;
                }

                public void setSalesreal(String salesreal) {
                    this.salesreal = salesreal;
                }

                public void setShowtotal(String showtotal) {
                    this.showtotal = showtotal;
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
        }
    }

}
