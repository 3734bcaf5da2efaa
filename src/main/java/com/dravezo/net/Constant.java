/*
 * Holds the key names of the JSON response envelope and the service base URL that RetrofitUtils
 * gives to Retrofit.
 */
package com.dravezo.net;

public final class Constant {

    public static final Constant INSTANCE = new Constant();

    private Constant() {
    }

    public static final String MSG = "msg";
    public static final String RESULT = "result";
    public static final String STATUS = "status";
    /**
     * Read once when the class loads, from system property "shop.base.url", with the default used
     * when the property is unset.
     */
    public static final String BASE_URL = System.getProperty("shop.base.url", "https://shop.example/");

}
