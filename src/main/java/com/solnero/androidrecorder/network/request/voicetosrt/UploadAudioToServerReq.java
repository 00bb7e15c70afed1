/*
 * Uploads an audio file to the server in 1 MiB blocks through FileBlockUploadRequest, sending each
 * next block only after the previous block's result arrives. When the server reports the whole
 * file done, a disk-IO task copies the file into the music directory if needed, stores the new
 * path and task tag on the item's database record, and then emits a success bean on resultSubject.
 * Errors at any stage are converted to app exceptions and sent to the same subject. The instance
 * tracks one upload at a time in blockIndex, blockCount, uploadFile and uploadDisposable. Callers
 * should subscribe through renewResultSubject before calling uploadFile, since a PublishSubject
 * does not replay earlier events.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.exception.ApiException;
import com.solnero.androidrecorder.exception.ApiExceptionUtil;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtilKt;
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.file.FileRWExtUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 语音转文本向服务器请求上传语音
 *
 */
public class UploadAudioToServerReq extends BaseRetrofitRequest {
    private final String tag = UploadAudioToServerReq.class.getSimpleName();
    /**
     * Zero-based index of the block being sent; reset by uploadFile and advanced only when the
     * server answers 11000.
     */
    private int blockIndex = 0;
    //文件块数量
    private int blockCount = 0;
    //文件块大小
    private final int blockSize = 1024 * 1024;


    @NotNull
    private final FileBlockUploadRequest blockUploadRequest;

    @NotNull
    private PublishSubject<DefaultResultBean> resultSubject;

    /**
     * Set by uploadFile and read later by DelWithVoiceRunnable for the file's name, so it must
     * stay unchanged until the upload finishes.
     */
    private File uploadFile;
    /**
     * Subscription for the block currently in flight; once it is disposed, dispatchBlockResult
     * ignores any result that still arrives.
     */
    @Nullable
    private Disposable uploadDisposable;

    @Inject
    public UploadAudioToServerReq() {
        this.blockUploadRequest = new FileBlockUploadRequest();
        resultSubject = PublishSubject.create();
    }


    /**
     * Declared to throw so it can be used directly as the RxJava Consumer lambda in uploadBlock.
     */
    private void onBlockResult(FileExtItem fileExtItem, AddTaskBean taskBean, @NotNull DefaultResultBean
            resultBean) throws Exception {

        dispatchBlockResult(fileExtItem, taskBean, resultBean);
    }

    /**
     * After onError the subject is terminated, so later uploads need renewResultSubject to report
     * again; cancelUpload then stops the current block subscription.
     */
    private void onUploadError(@NotNull Throwable error) {
        LOG.e(tag, "delWithUploadBlockAction " + error);

        HdSensorsExtUtilKt.trackTask(R.string.statistic_import_audio_upload_fail);

        //上传过程错误
        resultSubject.onError(ApiExceptionUtil.instance.toAppException(error));

        cancelUpload();

    }



    /**
     * Called at the end of DelWithVoiceRunnable, so subscribers receive onNext on the thread that
     * ran that task, only after the database update.
     */
    private void onUploadSuccess() {
        LOG.e(tag, "onUploadAudioToServerReqSuccess ");
        resultSubject.onNext(new DefaultResultBean());
        cancelUpload();
    }



    /**
     * Maps the server code for one block: 10000 means the whole file is accepted, 11000 asks for
     * the next block, and anything else is an error. For a 3-block file the answers run 11000
     * (index 0), 11000 (index 1), then 10000 (index 2).
     */
    private void dispatchBlockResult(@NotNull FileExtItem fileExtItem,
                                     @NotNull AddTaskBean taskBean,
                                     @NotNull DefaultResultBean resultBean) {

        LOG.e(tag, "delWithUploadBlockAction " + resultBean.getCode());

        // A null disposable means nothing was cancelled, so only a non-null disposed one stops
        // processing.
        if (null != uploadDisposable && uploadDisposable.isDisposed()) {
            //已经被取消,不执行
            return;
        }

        int code = resultBean.getCode();
        //当前块是否上传完成
        if (10000 == code) {
            HdSensorsExtUtilKt.trackTask(R.string.statistic_import_audio_upload_success);

            ThreadPoolWrapper.executeOnDiskIO(new DelWithVoiceRunnable(uploadFile.getAbsolutePath(), fileExtItem, taskBean));
        } else if (11000 == code) {
            //上传下一块
            blockIndex++;
            // uploadBlock disposes the subscription that delivered this result before subscribing
            // for the next block.
            uploadBlock(fileExtItem, taskBean, blockIndex, blockCount, uploadFile);
        } else {
            //上传过程错误
            onUploadError(new ApiException(resultBean.getMessage(), resultBean.getCode()));
        }
    }

