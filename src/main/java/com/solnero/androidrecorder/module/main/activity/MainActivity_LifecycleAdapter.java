/*
 * Forwards lifecycle events to one MainActivity. On ON_CREATE it runs twelve setup methods, from
 * initConfigs to subscribeAutoSplit, in the fixed order below. On ON_RESUME it refreshes two views
 * through invalidBtnFloatVip and invalidUserCenter. A MethodCallsLogger, when present, can veto
 * any single call.
 */
package com.solnero.androidrecorder.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainActivity_LifecycleAdapter implements GeneratedAdapter  {
  final MainActivity activity;

  MainActivity_LifecycleAdapter(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // With no logger every matching method runs. With a logger, each runs only if approveCall
    // accepts its name with call type 1.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // The calls run in source order, so each later one sees whatever the earlier ones set up. For
    // example, initConfigs runs before every subscription and before checkUserTokenInvalid.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initConfigs", 1) ) {
        activity.initConfigs();
      }
      if (!hasLogger || logger.approveCall("subscribeLoginBindData", 1) ) {
        activity.subscribeLoginBindData();
      }
      if (!hasLogger || logger.approveCall("subscribeGoogleLoginProgress", 1) ) {
        activity.subscribeGoogleLoginProgress();
      }
      if (!hasLogger || logger.approveCall("initFragmentViewPager", 1) ) {
        activity.initFragmentViewPager();
      }
      if (!hasLogger || logger.approveCall("initClickListener", 1) ) {
        activity.initClickListener();
      }
      if (!hasLogger || logger.approveCall("checkUserTokenInvalid", 1) ) {
        activity.checkUserTokenInvalid();
      }
      if (!hasLogger || logger.approveCall("subscribeUpdateStateAction", 1) ) {
        activity.subscribeUpdateStateAction();
      }
      if (!hasLogger || logger.approveCall("checkRecorderPcmFiles", 1) ) {
        activity.checkRecorderPcmFiles();
      }
      if (!hasLogger || logger.approveCall("subscribeAddAudioModelResult", 1) ) {
        activity.subscribeAddAudioModelResult();
      }
      if (!hasLogger || logger.approveCall("subscribeExtAudioImportReceiverUseCase", 1) ) {
        activity.subscribeExtAudioImportReceiverUseCase();
      }
      if (!hasLogger || logger.approveCall("subscribeProgressDialog", 1) ) {
        activity.subscribeProgressDialog();
      }
      if (!hasLogger || logger.approveCall("subscribeAutoSplit", 1) ) {
        activity.subscribeAutoSplit();
      }
      // Returning here keeps a create event away from the resume branch.
      return;
    }
    // These two calls run on every resume, including the first resume after creation, after the
    // create branch has already run.
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("invalidBtnFloatVip", 1) ) {
        activity.invalidBtnFloatVip();
      }
      if (!hasLogger || logger.approveCall("invalidUserCenter", 1) ) {
        activity.invalidUserCenter();
      }
    }
  }
}
