/*
 * Turns lifecycle events into calls on ImportAudioActivity. On ON_CREATE it runs nine setup
 * methods in a fixed order, from loadIntentData through initScanner. Every other event, and every
 * onAny dispatch, does nothing.
 */
package com.solnero.androidrecorder.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportAudioActivity_LifecycleAdapter implements GeneratedAdapter {
    final ImportAudioActivity activity;

    ImportAudioActivity_LifecycleAdapter(ImportAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event
            event, boolean onAny, MethodCallsLogger
                                    logger) {
        // With no logger, every method runs. With one, approveCall returns false for a name it has
        // already approved, so that method is skipped.
        boolean hasLogger = (logger != null);
        // No method here listens to every event, so onAny dispatches return at once.
        if (onAny) {
            return;
        }
        // The calls follow this order, so loadIntentData runs before any init method and
        // initScanner runs last.
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("loadIntentData", 1)) {
                activity.loadIntentData();
            }
            if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || logger.approveCall("initSearchView", 1)) {
                activity.initSearchView();
            }
            if (!hasLogger || logger.approveCall("initPlayerView", 1)) {
                activity.initPlayerView();
            }
            if (!hasLogger || logger.approveCall("initTabLayout", 1)) {
                activity.initTabLayout();
            }
            if (!hasLogger || logger.approveCall("initViewPager", 1)) {
                activity.initViewPager();
            }
            if (!hasLogger || logger.approveCall("initImportAudio", 1)) {
                activity.initImportAudio();
            }
            if (!hasLogger || logger.approveCall("initAutoSplit", 1)) {
                activity.initAutoSplit();
            }
            if (!hasLogger || logger.approveCall("initScanner", 1)) {
                activity.initScanner();
            }
        }
    }
}
