/*
 * Holds state for uploading in blocks and publishing the outcome: an offset, a block index, a
 * block size of 1024 × 1024 = 1,048,576 bytes, its own ShareFileUploadReq, and a public
 * resultSubject.
 */
package com.solnero.androidrecorder.network.request.share;

import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult;

import io.reactivex.subjects.PublishSubject;

import org.jetbrains.annotations.NotNull;

/**
 * 分块上传＋请求结果
 *
 * <ul>
 * <li>配有 {@link PublishSubject} 以响应型编程的方式提供交互</li>
 * </ul>
 */
public class ShareBlockUploader {

    private final String tag = ShareBlockUploader.class.getSimpleName();

    @NotNull private final ShareFileUploadReq shareFileUploadReq = new ShareFileUploadReq();

    private int offset = 0;
    private int index = 0;
    private final int blockSize = 1024 * 1024;

    public PublishSubject<ShareBlockUploaderResult> resultSubject = PublishSubject.create();
}
