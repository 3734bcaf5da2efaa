/*
 * Collects the key strings for stored preferences, plus one method that builds a key for each
 * order. That method is an instance method and the constructor is private, so callers reach it
 * through INSTANCE.
 */
package com.dravezo.config;

public final class ShardPreferenceConstant {
    private ShardPreferenceConstant() {
    }

    /**
     * 账号
     */
    public static final String KEY_LOGIN_PHONE = "key_login_phone";

    /**
     * 密码
     */
    public static final String KEY_LOGIN_PASSWORD = "key_login_password";

    /**
     * token
     */
    public static final String KEY_LOGIN_TOKEN = "key_login_token";

    /**
     * 是否记住密码
     */
    public static final String KEY_LOGIN_IS_REMEMBER = "key_login_is_remember";

    /**
     * 开启加急缓存
     */
    private static final String KEY_ORDER_URGENT_DELIVERY_ID = "key_order_urgent_delivery_id";


    /**
     * 获取开启加急缓存key
     */
    public final String getOrderUrgentDeliveryIdKey(int order_id) {
        // Appends an underscore and the id, so order 42 gives key_order_urgent_delivery_id_42 and
        // each order id gets its own key.
        return KEY_ORDER_URGENT_DELIVERY_ID + "_" + order_id;
    }

    public static final ShardPreferenceConstant INSTANCE = new ShardPreferenceConstant();
}
