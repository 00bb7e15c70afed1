/*
 * Holds the subscription and the callbacks that RxMsTimerObserver drives.
 */
package com.solnero.androidrecorder.view.ticker;

import io.reactivex.disposables.Disposable;

public abstract class RxMsTimer {
    Disposable disposable;
    public abstract void onTick(long l);
    public abstract void onComplete();
}
