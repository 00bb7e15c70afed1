/*
 * OkHttp interceptor that logs each request and response through Printer, using settings read from
 * its Builder. Requests and responses with text-like content types get their bodies printed, and
 * others are logged without a body. For a printed response the body is read into a string, so the
 * response is rebuilt with a new body of the same type before it is returned. Otherwise the
 * original response passes through untouched. The time spent on the downstream call is reported in
 * milliseconds.
 */
package com.solnero.androidhudunvideo.network.logging;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An enabled value of 0 turns logging off entirely and the request goes straight through;
        // any other value logs.
        if (builder.getEnabled() == 0) {
            return chain.proceed(request);
        }

        MediaType mediaType = null;
        if (request.body() != null) mediaType = request.body().contentType();
        String requestSubtype = null;
        if (mediaType != null) requestSubtype = mediaType.subtype();
        // Matching is by substring of the media subtype, so application/json and
        // application/vnd.api+json both count as text. A null body or null content type takes the
        // non-text path.
        if (requestSubtype != null && (requestSubtype.contains("json")
                || requestSubtype.contains("xml")
                || requestSubtype.contains("plain")
                || requestSubtype.contains("html"))) {
            Printer.printTextRequest(builder, request);
        } else {
            Printer.printRequest(builder, request);
        }

        long st = System.nanoTime();
        Response response = chain.proceed(request);
        List<String> segmentList = request.url().pathSegments();
        long chainMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - st);

        // The URL comes from the response's own request, which can differ from the one sent here
        // if later interceptors or redirects changed it.
        String url = response.request().url().toString();
        int code = response.code();
        boolean isSuccessful = response.isSuccessful();
        ResponseBody responseBody = response.body();
        mediaType = null;
        if (responseBody != null) mediaType = responseBody.contentType();
        String responseSubtype = null;
        if (mediaType != null) responseSubtype = mediaType.subtype();

        if (responseSubtype != null
                && (responseSubtype.contains("json")
                || responseSubtype.contains("xml")
                || responseSubtype.contains("plain")
                || responseSubtype.contains("html"))) {
            // string() reads the whole body into memory, which happens only for text types.
            String bodyString = responseBody.string();
            String bodyStringForPrinting = Printer.formatBody(bodyString);
            Printer.printTextResponse(builder
                    , chainMs
                    , isSuccessful
                    , code
                    , url
                    , bodyStringForPrinting
                    , segmentList);
            // the body was consumed above, so hand on a fresh copy
            responseBody = ResponseBody.create(mediaType, bodyString);
            return response.newBuilder().body(responseBody).build();

        } else {
            // Non-text bodies are not read here, so large binary downloads are not buffered.
            Printer.printResponse(builder
                    , chainMs
                    , isSuccessful
                    , code
                    , url
                    , segmentList);
            return response;
        }
    }

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        /**
         * Static, so this fallback tag is shared by every builder.
         */
        private static String defaultTag = "LoggingI";
        private String requestTag;
        private String responseTag;
        private int level = 4;
        private Integer enabled = 1;
        private Logger logger;

        /**
         * The interceptor keeps this builder itself, so setters called on it after build() still
         * change the logging.
         */
        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }

        Integer getEnabled() {
            return this.enabled;
        }

        Logger getLogger() {
            return logger;
        }

        /**
         * A null or empty tag falls back to LoggingI, separately for requests and responses.
         */
        String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(requestTag) ? defaultTag : requestTag;
            } else {
                return TextUtils.isEmpty(responseTag) ? defaultTag : responseTag;
            }
        }

        int getLevel() {
            return level;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setRequestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder setResponseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder setEnabled(Integer enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
