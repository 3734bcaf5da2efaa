/*
 * Supplies Gson instances; each getGson call builds a new one with serializeNulls, so null fields
 * are written as JSON null instead of being omitted.
 */
package com.dravezo.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonUtils {

    public static final GsonUtils INSTANCE = new GsonUtils();
    private GsonUtils(){}

    public final Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        Gson gson = builder.create();
        return gson;
    }
}
