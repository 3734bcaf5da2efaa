/*
 * Holds the parsed comments of one goods item. Each ListBean carries up to four text and image
 * pairs: the comment, the shop's reply, the buyer's follow-up and the reply to that follow-up. The
 * image fields keep whatever shape the JSON had, so readers convert them before use.
 */
package com.dravezo.bean;

import java.util.List;

/**
 * The comments of one goods item (wxapp.goods.detail.get_comment_list).
 */
public class CommodityDetailComment {

    /**
     * Stays null when the server leaves the list out, so code that iterates it must check for null
     * first.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One comment with the shop's reply, the buyer's follow-up and the reply to that. level is
     * "5" good, "3" middle or "1" bad; createtime is shown as sent. The image fields are left
     * untyped (Object) because the server sends a JSON array of URLs, an empty string or null;
     * the adapter turns them into a list itself.
     */
    public static class ListBean {
        /**
         * Kept as text, so compare it with equals against "5", "3" or "1"; an unexpected value
         * matches none of them.
         */
        private String level;
        private String headimgurl;
        private String nickname;
        private String content;
        /**
         * No date parsing happens here; the string is displayed exactly as received.
         */
        private String createtime;
        /**
         * Its runtime type follows the JSON value: a list for an array, a String for an empty
         * string and null when absent. Test with instanceof before casting.
         */
        private Object images;
        private String reply_content;
        /**
         * Has the same mixed shapes as images, so each of the four image fields needs the same
         * check.
         */
        private Object reply_images;
        /**
         * The append_ fields hold the buyer's follow-up, and the append_reply_ fields hold the
         * shop's answer to it.
         */
        private String append_content;
        private Object append_images;
        private String append_reply_content;
        private Object append_reply_images;

        public String getLevel() {
            return level;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        /**
         * Hands back the raw value unconverted; casting it straight to List throws
         * ClassCastException when the server sent an empty string.
         */
        public Object getImages() {
            return images;
        }

        public String getReply_content() {
            return reply_content;
        }

        public Object getReply_images() {
            return reply_images;
        }

        public String getAppend_content() {
            return append_content;
        }

        public Object getAppend_images() {
            return append_images;
        }

        public String getAppend_reply_content() {
            return append_reply_content;
        }

        public Object getAppend_reply_images() {
            return append_reply_images;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Accepts any type, so a value set in code should keep to the same three shapes the parser
         * produces.
         */
        public void setImages(Object images) {
            this.images = images;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public void setReply_images(Object reply_images) {
            this.reply_images = reply_images;
        }

        public void setAppend_content(String append_content) {
            this.append_content = append_content;
        }

        public void setAppend_images(Object append_images) {
            this.append_images = append_images;
        }

        public void setAppend_reply_content(String append_reply_content) {
            this.append_reply_content = append_reply_content;
        }

        public void setAppend_reply_images(Object append_reply_images) {
            this.append_reply_images = append_reply_images;
        }
    }
}
