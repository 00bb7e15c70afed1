/*
 * Calls SelectAudioBgActivity.addViewsObserve when an ON_CREATE event arrives. Every other event,
 * and every onAny dispatch, leaves the activity untouched.
 */
package com.solnero.androidrecorder.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SelectAudioBgActivity_LifecycleAdapter implements GeneratedAdapter {
    final SelectAudioBgActivity activity;

    SelectAudioBgActivity_LifecycleAdapter(SelectAudioBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event
            event, boolean onAny, MethodCallsLogger
                                    logger) {
        boolean hasLogger = (logger != null);
        // Nothing here handles all events, so onAny dispatches end immediately.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // A logger that has already approved addViewsObserve makes approveCall return false,
            // which stops a second call. With no logger, the call always runs.
            if (!hasLogger || logger.approveCall("addViewsObserve", 1)) {
                activity.addViewsObserve();
            }
        }
    }
}
