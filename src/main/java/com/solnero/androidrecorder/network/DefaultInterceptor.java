/*
 * Rewrites each outgoing OkHttp request to carry product, version, credits, domain and channel
 * headers. The domain is cut out of the URL text, the request's own headers are copied across, and
 * the fixed X- headers are appended. The rebuilt request then continues down the chain.
 */
package com.solnero.androidrecorder.network;

import androidx.annotation.NonNull;

import com.solnero.androidrecorder.network.config.HttpServerProperties;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义Header
 */
public class DefaultInterceptor implements Interceptor {
    private final String product;
    private final String version;
    private final String credits;

    public DefaultInterceptor(String product, String version, String credits) {
        this.product = product;
        this.version = version;
        this.credits = credits;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        String url = request.url().toString();
        String domain = "";
        int comEnd = url.indexOf(".com");
        if(url.contains("https://") && comEnd >= 4){
            domain = url.substring(8, comEnd+4);
        }
        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());

        Headers headers = request.headers();
        // Every value of each header name is passed to the builder.
        for (String key : headers.names()) {
            // The builder starts with these headers already, so removing them first keeps each
            // value from appearing twice.
            builder.removeHeader(key);
            for (String v : headers.values(key)) {
                builder.addHeader(key, v);
            }
        }

        // addHeader appends, so a same-named header already on the request is kept beside the new
        // one.
        builder.addHeader("X-Product",product);
        builder.addHeader("X-Version",version);
        builder.addHeader("X-Credits",credits);
        builder.addHeader("X-Domain", domain);
        builder.addHeader("X-Channel", HttpServerProperties.productCode);

        return chain.proceed(builder.build());
    }
}
