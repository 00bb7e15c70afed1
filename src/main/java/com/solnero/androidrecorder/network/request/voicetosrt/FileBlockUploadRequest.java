/*
 * Uploads one block of a file to the task upload endpoint and reports the server's reply as a
 * DefaultResultBean. upload wraps uploadBlock in an Observable, so the work happens only when it
 * is subscribed. uploadBlock builds the query URL from the AddTaskBean returned when the task was
 * registered, sends the block through BaseHttpUploadUtils and parses the reply. Callers supply the
 * block index, total count and block size, so splitting the file is their job.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.exception.ApiException;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.config.HttpServerProperties;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
import com.solnero.androidrecorder.network.request.base.BaseHttpUploadUtils;
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

public class FileBlockUploadRequest {
    private final String tag = "FileBlockUploader";
    @NotNull
    private final ResponseTransformerHelper responseTransformerHelper = new ResponseTransformerHelper();
    @NotNull
    private final SchedulingHelper schedulingHelper = new SchedulingHelper();

    /**
     * Every failure, including a null task field or a network error, is routed into
     * emitter.onError instead of being thrown, so the stream reports it.
     */
    private void uploadBlock(int index,
                             int chunks,
                             AddTaskBean task,
                             String filePath,
                             int blockSize,
                             ObservableEmitter emitter) throws Exception {
        try {
            String url = buildUploadUrl(HttpServerProperties.uploadFileUrl(), index, chunks, task);
            String responseStr = BaseHttpUploadUtils.uploadFile(url, filePath, index, blockSize);
            LOG.e(tag, "subscribe " + responseStr);
            DefaultResultBean bean = new Gson().fromJson(responseStr, DefaultResultBean.class);
            // Gson returns null for empty input. That case is reported as an ApiException with
            // code -1200 and a localized upload-failure message.
            if (bean != null) {
                emitter.onNext(bean);
            } else {
                emitter.onError(new ApiException(AppContext.instance.getContext().getString(R.string.str_upload_fail), -1200));
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private String buildUploadUrl(@NotNull String baseUrl,
                                  int index,
                                  int chunks,
                                  AddTaskBean task) {
        String tasktag = task.getTasktag();
        String timeStamp = task.getTimestamp();
        String tasktoken = task.getTasktoken();
        // fileindex is fixed at 0, so every block is sent as part of the first file of the task.
        String fileIndex = "0";
        // Values are concatenated without URL encoding, and concat throws NullPointerException on
        // a null field. For example, base B, tasktag t, timestamp 9, tasktoken k, chunks 4 and
        // index 2 give B?tasktag=t&timestamp=9&tasktoken=k&fileindex=0&chunks=4&chunk=2.
        String url = baseUrl
                .concat("?")
                .concat("tasktag=")
                .concat(tasktag)
                .concat("&timestamp=")
                .concat(timeStamp)
                .concat("&tasktoken=")
                .concat(tasktoken)
                .concat("&fileindex=")
                .concat(fileIndex)
                .concat("&chunks=")
                .concat(String.valueOf(chunks))
                .concat("&chunk=")
                .concat(String.valueOf(index));
        LOG.e(tag, "" + url);
        return url;
    }

    /**
     *
     * @param path      文件路径
     * @param index     文件块索引
     * @param chunks    总块数
     * @param blockSize 块大小
     * @param task      提交的任务的同步bean
     */
    public Observable<DefaultResultBean> upload(@NotNull String path,
                                                int index,
                                                int chunks,
                                                int blockSize,
                                                @NotNull AddTaskBean task) {
        // Because the upload runs inside create, each retry reruns uploadBlock and sends the block
        // again. unusualErrorHandle(11000) runs before retryWhen, so RetryWithDelay(5, 1000) sees
        // whatever that handler emits.
        return Observable
                .<DefaultResultBean>create(emitter -> uploadBlock(index, chunks, task, path, blockSize, emitter))
                .compose(schedulingHelper.observableSchedulers())
                .compose(responseTransformerHelper.unusualErrorHandle(11000))
                .retryWhen(new RetryWithDelay(5, 1000, tag));
    }
}
