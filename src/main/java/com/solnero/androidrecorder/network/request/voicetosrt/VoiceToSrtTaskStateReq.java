/*
 * Queries the state of a transcription task by POSTing a signed JSON body to api/v4/taskstate. The
 * response code then decides the outcome. A 52500 code becomes an ApiException, carrying -199 when
 * the status detail says so. A 50000 code waits three seconds and queries again by calling
 * requestTaskState recursively. Any other code is emitted as the result. Scheduling and a
 * RetryWithDelay(3, 500L) policy wrap each query.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.exception.ApiException;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 请求任务状态
 */
public class VoiceToSrtTaskStateReq extends BaseRetrofitRequest {

    private final String tag = "VoiceToSrtTaskStateReq";

    @Inject
    public VoiceToSrtTaskStateReq() {

    }

    /**
     * Returns a raw ObservableSource so the three branches can yield errors, a delayed re-query,
     * or the response itself. Example: code 52500 with statusdetail "-199" gives
     * ApiException(-199), any other statusdetail gives ApiException(52500), and code 50000 gives a
     * re-query after three seconds.
     */
    private ObservableSource handleTaskResponse(AddTaskBean taskBean, TaskResponse responseBean) throws Exception {
        int code = responseBean.getCode();
        if (52500 == code) {
            if ("-199".equals(responseBean.getStatusdetail())) {
                return Observable.error(new ApiException("", -199));
            }
            return Observable.error(new ApiException("", 52500));
        } else if (50000 == code) {
            //3 秒后重新查询任务状态
            return Observable.timer(3, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<TaskResponse>>() {
                @Override
                public ObservableSource<TaskResponse> apply(@NotNull Long aLong) throws Exception {
                    return requestTaskState(taskBean);
                }
            });
        } else {
            return Observable.just(responseBean);
        }
    }

    /**
     * The timestamp is added last, just before signing, and datasign is added after the signature
     * is computed, so it stays outside the signed fields.
     */
    private RequestBody buildRequestBody(@NotNull AddTaskBean taskBean) {
        Map<String, Object> dataMap = new HashMap<>();

        dataMap.put("tasktag", taskBean.getTasktag());
        dataMap.put("ifshowtxt", "1");
        dataMap.put("productinfo", "YOUR_PRODUCT_INFO");
        dataMap.put("deviceid", ProfileApp.getInstance().getUuid());
        dataMap.put("devicetype", "android");

        // The credentials are included only for a logged-in user with stored user info.
        if (ProfileUserInfo.getInstance().isLogin()) {
            UserinfoBean userinfoBean = ProfileUserInfo.getInstance().getUserInfo();
            if (null != userinfoBean) {
                dataMap.put("account", userinfoBean.getUsername());
                dataMap.put("usertoken", userinfoBean.getUsertoken());
            }
        }

        dataMap.put("timestamp", PublicBeanManager.getInstance().getServerTimeSeconds());

        String urlEncoded = ReqUtil.signParams(dataMap);
        String sign = Md5Util.md5(urlEncoded);
        dataMap.put("datasign", sign);

        //带签名的 json 作为 requestBody
        Gson gson = new Gson();
        String json = gson.toJson(dataMap);

        LOG.d(tag, "tasktag: " + taskBean.getTasktag());

        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }

    /**
     * Subscribers receive a TaskResponse only when the code is neither 52500 nor 50000.
     */
    public Observable<TaskResponse> requestTaskState(@NotNull AddTaskBean taskBean) {


        RequestBody requestBody = buildRequestBody(taskBean);

        Retrofit retrofit = SingleRetrofitProvider.getInstance().getRetrofit();

        MyService service = retrofit.create(MyService.class);


        // flatMap comes before retryWhen, so the errors created in handleTaskResponse, including
        // the 52500 and -199 ones, also pass through the RetryWithDelay policy.
        return service.fetchTaskState(requestBody)
                .flatMap(response -> handleTaskResponse(taskBean, response))
                .compose(SchedulingHelper.Companion.observableSchedulers())
                .retryWhen(new RetryWithDelay(3, 500L, tag));
    }

    /**
     * Private Retrofit interface, built freshly on each requestTaskState call.
     */
    private interface MyService {

        //查看任务状态
        @POST("api/v4/taskstate")
        Observable<TaskResponse> fetchTaskState(@Body RequestBody requestBody);
    }
}
