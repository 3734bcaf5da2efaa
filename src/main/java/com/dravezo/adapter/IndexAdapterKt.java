/*
 * Holds two parallel sets of constants for index item kinds: an int view-type code from 1 to 12,
 * each value distinct, and a string id for each kind, matched by name, such as ITEM_TYPE_BANNER 1
 * beside ITEM_BANNER_ID "banner".
 */
package com.dravezo.adapter;

public final class IndexAdapterKt {
    //轮播图
    private static final int ITEM_TYPE_BANNER = 1;

    //图片
    private static final int ITEM_TYPE_PICTURE = 2;

    /**
     * Code 3, matched by name with the "picturew" id.
     */
    private static final int ITEM_TYPE_PICTUREW = 3;

    //搜索框
    private static final int ITEM_TYPE_SEARCH = 4;

    /**
     * Code 5, matched by name with the "menu" id.
     */
    private static final int ITEM_TYPE_MENU = 5;

    private static final int ITEM_TYPE_MERCHGROUP = 6;

    //商品
    private static final int ITEM_TYPE_GOODS = 7;

    //空白
    private static final int ITEM_TYPE_BLANK = 8;

    //秒杀购
    private static final int ITEM_TYPE_SECKILLGROUP = 9;

    /**
     * Codes 10 and 11 pair with "notice" and "camera".
     */
    private static final int ITEM_TYPE_NOTICE = 10;

    private static final int ITEM_TYPE_CAMERA = 11;

    //标题
    private static final int ITEM_TYPE_TITLE = 12;

    /**
     * String ids; each shares its stem with one ITEM_TYPE constant above, so a string id maps to
     * exactly one code.
     */
    private static final String ITEM_BANNER_ID     = "banner";
    private static final String ITEM_PICTURE_ID    = "picture";
    private static final String ITEM_PICTUREW_ID   = "picturew";
    private static final String ITEM_SEARCH_ID     = "search";
    private static final String ITEM_MENU_ID       = "menu";
    private static final String ITEM_MERCHGROUP_ID = "merchgroup";
    private static final String ITEM_GOODS_ID      = "goods";
    private static final String ITEM_BLANK_ID      = "blank";
    private static final String ITEM_SECKILLGROUP_ID = "seckillgroup";
    private static final String ITEM_NOTICE_ID             = "notice";
    private static final String ITEM_CAMERA_ID             = "camera";
    private static final String ITEM_TITLE_ID               = "title";
}
