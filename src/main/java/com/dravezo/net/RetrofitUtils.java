/*
 * Lazily builds one shared OkHttpClient and Retrofit pair the first time
 * Companion.getGetInstance() is called, then hands out that Retrofit for creating service
 * interfaces. The client uses 10-second connect, read and write timeouts, retries when a
 * connection fails and sends HTTP log lines to Logger. Retrofit is pointed at Constant.BASE_URL
 * and decodes response bodies with the Gson instance from GsonUtils.
 */
package com.dravezo.net;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import retrofit2.Retrofit;

import com.orhanobut.logger.Logger;
import com.dravezo.util.GsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class RetrofitUtils {

    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private static final int CONNECT_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 10;
    private static final int WRITE_TIMEOUT = 10;

    public static final Companion Companion = new Companion();


    public static final class Companion {

        private Companion() {
        }

        /**
         * Every call returns the same RetrofitUtils. Only the first call runs the private
         * constructor.
         */
        public final RetrofitUtils getGetInstance() {
            return (RetrofitUtils) getInstance$delegate.getValue();
        }

        // 线程安全的懒加载单例
        private static final Lazy getInstance$delegate =
                LazyKt.lazy(
                        LazyThreadSafetyMode.SYNCHRONIZED, new Function0<RetrofitUtils>() {
                            @Override
                            public final RetrofitUtils invoke() {
                                return new RetrofitUtils();
                            }
                        });
    }

    private RetrofitUtils() {
        // Each line the interceptor produces is passed to Logger.d. The level set below controls
        // how much of each request and response is written.
        Interceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public final void log(String str) {
                Logger.d(str, new Object[0]);
            }
        }).setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);

        // 超时时间均为 10 秒
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(interceptor)
                .build();

        // Sharing the GsonUtils instance means responses are decoded with the same Gson settings
        // that the presenters later use to re-map results.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(GsonUtils.INSTANCE.getGson()))
                .build();
    }

    /**
     * Set in the constructor and never reassigned, so every caller gets the same Retrofit.
     */
    public final Retrofit getRetrofit() {
        return retrofit;
    }

}
