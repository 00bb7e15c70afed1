/*
 * Sends GET, JSON POST and multipart upload requests to paths appended to AppConfig.getBaseUrl().
 * Each public method builds a Request and hands it to enqueue, which runs it on OkHttp's threads
 * and posts the outcome to the main looper, so listeners may touch views. A failed call, an
 * unreadable body, a non-2xx status or a JSONException thrown from onSuccess all end in onError.
 */
package com.hd.rectificationlib.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.hd.rectificationlib.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 网络请求：地址拼在 AppConfig.getBaseUrl() 之后，结果回到主线程
 */
public class HttpUtil {
    /**
     * One client is shared by every instance, so all requests reuse the same connection pool and
     * threads, with 10-second connect and read timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OnHttpUtilListener {
        /**
         * Runs on the main thread with the whole body text. A JSONException thrown here is caught
         * and passed to onError with its message.
         */
        void onSuccess(String result) throws JSONException;

        void onError(String error);
    }

    public void get(OnHttpUtilListener listener, String path) {
        enqueue(listener, new Request.Builder().url(AppConfig.getBaseUrl() + path).get().build());
    }

    public void postJson(OnHttpUtilListener listener, String path, String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        enqueue(listener, new Request.Builder().url(AppConfig.getBaseUrl() + path).post(body).build());
    }

    /**
     * Sends the file as the "file" part, with params as form fields beside it.
     */
    public void uploadFile(OnHttpUtilListener listener, String path, String filePath, Map<String, String> params) {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        enqueue(listener, new Request.Builder().url(AppConfig.getBaseUrl() + path).post(builder.build()).build());
    }

    private void enqueue(OnHttpUtilListener listener, Request request) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // getMessage() can be null; String.valueOf turns that into "null", so onError
                // still gets a string.
                MAIN.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body;
                try {
                    // The body is read on OkHttp's thread, since string() does I/O and consumes
                    // the stream. A missing body counts as empty.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    MAIN.post(() -> listener.onError(String.valueOf(e.getMessage())));
                    return;
                }
                boolean ok = response.isSuccessful();
                // The body and the success flag are copied out first; response.code() below reads
                // the status, not the closed body.
                response.close();
                MAIN.post(() -> {
                    if (!ok) {
                        // A non-2xx answer becomes "HTTP <code>", for example "HTTP 404", and its
                        // body is dropped.
                        listener.onError("HTTP " + response.code());
                        return;
                    }
                    try {
                        listener.onSuccess(body);
                    } catch (JSONException e) {
                        listener.onError(e.getMessage());
                    }
                });
            }
        });
    }
}
