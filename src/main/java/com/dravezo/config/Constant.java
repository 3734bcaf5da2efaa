/*
 * Holds shared compile-time constants: two delay values, both set to 1000, and a set of flavour
 * name strings. As static final primitives and strings they are inlined into the code that uses
 * them, so changing one needs that code recompiled.
 */
package com.dravezo.config;

public class Constant {

    /**
     * 刷新延迟时间
     */
    public static final int REFRESH_DELAYED_TIME = 1000;

    /**
     * 加载更多延迟时间
     */
    public static final int LOAD_MORE_DELAYED_TIME = 1000;

    /**
     * Flavour identifiers; each is only a string, and nothing here ties it to build settings.
     */
    public static final String APP_FLAVOR_NORMAL = "shuibei";

    public static final String APP_FLAVOR_HUI_JI_KE = "quadanex";

    public static final String APP_FLAVOR_QING_XIANG_HUI = "privelor";

    public static final String APP_FLAVOR_SHAN_JU_HUI = "shanjuhui";

    public static final String APP_FLAVOR_XIN_YOU_XUAN = "draleno";

    public static final String APP_FLAVOR_OTHER = "lorvitia";
}
