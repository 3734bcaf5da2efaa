// Stands in for the shop's server (https://shop.example/): the records it keeps in memory. The seeded ones are
// read from seed.json by Gson (field names = keys there); the others are made by the routes in Shop.
package com.dravezo.shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Model {

    private Model() {
    }

    /** The whole of seed.json. */
    static final class Seed {
        Settings settings;
        JsonObject gold;
        JsonObject agreement;
        List<User> users = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Merchant> merchants = new ArrayList<>();
        List<Goods> goods = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<CouponTemplate> coupons = new ArrayList<>();
        List<ArticleCategory> articleCategories = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Live> lives = new ArrayList<>();
        JsonObject crowdInfo;
        List<JsonObject> crowdBanner = new ArrayList<>();
        List<CrowdCategory> crowdCategories = new ArrayList<>();
        List<Project> crowdProjects = new ArrayList<>();
        JsonObject index;
    }

    static final class Settings {
        double enoughmoney;
        double enoughdeduct;
        int pagesize = 10;
    }

    static final class User {
        int id;
        String mobile;
        String pwd;
        String nickname = "";
        String avatar = "";
        int shopid;
    }

    static final class Address {
        int id;
        int user;
        String realname;
        String mobile;
        String province;
        String city;
        String area;
        String address;
        String zipcode = "";
        String sex = "";
        boolean isdefault;
    }

    static final class Category {
        int id;
        String name;
        String thumb = "";
        List<Category> children = new ArrayList<>();
    }

    static final class Merchant {
        int id;
        String merchname;
        String logo = "";
        String pcbgimage = "";
        String desc = "";
        String address = "";
        String tel = "";
        int cateid;
        boolean recommended;
        double dispatchprice;
        int owner;
    }

    static final class Goods {
        int id;
        int merchid;
        int cate;
        String title;
        String unit = "";
        double price;
        double productprice;
        int stock;
        int salesreal;
        String thumb = "";
        List<String> gallery = new ArrayList<>();
        String content = "";
        List<Attr> attrs = new ArrayList<>();
        List<SpecGroup> specs = new ArrayList<>();
        List<Option> options = new ArrayList<>();
        boolean istime;
        int timedays;
    }

    static final class Attr {
        String title;
        String value;
    }

    static final class SpecGroup {
        String name;
        List<SpecItem> items = new ArrayList<>();
    }

    static final class SpecItem {
        int id;
        String item;
        String src = "";
    }

    static final class Option {
        int id;
        String key;
        String title;
        double price;
        double productprice;
        int stock;
    }

    static final class Comment {
        int goodsid;
        int orderid;
        int optionid;
        int user;
        String nickname = "";
        String headimgurl = "";
        int level;
        String content = "";
        List<String> images = new ArrayList<>();
        String createtime = "";
        String reply_content = "";
        List<String> reply_images = new ArrayList<>();
        String append_content = "";
        List<String> append_images = new ArrayList<>();
        String append_reply_content = "";
        List<String> append_reply_images = new ArrayList<>();
    }

    /** A coupon a shop hands out: backtype 0 deduct, 1 discount (tenths), 2 cash back. */
    static final class CouponTemplate {
        int id;
        int merchid;
        String couponname;
        double enough;
        int backtype;
        double deduct;
        double discount;
        double backmoney;
        int timelimit;
        /** timelimit 0: days of validity after taking it, 0 = no end. */
        int days;
        /** timelimit 1: the fixed end, in days from the stand-in's start. */
        int enddays;
        long timeend;
    }

    /** A coupon a user has taken. */
    static final class UserCoupon {
        int id;
        int user;
        int template;
        long gettime;
        boolean used;
    }

    /** One "take this coupon" request (coupon.detail.pay), granted by coupon.detail.payresult. */
    static final class CouponLog {
        int id;
        int user;
        int template;
        boolean done;
    }

    static final class CartRow {
        int id;
        int user;
        int goods;
        int option;
        int total;
        boolean selected = true;
    }

    static final class Line {
        int goods;
        int option;
        int merchid;
        int total;
        double price;
        String title;
        String thumb;
        String optiontitle;
    }

    /** A goods order; status -1 cancelled, 0 unpaid, 1 paid, 2 shipped, 3 received. */
    static final class Order {
        int id;
        int user;
        String ordersn;
        int status;
        int paytype;
        List<Line> lines = new ArrayList<>();
        double goodsprice;
        double dispatchprice;
        double enoughdeduct;
        double couponprice;
        double price;
        int coupon;
        Address address;
        long createtime;
        long paytime;
        long sendtime;
        long finishtime;
        int refundid;
        int refundstate;
        String refundreason = "";
        String refundprice = "";
        int rtype;
        List<String> refundimages = new ArrayList<>();
        long refundtime;
        int iscomment;
        boolean userdeleted;
        String expresscom = "";
        String expresssn = "";
        List<String[]> express = new ArrayList<>();
    }

    static final class ArticleCategory {
        int id;
        String category_name;
    }

    static final class Article {
        int id;
        int cateid;
        String article_title;
        String article_author = "";
        String article_date_v = "";
        String resp_desc = "";
        String resp_img = "";
        String article_content = "";
        int readnum;
        int likenum;
    }

    static final class Live {
        int id;
        String title;
        String thumb = "";
        boolean living;
        /** Hours from the stand-in's start: when it starts (not living) or started (living). */
        int hours;
    }

    static final class CrowdCategory {
        int id;
        String name;
    }

    static final class Project {
        int id;
        int cate;
        String title;
        String description = "";
        String type = "";
        String content = "";
        String thumb = "";
        List<String> images = new ArrayList<>();
        double price;
        double orderprice;
        int support;
        int limitdays;
        int daysleft;
        double dispatchprice;
        boolean hot;
        List<Tier> tiers = new ArrayList<>();
        long starttime;
        long endtime;
    }

    static final class Tier {
        int id;
        String title;
        double price;
        int count;
        int total;
        int support;
        String description = "";
    }

    /** A crowd-funding order; status -1 cancelled, 0 unpaid, 1 paid, 2 funded, 3 shipped, 4 received. */
    static final class CrowdOrder {
        int id;
        int user;
        String orderno;
        int project;
        int tier;
        int total;
        double goodsprice;
        double freight;
        double oprice;
        int status;
        String paytype;
        Address address;
        String invoice = "0";
        String message = "";
        String remark = "";
        long createtime;
        long paytime;
        boolean deleted;
    }

    /** A merchant application (shop.register); approved by the test hook approveMerchant. */
    static final class Application {
        int id;
        int user;
        JsonObject fields;
        long applytime;
        int status;
    }
}
