/*
 * OkHttp interceptor that copies each outgoing request and appends identifying headers before
 * passing it down the chain. These are the product, version and credits given at construction, a
 * domain cut from the request URL, and the app channel.
 */
package com.solnero.androidhudunvideo.network;

import androidx.annotation.NonNull;

import com.solnero.androidhudunvideo.MyApplication;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NewDefaultInterceptor implements Interceptor {

    private final String product;
    private final String version;
    private final String credits;

    public NewDefaultInterceptor(String product, String version, String credits) {
        this.product = product;
        this.version = version;
        this.credits = credits;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        String baseUrl = original.url().toString();
        String domain = "";
        if (baseUrl.contains("https://")) {
            int end = baseUrl.indexOf(".com");
            if (end >= 0)
                domain = baseUrl.substring(8, end + 4);
        }

        Request.Builder requestBuilder =
                original
                        .newBuilder()
                        .method(original.method(), original.body());

        Headers headers = original.headers();
        // Each original header is cleared, then re-added with all its values, so multi-valued
        // headers keep every value.
        for (String key : headers.names()) {
            requestBuilder.removeHeader(key);
            for (String value : headers.values(key))
                requestBuilder.addHeader(key, value);
        }

        // addHeader appends, so a request that already carries one of these names sends both
        // values.
        requestBuilder
                .addHeader("X-Product", product)
                .addHeader("X-Version", version)
                .addHeader("X-Credits", credits)
                .addHeader("X-Domain", domain)
                .addHeader("X-Channel", MyApplication.getChannel());

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
