/*
 * Calls SelectLocalBgAudioActivity.addViewsObserve on ON_CREATE and ignores every other event.
 * onAny dispatches return before any check.
 */
package com.solnero.androidrecorder.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SelectLocalBgAudioActivity_LifecycleAdapter implements GeneratedAdapter {
    final SelectLocalBgAudioActivity activity;

    SelectLocalBgAudioActivity_LifecycleAdapter(SelectLocalBgAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event
            event, boolean onAny, MethodCallsLogger
                                    logger) {
        boolean hasLogger = (logger != null);
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, approveCall returns false once addViewsObserve has been approved,
            // which avoids a duplicate call. Without a logger, the call runs every time.
            if (!hasLogger || logger.approveCall("addViewsObserve", 1)) {
                activity.addViewsObserve();
            }
        }
    }
}
