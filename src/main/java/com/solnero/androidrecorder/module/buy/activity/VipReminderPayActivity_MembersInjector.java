/*
 * Sets the four injected fields of VipReminderPayActivity, one static method per field, each
 * writing the given value straight into the instance. The InjectedFieldSignature annotation on
 * each method names its target field. Each method needs an existing instance, so these run after
 * the activity is constructed.
 */
package com.solnero.androidrecorder.module.buy.activity;

import com.solnero.androidrecorder.module.buy.adapter.UserCommentAdapter;
import com.solnero.androidrecorder.module.buy.adapter.VipDetailAdapter;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class VipReminderPayActivity_MembersInjector implements MembersInjector<VipReminderPayActivity> {
  @Override
  public void injectMembers(VipReminderPayActivity instance) {
    // Fields are set through the static inject methods.
  }

  /**
   * The value is assigned as given, so a null argument simply clears the field.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.buy.activity.VipReminderPayActivity.keepPayDialogModel")
  public static void injectKeepPayDialogModel(VipReminderPayActivity instance,
      KeepPayDialogModel keepPayDialogModel) {
    instance.keepPayDialogModel = keepPayDialogModel;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.buy.activity.VipReminderPayActivity.defaultTipDialog")
  public static void injectDefaultTipDialog(VipReminderPayActivity instance,
      DefaultTipDialog defaultTipDialog) {
    instance.defaultTipDialog = defaultTipDialog;
  }

  /**
   * Each method overwrites its field, so calling one twice keeps only the last value passed.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.buy.activity.VipReminderPayActivity.userCommentAdapter")
  public static void injectUserCommentAdapter(VipReminderPayActivity instance,
      UserCommentAdapter userCommentAdapter) {
    instance.userCommentAdapter = userCommentAdapter;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.buy.activity.VipReminderPayActivity.vipDetailAdapter")
  public static void injectVipDetailAdapter(VipReminderPayActivity instance,
      VipDetailAdapter vipDetailAdapter) {
    instance.vipDetailAdapter = vipDetailAdapter;
  }
}
