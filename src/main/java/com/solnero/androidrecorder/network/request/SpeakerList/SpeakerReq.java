package com.solnero.androidrecorder.network.request.SpeakerList;

import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 发言人接口
 */
public class SpeakerReq extends BaseRetrofitRequest {
    /**
     * Read by SpeakerReq$1.onError, so it must be assigned before the request can fail.
     */
    @NotNull
    SpeakerCallback callback;
    public interface SpeakerCallback {
        void onError(@NotNull String errMsg);
    }

    private interface MyService {

    }
}
