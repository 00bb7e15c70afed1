/*
 * Formats OkHttp requests and responses into single log messages and sends each one through the
 * private log method. Request messages start with the method, URL and headers, optionally followed
 * by the body, which is indented when it is JSON. Response messages start with the URL and path
 * segments, then the status code, outcome and elapsed time, optionally followed by the body. The
 * class has no state and cannot be instantiated.
 */
package com.solnero.androidhudunvideo.network.logging;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okio.Buffer;

/**
 * Writes what LoggingInterceptor hands it through the builder's Logger, or android.util.Log when
 * it has none, at the builder's level and under its request or response tag.
 */
final class Printer {

    private Printer() {
    }

    static void printTextRequest(LoggingInterceptor.Builder builder, Request request) {
        // Stays empty when the request has no body, so the message then ends with the headers.
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            try {
                // The body is serialised into a local okio Buffer and read back as UTF-8 text.
                request.body().writeTo(buffer);
                body = formatBody(buffer.readUtf8());
            } catch (IOException e) {
                // A failing write logs the exception text in place of the body rather than
                // dropping the log line.
                body = e.toString();
            }
        }
        log(builder, true, request.method() + " " + request.url() + "\n" + request.headers() + body);
    }

    static void printRequest(LoggingInterceptor.Builder builder, Request request) {
        log(builder, true, request.method() + " " + request.url() + "\n" + request.headers());
    }

    /** JSON objects and arrays come back indented; any other text as it is. */
    static String formatBody(String body) {
        // Trimmed only to detect JSON; non-JSON text comes back untrimmed. For example, "  [1,2]"
        // starts with '[' after trimming and comes back as an array indented by two spaces.
        String text = body.trim();
        try {
            if (text.startsWith("{")) return new JSONObject(text).toString(2);
            if (text.startsWith("[")) return new JSONArray(text).toString(2);
        } catch (JSONException e) {
            // Text that starts like JSON but does not parse, such as "{oops", is logged unchanged.
            return body;
        }
        return body;
    }

    static void printTextResponse(LoggingInterceptor.Builder builder, long chainMs, boolean isSuccessful,
                                  int code, String url, String body, List<String> segments) {
        // segments prints through List.toString, e.g. [api, user]; a successful 200 reads "200 ok
        // in 35ms" on the second line, followed by the body.
        log(builder, false, url + " " + segments + "\n" + code + (isSuccessful ? " ok" : " failed")
                + " in " + chainMs + "ms\n" + body);
    }

    static void printResponse(LoggingInterceptor.Builder builder, long chainMs, boolean isSuccessful,
                              int code, String url, List<String> segments) {
        log(builder, false, url + " " + segments + "\n" + code + (isSuccessful ? " ok" : " failed")
                + " in " + chainMs + "ms");
    }

    private static void log(LoggingInterceptor.Builder builder, boolean isRequest, String message) {
        Logger logger = builder.getLogger();
        String tag = builder.getTag(isRequest);
        if (logger != null) {
            logger.log(builder.getLevel(), tag, message);
        } else {
            // getLevel's value is passed as Log.println's priority, such as Log.INFO.
            Log.println(builder.getLevel(), tag, message);
        }
    }
}
