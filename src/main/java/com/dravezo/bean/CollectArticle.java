package com.dravezo.bean;

/**
 * An article in the member's collection (wxapp.member.favorite.get_article_list). id is the
 * article id as integer text; it opens the article and removes it from the collection.
 */
public class CollectArticle {

    private String id;
    private String article_title;
    private String article_date_v;
    private String resp_img;

    /**
     * Equality rests on id alone, so a set keeps one row per article. Two rows with null ids are
     * equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollectArticle that = (CollectArticle) o;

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

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_date_v() {
        return article_date_v;
    }

    public String getResp_img() {
        return resp_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setArticle_date_v(String article_date_v) {
        this.article_date_v = article_date_v;
    }

    public void setResp_img(String resp_img) {
        this.resp_img = resp_img;
    }
}
