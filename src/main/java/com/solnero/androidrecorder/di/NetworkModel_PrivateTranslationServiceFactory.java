/*
 * Supplies a TranslationService to the injection graph by delegating to the shared NetworkModel
 * instance and rejecting a null result; the factory keeps no value of its own, so each get call
 * goes back to NetworkModel.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.repostitory.TranslationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModel_PrivateTranslationServiceFactory implements Factory<TranslationService> {
  @Override
  public TranslationService get() {
    return privateTranslationService();
  }

  public static TranslationService privateTranslationService() {
    // If the module returns null, this throws NullPointerException carrying the given message.
    return Preconditions.checkNotNull(NetworkModel.INSTANCE.provideTranslationService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NetworkModel_PrivateTranslationServiceFactory instance = new NetworkModel_PrivateTranslationServiceFactory();
  }
}
