/*
 * Runs runtime permission requests through RxPermissions and hands the outcome to a callback.
 * getInstance lazily creates one shared PermissionManager, and the outer class cannot be
 * instantiated. Each request builds a fresh RxPermissions bound to the given activity. It
 * subscribes on the io scheduler and observes on the main thread, so callbacks run on the UI
 * thread. The two request methods report differently: one passes a granted flag, the other echoes
 * the activity, type and permissions back whatever the result.
 */
package com.solnero.androidrecorder.function.permission;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PermissionOperateManager  {

    private PermissionOperateManager(){}

    private static PermissionManager instance;

    /**
     * Synchronized so that concurrent first calls cannot create two managers, and later calls
     * return the same instance.
     */
    public static synchronized PermissionManager getInstance(){
        if(null == instance){
            instance = new PermissionManager();
        }
        return instance;
    }



    public static class PermissionManager{
        public void requestPermissionWithCallback(@NotNull Activity activity, @NotNull PermissionGrantCallback grantCallback, @NotNull String[] permissions){
            // A null array means nothing to ask for, so it is reported as granted at once, without
            // creating RxPermissions or prompting the user.
            if(null == permissions){
                grantCallback.onResult(true);
                return;
            }
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(permissions)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                        }

                        // RxPermissions.request emits one combined value, which is true only when
                        // every listed permission was granted.
                        @Override
                        public void onNext(@NotNull Boolean granted) {
                            if(null != grantCallback){
                                grantCallback.onResult(granted);
                            }
                        }

                        // A failed request is reported to the callback as denied rather than
                        // propagated.
                        @Override
                        public void onError(@NotNull Throwable throwable) {
                            if(null != grantCallback){
                                grantCallback.onResult(false);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        /**
         * The callback never learns the grant outcome, because onNext and onError pass the same
         * arguments. The receiver must re-check the permissions itself and can tell requests apart
         * by type.
         */
        public void requestPermissionWithActivityCallback(@NotNull Activity activity, @Nullable PermissionGrantWithActivityCallback grantCallback, long type, @NotNull String[] permissions){
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(permissions)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                        }

                        @Override
                        public void onNext(@NotNull Boolean granted) {
                            if(null != grantCallback){
                                grantCallback.onResult(activity, type, permissions);
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable throwable) {
                            if(null != grantCallback){
                                grantCallback.onResult(activity, type, permissions);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
