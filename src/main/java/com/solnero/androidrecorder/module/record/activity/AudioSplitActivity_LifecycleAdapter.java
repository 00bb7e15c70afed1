/*
 * Runs AudioSplitActivity's setup methods when ON_CREATE arrives, in the order initViews,
 * listenerSoftKeyBoardChange, initClickListeners, initAudioPlayer and then initAudioSplitModel.
 * Each later step runs after the earlier ones have finished.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioSplitActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioSplitActivity mReceiver;

  AudioSplitActivity_LifecycleAdapter(AudioSplitActivity receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No ON_ANY handlers exist, so that pass exits early.
    if (onAny) {
      return;
    }
    // ON_CREATE is the only event handled; all others fall through without calls.
    if (event == Lifecycle.Event.ON_CREATE) {
      // A null logger runs every step; a present logger approves each method name once, so a
      // repeat dispatch does not run the same setup twice.
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        mReceiver.initViews();
      }
      if (!hasLogger || logger.approveCall("listenerSoftKeyBoardChange", 1)) {
        mReceiver.listenerSoftKeyBoardChange();
      }
      if (!hasLogger || logger.approveCall("initClickListeners", 1)) {
        mReceiver.initClickListeners();
      }
      if (!hasLogger || logger.approveCall("initAudioPlayer", 1)) {
        mReceiver.initAudioPlayer();
      }
      if (!hasLogger || logger.approveCall("initAudioSplitModel", 1)) {
        mReceiver.initAudioSplitModel();
      }
    }
  }
}
