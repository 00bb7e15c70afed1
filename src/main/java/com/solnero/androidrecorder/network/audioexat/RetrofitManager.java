/*
 * Builds a Retrofit client from settings collected through chained setters. Callers set URLs,
 * timeouts, retry and debug flags and interceptors, call build, and only then call create to get
 * service proxies. build reads the fields at the moment it runs, so setter calls made afterwards
 * take effect only on the next build. instance hands out one object shared through a static field,
 * while newInstance gives an independent object with its own settings and interceptors.
 */
package com.solnero.androidrecorder.network.audioexat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {
    private String baseUrl;
    private String testUrl;
    private long readTimeOut = 60;
    private long writeTimeOut = 60;
    private long connectedTimeout = 60;
    private boolean retryOnConnectFailure = false;
    /**
     * Defaults to true, so unless setDebug(false) is called, build prefers testUrl whenever one is
     * set.
     */
    private boolean debug = true;
    private static RetrofitManager retrofitManager;
    private Retrofit mRetrofit;
    /**
     * Grows with each addInterceptor call and is never cleared, so every build installs all
     * interceptors added so far, in insertion order.
     */
    private ArrayList<Interceptor> interceptors = new ArrayList<>();

    private RetrofitManager() {
    }

    /**
     * Creates the shared object on the first call and returns that same object afterwards, so its
     * settings are seen by every caller of instance.
     */
    public static RetrofitManager instance() {
        if (retrofitManager == null)
            retrofitManager = new RetrofitManager();
        return retrofitManager;
    }

    public static RetrofitManager newInstance() {
        return new RetrofitManager();
    }


    public RetrofitManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Replaces mRetrofit each time it runs, and it must run before create, which otherwise
     * dereferences a null mRetrofit.
     */
    public RetrofitManager build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        String api = "";
        // Chooses testUrl only when debug is on and testUrl is non-empty, otherwise baseUrl; for
        // example, debug=true with no testUrl falls back to baseUrl.
        if (debug) {
            if (!TextUtils.isEmpty(testUrl)) {
                api = testUrl;
            } else {
                api = baseUrl;
            }
        } else {
            api = baseUrl;
        }
        if (interceptors.size() > 0)
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null)
                    builder.addInterceptor(interceptor);
            }

        // All three timeouts are in seconds and default to 60, and connection retries stay off
        // unless setRetryOnConnectFailure(true) was called.
        OkHttpClient client = builder.connectTimeout(connectedTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeOut, TimeUnit.SECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retryOnConnectFailure)
                .build();
        // Retrofit tries converters in registration order, so the scalars converter handles String
        // and primitive bodies first and other types fall through to Gson; the RxJava 2 adapter
        // lets service methods return Observable or Flowable.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(api)
                //增加返回值为String的支持
                .addConverterFactory(ScalarsConverterFactory.create())
                //增加返回值为Observable<T>的支持
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //增加返回值为Gson的支持(以实体类返回)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return this;
    }


    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }


    public String getBaseUrl() {
        return baseUrl;
    }

    public long getConnectedTimeout() {
        return connectedTimeout;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public boolean isRetryOnConnectFailure() {
        return retryOnConnectFailure;
    }


    public RetrofitManager setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitManager setConnectedTimeout(long connectedTimeout) {
        this.connectedTimeout = connectedTimeout;
        return this;
    }


    public RetrofitManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }


    public RetrofitManager setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RetrofitManager setRetryOnConnectFailure(boolean retryOnConnectFailure) {
        this.retryOnConnectFailure = retryOnConnectFailure;
        return this;
    }

    public RetrofitManager setTestUrl(String testUrl) {
        this.testUrl = testUrl;
        return this;
    }


    public RetrofitManager setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }


}
