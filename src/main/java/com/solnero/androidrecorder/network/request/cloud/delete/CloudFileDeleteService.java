/*
 * Sends a request to delete one cloud file and turns the server's reply into either the original
 * item or an error. deleteCloudFile builds a signed JSON body from the item's filetag and posts it
 * through the shared Retrofit instance. It then passes the reply to handleDeleteResult, which
 * checks the result code. The network call runs on the io scheduler, results arrive on the Android
 * main thread, and failures are retried through RetryWithDelay.
 */
package com.solnero.androidrecorder.network.request.cloud.delete;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.network.SolneRoThrowable;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class CloudFileDeleteService extends BaseRetrofitRequest {
    private final String logTag = "CloudFileDeleteReq";

    @Inject
    public CloudFileDeleteService() {
    }

    /**
     * The body is built once, outside the stream, so every retry re-posts the same timestamp and
     * sign. On success the stream emits the same bean that was passed in. This lets the caller
     * remove exactly that item from its list.
     */
    public Observable<CloudListDataBean> deleteCloudFile(@NotNull CloudListDataBean bean) {
        RequestBody postBody = buildRequestBody(bean.getFiletag());
        return SingleRetrofitProvider.getInstance()
                .getRetrofit()
                .create(MyService.class)
                .postDelete(postBody)
                .<CloudListDataBean>flatMap(it -> handleDeleteResult(bean, it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, logTag));
    }

    /**
     * Code 10000 means success. Codes 20017 and 20018 log the user out locally before failing. Any
     * other code logs a message and fails with a generic delete error.
     */
    private ObservableSource handleDeleteResult(CloudListDataBean bean, DefaultResultBean it) throws Exception {
        if (it.getCode() == 10000) {
            return Observable.just(bean);
        } else if (it.getCode() == 20017 || it.getCode() == 20018) {
            // the user token is no longer valid
            ProfileUserInfo.getInstance().logout();
            return Observable.error(new SolneRoThrowable(context.getString(R.string.user_token_is_invalid)));
        }
        LOG.d(logTag, "删除该云存储文件失败");
        return Observable.error(new SolneRoThrowable(context.getString(R.string.req_delete_cloud_file_fail)));
    }


    /**
     * The map holds timestamp, productinfo, machineid and filetag, plus usertoken only while a
     * user is logged in. It is then signed and serialized by Gson as the JSON body.
     */
    private RequestBody buildRequestBody(@NotNull String fileTag) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("timestamp", PublicBeanManager.getInstance().getServerTimeSeconds());
        paramsMap.put("productinfo", "YOUR_PRODUCT_INFO");
        paramsMap.put("machineid", ProfileApp.getInstance().getUuid());
        paramsMap.put("filetag", fileTag);
        if (ProfileUserInfo.getInstance().isLogin()) {
            paramsMap.put("usertoken", ProfileUserInfo.getInstance().getUserInfo().getUsertoken());
        }
        // The sign entry is added last, so it is computed over every other parameter and never
        // over itself. Adding a parameter after this line would leave that parameter out of the
        // signature.
        paramsMap.put("sign", Md5Util.md5(ReqUtil.signParamsWithKey(paramsMap, "YOUR_SIGN_SALT")));
        String reqBody = new Gson().toJson(paramsMap);
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), reqBody);
    }

    /**
     * Retrofit endpoint that posts the prepared body to v1/file/delete and parses the reply as a
     * DefaultResultBean.
     */
    private interface MyService {
        @POST("v1/file/delete")
        Observable<DefaultResultBean> postDelete(@Body RequestBody requestBody);
    }
}
