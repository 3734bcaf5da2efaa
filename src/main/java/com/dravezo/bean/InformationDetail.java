/*
 * Holds the full record of one article as a flat bean: a long run of string fields, two int
 * counters and a list of LikePersonBean entries. Each value is reachable through a getter that
 * returns it as stored and a setter that overwrites it. No method validates, converts or derives
 * anything, so unset strings and the list read as null while the two ints read as 0. The nested
 * static LikePersonBean follows the same plain-accessor pattern and describes one entry of that
 * list.
 */
package com.dravezo.bean;

import java.util.List;

/**
 * Nearly every field is a String, so numbers, dates, flags and links reach callers unparsed. Each
 * caller must handle null, empty and malformed text itself, and a change of field type here
 * changes every caller's parsing.
 */
public class InformationDetail {

    private String id;
    private String uniacid;
    private String displayorder;
    private String article_title;
    private String article_author;
    /**
     * article_date and article_date_v are separate strings; setting one never updates the other.
     */
    private String article_date;
    private String article_date_v;
    private String article_category;
    /**
     * The article body is one string with no length limit, trimming or escaping applied here.
     * Whatever markup it carries passes through unchanged.
     */
    private String article_content;
    private String article_state;
    private String resp_desc;
    private String resp_img;
    /**
     * These two rule values and the ten further article_rule_ fields below are independent
     * strings. Nothing here relates a per-item value to its total or checks that one stays within
     * the other.
     */
    private String article_rule_money;
    private String article_rule_credit;
    private String article_mp;
    private String article_report;
    private String article_rule_allnum;
    private String article_rule_daynum;
    private String article_rule_credittotal;
    private String article_rule_moneytotal;
    private String article_areas;
    /**
     * Text read count, held apart from article_readnum_v and the int readnum further down. The
     * three can disagree, because no setter touches more than its own field.
     */
    private String article_readnum;
    private String article_linkurl;
    private String article_readnum_v;
    /**
     * Likes follow the same split as reads: two strings here plus the int likenum below, each set
     * on its own.
     */
    private String article_likenum;
    private String article_likenum_v;
    private String article_rule_creditm;
    private String article_rule_credit2;
    private String article_rule_creditm2;
    private String article_rule_moneym;
    private String article_rule_money2;
    private String article_rule_moneym2;
    private String article_visit;
    private String article_keyword2;
    private String article_visit_level;
    private String article_visit_tip;
    private String article_virtualadd;
    /**
     * The page options are strings, not booleans, so a caller comparing text sees null, empty and
     * "0" as three different values.
     */
    private String page_set_option_nocopy;
    private String page_set_option_noshare_tl;
    private String page_set_option_noshare_msg;
    private String network_attachment;
    /**
     * The end-time flag and the end time are independent; nothing here checks one against the
     * other or parses the time.
     */
    private String article_hasendtime;
    private String article_endtime;
    private String article_tel;
    private String article_advance;
    /**
     * The product_advs group is five separate strings; product_advs itself is one String, not a
     * collection, so any splitting of its content is left to the caller.
     */
    private String product_advs_type;
    private String product_advs_title;
    private String product_advs;
    private String product_advs_link;
    private String product_advs_more;
    private String article_keyword;
    private String article_readtime;
    /**
     * These counters are int, unlike the string article_readnum and article_likenum above. A
     * missing value reads 0, so "not sent" and "zero" look alike.
     */
    private int readnum;
    private int likenum;
    /**
     * Null until setLike_person runs; an empty list and a null list are different states to
     * callers.
     */
    private List<LikePersonBean> like_person;

    public String getId() {
        return id;
    }

