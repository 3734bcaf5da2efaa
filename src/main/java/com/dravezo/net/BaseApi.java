package com.dravezo.net;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import com.orhanobut.logger.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BaseApi {

    public static final BaseApi INSTANCE = new BaseApi();

    public static final String I = "18186";
    public static final String CROWD_I = "10412";
    private static final String BASE_R = "wxapp.member.babymk.";
    public static final String REGISTER_R = BASE_R + "register";
    public static final String LOGIN_R = BASE_R + "login";
    public static final String FORGETPASSWORD_R = BASE_R + "forget";
    public static final String VERIFYCODE_R = BASE_R + "verifycode";


    private BaseApi() {
    }

    /**
     * 构造参数
     *
     * @param optionsMap 可选参数
     */
    private Map<String, String> getOptionsMap(Map<String, String> map, Map<String, String> optionsMap) {
        if (optionsMap != null) {
            for (Map.Entry<String, String> entry : optionsMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        Logger.d("map:" + map, new Object[0]);
        return map;
    }


    public Map<String, String> getBaseMap(String r) {
        return getBaseMap(r, null);
    }

    public Map<String, String> getBaseMap(String r, Map<String, String> optionsMap) {
        return getBaseMap(I, r, optionsMap);
    }

    public Map<String, String> getBaseMap(String i, String r, Map<String, String> optionsMap) {
        // Kotlin's mutableMapOf returns an insertion-ordered map, so "i" comes first, then "r",
        // then any options in their iteration order.
        return getOptionsMap(MapsKt.mutableMapOf(TuplesKt.to("i", i), TuplesKt.to("r", r)), optionsMap);
    }

    public Map<String, String> getBaseMap(Map<String, String> optionsMap) {
        // With no seeded entries the result holds only the options, and it is empty when
        // optionsMap is null.
        return getOptionsMap(new LinkedHashMap<String, String>(), optionsMap);
    }

}
