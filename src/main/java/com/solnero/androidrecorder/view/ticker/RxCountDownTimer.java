/*
 * Abstract countdown that calls onTick once per second with the remaining time in milliseconds,
 * then calls onFinish. An RxJava interval drives it on an io thread, and its values are observed
 * on the Android main thread. The subscription handed to onSubscribe is kept in disposable. start
 * checks it so only one countdown runs at a time, and stop and dispose cancel it.
 */
package com.solnero.androidrecorder.view.ticker;

import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public abstract class RxCountDownTimer {

    private final String tag = "RxCountDownTimer";
    private long countDownSeconds = 60;
    private Disposable disposable = null;

    public RxCountDownTimer(long countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public abstract void onFinish();

    public abstract void onTick(long l);

    /**
     * Cancels and clears the subscription, so no onFinish follows and start can begin a new
     * countdown.
     */
    public void stop() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void start() {

        // A live subscription means a countdown is already running, so the call is ignored; an
        // absent or disposed one lets a new countdown start.
        if (disposable != null) {
            if (disposable.isDisposed()) {
            } else {
                return;
            }
        }
        // Emits 0 to countDownSeconds + 1, one per second, starting immediately. For 3 seconds,
        // values 0 to 4 give ticks of 3000, 2000, 1000 and 0 ms. Value 4 fails the check below,
        // leaving one extra second before onComplete calls onFinish.
        Observable.intervalRange(0, countDownSeconds + 2, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        disposable = d;
                        LOG.e(tag, "onSubscribe");
                    }

                    @Override
                    public void onNext(@NotNull Long aLong) {
                        LOG.e(tag, "onNext " + aLong);
                        if (countDownSeconds - aLong >= 0) {
                            onTick(TimeUnit.SECONDS.toMillis(countDownSeconds - aLong));
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        LOG.e(tag, "onError " + e.getMessage());
                        onFinish();
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        LOG.e(tag, "onComplete ");
                        onFinish();
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });
    }

}
