/*
 * Supplies an AccountInfoService that NetworkModel builds from a Retrofit instance. get() fetches
 * the Retrofit from the provider on each call and passes it to the static helper.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.request.user.AccountInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Only the Retrofit provider is held. The module comes from the static NetworkModel.INSTANCE.
 */
public final class NetworkModel_PrivateAccountInfoServiceFactory implements Factory<AccountInfoService> {
    private Provider<Retrofit> retrofitProvider;

    public NetworkModel_PrivateAccountInfoServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AccountInfoService get() {
        return privateAccountInfoService(retrofitProvider.get());
    }

    public static AccountInfoService privateAccountInfoService(Retrofit retrofit) {
        // This static method needs no factory instance; a null service from NetworkModel throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(NetworkModel.INSTANCE.provideAccountInfoService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
