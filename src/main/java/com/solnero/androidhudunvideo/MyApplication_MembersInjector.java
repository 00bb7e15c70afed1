/*
 * Injects MyApplication's backgroundTaskManager field, handing it a Lazy wrapper over the supplied
 * provider so the manager is only obtained when get() is first called.
 */
package com.solnero.androidhudunvideo;

import com.solnero.androidrecorder.function.app.broadcast.BackgroundTaskManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyApplication_MembersInjector implements MembersInjector<MyApplication> {
  private final Provider<BackgroundTaskManager> backgroundTaskManagerProvider;

  public MyApplication_MembersInjector(Provider<BackgroundTaskManager> backgroundTaskManagerProvider) {
    this.backgroundTaskManagerProvider = backgroundTaskManagerProvider;
  }

  @Override
  public void injectMembers(MyApplication instance) {
    // DoubleCheck.lazy memoizes: the first get() calls the provider and later calls return that
    // same instance. A new Lazy is made on each injectMembers call, so each injection keeps its
    // own cache.
    injectBackgroundTaskManager(instance, DoubleCheck.lazy(backgroundTaskManagerProvider));
  }

  @InjectedFieldSignature("com.solnero.androidhudunvideo.MyApplication.backgroundTaskManager")
  public static void injectBackgroundTaskManager(MyApplication instance,
      Lazy<BackgroundTaskManager> backgroundTaskManager) {
    // Assigned directly, so the field cannot be private.
    instance.backgroundTaskManager = backgroundTaskManager;
  }
}
