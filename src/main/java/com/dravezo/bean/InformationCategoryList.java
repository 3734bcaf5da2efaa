/*
 * Holds the summary fields of one list entry as eight strings with plain getters and setters.
 * Nothing is parsed, checked or defaulted, so each getter returns null until its setter runs.
 */
package com.dravezo.bean;

/**
 * Every field here is also declared under the same name in InformationDetail, but the two classes
 * share no type. Moving values from one to the other has to be done field by field.
 */
public class InformationCategoryList {

    private String id;
    private String article_title;
    private String article_author;
    private String article_date_v;
    private String resp_desc;
    private String resp_img;
    /**
     * The two rule values stay as text. Any arithmetic on them needs an explicit parse, which can
     * fail on empty or non-numeric input.
     */
    private String article_rule_money;
    private String article_rule_credit;

    public String getId() {
        return id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_author() {
        return article_author;
    }

    public String getArticle_date_v() {
        return article_date_v;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setArticle_author(String article_author) {
        this.article_author = article_author;
    }

    public void setArticle_date_v(String article_date_v) {
        this.article_date_v = article_date_v;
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
}
