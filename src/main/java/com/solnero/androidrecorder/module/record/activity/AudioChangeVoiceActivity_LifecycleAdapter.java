/*
 * Relays lifecycle events to AudioChangeVoiceActivity's setup methods. Only ON_CREATE triggers
 * calls, running loadIntent, initTitleBar, listenerSoftKeyBoardChange, initClickListener,
 * loadAudio and initAudioPlayer in that order. Other events are ignored.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioChangeVoiceActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioChangeVoiceActivity activity;

    AudioChangeVoiceActivity_LifecycleAdapter(AudioChangeVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The catch-all onAny pass does nothing. Work happens only on the pass for the concrete
        // ON_CREATE event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // When a logger is present, approveCall refuses a name it has already approved, so a
            // method is not run twice. With no logger, every method runs.
            if (!hasLogger || logger.approveCall("loadIntent", 1)) {
                activity.loadIntent();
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
            if (!hasLogger || logger.approveCall("loadAudio", 1)) {
                activity.loadAudio();
            }
            if (!hasLogger || logger.approveCall("initAudioPlayer", 1)) {
                activity.initAudioPlayer();
            }
        }
    }
}
