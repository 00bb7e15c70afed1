/*
 * Holds one static setter per injected EditUserInfoActivity field, each writing a request object
 * straight into the instance, so those four fields must stay visible within this package; the
 * instance injectMembers leaves the activity untouched. Each @InjectedFieldSignature names the
 * exact field its setter writes, so renaming a field means updating that string too.
 */
package com.solnero.androidrecorder.module.login.activity;

import com.solnero.androidrecorder.network.request.user.EditHeadImageReq;
import com.solnero.androidrecorder.network.request.user.EditUserBaseInfoReq;
import com.solnero.androidrecorder.network.request.user.EditUserNickNameReq;
import com.solnero.androidrecorder.network.request.user.UserBaseInfoReq;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class EditUserInfoActivity_MembersInjector implements MembersInjector<EditUserInfoActivity> {
  @Override
  public void injectMembers(EditUserInfoActivity instance) {
    // Fields are set through the static inject methods.
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity.editUserBaseInfoReq")
  public static void injectEditUserBaseInfoReq(EditUserInfoActivity instance,
      EditUserBaseInfoReq editUserBaseInfoReq) {
    // Each setter replaces the field outright with no null check, so if it is called twice only
    // the last value stays.
    instance.editUserBaseInfoReq = editUserBaseInfoReq;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity.userBaseInfoReq")
  public static void injectUserBaseInfoReq(EditUserInfoActivity instance,
      UserBaseInfoReq userBaseInfoReq) {
    instance.userBaseInfoReq = userBaseInfoReq;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity.editUserNickNameReq")
  public static void injectEditUserNickNameReq(EditUserInfoActivity instance,
      EditUserNickNameReq editUserNickNameReq) {
    instance.editUserNickNameReq = editUserNickNameReq;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity.editHeadImageReq")
  public static void injectEditHeadImageReq(EditUserInfoActivity instance,
      EditHeadImageReq editHeadImageReq) {
    instance.editHeadImageReq = editHeadImageReq;
  }
}
