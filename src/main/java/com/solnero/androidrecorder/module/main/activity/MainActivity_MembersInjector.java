/*
 * Writes four dependencies into a MainActivity: the token check request, the one-key auth view
 * model, and the image and video selectors. Each field is filled by its own static method, named
 * in its InjectedFieldSignature annotation.
 */
package com.solnero.androidrecorder.module.main.activity;

import com.solnero.androidrecorder.function.file.selector.SystemImageSelector;
import com.solnero.androidrecorder.function.file.selector.SystemVideoSelector;
import com.solnero.androidrecorder.network.request.login.ali.OneKeyAuthViewModel;
import com.solnero.androidrecorder.network.request.user.IsUserTokenAvailableReq;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * The body is empty, so the four fields stay as they were unless the static methods are called.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set through the static inject methods.
  }

  /**
   * Stores the request object in isUserTokenAvailableReq, replacing any earlier value.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.activity.MainActivity.isUserTokenAvailableReq")
  public static void injectUserTokenReq(MainActivity instance, IsUserTokenAvailableReq userTokenReq) {
    instance.isUserTokenAvailableReq = userTokenReq;
  }

  /**
   * Stores the view model in oneKeyAuthViewModel, replacing any earlier value.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.activity.MainActivity.oneKeyAuthViewModel")
  public static void injectOneKeyAuthViewModel(MainActivity instance,
      OneKeyAuthViewModel oneKeyAuthViewModel) {
    instance.oneKeyAuthViewModel = oneKeyAuthViewModel;
  }

  /**
   * Stores the selector in systemImageSelector, replacing any earlier value.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.activity.MainActivity.systemImageSelector")
  public static void injectImageSelector(MainActivity instance,
      SystemImageSelector imageSelector) {
    instance.systemImageSelector = imageSelector;
  }

  /**
   * Stores the selector in systemVideoSelector, replacing any earlier value.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.main.activity.MainActivity.systemVideoSelector")
  public static void injectVideoSelector(MainActivity instance,
      SystemVideoSelector videoSelector) {
    instance.systemVideoSelector = videoSelector;
  }
}
