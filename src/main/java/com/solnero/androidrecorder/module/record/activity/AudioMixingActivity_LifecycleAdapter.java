/*
 * Forwards ON_CREATE to AudioMixingActivity's four setup methods, in order: initHdPlayerCallBack,
 * initTitleBar, listenerSoftKeyBoardChange and initClickListener. Other lifecycle events trigger
 * nothing.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioMixingActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioMixingActivity activity;

    AudioMixingActivity_LifecycleAdapter(AudioMixingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass exits immediately, so nothing here runs for arbitrary events.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // The player callback is set up first, before any view or click wiring. Each call goes
            // through the logger's approveCall when a logger is given.
            if (!hasLogger || logger.approveCall("initHdPlayerCallBack", 1)) {
                activity.initHdPlayerCallBack();
            }
            if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || logger.approveCall("listenerSoftKeyBoardChange", 1)) {
                activity.listenerSoftKeyBoardChange();
            }
            if (!hasLogger || logger.approveCall("initClickListener", 1)) {
                activity.initClickListener();
            }
        }
    }
}
