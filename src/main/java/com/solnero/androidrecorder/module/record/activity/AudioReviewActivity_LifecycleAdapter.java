/*
 * Runs AudioReviewActivity's setup on ON_CREATE. Twenty methods are called one after another in a
 * fixed order, from initData and loadIntentData through views, menus, dialogs, the player and
 * subscriptions, ending with initFontSizeSetView. Events other than ON_CREATE, and the catch-all
 * onAny pass, call nothing.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioReviewActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioReviewActivity activity;

    AudioReviewActivity_LifecycleAdapter(AudioReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass returns at once, so the methods run only on the specific ON_CREATE pass.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // When a logger is supplied, approveCall lets each name through once and refuses
            // repeats, which prevents a second run of the same method. A null logger means every
            // method is called.
            if (!hasLogger || logger.approveCall("initData", 1)) {
                activity.initData();
            }
            if (!hasLogger || logger.approveCall("loadIntentData", 1)) {
                activity.loadIntentData();
            }
            // initData and loadIntentData have both completed by the time initAudio, the third
            // call, starts.
            if (!hasLogger || logger.approveCall("initAudio", 1)) {
                activity.initAudio();
            }
            if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || logger.approveCall("initRecognizeView", 1)) {
                activity.initRecognizeView();
            }
            if (!hasLogger || logger.approveCall("initTranslateView", 1)) {
                activity.initTranslateView();
            }
            if (!hasLogger || logger.approveCall("subscribeAutoSplit", 1)) {
                activity.subscribeAutoSplit();
            }
            if (!hasLogger || logger.approveCall("initClickListeners", 1)) {
                activity.initClickListeners();
            }
            if (!hasLogger || logger.approveCall("initMenus", 1)) {
                activity.initMenus();
            }
            if (!hasLogger || logger.approveCall("initAnimations", 1)) {
                activity.initAnimations();
            }
            if (!hasLogger || logger.approveCall("initDialogs", 1)) {
                activity.initDialogs();
            }
            // initPlayerView is called before initPlayer, and both come before the observable and
            // subscription steps below. Reordering lines here changes which setup has already run
            // when each method starts.
            if (!hasLogger || logger.approveCall("initPlayerView", 1)) {
                activity.initPlayerView();
            }
            if (!hasLogger || logger.approveCall("initPlayer", 1)) {
                activity.initPlayer();
            }
            // createObservable runs just before observeWave and the three subscribe calls that
            // follow it.
            if (!hasLogger || logger.approveCall("createObservable", 1)) {
                activity.createObservable();
            }
            if (!hasLogger || logger.approveCall("observeWave", 1)) {
                activity.observeWave();
            }
            if (!hasLogger || logger.approveCall("subscribeRecognizeResult", 1)) {
                activity.subscribeRecognizeResult();
            }
            if (!hasLogger || logger.approveCall("subscribeUpdateStateAction", 1)) {
                activity.subscribeUpdateStateAction();
            }
            if (!hasLogger || logger.approveCall("subscribeLoginData", 1)) {
                activity.subscribeLoginData();
            }
            if (!hasLogger || logger.approveCall("listenerSoftKeyBoardChange", 1)) {
                activity.listenerSoftKeyBoardChange();
            }
            // initFontSizeSetView is last, so it runs after every other ON_CREATE method,
            // including the keyboard listener.
            if (!hasLogger || logger.approveCall("initFontSizeSetView", 1)) {
                activity.initFontSizeSetView();
            }
        }
    }
}
