/*
 * Holds one page definition as a tree of plain objects. Index carries its own text fields plus one
 * Data. Data pairs a Page of settings with a list of raw Gson JsonObject items, and Page nests two
 * small beans. No method computes anything: each getter returns the field as last set, or null
 * (false for the one boolean) when it was never set. Every scalar except Page's phone is a String,
 * so callers do any number, date or flag parsing themselves.
 */
package com.dravezo.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Mutable holder with no constructor logic and no validation, so any field may be null. Nothing
 * here ties the top-level name, keyword, type or diymenu to the same-named fields inside Page;
 * setting one leaves the other unchanged.
 */
public class Index {

    /**
     * The identifier is kept as text, so comparing two records uses string equality and string
     * order ("10" sorts before "9").
     */
    private String id;
    private String uniacid;
    private String name;
    private String keyword;
    private String type;
    /**
     * The only structured field at this level. It is null until setData runs, so a chain like
     * getData().getPage() must check each step first.
     */
    private Data data;
    private String diymenu;
    private String deleted;
    /**
     * Both time fields are unparsed strings; no format is enforced here.
     */
    private String lastedittime;
    private String createtime;
    /**
     * The underscore is kept in the getter and setter names too. If this bean is filled by Gson
     * with default naming, the field name itself is the JSON key, so renaming it changes what gets
     * bound.
     */
    private String wxapp_sign;

    public String getId() {
        return id;
    }

    public String getUniacid() {
        return uniacid;
    }

    public String getName() {
        return name;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the held Data object itself, not a copy, so changes made through it show up in this
     * Index.
     */
    public Data getData() {
        return data;
    }

    public String getDiymenu() {
        return diymenu;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getLastedittime() {
        return lastedittime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getWxapp_sign() {
        return wxapp_sign;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUniacid(String uniacid) {
        this.uniacid = uniacid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDiymenu(String diymenu) {
        this.diymenu = diymenu;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setLastedittime(String lastedittime) {
        this.lastedittime = lastedittime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setWxapp_sign(String wxapp_sign) {
        this.wxapp_sign = wxapp_sign;
    }

    /**
     * Body of the page: one Page of settings plus an ordered list of item objects, both null until
     * set.
     */
    public static class Data {

        private Page page;
        /**
         * Items stay as untyped Gson JsonObject values, so no schema is checked when they are
         * stored. Each reader pulls keys from them and must cope with keys that are absent.
         */
        private List<JsonObject> items;

        public Page getPage() {
            return page;
        }

        /**
         * Returns the stored list reference itself, and setItems does not copy either. A caller
         * that later edits its own list therefore also changes what this Data holds.
         */
        public List<JsonObject> getItems() {
            return items;
        }

        public void setPage(Page page) {
            this.page = page;
        }

        public void setItems(List<JsonObject> items) {
            this.items = items;
        }

        public static class Page {

            private String diymenu;
            private String title;
            private String desc;
            private String background;
            private String icon;
            private String followbar;
            private String name;
            private String keyword;
            private String type;
            private String backgroundcolor;
            /**
             * The only primitive in the tree. It reads false when never set, so an absent value
             * and an explicit false look the same through isPhone.
             */
            private boolean phone;
            private String titlecolor;
            private String visit;
            private String customerserver;
            private String onenumber;
            /**
             * Both nested beans start as null and stay so unless set, so getNovisit and
             * getVisitlevel results need a null check before their fields are read.
             */
            private NovisitBean novisit;
            private VisitlevelBean visitlevel;

            public String getDiymenu() {
                return diymenu;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getBackground() {
                return background;
            }

            public String getIcon() {
                return icon;
            }

            public String getFollowbar() {
                return followbar;
            }

            public String getName() {
                return name;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getType() {
                return type;
            }

            public String getBackgroundcolor() {
                return backgroundcolor;
            }

            public boolean isPhone() {
                return phone;
            }

            public String getTitlecolor() {
                return titlecolor;
            }

            public String getVisit() {
                return visit;
            }

            public String getCustomerserver() {
                return customerserver;
            }

            public String getOnenumber() {
                return onenumber;
            }

            public NovisitBean getNovisit() {
                return novisit;
            }

            public VisitlevelBean getVisitlevel() {
                return visitlevel;
            }

            public void setDiymenu(String diymenu) {
                this.diymenu = diymenu;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setFollowbar(String followbar) {
                this.followbar = followbar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setBackgroundcolor(String backgroundcolor) {
                this.backgroundcolor = backgroundcolor;
            }

            public void setPhone(boolean phone) {
                this.phone = phone;
            }

            public void setTitlecolor(String titlecolor) {
                this.titlecolor = titlecolor;
            }

            public void setVisit(String visit) {
                this.visit = visit;
            }

            public void setCustomerserver(String customerserver) {
                this.customerserver = customerserver;
            }

            public void setOnenumber(String onenumber) {
                this.onenumber = onenumber;
            }

            public void setNovisit(NovisitBean novisit) {
                this.novisit = novisit;
            }

            public void setVisitlevel(VisitlevelBean visitlevel) {
                this.visitlevel = visitlevel;
            }

            /**
             * Pair of strings, link and title, stored exactly as given with no check on either.
             */
            public static class NovisitBean {

                private String link;
                private String title;

                public String getLink() {
                    return link;
                }

                public String getTitle() {
                    return title;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Two text fields; commission and member are never parsed here, so any numeric meaning
             * is up to the reader.
             */
            public static class VisitlevelBean {

                private String commission;
                private String member;

                public String getCommission() {
                    return commission;
                }

                public String getMember() {
                    return member;
                }

                public void setCommission(String commission) {
                    this.commission = commission;
                }

                public void setMember(String member) {
                    this.member = member;
                }
            }
        }
    }
}
