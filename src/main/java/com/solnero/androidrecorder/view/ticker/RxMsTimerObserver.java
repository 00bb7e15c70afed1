/*
 * Forwards each Long to the RxMsTimer in timer and stores the subscription on it. On completion or
 * error it disposes that subscription and then calls onComplete, so the timer sees both endings
 * the same way. timer must be assigned before subscribing.
 */
package com.solnero.androidrecorder.view.ticker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

class RxMsTimerObserver implements Observer<Long> {
    RxMsTimer timer;
    @Override
    public void onSubscribe(@NotNull Disposable d) {
        timer.disposable = d;
    }
    @Override
    public void onNext(@NotNull Long aLong) {
        timer.onTick(aLong);
    }
    @Override
    public void onError(@NotNull Throwable e) {
        if (timer.disposable!=null) {
            timer.disposable.dispose();
        }
        timer.onComplete();
    }
    @Override
    public void onComplete() {
        if (timer.disposable!=null){
            timer.disposable.dispose();
        }
        timer.onComplete();
    }
}
