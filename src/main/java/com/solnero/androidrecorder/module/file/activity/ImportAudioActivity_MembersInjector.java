/*
 * Sets ImportAudioActivity's resourceProvider field. injectMembers has an empty body, so the
 * static method is the only writer shown here.
 */
package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.provider.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class ImportAudioActivity_MembersInjector implements MembersInjector<ImportAudioActivity> {
  @Override
  public void injectMembers(ImportAudioActivity instance) {
    // Fields are set through the static inject methods.
  }

    @InjectedFieldSignature("com.solnero.androidrecorder.module.file.activity.ImportAudioActivity.resourceProvider")
    public static void injectResourceProvider(ImportAudioActivity instance,
                                              ResourceProvider resourceProvider) {
        // A direct field write, so resourceProvider cannot be private in ImportAudioActivity.
        instance.resourceProvider = resourceProvider;
    }
}
