/*
 * Holds the crowdfunding list response as plain mutable beans. The top-level object groups four
 * lists: banners, an untyped expect list, hot goods and categories, and each category holds its
 * own goods. There is no logic beyond getters and setters, so values stay exactly as assigned, and
 * any field never set stays null. Only the goods nested under a category implement Parcelable, and
 * their writeToParcel and Parcel constructor must stay in step field by field. Prices, counts and
 * ids are all kept as strings, so arithmetic and comparison are left to callers.
 */
package com.dravezo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//众筹商品列表
public class CrowdFunding {

    private List<BannerBean> banner;
    /**
     * Declared with a wildcard element type, so nothing here fixes what the list holds. A reader
     * must check or cast each element, and through a List<?> reference only null can be added.
     */
    private List<?> expect;
    private List<HotGoodsBean> hotGoods;
    private List<CategoryBean> category;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
     * The same holds for every list getter in this file and for the lists handed to the setters.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<?> getExpect() {
        return expect;
    }

    public List<HotGoodsBean> getHotGoods() {
        return hotGoods;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setExpect(List<?> expect) {
        this.expect = expect;
    }

    public void setHotGoods(List<HotGoodsBean> hotGoods) {
        this.hotGoods = hotGoods;
    }

    /**
     * One banner entry: four string fields with plain accessors and no validation, so link and
     * thumb come back exactly as set, possibly null or empty.
     */
    public static class BannerBean {

        private String thumb;
        private String advname;
        private String link;
        private String id;

        public String getAdvname() {
            return advname;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getThumb() {
            return thumb;
        }

        public void setAdvname(String advname) {
            this.advname = advname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * Carries the same ten string fields as CategoryBean.GoodsBean, type and crowd included, but
     * does not implement Parcelable, so it cannot be written into a Parcel as it stands.
     * CrowdFundingCommodityDetail has its own class of this simple name with fewer fields, so
     * imports must name the outer class to get the right one.
     */
    public static class HotGoodsBean {

        private String description;
        private String title;
        private String itemprice;
        private String id;
        private String price;
        private String thumb;
        private String type;
        private String crowd;
        private String support;
        private String orderprice;

        public String getCrowd() {
            return crowd;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getItemprice() {
            return itemprice;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getPrice() {
            return price;
        }

        public String getSupport() {
            return support;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setCrowd(String crowd) {
            this.crowd = crowd;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemprice(String itemprice) {
            this.itemprice = itemprice;
        }

        public void setOrderprice(String orderprice) {
            this.orderprice = orderprice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSupport(String support) {
            this.support = support;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Groups goods under one id and name; its goods list is the only list in this file whose
     * elements are Parcelable.
     */
    public static class CategoryBean {

        private String id;
        private String name;
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A single goods entry inside a category, made Parcelable so it can be flattened into a
         * Parcel and rebuilt through CREATOR.
         */
        public static class GoodsBean implements Parcelable {

            private String itemprice;
            private String id;
            private String title;
            private String price;
            private String thumb;
            private String description;
            private String support;
            private String orderprice;
            private String type;
            private String crowd;

            public String getCrowd() {
                return crowd;
            }

            public void setCrowd(String crowd) {
                this.crowd = crowd;
            }

            public String getItemprice() {
                return itemprice;
            }

            public void setItemprice(String itemprice) {
                this.itemprice = itemprice;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getSupport() {
                return support;
            }

            public void setSupport(String support) {
                this.support = support;
            }

            public String getOrderprice() {
                return orderprice;
            }

            public void setOrderprice(String orderprice) {
                this.orderprice = orderprice;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public int describeContents() {
                // Zero tells the framework that the flattened form holds no special objects such
                // as file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the ten strings in an order that differs from the declaration order:
                // orderprice comes right after price and before thumb, and crowd comes before
                // type. The Parcel constructor reads in exactly this order. If the two sides drift
                // apart, values land in the wrong fields; with orderprice and thumb swapped on one
                // side only, for example, the image string would come back as the order price.
                dest.writeString(this.itemprice);
                dest.writeString(this.id);
                dest.writeString(this.title);
                dest.writeString(this.price);
                dest.writeString(this.orderprice);
                dest.writeString(this.thumb);
                dest.writeString(this.description);
                dest.writeString(this.support);
                dest.writeString(this.crowd);
                dest.writeString(this.type);
            }

            /**
             * Kept beside the Parcel constructor so that an empty instance can still be built and
             * filled through setters.
             */
            public GoodsBean() {
            }

            /**
             * Reads the strings back in the order writeToParcel wrote them, so a field written as
             * null reads back as null. Because it is protected, code outside the package and its
             * subclasses goes through CREATOR.
             */
            protected GoodsBean(Parcel in) {
                this.itemprice = in.readString();
                this.id = in.readString();
                this.title = in.readString();
                this.price = in.readString();
                this.orderprice = in.readString();
                this.thumb = in.readString();
                this.description = in.readString();
                this.support = in.readString();
                this.crowd = in.readString();
                this.type = in.readString();
            }

            /**
             * The framework looks up a public static field with exactly this name.
             * createFromParcel delegates to the Parcel constructor, and newArray returns a typed
             * array of nulls of the requested size.
             */
            public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
                @Override
                public GoodsBean createFromParcel(Parcel source) {
                    return new GoodsBean(source);
                }

                @Override
                public GoodsBean[] newArray(int size) {
                    return new GoodsBean[size];
                }
            };
        }
    }
}
