/*
 * Maps three lifecycle events onto FileManagerActivity. ON_CREATE runs six setup methods, starting
 * with systemToolbarDefineByVersion and ending with initListener. ON_RESUME calls registerEventBug
 * and ON_PAUSE calls unRegisterEventBug, so registration is paired with each visible period.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileManagerActivity_LifecycleAdapter implements GeneratedAdapter {
  final FileManagerActivity mReceiver;

  FileManagerActivity_LifecycleAdapter(FileManagerActivity receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // Order matters: initData and initView run before the two model setups, and initListener runs
    // last, after everything else has been built.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("systemToolbarDefineByVersion", 1)) {
        mReceiver.systemToolbarDefineByVersion();
      }
      if (!hasLogger || logger.approveCall("initData", 1)) {
        mReceiver.initData();
      }
      if (!hasLogger || logger.approveCall("initView", 1)) {
        mReceiver.initView();
      }
      if (!hasLogger || logger.approveCall("initImportAudioModel", 1)) {
        mReceiver.initImportAudioModel();
      }
      if (!hasLogger || logger.approveCall("initAutoSplitModel", 1)) {
        mReceiver.initAutoSplitModel();
      }
      if (!hasLogger || logger.approveCall("initListener", 1)) {
        mReceiver.initListener();
      }
    } else if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("registerEventBug", 1)) {
        mReceiver.registerEventBug();
      }
    } else if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("unRegisterEventBug", 1)) {
        mReceiver.unRegisterEventBug();
      }
    }
  }
}
