package com.solnero.androidrecorder.network.utils;

import com.solnero.androidrecorder.network.config.HttpServerProperties;

import retrofit2.Retrofit;

/**
 * The one Retrofit for the app server's api/v4 and v1/file requests, built on first use from the
 * base URL current at that moment.
 */
public class SingleRetrofitProvider {

    private static final SingleRetrofitProvider instance = new SingleRetrofitProvider();

    private Retrofit retrofit;

    public static SingleRetrofitProvider getInstance() {
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = RetrofitUtil.createRetrofit(HttpServerProperties.appBaseUrl());
        }
        return retrofit;
    }
}