    public String getUniacid() {
        return uniacid;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_author() {
        return article_author;
    }

    public String getArticle_date() {
        return article_date;
    }

    public String getArticle_date_v() {
        return article_date_v;
    }

    public String getArticle_category() {
        return article_category;
    }

    /**
     * Returns the body text exactly as stored, including any markup, with no sanitising in
     * between.
     */
    public String getArticle_content() {
        return article_content;
    }

    public String getArticle_state() {
        return article_state;
    }

    public String getResp_desc() {
        return resp_desc;
    }

    public String getResp_img() {
        return resp_img;
    }

    public String getArticle_rule_money() {
        return article_rule_money;
    }

    public String getArticle_rule_credit() {
        return article_rule_credit;
    }

    public String getArticle_mp() {
        return article_mp;
    }

    public String getArticle_report() {
        return article_report;
    }

    public String getArticle_rule_allnum() {
        return article_rule_allnum;
    }

    public String getArticle_rule_daynum() {
        return article_rule_daynum;
    }

    public String getArticle_rule_credittotal() {
        return article_rule_credittotal;
    }

    public String getArticle_rule_moneytotal() {
        return article_rule_moneytotal;
    }

    public String getArticle_areas() {
        return article_areas;
    }

    /**
     * Returns the text form of the read count; for the int form use getReadnum, which is kept
     * separately.
     */
    public String getArticle_readnum() {
        return article_readnum;
    }

    public String getArticle_linkurl() {
        return article_linkurl;
    }

    public String getArticle_readnum_v() {
        return article_readnum_v;
    }

    public String getArticle_likenum() {
        return article_likenum;
    }

    public String getArticle_likenum_v() {
        return article_likenum_v;
    }

    public String getArticle_rule_creditm() {
        return article_rule_creditm;
    }

    public String getArticle_rule_credit2() {
        return article_rule_credit2;
    }

    public String getArticle_rule_creditm2() {
        return article_rule_creditm2;
    }

    public String getArticle_rule_moneym() {
        return article_rule_moneym;
    }

    public String getArticle_rule_money2() {
        return article_rule_money2;
    }

    public String getArticle_rule_moneym2() {
        return article_rule_moneym2;
    }

    public String getArticle_visit() {
        return article_visit;
    }

    public String getArticle_keyword2() {
        return article_keyword2;
    }

    public String getArticle_visit_level() {
        return article_visit_level;
    }

    public String getArticle_visit_tip() {
        return article_visit_tip;
    }

    public String getArticle_virtualadd() {
        return article_virtualadd;
    }

    public String getPage_set_option_nocopy() {
        return page_set_option_nocopy;
    }

    public String getPage_set_option_noshare_tl() {
        return page_set_option_noshare_tl;
    }

    public String getPage_set_option_noshare_msg() {
        return page_set_option_noshare_msg;
    }

    public String getNetwork_attachment() {
        return network_attachment;
    }

    public String getArticle_hasendtime() {
        return article_hasendtime;
    }

    public String getArticle_endtime() {
        return article_endtime;
    }

    public String getArticle_tel() {
        return article_tel;
    }

    public String getArticle_advance() {
        return article_advance;
    }

    public String getProduct_advs_type() {
        return product_advs_type;
    }

    public String getProduct_advs_title() {
        return product_advs_title;
    }

    public String getProduct_advs() {
        return product_advs;
    }

    public String getProduct_advs_link() {
        return product_advs_link;
    }

    public String getProduct_advs_more() {
        return product_advs_more;
    }

    public String getArticle_keyword() {
        return article_keyword;
    }

    public String getArticle_readtime() {
        return article_readtime;
    }

    /**
     * Returns 0 both for an unset counter and for a real zero.
     */
    public int getReadnum() {
        return readnum;
    }

    public int getLikenum() {
        return likenum;
    }

    /**
     * Returns the stored list reference, not a copy, so edits through it change this object's
     * list.
     */
    public List<LikePersonBean> getLike_person() {
        return like_person;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUniacid(String uniacid) {
        this.uniacid = uniacid;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setArticle_author(String article_author) {
        this.article_author = article_author;
    }

    public void setArticle_date(String article_date) {
        this.article_date = article_date;
    }

    public void setArticle_date_v(String article_date_v) {
        this.article_date_v = article_date_v;
    }

    public void setArticle_category(String article_category) {
        this.article_category = article_category;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public void setArticle_state(String article_state) {
        this.article_state = article_state;
    }

    public void setResp_desc(String resp_desc) {
        this.resp_desc = resp_desc;
    }

    public void setResp_img(String resp_img) {
        this.resp_img = resp_img;
    }

    public void setArticle_rule_money(String article_rule_money) {
        this.article_rule_money = article_rule_money;
    }

    public void setArticle_rule_credit(String article_rule_credit) {
        this.article_rule_credit = article_rule_credit;
    }

    public void setArticle_mp(String article_mp) {
        this.article_mp = article_mp;
    }

    public void setArticle_report(String article_report) {
        this.article_report = article_report;
    }

    public void setArticle_rule_allnum(String article_rule_allnum) {
        this.article_rule_allnum = article_rule_allnum;
    }

    public void setArticle_rule_daynum(String article_rule_daynum) {
        this.article_rule_daynum = article_rule_daynum;
    }

    public void setArticle_rule_credittotal(String article_rule_credittotal) {
        this.article_rule_credittotal = article_rule_credittotal;
    }

    public void setArticle_rule_moneytotal(String article_rule_moneytotal) {
        this.article_rule_moneytotal = article_rule_moneytotal;
    }

    public void setArticle_areas(String article_areas) {
        this.article_areas = article_areas;
    }

    /**
     * Only updates the text field; readnum and article_readnum_v keep their old values.
     */
    public void setArticle_readnum(String article_readnum) {
        this.article_readnum = article_readnum;
    }

    public void setArticle_linkurl(String article_linkurl) {
        this.article_linkurl = article_linkurl;
    }

    public void setArticle_readnum_v(String article_readnum_v) {
        this.article_readnum_v = article_readnum_v;
    }

    public void setArticle_likenum(String article_likenum) {
        this.article_likenum = article_likenum;
    }

    public void setArticle_likenum_v(String article_likenum_v) {
        this.article_likenum_v = article_likenum_v;
    }

    public void setArticle_rule_creditm(String article_rule_creditm) {
        this.article_rule_creditm = article_rule_creditm;
    }

    public void setArticle_rule_credit2(String article_rule_credit2) {
        this.article_rule_credit2 = article_rule_credit2;
    }

    public void setArticle_rule_creditm2(String article_rule_creditm2) {
        this.article_rule_creditm2 = article_rule_creditm2;
    }

    public void setArticle_rule_moneym(String article_rule_moneym) {
        this.article_rule_moneym = article_rule_moneym;
    }

    public void setArticle_rule_money2(String article_rule_money2) {
        this.article_rule_money2 = article_rule_money2;
    }

    public void setArticle_rule_moneym2(String article_rule_moneym2) {
        this.article_rule_moneym2 = article_rule_moneym2;
    }

    public void setArticle_visit(String article_visit) {
        this.article_visit = article_visit;
    }

    public void setArticle_keyword2(String article_keyword2) {
        this.article_keyword2 = article_keyword2;
    }

    public void setArticle_visit_level(String article_visit_level) {
        this.article_visit_level = article_visit_level;
    }

    public void setArticle_visit_tip(String article_visit_tip) {
        this.article_visit_tip = article_visit_tip;
    }

    public void setArticle_virtualadd(String article_virtualadd) {
        this.article_virtualadd = article_virtualadd;
    }

    public void setPage_set_option_nocopy(String page_set_option_nocopy) {
        this.page_set_option_nocopy = page_set_option_nocopy;
    }

    public void setPage_set_option_noshare_tl(String page_set_option_noshare_tl) {
        this.page_set_option_noshare_tl = page_set_option_noshare_tl;
    }

    public void setPage_set_option_noshare_msg(String page_set_option_noshare_msg) {
        this.page_set_option_noshare_msg = page_set_option_noshare_msg;
    }

    public void setNetwork_attachment(String network_attachment) {
        this.network_attachment = network_attachment;
    }

    public void setArticle_hasendtime(String article_hasendtime) {
        this.article_hasendtime = article_hasendtime;
    }

    public void setArticle_endtime(String article_endtime) {
        this.article_endtime = article_endtime;
    }

    public void setArticle_tel(String article_tel) {
        this.article_tel = article_tel;
    }

    public void setArticle_advance(String article_advance) {
        this.article_advance = article_advance;
    }

    public void setProduct_advs_type(String product_advs_type) {
        this.product_advs_type = product_advs_type;
    }

    public void setProduct_advs_title(String product_advs_title) {
        this.product_advs_title = product_advs_title;
    }

    public void setProduct_advs(String product_advs) {
        this.product_advs = product_advs;
    }

    public void setProduct_advs_link(String product_advs_link) {
        this.product_advs_link = product_advs_link;
    }

    public void setProduct_advs_more(String product_advs_more) {
        this.product_advs_more = product_advs_more;
    }

    public void setArticle_keyword(String article_keyword) {
        this.article_keyword = article_keyword;
    }

    public void setArticle_readtime(String article_readtime) {
        this.article_readtime = article_readtime;
    }

    /**
     * Stores any int, including negatives, with no range check.
     */
    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    /**
     * Keeps the caller's list reference as-is (null allowed), so later changes to that list are
     * seen here.
     */
    public void setLike_person(List<LikePersonBean> like_person) {
        this.like_person = like_person;
    }

    /**
     * One entry of like_person. All seven fields are strings, and nothing checks that aid or
     * uniacid match the enclosing article's id or uniacid.
     */
    public static class LikePersonBean {

        private String id;
        private String uniacid;
        private String aid;
        /**
         * like and read are strings rather than booleans, so tests on them must compare text with
         * equals, not ==.
         */
        private String like;
        private String read;
        private String openid;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getUniacid() {
            return uniacid;
        }

        public String getAid() {
            return aid;
        }

        public String getLike() {
            return like;
        }

        public String getRead() {
            return read;
        }

        public String getOpenid() {
            return openid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        /**
         * Stores the avatar text unchanged; no format or emptiness check is made.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
