/*
 * Dispatches lifecycle events to TextToVoiceActivity. ON_CREATE runs nine setup methods in a fixed
 * order, starting with initData and ending with initAudioPlayerView. ON_RESUME runs three:
 * initClipboardMenu, onLifeResume and subscribeFileToTextResult. onAny dispatches and all other
 * events are ignored.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TextToVoiceActivity_LifecycleAdapter implements GeneratedAdapter {
  final TextToVoiceActivity activity;

  TextToVoiceActivity_LifecycleAdapter(TextToVoiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // When logger is null every call runs. Otherwise approveCall can refuse a method already
    // called with this call type, and only that one is skipped.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // Calls run top to bottom, so later ones can rely on earlier ones, e.g. initClick follows
    // initEditText and initAudioPlayerView runs last. Moving a line changes what has been set up
    // when each method starts.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initData", 1)) {
        activity.initData();
      }
      if (!hasLogger || logger.approveCall("localBgm", 1)) {
        activity.localBgm();
      }
      if (!hasLogger || logger.approveCall("initEditText", 1)) {
        activity.initEditText();
      }
      if (!hasLogger || logger.approveCall("initClick", 1)) {
        activity.initClick();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        activity.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("setTitleBarListener", 1)) {
        activity.setTitleBarListener();
      }
      if (!hasLogger || logger.approveCall("subscribeUserInfoBeanUseCase", 1)) {
        activity.subscribeUserInfoBeanUseCase();
      }
      if (!hasLogger || logger.approveCall("useCaseObservable", 1)) {
        activity.useCaseObservable();
      }
      if (!hasLogger || logger.approveCall("initAudioPlayerView", 1)) {
        activity.initAudioPlayerView();
      }
      return;
    }
    // This branch runs on every resume, not only the first, so these three methods repeat each
    // time the activity comes back to the foreground. initClipboardMenu always comes before
    // onLifeResume.
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("initClipboardMenu", 1)) {
        activity.initClipboardMenu();
      }
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        activity.onLifeResume();
      }
      if (!hasLogger || logger.approveCall("subscribeFileToTextResult", 1)) {
        activity.subscribeFileToTextResult();
      }
    }
  }
}
