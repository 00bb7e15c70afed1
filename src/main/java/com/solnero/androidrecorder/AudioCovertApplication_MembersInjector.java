/*
 * Dagger members injector for AudioCovertApplication. injectMembers wraps the
 * BackgroundTaskManager provider in DoubleCheck.lazy and stores the result in the application's
 * field. The manager is therefore created on the first get(), and later get() calls on the same
 * Lazy return that instance.
 */
package com.solnero.androidrecorder;

import com.solnero.androidrecorder.function.app.broadcast.BackgroundTaskManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AudioCovertApplication_MembersInjector implements MembersInjector<AudioCovertApplication> {
  private final Provider<BackgroundTaskManager> backgroundTaskManagerProvider;

  public AudioCovertApplication_MembersInjector(Provider<BackgroundTaskManager> backgroundTaskManagerProvider) {
    this.backgroundTaskManagerProvider = backgroundTaskManagerProvider;
  }

  @Override
  public void injectMembers(AudioCovertApplication instance) {
    injectBackgroundTaskManager(instance, DoubleCheck.lazy(backgroundTaskManagerProvider));
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.AudioCovertApplication.backgroundTaskManager")
  public static void injectBackgroundTaskManager(AudioCovertApplication instance,
      Lazy<BackgroundTaskManager> backgroundTaskManager) {
    // Writes the field directly from this class, which is why the application's field is
    // package-private rather than private.
    instance.backgroundTaskManager = backgroundTaskManager;
  }
}
