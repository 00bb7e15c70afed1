package com.solnero.androidrecorder.network.request.cloud.share;

import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Left package-private so the observer in this package can read shareTag, callback and context
 * when a response arrives.
 */
public class ShareCloudFileReq extends BaseRetrofitRequest {

    @Nullable
    String shareTag;
    @NotNull
    ShareCloudFileReqCallback callback;

    private interface MyService {

    }

    public interface ShareCloudFileReqCallback {

        void onSuccess(@NotNull CloudFileInfoBean fileInfoBean);

        void onFail(@NotNull String reason);
    }
}
