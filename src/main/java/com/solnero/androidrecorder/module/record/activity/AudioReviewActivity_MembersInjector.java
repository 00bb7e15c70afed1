/*
 * Assigns AudioReviewActivity's injected fields: the content share model, share model, progress
 * dialog, H5 sharer and AudioToSrtQueen. Each static method takes the activity and one value and
 * writes it straight into the matching field, so those fields must be reachable from this package.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.module.record.presenter.AudioContentShareModel;
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen;
import com.solnero.androidrecorder.module.record.share.AudioShareModel;
import com.solnero.androidrecorder.network.request.share.H5Sharer;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class AudioReviewActivity_MembersInjector implements MembersInjector<AudioReviewActivity> {
  @Override
  public void injectMembers(AudioReviewActivity instance) {
    // Fields are set through the static inject methods.
  }

  /**
   * The value is stored as passed, with no null check, so a null argument leaves the field null.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.AudioReviewActivity.audioContentShareModel")
  public static void injectAudioContentShareModel(AudioReviewActivity instance,
      AudioContentShareModel audioContentShareModel) {
    instance.audioContentShareModel = audioContentShareModel;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.AudioReviewActivity.audioShareModel")
  public static void injectAudioShareModel(AudioReviewActivity instance,
      AudioShareModel audioShareModel) {
    instance.audioShareModel = audioShareModel;
  }

  /**
   * Calling a setter again replaces the earlier value. The setters do not depend on each other and
   * can run in any order.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.AudioReviewActivity.progressDialog")
  public static void injectProgressDialog(AudioReviewActivity instance,
      ProgressDialogB progressDialog) {
    instance.progressDialog = progressDialog;
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.AudioReviewActivity.h5Sharer")
  public static void injectH5Sharer(AudioReviewActivity instance, H5Sharer h5Sharer) {
    instance.h5Sharer = h5Sharer;
  }

  /**
   * The annotation string names the field this method writes, AudioReviewActivity.audioToSrtQueen.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.AudioReviewActivity.audioToSrtQueen")
  public static void injectAudioToSrtQueen(AudioReviewActivity instance,
      AudioToSrtQueen audioToSrtQueen) {
    instance.audioToSrtQueen = audioToSrtQueen;
  }
}
