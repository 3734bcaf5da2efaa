/*
 * Holds one commodity detail record as plain mutable beans that Android components can pass to
 * each other through a Parcel: the goods entry, its shop, per-spec price rows, gallery images and
 * attribute rows. Each class pairs writeToParcel with a protected Parcel constructor that reads
 * the same values in the same order. Each class also has a static CREATOR that the framework calls
 * to run that constructor. The outer writeToParcel hands off to the nested beans: goods and shop
 * are written as whole Parcelables, the spec price rows as a typed list, and the gallery and
 * attribute rows as generic lists. Nothing here checks values, and every field is stored and
 * returned exactly as given.
 */
package com.dravezo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//商品详情数据
public class CommodityDetail  implements Parcelable {

    /**
     * goods and shop travel as single nested Parcelables. The three lists below each use their own
     * list encoding, and the read side must use the matching call for each one.
     */
    private GoodsBean goods;
    /**
     * Parcelled as one byte, 1 for true and 0 for false. On reading, any non-zero byte becomes
     * true.
     */
    private boolean getComments;
    /**
     * Kept as an int rather than a boolean and parcelled with writeInt, so any integer set here
     * survives the round trip unchanged.
     */
    private int isfavorite;
    private ShopBean shop;
    /**
     * Parcelled with writeTypedList, which stores elements without per-item class names, so it can
     * only be read back with SpecGoodsPriceBean.CREATOR.
     */
    private List<SpecGoodsPriceBean> spec_goods_price;
    /**
     * gallery and goods_attr_list use writeList, which tags each element with its class name. The
     * reader therefore needs a class loader that can see the element classes.
     */
    private List<GalleryBean> gallery;
    private List<GoodsAttrListBeanX> goods_attr_list;


