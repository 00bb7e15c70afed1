/*
 * Failures of the observed String stream are forwarded to the SpeakerCallback held by the owning
 * SpeakerReq and are also written to the error log.
 */
package com.solnero.androidrecorder.network.request.SpeakerList;

import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.NonNull;
import com.solnero.androidrecorder.util.LOG;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 发言人接口
 */
public class SpeakerReq extends BaseRetrofitRequest {
    /**
     * Read by SpeakerObserver.onError, so it must be assigned before the request can fail.
     */
    @NotNull
    SpeakerCallback callback;
    public interface SpeakerCallback {
        void onError(@NotNull String errMsg);
    }

    private interface MyService {

    }

    /**
     * Observer of String results. speakerReq must point to a request whose callback is already
     * assigned before onError runs, or forwarding the error throws a NullPointerException.
     */
    static class SpeakerObserver implements Observer<String> {
        SpeakerReq speakerReq;
        @Override
        public void onSubscribe(@NotNull Disposable d) {

        }

        @Override
        public void onNext(@NonNull String speakerResult) {

        }

        @Override
        public void onError(@NotNull Throwable e) {
            // Only the throwable's message is passed on, so the callback gets no exception type or
            // stack trace. The full toString text goes to the log below.
            speakerReq.callback.onError(e.getMessage());
            LOG.e("AuchorVoiceReq"," onError "+e.toString());
        }

        @Override
        public void onComplete() {
            LOG.e("AuchorVoiceReq"," onComplete ");
        }
    }
}
