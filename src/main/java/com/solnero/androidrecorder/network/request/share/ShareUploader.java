/*
 * Groups the three steps of an audio share upload: creating a task, uploading blocks and
 * requesting the result. Each step is its own request object. Callers follow progress through
 * three public subjects, one each for status, results and errors.
 */
package com.solnero.androidrecorder.network.request.share;

import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult;

import io.reactivex.subjects.PublishSubject;

import org.jetbrains.annotations.NotNull;

/**
 * 向服务器发送“分享音频”上传任务
 * <ul>
 * <li>配有 {@link PublishSubject} 以响应型编程的方式提供交互</li>
 * </ul>
 */
public class ShareUploader {

    private final String tag = ShareUploader.class.getSimpleName();
    /**
     * PublishSubjects keep no past values, so subscribers must attach before events are sent or
     * they miss them.
     */
    @NotNull public final PublishSubject<EnShareUploaderStatus> statusSubject = PublishSubject.create();
    @NotNull public final PublishSubject<ShareBlockUploaderResult> resultSubject = PublishSubject.create();
    @NotNull public final PublishSubject<Throwable> errorSubject = PublishSubject.create();

    @NotNull private final CreateShareUploadTaskReq createTaskReq = new CreateShareUploadTaskReq();
    @NotNull private final ShareBlockUploader blockUploader = new ShareBlockUploader();
    @NotNull private final RequestShareResultReq resultReq = new RequestShareResultReq();

    /**
     * 枚举 - 上传器状态
     */
    public enum EnShareUploaderStatus {
        CREATE_TASK,
        UPLOADING,
        REQUEST_RESULT
    }


}
