/*
 * Asks the server to merge the blocks uploaded under one upload sign, and reports the resulting
 * file tag. mergeBlocks sends the GET on an IO thread, parses the text body with Gson in
 * parseResult, and delivers the result on the main thread, where handleResult chooses success or
 * failure. Errors pass through retryWhen with RetryWithDelay(3, 500, logTag), and any error it
 * passes on reaches onError, which reports a generic network message.
 */
package com.solnero.androidrecorder.network.request.cloud.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudMergeUploadBlocksResult;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class CloudMergeUploadBlocksReq extends BaseRetrofitRequest {

    private final String logTag = "CloudMergeUploadBlocksReq";

    @NotNull
    private final CloudMergeUploadBlocksCallback callback;

    public CloudMergeUploadBlocksReq(@NotNull CloudMergeUploadBlocksCallback callback) {
        this.callback = callback;
    }

    /**
     * The body is taken as a plain String, and parseResult turns it into a result bean.
     */
    private interface MyService {
        @GET("v1/file/complete")
        Observable<String> completeUpload(@Query("uploadsign") String uploadsign);
    }

    public interface CloudMergeUploadBlocksCallback {

        void onSuccess(@NotNull String tag);

        void onFail(@NotNull String reason);
    }

    /**
     * A body that Gson cannot parse throws inside map and ends the stream with an error. An empty
     * body makes Gson return null, which RxJava 2's map also treats as an error, so both cases
     * reach retryWhen like a network failure.
     */
    private CloudMergeUploadBlocksResult parseResult(String jsonStr) throws Exception {
        LOG.i(logTag, "apply " + jsonStr);
        return new Gson().fromJson(jsonStr, CloudMergeUploadBlocksResult.class);
    }

    /**
     * Only code 10000 with a non-empty filetag counts as success. Code 10000 without a filetag
     * fails with a fixed message, and any other code passes the server's own message to onFail.
     */
    private void handleResult(@NotNull CloudMergeUploadBlocksResult result) {
        if (result.getCode() == 10000) {
            if (TextUtils.isEmpty(result.getFiletag())) {
                if (callback != null) {
                    callback.onFail(context.getString(R.string.cloud_merge_upload_blocks_fail));
                    LOG.d(logTag, "服务器反馈错误，filetag为null");
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(result.getFiletag());
                }
            }
        } else {
            if (callback != null) {
                callback.onFail(result.getMessage());
                LOG.d(logTag, result.getMessage());
            }
        }
    }

    public void mergeBlocks(@NotNull String uploadSign) {
        // retryWhen comes after the other operators, so each retry subscribes to the whole chain
        // again and sends the request again.
        SingleRetrofitProvider.getInstance().getRetrofit().create(MyService.class)
                .completeUpload(uploadSign)
                .map(this::parseResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500,logTag))
                .subscribe(new Observer<CloudMergeUploadBlocksResult>() {
                    @Override
                    public void onSubscribe(@org.jetbrains.annotations.NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@org.jetbrains.annotations.NotNull CloudMergeUploadBlocksResult requestApplyTaskResult) {
                        handleResult(requestApplyTaskResult);
                    }

                    // Any server message is lost here, and the generic network text is reported
                    // instead.
                    @Override
                    public void onError(@org.jetbrains.annotations.NotNull Throwable throwable) {
                        callback.onFail(context.getString(R.string.network_error));
                        LOG.d(logTag, " onError " + throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                        LOG.e(logTag, " onComplete ");
                    }
                });
    }

}
