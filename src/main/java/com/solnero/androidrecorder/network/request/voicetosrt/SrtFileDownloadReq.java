/*
 * Downloads a finished subtitle file to a local path and reports the outcome in one of two ways.
 * If a SrtFileDownloadReqCallback is set, it goes there; otherwise it goes through a
 * PublishSubject of AudioConvertBean. download starts a UrlDownloadRequest and reacts only to its
 * success and failure events.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import androidx.annotation.NonNull;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.exception.ApiException;
import com.solnero.androidrecorder.function.download.data.DownloadArg;
import com.solnero.androidrecorder.function.download.urlconnection.DownloadCallback;
import com.solnero.androidrecorder.function.download.urlconnection.UrlDownloadRequest;
import com.solnero.androidrecorder.module.record.bean.AudioConvertBean;

import io.reactivex.subjects.PublishSubject;

import org.jetbrains.annotations.NotNull;

public class SrtFileDownloadReq {

    @NotNull
    private SrtFileDownloadReqCallback callback;
    @NotNull
    private PublishSubject<AudioConvertBean> subject;

    /**
     * The subject is created once per instance and shared by every download on it. A
     * PublishSubject only delivers to observers already subscribed, so subscribe through
     * getSubject before calling download.
     */
    public SrtFileDownloadReq() {
        subject = PublishSubject.create();
    }

    @NotNull
    public PublishSubject<AudioConvertBean> getSubject() {
        return subject;
    }

    public void download(@NotNull FileExtItem fileExtItem, @NonNull String url, @NonNull String filePath) {
        UrlDownloadRequest downloadRequest = new UrlDownloadRequest(url, filePath);
        downloadRequest.request(new DownloadCallback() {

            // Start and progress events are ignored; only completion is reported.
            @Override
            public void onStart(@NotNull DownloadArg arg) {

            }

            @Override
            public void onProgress(@NotNull DownloadArg arg, int progress) {

            }

            @Override
            public void onFail(@NotNull DownloadArg arg) {
                // With a callback, the failure goes there with an empty string as its second
                // argument. Otherwise the subject errors with code -5200001, which terminates it,
                // so later downloads on this instance emit nothing through it.
                if (callback != null) {
                    callback.onDownloadFailure(fileExtItem, "");
                } else {
                    subject.onError(new ApiException(AppContext.instance.getContext().getString(R.string.download_file_fail), -5200001));
                }

            }

            @Override
            public void onSuccess(@NotNull DownloadArg arg) {
                if (callback != null) {
                    callback.onDownloadSuccess(fileExtItem, url, filePath);
                } else {
                    // The bean carries the output path and the source item, so subscribers can
                    // match the result to its file.
                    AudioConvertBean srtBean = new AudioConvertBean();
                    srtBean.setOutputPath(filePath);
                    srtBean.setFileExt(fileExtItem);
                    subject.onNext(srtBean);
                }
            }
        });
    }

    public interface SrtFileDownloadReqCallback {
        void onDownloadSuccess(@NotNull FileExtItem fileExtItem, @NotNull String url, @NotNull String filePath);

        void onDownloadFailure(@NotNull FileExtItem fileExtItem, @NotNull String filePath);
    }
}
