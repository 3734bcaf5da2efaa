package com.dravezo.bean;

/**
 * The part of the member profile the personal centre reads. shopid is an integer as text; "0" or
 * null means the member has no shop.
 */
public class PersonalInfo {

    private String shopid;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
}
