package com.dravezo.util;

import com.b.a.f;
import com.b.a.g;

public final class GsonUtils {

    public static final GsonUtils INSTANCE = new GsonUtils();
    private GsonUtils(){}

    /**
     * A new instance is built on every call; none is cached.
     */
    public final f getGson() {
        g builder = new g();
        builder.a();
        f gson = builder.b();
        return gson;
    }
}
