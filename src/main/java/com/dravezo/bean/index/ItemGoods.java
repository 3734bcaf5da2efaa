/*
 * Holds one goods block in four parts: an id, a ParamsBean of selection and display settings, a
 * StyleBean of colours and icon layout, and a list of DataBean entries with per-item price and
 * link. Each part is a separate mutable bean whose accessors only read or write one field. None of
 * the settings is applied to the data list here, so showprice, showtitle and goodsnum neither
 * filter nor trim it. The params, style and data fields start null and must be checked before any
 * nested read.
 */
package com.dravezo.bean.index;

import java.util.List;

public class ItemGoods {

    private String id;
    private ParamsBean params;
    private StyleBean style;
    private List<DataBean> data;

    public String getId() {
        return id;
    }

    public ParamsBean getParams() {
        return params;
    }

    public StyleBean getStyle() {
        return style;
    }

    /**
     * Returns the list reference as stored, with no copy, so edits through it affect this block
     * directly.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public void setStyle(StyleBean style) {
        this.style = style;
    }

    /**
     * Stores whatever list is passed, including null, and does not check its size or contents.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All twelve values are Strings, the show flags and goodsnum included. No code here parses
     * them, so a consumer decides which text counts as on or off and how to treat null.
     */
    public static class ParamsBean {

        /**
         * The cateid and catename pair, and the groupid and groupname pair, are each set
         * separately; setting one never updates its partner, so the two can disagree.
         */
        private String cateid;
        private String catename;
        private String goodsdata;
        private String goodsiconsrc;
        /**
         * Kept as text and never compared with data.size(), so the list may hold more or fewer
         * entries than this value states.
         */
        private String goodsnum;
        private String goodssort;
        private String groupid;
        private String groupname;
        private String iconposition;
        private String showicon;
        private String showprice;
        private String showtitle;

        public String getCateid() {
            return cateid;
        }

        public String getCatename() {
            return catename;
        }

        public String getGoodsdata() {
            return goodsdata;
        }

        public String getGoodsiconsrc() {
            return goodsiconsrc;
        }

        public String getGoodsnum() {
            return goodsnum;
        }

        public String getGoodssort() {
            return goodssort;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getIconposition() {
            return iconposition;
        }

        public String getShowicon() {
            return showicon;
        }

        public String getShowprice() {
            return showprice;
        }

        public String getShowtitle() {
            return showtitle;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public void setGoodsdata(String goodsdata) {
            this.goodsdata = goodsdata;
        }

        public void setGoodsiconsrc(String goodsiconsrc) {
            this.goodsiconsrc = goodsiconsrc;
        }

        public void setGoodsnum(String goodsnum) {
            this.goodsnum = goodsnum;
        }

        public void setGoodssort(String goodssort) {
            this.goodssort = goodssort;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public void setIconposition(String iconposition) {
            this.iconposition = iconposition;
        }

        public void setShowicon(String showicon) {
            this.showicon = showicon;
        }

        public void setShowprice(String showprice) {
            this.showprice = showprice;
        }

        public void setShowtitle(String showtitle) {
            this.showtitle = showtitle;
        }
    }

    /**
     * Nine display values, all Strings. Colours, paddings and the zoom value are not parsed or
     * range-checked here.
     */
    public static class StyleBean {

        private String buybtncolor;
        private String buystyle;
        private String goodsicon;
        private String iconpaddingleft;
        private String iconpaddingtop;
        private String iconzoom;
        private String liststyle;
        private String pricecolor;
        private String titlecolor;

        public String getBuybtncolor() {
            return buybtncolor;
        }

        public String getBuystyle() {
            return buystyle;
        }

        public String getGoodsicon() {
            return goodsicon;
        }

        public String getIconpaddingleft() {
            return iconpaddingleft;
        }

        public String getIconpaddingtop() {
            return iconpaddingtop;
        }

        public String getIconzoom() {
            return iconzoom;
        }

        public String getListstyle() {
            return liststyle;
        }

        public String getPricecolor() {
            return pricecolor;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public void setBuybtncolor(String buybtncolor) {
            this.buybtncolor = buybtncolor;
        }

        public void setBuystyle(String buystyle) {
            this.buystyle = buystyle;
        }

        public void setGoodsicon(String goodsicon) {
            this.goodsicon = goodsicon;
        }

        public void setIconpaddingleft(String iconpaddingleft) {
            this.iconpaddingleft = iconpaddingleft;
        }

        public void setIconpaddingtop(String iconpaddingtop) {
            this.iconpaddingtop = iconpaddingtop;
        }

        public void setIconzoom(String iconzoom) {
            this.iconzoom = iconzoom;
        }

        public void setListstyle(String liststyle) {
            this.liststyle = liststyle;
        }

        public void setPricecolor(String pricecolor) {
            this.pricecolor = pricecolor;
        }

        public void setTitlecolor(String titlecolor) {
            this.titlecolor = titlecolor;
        }
    }

    /**
     * One item of the block. The price and total values are Strings, so sorting or summing them
     * needs parsing first; a plain text sort would put "10" before "9".
     */
    public static class DataBean {

        /**
         * Nothing here ties gid to any other id or checks it for duplicates, so the list may
         * repeat an item.
         */
        private String gid;
        private String linkurl;
        private String price;
        private String thumb;
        private String title;
        private String total;

        public String getGid() {
            return gid;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getPrice() {
            return price;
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

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public void setPrice(String price) {
            this.price = price;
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