    /**
     * Inner class, so it reads the outer uploadFile and calls onUploadSuccess when the copy and
     * database update are done.
     */
    private class DelWithVoiceRunnable implements Runnable {

        private final String sourcePath;
        @NotNull
        private final FileExtItem fileItem;
        @NotNull
        private final AddTaskBean taskBean;
        private String targetPath;

        DelWithVoiceRunnable(@NotNull String sourcePath,
                             @NotNull FileExtItem fileItem, @NotNull AddTaskBean taskBean
        ) {
            this.fileItem = fileItem;
            this.taskBean = taskBean;
            this.sourcePath = sourcePath;
            this.targetPath = sourcePath;
        }

        @Override
        public void run() {
            LOG.e(tag, "DelWithVoiceRunnable   ");

            //先把录音文件copy到 录音管理目录

            if (!sourcePath.contains(FileConfigManager.getMusicDir())) {
                // A source outside the music directory is copied there under the same file name;
                // one already inside it is kept in place.
                targetPath = FileConfigManager.getMusicDir() + File.separator + uploadFile.getName();
                FileRWExtUtil.copyFile(sourcePath, targetPath);
            } else {
                targetPath = sourcePath;
            }

            LOG.e(tag, "DelWithVoiceRunnable " + "源文件:" + sourcePath + " 复制到:" + targetPath);

            // Reloads the newest stored record for the item instead of writing the passed
            // instance, then sets its path and task tag on that record before saving.
            FileExtItem fileExtItem = FileExtItemDbUtil.queryNewestItemData(fileItem);
            fileExtItem.setFilePath(targetPath).setTasktag(taskBean.getTasktag());
            FileExtItemKtKt.setShareTaskTag(fileExtItem, taskBean.getTasktag());
            FileExtItemKtKt.update(fileExtItem);

            onUploadSuccess();
        }
    }

    /**
     * Replaces the subject, so subscribers of the previous one receive no further results.
     */
    public PublishSubject<DefaultResultBean> renewResultSubject() {
        resultSubject = PublishSubject.create();
        return resultSubject;
    }

    /**
     * Does nothing before the first block is sent; otherwise it stops the block currently in
     * flight.
     */
    public void cancelUpload() {
        if (null != uploadDisposable) {
            uploadDisposable.dispose();
        }
    }

    /**
     * 上传整个文件
     */
    public void uploadFile(@NotNull FileExtItem fileItem, @NotNull AddTaskBean taskBean, @NotNull File file) {
        LOG.e(tag, "uploadFile ");
        this.blockIndex = 0;
        //上传整个文件是一个块
        this.blockCount = 1;
        // The single block set above is always replaced here by a ceiling division. Example:
        // 2621440 bytes gives 2 full blocks plus a remainder of 524288, so 3. Exactly 2097152
        // bytes gives 2. An empty file gives 0, and uploadBlock is still called with index 0.
        this.uploadFile = file;
        //计算分块信息
        long fileSize = file.length();

        if (fileSize % blockSize == 0) {
            blockCount = (int) fileSize / blockSize;
        } else {
            blockCount = (int) fileSize / blockSize + 1;
        }

        //分块上传
        uploadBlock(fileItem, taskBean, this.blockIndex, this.blockCount, file);
    }

    /**
     * Any earlier subscription is disposed first, so only one block request is live per instance.
     */
    private void uploadBlock(@NotNull FileExtItem fileItem, @NotNull AddTaskBean taskBean, int blockIndex, int blocks, File file) {
        LOG.e(tag, "uploadAudioByBlock " + blockIndex);

        if (null != this.uploadDisposable) {
            this.uploadDisposable.dispose();
        }

        // Every block sends the same path, blockSize and total count; only the index changes
        // between calls.
        this.uploadDisposable = this.blockUploadRequest.upload(file.getAbsolutePath(), blockIndex, blocks, blockSize, taskBean)
                .subscribe(defaultResultBean -> onBlockResult(fileItem, taskBean, defaultResultBean), throwable -> onUploadError(throwable));
    }
}
