/*
 * Registers a new upload task for a list of files and returns the server's task bean.
 * buildRequestBody assembles the JSON fields and computes an MD5 signature over them plus the file
 * fields joined across all files, and createTask posts the body through Retrofit on an IO thread.
 * The String response is parsed with Gson on the way, and on the main thread the bean's code
 * selects onSuccess or one of several localized failure messages.
 */
package com.solnero.androidrecorder.network.request.cloud.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.data.items.ShareConfig;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudUploadFileTaskBean;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class NewCloudUploadTaskReq extends BaseRetrofitRequest {
    private final String logTag = "NewCloudUploadTaskReq";
    @NotNull
    private final NewCloudUploadTaskReqCallback callback;

    public NewCloudUploadTaskReq(@NotNull NewCloudUploadTaskReqCallback callback) {
        this.callback = callback;
    }

    /**
     * The response arrives as a String and is parsed by parseTask.
     */
    private interface MyService {
        @POST("v1/file/apply")
        Observable<String> applyTask(@Body RequestBody body);
    }

    public interface NewCloudUploadTaskReqCallback {

        void onSuccess(@NotNull CloudUploadFileTaskBean bean);

        void onNewTaskFail(@NotNull String reason);
    }

    /**
     * Unparsable JSON throws inside map. An empty body gives null from Gson, which RxJava 2's map
     * also turns into an error, so both go to retryWhen.
     */
    private CloudUploadFileTaskBean parseTask(String jsonStr) throws Exception {
        return new Gson().fromJson(jsonStr, CloudUploadFileTaskBean.class);
    }

    private RequestBody buildRequestBody(@NotNull List<CloudFileInfoBean> fileInfoList, @NotNull String folderTag) {
        Map<String, Object> requestMap = new HashMap<>();
        // A single reading of server time is used for both timestamp and expiretime, so expiretime
        // is exactly SHARE_KEEP_SECOND beyond the signed timestamp.
        long serverTimeSeconds = PublicBeanManager.getInstance().getServerTimeSeconds();
        requestMap.put("timestamp", serverTimeSeconds);
        requestMap.put("productinfo", "YOUR_PRODUCT_INFO");
        requestMap.put("machineid", ProfileApp.getInstance().getUuid());
        // When folderTag is empty, foldertag is left out of both the body and the signature.
        if (!TextUtils.isEmpty(folderTag)) {
            requestMap.put("foldertag", folderTag);
        }
        // tasktype carries the number of files: three files give 3.
        requestMap.put("tasktype", fileInfoList.size());
        // usertoken is included, in the body and the signature, only while a user is logged in.
        if (ProfileUserInfo.getInstance().isLogin()) {
            requestMap.put("usertoken", ProfileUserInfo.getInstance().getUserInfo().getUsertoken());
        }
        requestMap.put("expiretime", serverTimeSeconds + ShareConfig.Companion.getSHARE_KEEP_SECOND());

        // The sign covers the base params plus the file fields joined over all files
        Map<String, Object> signMap = new HashMap<>(requestMap);
        StringBuilder fileIndexStr = new StringBuilder();
        StringBuilder fileNameStr = new StringBuilder();
        StringBuilder fileHashStr = new StringBuilder();
        long fileSize = 0;
        for (int i = 0; i < fileInfoList.size(); i++) {
            CloudFileInfoBean cloudFileInfoBean = fileInfoList.get(i);
            // Values are joined without separators: indexes 0 and 1 give "01", and names a.wav and
            // b.wav give "a.wavb.wav"; sizes are summed, so 100 and 250 give 350.
            fileIndexStr.append(cloudFileInfoBean.getFileindex());
            fileNameStr.append(cloudFileInfoBean.getFilename());
            fileHashStr.append(cloudFileInfoBean.getFilehash());
            fileSize = fileSize + cloudFileInfoBean.getFilesize();
        }

        signMap.put("fileindex", fileIndexStr.toString());
        signMap.put("filename", fileNameStr.toString());
        signMap.put("filesize", fileSize);
        signMap.put("filehash", fileHashStr.toString());
        requestMap.put("fileinfo", fileInfoList);
        // signParamsWithKey combines signMap with the fixed key, and the MD5 of its result becomes
        // the sign field.
        String requestBodyStr = Md5Util.md5(ReqUtil.signParamsWithKey(signMap, "YOUR_SIGN_KEY"));
        requestMap.put("sign", requestBodyStr);

        // Gson serializes the whole map, including the fileinfo list of beans, as the JSON body.
        String requestStr = new Gson().toJson(requestMap);
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), requestStr);
    }

    /**
     * The body is built once, on the calling thread and before subscription, so every retry
     * resends the same timestamp and sign.
     */
    public void createTask(@NotNull List<CloudFileInfoBean> fileInfoList, @NotNull String folderTag) {

        RequestBody body = buildRequestBody(fileInfoList, folderTag);

        SingleRetrofitProvider.getInstance().getRetrofit().create(MyService.class)
                .applyTask(body)
                .map(this::parseTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500,logTag))
                .subscribe(new Observer<CloudUploadFileTaskBean>() {
                    @Override
                    public void onSubscribe(@org.jetbrains.annotations.NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@org.jetbrains.annotations.NotNull CloudUploadFileTaskBean bean) {
                        // Only 10000 succeeds. 20201 and 20000 get their own rename and
                        // duplicate-name messages, and any other code gets the generic task
                        // failure.
                        if (bean.getCode() == 10000) {
                            callback.onSuccess(bean);
                        } else if (bean.getCode() == 20201) {
                            LOG.d(logTag, "创建云上传任务失败 20201");
                            callback.onNewTaskFail(context.getString(R.string.file_name_contains_special_char_rename_file_retry));
                        } else if(bean.getCode() == 20000){
                            LOG.d(logTag, "创建云上传任务失败 20000");
                            callback.onNewTaskFail(context.getString(R.string.file_name_duplicate));
                        }else
                        {
                            LOG.d(logTag, "创建云上传任务失败 " + bean.getCode());
                            callback.onNewTaskFail(context.getString(R.string.create_cloud_upload_task_fail));
                        }
                    }

                    // Reached once retryWhen stops retrying; the generic network message is
                    // reported.
                    @Override
                    public void onError(@org.jetbrains.annotations.NotNull Throwable throwable) {
                        callback.onNewTaskFail(context.getString(R.string.network_error));
                        LOG.d(logTag, " onError " + throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
