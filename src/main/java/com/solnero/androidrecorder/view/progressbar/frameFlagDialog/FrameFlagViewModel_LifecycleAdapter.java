/*
 * Routes lifecycle events of an owner to FrameFlagViewModel: creation calls onCreate, destruction
 * calls clearBaseLifecycleSubscriptions, and other events are ignored.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FrameFlagViewModel_LifecycleAdapter implements GeneratedAdapter {
    final FrameFlagViewModel viewModel;

    FrameFlagViewModel_LifecycleAdapter(FrameFlagViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Any-event dispatches return at once; only the specific ON_CREATE and ON_DESTROY events
        // reach the view model.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger present, the call runs only if the logger approves this name with call
            // type 1, which keeps one method from running twice for one event; without a logger it
            // always runs.
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                viewModel.clearBaseLifecycleSubscriptions();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                viewModel.onCreate();
            }
            return;
        }
    }
}
