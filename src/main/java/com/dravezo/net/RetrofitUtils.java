package com.dravezo.net;

import a.b_2;
import a.c.a.a_2;
import a.c_2;
import a.g_2;

import c.m;

import com.c.a.f;
import com.dravezo.util.GsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.u;
import okhttp3.x;

/**
 * One shared client for every request. The private constructor means the only instance comes from
 * Companion.getGetInstance().
 */
public final class RetrofitUtils {

    private m retrofit;
    private x okHttpClient;

    private static final int CONNECT_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 10;
    private static final int WRITE_TIMEOUT = 10;

    public static final Companion Companion = new Companion();


    public static final class Companion {

        private Companion() {
        }

        public final RetrofitUtils getGetInstance() {
            return (RetrofitUtils) getInstance$delegate.a();
        }

        // 线程安全的懒加载单例
        private static final b_2 getInstance$delegate =
                c_2.a(
                        g_2.SYNCHRONIZED, new a_2<RetrofitUtils>() {
                            @Override
                            public final RetrofitUtils invoke() {
                                return new RetrofitUtils();
                            }
                        });
    }

    /**
     * Runs once, on the first getGetInstance() call. okHttpClient must be built before retrofit,
     * because retrofit takes it as its client.
     */
    private RetrofitUtils() {
        u interceptor = new okhttp3.a.a_2(new okhttp3.a.a_2.b_2() {
            @Override
            public final void log(String str) {
                f.a(str, new Object[0]);
            }
        }).a(okhttp3.a.a_2.a_3.NONE);

        // 超时时间均为 10 秒
        okHttpClient = new x.a_2()
                .b(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .c(READ_TIMEOUT, TimeUnit.SECONDS)
                .a(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .a(true)
                .a(interceptor)
                .a();

        retrofit = new m.a_2()
                .a(okHttpClient)
                .a(Constant.BASE_URL)
                .a(c.a.a.a_2.a(GsonUtils.INSTANCE.getGson()))
                .a();
    }

    /**
     * Every caller gets this same retrofit, so the BASE_URL and GsonUtils Gson set above apply to
     * all requests.
     */
    public final m getRetrofit() {
        return retrofit;
    }

}
