/*
 * Runs the blocking OCR upload from QuickOcrHttpUtil inside an RxJava Observable and turns the
 * reply into a QuickOcrBean or a SolneRoThrowable with a localized message. recognize wraps
 * runOcrRequest in Observable.create, so the upload starts on subscription, and passes the raw
 * string through parseResponse with flatMap. An empty reply, which the upload utility returns for
 * any failure, is reported with the "use with network" message. The context used for messages
 * comes from BaseRetrofitRequest.
 */
package com.solnero.androidrecorder.network.request.ocr;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.SolneRoThrowable;
import com.solnero.androidrecorder.network.beans.ocr.QuickOcrBean;
import com.solnero.androidrecorder.network.beans.ocr.QuickOcrParam;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QuickOcrRequest extends BaseRetrofitRequest {
    private final String tag = "QuickOcrRequest";

    /**
     * Emits exactly one string and then completes; the string is "" when the upload failed, so
     * errors are decided later in parseResponse.
     */
    private void runOcrRequest(QuickOcrParam quickOcrParam, ObservableEmitter emitter) throws Exception {
        String result = QuickOcrHttpUtil.postImageForOcr(quickOcrParam);
        LOG.e(tag, "subscribe " + result);
        emitter.onNext(result);
        emitter.onComplete();
    }

    private void logError(Throwable throwable) throws Exception {
        // Appending "" turns a null message into the text "null", so the log call never gets a
        // null argument.
        LOG.e(tag, throwable.getMessage()+"");
    }

    private Observable<QuickOcrBean> parseResponse(@Nullable String s) {
        // Null and "" both map to the network-hint error, before Gson is called.
        if (TextUtils.isEmpty(s)) {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.toast_please_use_in_net)));
        }

        // A malformed JSON reply makes Gson throw inside flatMap, which RxJava delivers as
        // onError.
        QuickOcrBean quickOcrBean = new Gson().fromJson(s, QuickOcrBean.class);
        // 10000 表示成功，其余返回码映射为对应的错误提示
        if (quickOcrBean.getCode() == 10000) {
            return Observable.just(quickOcrBean);
        } else if (quickOcrBean.getCode() == 18430) {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.err_quick_ocr_18430)));
        } else if (quickOcrBean.getCode() == 18431) {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.err_quick_ocr_18431)));
        } else if (quickOcrBean.getCode() == 18432) {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.err_quick_ocr_18432)));
        } else if (quickOcrBean.getCode() == 18433) {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.err_quick_ocr_18433)));
        } else if (quickOcrBean.getCode() == 18434) {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.err_quick_ocr_18434)));
        } else if (quickOcrBean.getCode() == 19050) {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.err_quick_ocr_19050)));
        } else if (quickOcrBean.getCode() == 19051) {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.err_quick_ocr_19051)));
        } else if (quickOcrBean.getCode() == 10060) {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.err_quick_ocr_10060)));
        } else {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.err_quick_ocr_unknown)));
        }
    }

    /**
     * The blocking HTTP call runs on Schedulers.io(), and results arrive on the Android main
     * thread. doOnError only logs, then passes the error on unchanged.
     */
    public Observable<QuickOcrBean> recognize(@NotNull QuickOcrParam quickOcrParam) {
        // Observable.create is cold, so each new subscription posts the image again.
        return Observable.<String>create(emitter ->
                        runOcrRequest(quickOcrParam, emitter))
                .flatMap(this::parseResponse)
                .doOnError(this::logError)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
