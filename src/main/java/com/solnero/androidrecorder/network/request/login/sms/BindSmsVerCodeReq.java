/*
 * Sends the bind SMS code through LoginSmsVerCodeReq and reports the outcome to the callback. At
 * most one request is kept in flight: each send first cancels the previous subscription. Once
 * cancel disposes a subscription, its callbacks are no longer delivered.
 */
package com.solnero.androidrecorder.network.request.login.sms;

import com.solnero.androidrecorder.data.enums.EnArgLoginType;
import com.solnero.androidrecorder.exception.ApiExceptionUtil;
import com.solnero.androidrecorder.exception.AppException;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 绑定短信验证码: the SMS code sent to the phone to be bound to the signed-in account (userInfo),
 * checked against the image code; the result goes to the callback.
 */
public class BindSmsVerCodeReq {

    public interface BindSmsVerCodeReqCallback {
        void onBindSmsFailed(@NotNull EnArgLoginType loginType, int code, @NotNull String error);

        void onBindSmsSucceeded(@NotNull EnArgLoginType loginType, @NotNull DefaultResultBean defaultResultBean);
    }

    @Nullable
    private Disposable disposable;

    public void sendBindSmsVerCode(@NotNull EnArgLoginType loginType, @Nullable UserinfoBean userInfo,
                                   @NotNull String phone, @NotNull String imgcode,
                                   @NotNull BindSmsVerCodeReqCallback callback) {
        cancel();
        disposable = new LoginSmsVerCodeReq().requestLoginSmsVerCode(loginType, phone, imgcode)
                .subscribe(bean -> callback.onBindSmsSucceeded(loginType, bean), throwable -> {
                    // Any throwable becomes an AppException, so the callback always gets a code
                    // and a message. String.valueOf turns a null message into the text "null"
                    // instead of handing null to a @NotNull parameter.
                    AppException e = ApiExceptionUtil.INSTANCE.toAppException(throwable);
                    callback.onBindSmsFailed(loginType, e.getCode(), String.valueOf(e.getMessage()));
                });
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The field is cleared even when the subscription was already disposed, so a later cancel
        // does nothing.
        disposable = null;
    }
}
