/*
 * Sets the WeChat share model dependency on a VideoShareActivity through a static method that a
 * Dagger component can call with the instance and the value.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.network.request.share.WeChatShareModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class VideoShareActivity_MembersInjector implements MembersInjector<VideoShareActivity> {
  @Override
  public void injectMembers(VideoShareActivity instance) {
    // Fields are set through the static inject methods.
  }


  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.VideoShareActivity.wechatShareModel")
  public static void injectWeChatShareModel(VideoShareActivity instance,
      WeChatShareModel weChatShareModel) {
    // This is a direct field write, so the field must be visible from this package, and a later
    // call replaces the earlier value.
    instance.wechatShareModel = weChatShareModel;
  }
}
