/*
 * Holds the crowdfunding goods detail response as mutable beans: one goods record, one info block
 * and a list of related hot goods. The goods record nests a list of options, and each option nests
 * its own image list, so the data forms a tree rooted here. The top-level class and its GoodsBean
 * are not Parcelable. InfoBean, HotGoodsBean, ItemsBean and both thumb classes are Parcelable, so
 * those pieces can be written into a Parcel on their own. Each Parcelable pairs writeToParcel with
 * a protected Parcel constructor that must read the same fields in the same order, plus a CREATOR
 * the framework uses to rebuild it.
 */
package com.dravezo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//众筹商品详情
public class CrowdFundingCommodityDetail {

    /**
     * Each of the three fields stays null until its setter runs, and the getters hand back the
     * stored references unchanged.
     */
    private GoodsBean goods;
    private InfoBean info;
    /**
     * The element type is the HotGoodsBean nested in this class, not the one in CrowdFunding, even
     * though both share a simple name.
     */
    private List<HotGoodsBean> hotGoods;

    public GoodsBean getGoods() {
        return goods;
    }

    public List<HotGoodsBean> getHotGoods() {
        return hotGoods;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setHotGoods(List<HotGoodsBean> hotGoods) {
        this.hotGoods = hotGoods;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Detail record for one goods entry: mostly strings, two lists of Parcelable elements and one
     * int. The class itself does not implement Parcelable, so sending it through a Parcel means
     * handling its Parcelable parts, such as items or thumb_url elements, one by one.
     */
    public static class GoodsBean {

        private String category;
        private String id;
        private String uniacid;
        private String merchid;
        private String title;
        private String shorttitle;
        private String description;
        private String content;
        private String isindex;
        private String thumb;
        private String count;
        private String status;
        /**
         * starttime, endtime, createtime and limittime are plain strings with no parsing, so their
         * format is whatever was assigned.
         */
        private String endtime;
        private String type;
        private String dispatchtype;
        private String dispatchid;
        private String dispatchprice;
        private String deleted;
        private String purchaselimit;
        private String hastime;
        private String weight;
        private String isfavorite;
        /**
         * crowd is the only int field across these beans, so it reads 0 when never set. Comparing
         * it with the string crowd held by the list and order beans needs a conversion on one
         * side.
         */
        private int crowd;
        /**
         * Gallery images as ThumbUrlBean elements, kept apart from the single thumb string; each
         * option in items carries its own list of ThumbUrlBeanX instead.
         */
        private List<ThumbUrlBean> thumb_url;
        private String createtime;
        private String displayorder;
        private String freight;
        /**
         * Option entries for this goods, each a Parcelable ItemsBean. The list reference is stored
         * and returned as is, with no copy.
         */
        private List<ItemsBean> items;
        private String limittime;
        private String orderprice;
        private String price;
        private String starttime;
        private String success;
        private String support;

        public String getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }

        public String getCount() {
            return count;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getCrowd() {
            return crowd;
        }

        public String getDeleted() {
            return deleted;
        }

        public String getDescription() {
            return description;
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

        public String getDisplayorder() {
            return displayorder;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getFreight() {
            return freight;
        }

        public String getHastime() {
            return hastime;
        }

        public String getId() {
            return id;
        }

        public String getIsfavorite() {
            return isfavorite;
        }

        public String getIsindex() {
            return isindex;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getLimittime() {
            return limittime;
        }

        public String getMerchid() {
            return merchid;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getPrice() {
            return price;
        }

        public String getPurchaselimit() {
            return purchaselimit;
        }

        public String getShorttitle() {
            return shorttitle;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getStatus() {
            return status;
        }

        public String getSuccess() {
            return success;
        }

        public String getSupport() {
            return support;
        }

        public String getThumb() {
            return thumb;
        }

        public List<ThumbUrlBean> getThumb_url() {
            return thumb_url;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUniacid() {
            return uniacid;
        }

        public String getWeight() {
            return weight;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCrowd(int crowd) {
            this.crowd = crowd;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setHastime(String hastime) {
            this.hastime = hastime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsfavorite(String isfavorite) {
            this.isfavorite = isfavorite;
        }

        public void setIsindex(String isindex) {
            this.isindex = isindex;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setLimittime(String limittime) {
            this.limittime = limittime;
        }

        public void setMerchid(String merchid) {
            this.merchid = merchid;
        }

        public void setOrderprice(String orderprice) {
            this.orderprice = orderprice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPurchaselimit(String purchaselimit) {
            this.purchaselimit = purchaselimit;
        }

        public void setShorttitle(String shorttitle) {
            this.shorttitle = shorttitle;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setSupport(String support) {
            this.support = support;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setThumb_url(List<ThumbUrlBean> thumb_url) {
            this.thumb_url = thumb_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * One option under a goods record. It is the only Parcelable here that carries a list,
         * which is written with writeList after its twelve strings.
         */
        public static class ItemsBean implements Parcelable {

            private String id;
            private String uniacid;
            private String cgoodsid;
            private String title;
            private String count;
            private String price;
            private String thumb;
            private String description;
            private String createtime;
            private String status;
            private String support;
            private String total;
            private List<ThumbUrlBeanX> thumb_url;

            public String getCgoodsid() {
                return cgoodsid;
            }

            public String getCount() {
                return count;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getDescription() {
                return description;
            }

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getStatus() {
                return status;
            }

            public String getSupport() {
                return support;
            }

            public String getThumb() {
                return thumb;
            }

            public List<ThumbUrlBeanX> getThumb_url() {
                return thumb_url;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal() {
                return total;
            }

            public String getUniacid() {
                return uniacid;
            }

            public void setCgoodsid(String cgoodsid) {
                this.cgoodsid = cgoodsid;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSupport(String support) {
                this.support = support;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setThumb_url(List<ThumbUrlBeanX> thumb_url) {
                this.thumb_url = thumb_url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public void setUniacid(String uniacid) {
                this.uniacid = uniacid;
            }

            @Override
            public int describeContents() {
                // Zero: nothing written here is a file descriptor, and that includes the nested
                // image list.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order matches the declaration order and must match the Parcel
                // constructor. thumb_url goes last, so a new string field must be added at the
                // same position on both sides, before the list.
                dest.writeString(this.id);
                dest.writeString(this.uniacid);
                dest.writeString(this.cgoodsid);
                dest.writeString(this.title);
                dest.writeString(this.count);
                dest.writeString(this.price);
                dest.writeString(this.thumb);
                dest.writeString(this.description);
                dest.writeString(this.createtime);
                dest.writeString(this.status);
                dest.writeString(this.support);
                dest.writeString(this.total);
                // writeList records the size, or -1 for a null list, then writes each element as a
                // tagged value. Because ThumbUrlBeanX is Parcelable, each element goes out as its
                // class name followed by its own writeToParcel output.
                dest.writeList(this.thumb_url);
            }

            public ItemsBean() {
            }

            /**
             * Reads the twelve strings back in written order, then restores the image list.
             */
            protected ItemsBean(Parcel in) {
                this.id = in.readString();
                this.uniacid = in.readString();
                this.cgoodsid = in.readString();
                this.title = in.readString();
                this.count = in.readString();
                this.price = in.readString();
                this.thumb = in.readString();
                this.description = in.readString();
                this.createtime = in.readString();
                this.status = in.readString();
                this.support = in.readString();
                this.total = in.readString();
                // readList appends into an existing list, so a fresh ArrayList is needed first. A
                // null list was written as size -1, and readList then adds nothing, so a null
                // thumb_url comes back as an empty list rather than null.
                this.thumb_url = new ArrayList<>();
                // The ThumbUrlBeanX class loader lets readList resolve the class name stored with
                // each element and find its CREATOR; with an unsuitable loader the element class
                // may not be found.
                in.readList(this.thumb_url, ThumbUrlBeanX.class.getClassLoader());
            }

            /**
             * Rebuilds ItemsBean instances for the framework, and newArray returns an array of
             * nulls of the requested size.
             */
            public static final Parcelable.Creator<ItemsBean> CREATOR = new Parcelable.Creator<ItemsBean>() {
                @Override
                public ItemsBean createFromParcel(Parcel source) {
                    return new ItemsBean(source);
                }

                @Override
                public ItemsBean[] newArray(int size) {
                    return new ItemsBean[size];
                }
            };

            /**
             * Image entry for an option, holding the single image_url string. It is a separate
             * type from ThumbUrlBean, so a list of one kind cannot be assigned to a field typed
             * for the other.
             */
            public static class ThumbUrlBeanX implements Parcelable {

                private String image_url;

                public String getImage_url() {
                    return image_url;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The whole flattened form is this one string, so the Parcel constructor reads
                    // exactly one string back.
                    dest.writeString(this.image_url);
                }

                public ThumbUrlBeanX() {
                }

                protected ThumbUrlBeanX(Parcel in) {
                    this.image_url = in.readString();
                }

                public static final Parcelable.Creator<ThumbUrlBeanX> CREATOR = new Parcelable.Creator<ThumbUrlBeanX>() {
                    @Override
                    public ThumbUrlBeanX createFromParcel(Parcel source) {
                        return new ThumbUrlBeanX(source);
                    }

                    @Override
                    public ThumbUrlBeanX[] newArray(int size) {
                        return new ThumbUrlBeanX[size];
                    }
                };
            }
        }

        /**
         * Image entry for the gallery held in GoodsBean.thumb_url; it parcels a single image_url
         * string, null included.
         */
        public static class ThumbUrlBean implements Parcelable {

            private String image_url;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.image_url);
            }

            public ThumbUrlBean() {
            }

            /**
             * Reads the one string written by writeToParcel. Because it is protected, code outside
             * the package and its subclasses rebuilds instances through CREATOR.
             */
            protected ThumbUrlBean(Parcel in) {
                this.image_url = in.readString();
            }

            /**
             * The unqualified Creator resolves because this class inherits the member types of the
             * Parcelable interface it implements; it is the same type as the Parcelable.Creator
             * used elsewhere in this file.
             */
            public static final Creator<ThumbUrlBean> CREATOR = new Creator<ThumbUrlBean>() {
                @Override
                public ThumbUrlBean createFromParcel(Parcel source) {
                    return new ThumbUrlBean(source);
                }

                @Override
                public ThumbUrlBean[] newArray(int size) {
                    return new ThumbUrlBean[size];
                }
            };
        }
    }

    /**
     * Five strings kept beside the goods record, parcelled in the order rules, company, address,
     * phone, worktime.
     */
    public static class InfoBean implements Parcelable {

        private String rules;
        private String company;
        private String address;
        private String phone;
        private String worktime;

        public String getAddress() {
            return address;
        }

        public String getCompany() {
            return company;
        }

        public String getPhone() {
            return phone;
        }

        public String getRules() {
            return rules;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        @Override
        public int describeContents() {
            // Zero, because only strings are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the declaration order, and the Parcel constructor reads in the
            // same order, so a new field must go at the same position in both.
            dest.writeString(this.rules);
            dest.writeString(this.company);
            dest.writeString(this.address);
            dest.writeString(this.phone);
            dest.writeString(this.worktime);
        }

        public InfoBean() {
        }

        /**
         * Mirrors writeToParcel: rules is read first because it was written first, and every later
         * string shifts if that order changes.
         */
        protected InfoBean(Parcel in) {
            this.rules = in.readString();
            this.company = in.readString();
            this.address = in.readString();
            this.phone = in.readString();
            this.worktime = in.readString();
        }

        public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }

    /**
     * Related goods entry in the detail response. Unlike the class of the same name in
     * CrowdFunding, it has no type or crowd field and it implements Parcelable.
     */
    public static class HotGoodsBean implements Parcelable {

        private String description;
        private String title;
        private String itemprice;
        private String id;
        private String price;
        private String thumb;
        private String support;
        private String orderprice;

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eight strings in a fixed order, with orderprice placed between price and
            // thumb rather than where it is declared. The Parcel constructor mirrors this exactly;
            // a mismatch would shift values into neighbouring fields, so that thumb, for example,
            // would receive the order price.
            dest.writeString(this.itemprice);
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.price);
            dest.writeString(this.orderprice);
            dest.writeString(this.thumb);
            dest.writeString(this.description);
            dest.writeString(this.support);
        }

        public HotGoodsBean() {
        }

        /**
         * Reads the eight strings back in the same order writeToParcel used.
         */
        protected HotGoodsBean(Parcel in) {
            this.itemprice = in.readString();
            this.id = in.readString();
            this.title = in.readString();
            this.price = in.readString();
            this.orderprice = in.readString();
            this.thumb = in.readString();
            this.description = in.readString();
            this.support = in.readString();
        }

        /**
         * The unqualified Creator resolves through the implemented Parcelable interface, as in
         * ThumbUrlBean.
         */
        public static final Creator<HotGoodsBean> CREATOR = new Creator<HotGoodsBean>() {
            @Override
            public HotGoodsBean createFromParcel(Parcel source) {
                return new HotGoodsBean(source);
            }

            @Override
            public HotGoodsBean[] newArray(int size) {
                return new HotGoodsBean[size];
            }
        };
    }
}