    /**
     * Leaves every field at its Java default: null references and lists, zero for the int and
     * false for the flag.
     */
    public CommodityDetail() {
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through it show up in this object
     * and in anything later written to a Parcel.
     */
    public List<GalleryBean> getGallery() {
        return gallery;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public List<GoodsAttrListBeanX> getGoods_attr_list() {
        return goods_attr_list;
    }

    /**
     * Returns the raw int as set or unparcelled, with no mapping to true or false.
     */
    public int getIsfavorite() {
        return isfavorite;
    }

    public ShopBean getShop() {
        return shop;
    }

    /**
     * Returns null when nothing was set. It can also be null after unparcelling if a null list was
     * written, since createTypedArrayList returns null for a negative count.
     */
    public List<SpecGoodsPriceBean> getSpec_goods_price() {
        return spec_goods_price;
    }

    public boolean isGetComments() {
        return getComments;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list are visible
     * here.
     */
    public void setGallery(List<GalleryBean> gallery) {
        this.gallery = gallery;
    }

    public void setGetComments(boolean getComments) {
        this.getComments = getComments;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setGoods_attr_list(List<GoodsAttrListBeanX> goods_attr_list) {
        this.goods_attr_list = goods_attr_list;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public void setSpec_goods_price(List<SpecGoodsPriceBean> spec_goods_price) {
        this.spec_goods_price = spec_goods_price;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel stores no field names,
     * so reordering or inserting one read shifts every value after it. For example, swapping the
     * getComments and isfavorite reads would silently load wrong values into both.
     */
    protected CommodityDetail(Parcel in) {
        // readParcelable reads the class name that writeParcelable stored and yields null if a
        // null goods was written. The class loader lets it locate the nested class.
        goods = in.readParcelable(GoodsBean.class.getClassLoader());
        getComments = in.readByte() != 0;
        isfavorite = in.readInt();
        shop = in.readParcelable(ShopBean.class.getClassLoader());
        // createTypedArrayList builds a new ArrayList from the stored count, calling the CREATOR
        // once per element. No class names are read because writeTypedList wrote none.
        spec_goods_price = in.createTypedArrayList(SpecGoodsPriceBean.CREATOR);
        // readList appends into an existing list rather than returning one, so a fresh ArrayList
        // is made first. As a result, a null gallery that was written comes back as an empty list,
        // not null.
        gallery = new ArrayList<GalleryBean>();
        in.readList(gallery,GalleryBean.class.getClassLoader());
        // Same pattern as gallery: the list is created before readList fills it, using the
        // top-level attribute class's loader.
        goods_attr_list = new ArrayList<GoodsAttrListBeanX>();
        in.readList(goods_attr_list,GoodsAttrListBeanX.class.getClassLoader());
    }

    /**
     * The framework finds this field by the exact name CREATOR when rebuilding instances. Removing
     * it or making it non-public breaks unparcelling of this class.
     */
    public static final Creator<CommodityDetail> CREATOR = new Creator<CommodityDetail>() {
        @Override
        public CommodityDetail createFromParcel(Parcel in) {
            return new CommodityDetail(in);
        }

        @Override
        public CommodityDetail[] newArray(int size) {
            // Only allocates an array of nulls of the given size; the framework fills the slots.
            return new CommodityDetail[size];
        }
    };

    /**
     * Zero means no file descriptors are among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the byte layout that the Parcel constructor must mirror, so add any
     * new field at the same position in both. flags is passed on unchanged to the nested
     * Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(goods, flags);
        dest.writeByte((byte) (getComments ? 1 : 0));
        dest.writeInt(isfavorite);
        dest.writeParcelable(shop, flags);
        // Each SpecGoodsPriceBean is written through its own writeToParcel, preceded only by the
        // list count.
        dest.writeTypedList(spec_goods_price);
        dest.writeList(gallery);
        dest.writeList(goods_attr_list);
    }

    //商品信息
    public static class GoodsBean implements Parcelable {

        /**
         * Most values, including prices, counts and stock, are kept as strings exactly as
         * supplied, so arithmetic on them needs parsing by the caller. For example, "12" + "3" as
         * strings gives "123", not 15. Only the int fields hold numbers directly.
         */
        private String unit;//商品单位
        private String goods_id;//id
        private String uniacid;//公众号id
        private String cash;
        private String quality;
        private String seven;//7天内可退换
        private String invoice;//发票
        private String repair;//售后服务
        private String showtotal;
        private int cat_id1;//商品分类id
        private int cat_id2;
        private int cat_id3;
        private String salesreal;
        private int store_cat_id1;
        private int store_cat_id2;
        private String goods_sn;//商品货号
        private String goods_name;//商品名称
        private String click_count;//商品点击数
        private int brand_id;//品牌id
        private String store_count;//商品库存
        private String collect_sum;//商品收藏数
        private int comment_count;//商品评论数
        private String weight;//商品重量
        private String market_price;//市场价
        private String shop_price;//商品价格
        private String cost_price;//成本价
        private int exchange_integral;//积分兑换
        private String keywords;//查询关键字
        private String keywords1;
        private String goods_remark;
        private String goods_content;//商品详情
        private String original_img;//原图
        private String is_real;//商品真实销量
        /**
         * The only boolean in GoodsBean. It is parcelled as a single 1 or 0 byte between is_real
         * and is_free_shipping.
         */
        private boolean is_on_sale;//是否上架
        private String is_free_shipping;//是否包邮
        private int on_time;//小时上架时间
        private String sort;
        private String is_recommend;//是否推荐
        private String is_new;//是否新品
        private String is_hot;//是否热卖
        private int last_update;//最后更新时间
        private int goods_type;//商品类型
        private String give_integral;//赠送积分
        /**
         * sales_sum is an int here, while salesreal above is a string. Each is parcelled with its
         * own call and at its own position.
         */
        private int sales_sum;//销售总额
        private String prom_type;
        private int prom_id;
        private int distribut;
        private String store_id;
        private int spu;
        private int sku;
        private int goods_state;
        private int suppliers_id;
        private String order_goodscount;
        private String minbuy;
        private String maxbuy;
        private String usermaxbuy;
        private String istime;
        private String timestart;
        private String timeend;
        private String dispatchprice;

        /**
         * Attribute rows held by this goods entry use GoodsAttrListBean. That is a distinct class
         * from GoodsAttrListBeanX, which the top-level list in CommodityDetail uses, although both
         * carry the same six strings.
         */
        private List<GoodsAttrListBean> goods_attr_list;
        /**
         * Nested two levels. writeList writes each inner List as a list value whose elements are
         * GoodsSpecListBean Parcelables.
         */
        private List<List<GoodsSpecListBean>> goods_spec_list;

        /**
         * All fields start as Java defaults: strings and lists null, ints zero and is_on_sale
         * false.
         */
        public GoodsBean() {
        }

        public int getBrand_id() {
            return brand_id;
        }

        public String getCash() {
            return cash;
        }

        public int getCat_id1() {
            return cat_id1;
        }

        public int getCat_id2() {
            return cat_id2;
        }

        public int getCat_id3() {
            return cat_id3;
        }

        public String getClick_count() {
            return click_count;
        }

        public String getCollect_sum() {
            return collect_sum;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getDispatchprice() {
            return dispatchprice;
        }

        public int getDistribut() {
            return distribut;
        }

        public int getExchange_integral() {
            return exchange_integral;
        }

        public String getGive_integral() {
            return give_integral;
        }

        /**
         * Returns the live list; no defensive copy is made.
         */
        public List<GoodsAttrListBean> getGoods_attr_list() {
            return goods_attr_list;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_remark() {
            return goods_remark;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        /**
         * Also returned without copying. A caller that edits an inner element, for example through
         * setIsClick, changes the object held here and what is written to the next Parcel.
         */
        public List<List<GoodsSpecListBean>> getGoods_spec_list() {
            return goods_spec_list;
        }


        public int getGoods_state() {
            return goods_state;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public String getInvoice() {
            return invoice;
        }

        public String getIs_free_shipping() {
            return is_free_shipping;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getIs_real() {
            return is_real;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public String getIstime() {
            return istime;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getKeywords1() {
            return keywords1;
        }

        public int getLast_update() {
            return last_update;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getMaxbuy() {
            return maxbuy;
        }

        public String getMinbuy() {
            return minbuy;
        }

        public int getOn_time() {
            return on_time;
        }

        public String getOrder_goodscount() {
            return order_goodscount;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public int getProm_id() {
            return prom_id;
        }

        public String getProm_type() {
            return prom_type;
        }

        public String getQuality() {
            return quality;
        }

        public String getRepair() {
            return repair;
        }

        public int getSales_sum() {
            return sales_sum;
        }

        public String getSalesreal() {
            return salesreal;
        }

        public String getSeven() {
            return seven;
        }

        /**
         * Returns the price string unparsed; empty or non-numeric text is passed through as is.
         */
        public String getShop_price() {
            return shop_price;
        }

        public String getShowtotal() {
            return showtotal;
        }

        public int getSku() {
            return sku;
        }

        public String getSort() {
            return sort;
        }

        public int getSpu() {
            return spu;
        }

        public int getStore_cat_id1() {
            return store_cat_id1;
        }

        public int getStore_cat_id2() {
            return store_cat_id2;
        }

        public String getStore_count() {
            return store_count;
        }

        public String getStore_id() {
            return store_id;
        }

        public int getSuppliers_id() {
            return suppliers_id;
        }

        public String getTimeend() {
            return timeend;
        }

        public String getTimestart() {
            return timestart;
        }

        public String getUniacid() {
            return uniacid;
        }

        public String getUnit() {
            return unit;
        }

        public String getUsermaxbuy() {
            return usermaxbuy;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * Returns the field that writeToParcel sends as a byte and the Parcel constructor restores
         * from that byte.
         */
        public boolean isIs_on_sale() {
            return is_on_sale;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public void setCat_id1(int cat_id1) {
            this.cat_id1 = cat_id1;
        }

        public void setCat_id2(int cat_id2) {
            this.cat_id2 = cat_id2;
        }

        public void setCat_id3(int cat_id3) {
            this.cat_id3 = cat_id3;
        }

        public void setClick_count(String click_count) {
            this.click_count = click_count;
        }

        public void setCollect_sum(String collect_sum) {
            this.collect_sum = collect_sum;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public void setDispatchprice(String dispatchprice) {
            this.dispatchprice = dispatchprice;
        }

        public void setDistribut(int distribut) {
            this.distribut = distribut;
        }

        public void setExchange_integral(int exchange_integral) {
            this.exchange_integral = exchange_integral;
        }

        public void setGive_integral(String give_integral) {
            this.give_integral = give_integral;
        }

        public void setGoods_attr_list(List<GoodsAttrListBean> goods_attr_list) {
            this.goods_attr_list = goods_attr_list;
        }

        public void setGoods_content(String goods_content) {
            this.goods_content = goods_content;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_remark(String goods_remark) {
            this.goods_remark = goods_remark;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public void setGoods_spec_list(List<List<GoodsSpecListBean>> goods_spec_list) {
            this.goods_spec_list = goods_spec_list;
        }

        public void setGoods_state(int goods_state) {
            this.goods_state = goods_state;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public void setInvoice(String invoice) {
            this.invoice = invoice;
        }

        public void setIs_free_shipping(String is_free_shipping) {
            this.is_free_shipping = is_free_shipping;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public void setIs_on_sale(boolean is_on_sale) {
            this.is_on_sale = is_on_sale;
        }

        public void setIs_real(String is_real) {
            this.is_real = is_real;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setIstime(String istime) {
            this.istime = istime;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setKeywords1(String keywords1) {
            this.keywords1 = keywords1;
        }

        public void setLast_update(int last_update) {
            this.last_update = last_update;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setMaxbuy(String maxbuy) {
            this.maxbuy = maxbuy;
        }

        public void setMinbuy(String minbuy) {
            this.minbuy = minbuy;
        }

        public void setOn_time(int on_time) {
            this.on_time = on_time;
        }

        public void setOrder_goodscount(String order_goodscount) {
            this.order_goodscount = order_goodscount;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }

        public void setProm_id(int prom_id) {
            this.prom_id = prom_id;
        }

        public void setProm_type(String prom_type) {
            this.prom_type = prom_type;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setRepair(String repair) {
            this.repair = repair;
        }

        public void setSales_sum(int sales_sum) {
            this.sales_sum = sales_sum;
        }

        public void setSalesreal(String salesreal) {
            this.salesreal = salesreal;
        }

        public void setSeven(String seven) {
            this.seven = seven;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public void setShowtotal(String showtotal) {
            this.showtotal = showtotal;
        }

        public void setSku(int sku) {
            this.sku = sku;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setSpu(int spu) {
            this.spu = spu;
        }

        public void setStore_cat_id1(int store_cat_id1) {
            this.store_cat_id1 = store_cat_id1;
        }

        public void setStore_cat_id2(int store_cat_id2) {
            this.store_cat_id2 = store_cat_id2;
        }

        public void setStore_count(String store_count) {
            this.store_count = store_count;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setSuppliers_id(int suppliers_id) {
            this.suppliers_id = suppliers_id;
        }

        public void setTimeend(String timeend) {
            this.timeend = timeend;
        }

        public void setTimestart(String timestart) {
            this.timestart = timestart;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUsermaxbuy(String usermaxbuy) {
            this.usermaxbuy = usermaxbuy;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }



        /**
         * Zero again: none of the parcelled values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order differs from the field declaration order. store_cat_id1 and
         * store_cat_id2 follow cat_id3 directly, and salesreal is written near the end after
         * dispatchprice. The Parcel constructor follows this write order, not the declarations, so
         * keep the two methods in step when adding a field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.unit);
            dest.writeString(this.goods_id);
            dest.writeString(this.uniacid);
            dest.writeString(this.cash);
            dest.writeString(this.quality);
            dest.writeString(this.seven);
            dest.writeString(this.invoice);
            dest.writeString(this.repair);
            dest.writeString(this.showtotal);
            dest.writeInt(this.cat_id1);
            dest.writeInt(this.cat_id2);
            dest.writeInt(this.cat_id3);
            dest.writeInt(this.store_cat_id1);
            dest.writeInt(this.store_cat_id2);
            dest.writeString(this.goods_sn);
            dest.writeString(this.goods_name);
            dest.writeString(this.click_count);
            dest.writeInt(this.brand_id);
            dest.writeString(this.store_count);
            dest.writeString(this.collect_sum);
            dest.writeInt(this.comment_count);
            dest.writeString(this.weight);
            dest.writeString(this.market_price);
            dest.writeString(this.shop_price);
            dest.writeString(this.cost_price);
            dest.writeInt(this.exchange_integral);
            dest.writeString(this.keywords);
            dest.writeString(this.keywords1);
            dest.writeString(this.goods_remark);
            dest.writeString(this.goods_content);
            dest.writeString(this.original_img);
            dest.writeString(this.is_real);
            // Booleans have no dedicated call here, so the flag goes out as a 1 or 0 byte.
            dest.writeByte((byte) (is_on_sale ? 1 : 0));
            dest.writeString(this.is_free_shipping);
            dest.writeInt(this.on_time);
            dest.writeString(this.sort);
            dest.writeString(this.is_recommend);
            dest.writeString(this.is_new);
            dest.writeString(this.is_hot);
            dest.writeInt(this.last_update);
            dest.writeInt(this.goods_type);
            dest.writeString(this.give_integral);
            dest.writeInt(this.sales_sum);
            dest.writeString(this.prom_type);
            dest.writeInt(this.prom_id);
            dest.writeInt(this.distribut);
            dest.writeString(this.store_id);
            dest.writeInt(this.spu);
            dest.writeInt(this.sku);
            dest.writeInt(this.goods_state);
            dest.writeInt(this.suppliers_id);
            dest.writeString(this.order_goodscount);
            dest.writeString(this.minbuy);
            dest.writeString(this.maxbuy);
            dest.writeString(this.usermaxbuy);
            dest.writeString(this.istime);
            dest.writeString(this.timestart);
            dest.writeString(this.timeend);
            dest.writeString(this.dispatchprice);
            // salesreal is written here, as the last scalar value, instead of where it is
            // declared.
            dest.writeString(this.salesreal);
            // writeList writes a count and then each element with its class name. For
            // goods_spec_list the elements are themselves Lists, so each one is written as a
            // nested list of tagged GoodsSpecListBean values.
            dest.writeList(goods_attr_list);
            dest.writeList(goods_spec_list);
        }


        /**
         * Mirrors writeToParcel step for step: the same sequence of scalar reads, then the two
         * lists. Any mismatch in position or in String versus int type corrupts every later field.
         */
        protected GoodsBean(Parcel in) {
            unit = in.readString();
            goods_id = in.readString();
            uniacid = in.readString();
            cash = in.readString();
            quality = in.readString();
            seven = in.readString();
            invoice = in.readString();
            repair = in.readString();
            showtotal = in.readString();
            cat_id1 = in.readInt();
            cat_id2 = in.readInt();
            cat_id3 = in.readInt();
            store_cat_id1 = in.readInt();
            store_cat_id2 = in.readInt();
            goods_sn = in.readString();
            goods_name = in.readString();
            click_count = in.readString();
            brand_id = in.readInt();
            store_count = in.readString();
            collect_sum = in.readString();
            comment_count = in.readInt();
            weight = in.readString();
            market_price = in.readString();
            shop_price = in.readString();
            cost_price = in.readString();
            exchange_integral = in.readInt();
            keywords = in.readString();
            keywords1 = in.readString();
            goods_remark = in.readString();
            goods_content = in.readString();
            original_img = in.readString();
            is_real = in.readString();
            // Restores the flag from the byte; any non-zero value becomes true.
            is_on_sale = in.readByte() != 0;
            is_free_shipping = in.readString();
            on_time = in.readInt();
            sort = in.readString();
            is_recommend = in.readString();
            is_new = in.readString();
            is_hot = in.readString();
            last_update = in.readInt();
            goods_type = in.readInt();
            give_integral = in.readString();
            sales_sum = in.readInt();
            prom_type = in.readString();
            prom_id = in.readInt();
            distribut = in.readInt();
            store_id = in.readString();
            spu = in.readInt();
            sku = in.readInt();
            goods_state = in.readInt();
            suppliers_id = in.readInt();
            order_goodscount = in.readString();
            minbuy = in.readString();
            maxbuy = in.readString();
            usermaxbuy = in.readString();
            istime = in.readString();
            timestart = in.readString();
            timeend = in.readString();
            dispatchprice = in.readString();
            // Read last among the scalars to match its late write position.
            salesreal = in.readString();


            // readList fills an existing list, so a new one is created before each read. The
            // loader passed must be able to load GoodsAttrListBean for the stored element class
            // names to resolve.
            goods_attr_list = new ArrayList<GoodsBean.GoodsAttrListBean>();
            in.readList(goods_attr_list, GoodsBean.GoodsAttrListBean.class.getClassLoader());
            goods_spec_list = new ArrayList<List<GoodsSpecListBean>>();
            // The GoodsSpecListBean loader is passed. Inner lists come back as ArrayLists holding
            // GoodsSpecListBean objects rebuilt through that class's CREATOR.
            in.readList(goods_spec_list, GoodsBean.GoodsSpecListBean.class.getClassLoader());
        }

        /**
         * CommodityDetail reaches this through readParcelable, which looks up the static CREATOR
         * of the class named in the Parcel.
         */
        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel in) {
                return new GoodsBean(in);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };




        //商品属性列表
        public static class GoodsAttrListBean implements Parcelable {

            /**
             * Six string fields, parcelled in declaration order: id, uniacid, goodsid, title,
             * value, displayorder.
             */
            private String id;
            private String uniacid;
            private String goodsid;
            private String title;
            private String value;
            private String displayorder;

            /**
             * displayorder is a String. Comparing values as text puts "10" before "9", so parse
             * them before ordering numerically.
             */
            public String getDisplayorder() {
                return displayorder;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUniacid() {
                return uniacid;
            }

            public String getValue() {
                return value;
            }

            public void setDisplayorder(String displayorder) {
                this.displayorder = displayorder;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUniacid(String uniacid) {
                this.uniacid = uniacid;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Same order as the Parcel constructor below; writeString accepts null and readString
             * returns it as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.uniacid);
                dest.writeString(this.goodsid);
                dest.writeString(this.title);
                dest.writeString(this.value);
                dest.writeString(this.displayorder);
            }
            /**
             * Public no-arg constructor that leaves all six strings null.
             */
            public GoodsAttrListBean() {
            }


            /**
             * Reads the six strings in the order writeToParcel wrote them.
             */
            protected GoodsAttrListBean(Parcel in) {
                id = in.readString();
                uniacid = in.readString();
                goodsid = in.readString();
                title = in.readString();
                value = in.readString();
                displayorder = in.readString();
            }

            /**
             * Resolved by class name when readList in GoodsBean rebuilds attribute rows.
             */
            public static final Creator<GoodsAttrListBean> CREATOR = new Creator<GoodsAttrListBean>() {
                @Override
                public GoodsAttrListBean createFromParcel(Parcel in) {
                    return new GoodsAttrListBean(in);
                }


                @Override
                public GoodsAttrListBean[] newArray(int size) {
                    return new GoodsAttrListBean[size];
                }
            };


        }

        //商品规格列表
        public static class GoodsSpecListBean implements Parcelable {

            /**
             * Four strings followed by one int. The int is parcelled with writeInt after the
             * strings, so the reader must take it last.
             */
            private String spec_name;
            private String item_id;
            private String item;
            private String src;
            /**
             * Has a setter and is written to the Parcel, so whatever value a caller sets travels
             * along when the bean is parcelled.
             */
            private int isClick;

            /**
             * isClick starts at 0 and the strings start null.
             */
            public GoodsSpecListBean() {
            }

            public int getIsClick() {
                return isClick;
            }

            public String getItem() {
                return item;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public String getSrc() {
                return src;
            }

            /**
             * Changes only this element; nothing here updates the other elements in the same inner
             * list.
             */
            public void setIsClick(int isClick) {
                this.isClick = isClick;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public void setSpec_name(String spec_name) {
                this.spec_name = spec_name;
            }

            public void setSrc(String src) {
                this.src = src;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Order: spec_name, item_id, item, src, then isClick. The constructor below reads in
             * this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(spec_name);
                dest.writeString(item_id);
                dest.writeString(item);
                dest.writeString(src);
                dest.writeInt(isClick);
            }


            /**
             * Mirrors writeToParcel; reading isClick before the strings would misplace every
             * value.
             */
            protected GoodsSpecListBean(Parcel in) {
                spec_name = in.readString();
                item_id = in.readString();
                item = in.readString();
                src = in.readString();
                isClick = in.readInt();
            }

            /**
             * Used when GoodsBean's Parcel constructor reads goods_spec_list and meets this
             * class's name for each element.
             */
            public static final Creator<GoodsSpecListBean> CREATOR = new Creator<GoodsSpecListBean>() {
                @Override
                public GoodsSpecListBean createFromParcel(Parcel in) {
                    return new GoodsSpecListBean(in);
                }


                @Override
                public GoodsSpecListBean[] newArray(int size) {
                    return new GoodsSpecListBean[size];
                }
            };
        }
    }

    //商品商家信息
    public static class ShopBean implements Parcelable {

        /**
         * Ten string fields, all parcelled as strings in declaration order, so null values pass
         * through as null.
         */
        private String logo;//logo
        private String shopname;//商家名称
        private String description;
        /**
         * Stored as four independent strings. Nothing ties a text to its url beyond the numeric
         * suffix, and either may be null without the other.
         */
        private String btntext1;
        private String btnurl1;
        private String btntext2;
        private String btnurl2;
        /**
         * merchname and desc are stored and parcelled separately from shopname and description.
         * Nothing copies one into another.
         */
        private String merchname;
        private String desc;
        private String id;//商家id

        /**
         * All ten strings start null.
         */
        public ShopBean() {
        }

        public String getBtntext1() {
            return btntext1;
        }

        public String getBtntext2() {
            return btntext2;
        }

        public String getBtnurl1() {
            return btnurl1;
        }

        public String getBtnurl2() {
            return btnurl2;
        }

        public String getDesc() {
            return desc;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getMerchname() {
            return merchname;
        }

        public String getShopname() {
            return shopname;
        }

        public void setBtntext1(String btntext1) {
            this.btntext1 = btntext1;
        }

        public void setBtntext2(String btntext2) {
            this.btntext2 = btntext2;
        }

        public void setBtnurl1(String btnurl1) {
            this.btnurl1 = btnurl1;
        }

        public void setBtnurl2(String btnurl2) {
            this.btnurl2 = btnurl2;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMerchname(String merchname) {
            this.merchname = merchname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order matches the declaration order and the constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.logo);
            dest.writeString(this.shopname);
            dest.writeString(this.description);
            dest.writeString(this.btntext1);
            dest.writeString(this.btnurl1);
            dest.writeString(this.btntext2);
            dest.writeString(this.btnurl2);
            dest.writeString(this.merchname);
            dest.writeString(this.desc);
            dest.writeString(this.id);
        }

        /**
         * Reads the ten strings in write order; inserting a field in only one of the two methods
         * shifts every later value.
         */
        protected ShopBean(Parcel in) {
            logo = in.readString();
            shopname = in.readString();
            description = in.readString();
            btntext1 = in.readString();
            btnurl1 = in.readString();
            btntext2 = in.readString();
            btnurl2 = in.readString();
            merchname = in.readString();
            desc = in.readString();
            id = in.readString();
        }

        /**
         * CommodityDetail's Parcel constructor reaches this through readParcelable.
         */
        public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
            @Override
            public ShopBean createFromParcel(Parcel in) {
                return new ShopBean(in);
            }

            @Override
            public ShopBean[] newArray(int size) {
                return new ShopBean[size];
            }
        };
    }

    //商品图片列表
    public static class GalleryBean implements Parcelable {

        /**
         * This single string is the whole parcelled state of a gallery entry.
         */
        private String image_url;//图片url

        public GalleryBean() {
        }

        /**
         * Reads the one string that writeToParcel wrote; null stays null.
         */
        protected GalleryBean(Parcel in) {
            image_url = in.readString();
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image_url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Gallery lists written with writeList carry this class's name per element. readList
         * resolves that name with the loader passed in CommodityDetail, then calls this CREATOR.
         */
        public static final Creator<GalleryBean> CREATOR = new Creator<GalleryBean>() {
            @Override
            public GalleryBean createFromParcel(Parcel in) {
                return new GalleryBean(in);
            }

            @Override
            public GalleryBean[] newArray(int size) {
                return new GalleryBean[size];
            }
        };

    }

    //商品规格数组
    public static class SpecGoodsPriceBean implements Parcelable {

        /**
         * Five strings. price, productprice and store_count are text, so numeric use requires
         * parsing by the caller.
         */
        private String id;
        /**
         * Stored as an opaque string; this class does no lookup or matching with it.
         */
        private String key;
        private String price;
        private String productprice;
        private String store_count;


        /**
         * All five strings start null.
         */
        public SpecGoodsPriceBean() {
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getPrice() {
            return price;
        }

        public String getProductprice() {
            return productprice;
        }

        public String getStore_count() {
            return store_count;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductprice(String productprice) {
            this.productprice = productprice;
        }

        public void setStore_count(String store_count) {
            this.store_count = store_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order: id, key, price, productprice, store_count.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(key);
            dest.writeString(price);
            dest.writeString(productprice);
            dest.writeString(store_count);
        }

        /**
         * Reached through CREATOR when createTypedArrayList in CommodityDetail calls
         * createFromParcel once per element.
         */
        protected SpecGoodsPriceBean(Parcel in) {
            id = in.readString();
            key = in.readString();
            price = in.readString();
            productprice = in.readString();
            store_count = in.readString();
        }

        /**
         * Passed directly to createTypedArrayList in CommodityDetail rather than found by class
         * name, so it must stay public, static and non-null.
         */
        public static final Creator<SpecGoodsPriceBean> CREATOR = new Creator<SpecGoodsPriceBean>() {
            @Override
            public SpecGoodsPriceBean createFromParcel(Parcel in) {
                return new SpecGoodsPriceBean(in);
            }

            @Override
            public SpecGoodsPriceBean[] newArray(int size) {
                return new SpecGoodsPriceBean[size];
            }
        };


    }

    //商品属性模块
    public static class GoodsAttrListBeanX implements Parcelable {

        /**
         * Same six string fields as GoodsAttrListBean, but the two are separate types. A list of
         * one cannot be assigned to a field typed for the other.
         */
        private String id;//属性id
        private String uniacid;
        private String goodsid;
        private String title;//标题（材质）
        private String value;//值（EVA）
        private String displayorder;

        /**
         * All six strings start null.
         */
        public GoodsAttrListBeanX() {
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUniacid() {
            return uniacid;
        }

        public String getValue() {
            return value;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same order as the constructor below: id, uniacid, goodsid, title, value, displayorder.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(uniacid);
            dest.writeString(goodsid);
            dest.writeString(title);
            dest.writeString(value);
            dest.writeString(displayorder);
        }

        /**
         * Reads the strings in write order.
         */
        protected GoodsAttrListBeanX(Parcel in) {
            id = in.readString();
            uniacid = in.readString();
            goodsid = in.readString();
            title = in.readString();
            value = in.readString();
            displayorder = in.readString();
        }

        /**
         * The top-level goods_attr_list is read with readList. Each stored class name is resolved
         * with this class's loader, after which this CREATOR rebuilds the element.
         */
        public static final Creator<GoodsAttrListBeanX> CREATOR = new Creator<GoodsAttrListBeanX>() {
            @Override
            public GoodsAttrListBeanX createFromParcel(Parcel in) {
                return new GoodsAttrListBeanX(in);
            }

            @Override
            public GoodsAttrListBeanX[] newArray(int size) {
                return new GoodsAttrListBeanX[size];
            }
        };

    }
}
