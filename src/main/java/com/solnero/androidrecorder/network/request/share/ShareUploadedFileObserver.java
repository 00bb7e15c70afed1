/*
 * Observer that routes one share reply into ShareUploadedFileReq. It stores the subscription on
 * the request and passes the reply with the file item to handleResult. Errors are mapped to
 * AppException and pushed into the request's resultSubject.
 */
package com.solnero.androidrecorder.network.request.share;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.exception.ApiExceptionUtil;
import com.solnero.androidrecorder.network.beans.share.ShareUploadedFileBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * 把分享请求的结果交给 {@link ShareUploadedFileReq} 处理
 */
class ShareUploadedFileObserver implements Observer<ShareUploadedFileBean> {

    /**
     * Both fields must be set before subscribing, because onSubscribe dereferences request at
     * once.
     */
    FileExtItem item;
    ShareUploadedFileReq request;

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        request.disposable = d;
    }

    @Override
    public void onNext(@NotNull ShareUploadedFileBean bean) {
        request.handleResult(item, bean);
        // Disposes after the first reply, so each subscription handles only one result.
        if (request.disposable != null) request.disposable.dispose();
    }

    @Override
    public void onError(@NotNull Throwable e) {
        request.resultSubject.onError(ApiExceptionUtil.instance.toAppException(e));
        if (request.disposable != null) request.disposable.dispose();
    }

    @Override
    public void onComplete() {
    }
}
