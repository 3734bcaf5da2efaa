package com.dravezo.bean;

/**
 * A shop in the member's collection (wxapp.member.favorite.get_shop_list). shopid opens the shop
 * and removes it from the collection.
 */
public class CollectShop {

    private String shopid;
    private String logo;
    private String merchname;

    /**
     * Equality rests on shopid alone, so a set keeps one row per shop. Two rows with null shopids
     * are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollectShop that = (CollectShop) o;

        return shopid != null ? shopid.equals(that.shopid) : that.shopid == null;
    }

    /**
     * Consistent with equals: a null shopid hashes to 0.
     */
    @Override
    public int hashCode() {
        return shopid != null ? shopid.hashCode() : 0;
    }

    public String getShopid() {
        return shopid;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerchname() {
        return merchname;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMerchname(String merchname) {
        this.merchname = merchname;
    }
}
