/*
 * A Hilt module, installed in the singleton component, that builds Retrofit clients through
 * RetrofitUtil and creates service interfaces from them. Each client uses one of three
 * HttpServerProperties base URLs. Most providers are scoped, so each of those services is built
 * once per application component. provideDefaultRetrofit, provideDefaultService and
 * provideDefaultDownloadRequest carry no scope and run again for every injection. CloudRepository
 * and DefaultDownloadRequest are built on top of services that this module also provides.
 */
package com.solnero.androidrecorder.di

import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.repostitory.CloudRepository
import com.solnero.androidrecorder.network.repostitory.ShareService
import com.solnero.androidrecorder.network.repostitory.TranslationService
import com.solnero.androidrecorder.network.request.DefaultDownloadRequest
import com.solnero.androidrecorder.network.request.api.TaskTranslateService
import com.solnero.androidrecorder.network.request.user.AccountInfoService
import com.solnero.androidrecorder.network.service.CloudService
import com.solnero.androidrecorder.network.service.DefaultService
import com.solnero.androidrecorder.network.service.OcpcService
import com.solnero.androidrecorder.network.utils.RetrofitUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The app server's services (api/v4 on appHost), the cloud file service (v1/file on ossHost) and
 * the OCPC service (kuaishouHost). Each Retrofit comes from RetrofitUtil, so every call carries the
 * DefaultInterceptor headers.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModel {

    @DefaultRetrofit
    @Provides
    fun provideDefaultRetrofit(): Retrofit {
        return RetrofitUtil.createRetrofit(HttpServerProperties.appBaseUrl())
    }

    /**
     * Scoped, so this runs once, and the Retrofit passed in stays with the single
     * AccountInfoService.
     */
    @Singleton
    @Provides
    fun provideAccountInfoService(@DefaultRetrofit retrofit: Retrofit): AccountInfoService {
        return retrofit.create(AccountInfoService::class.java)
    }

    @Singleton
    @Provides
    fun provideTranslationService(): TranslationService {
        // Builds its own Retrofit instead of taking the @DefaultRetrofit one, so it shares no
        // client instance with AccountInfoService even though both use the app base URL.
        return RetrofitUtil.createRetrofit(HttpServerProperties.appBaseUrl()).create(TranslationService::class.java)
    }

    @Singleton
    @Provides
    fun provideTaskTranslateService(): TaskTranslateService {
        return RetrofitUtil.createRetrofit(HttpServerProperties.appBaseUrl()).create(TaskTranslateService::class.java)
    }

    @Singleton
    @Provides
    fun provideShareService(): ShareService {
        return RetrofitUtil.createRetrofit(HttpServerProperties.appBaseUrl()).create(ShareService::class.java)
    }

    @Singleton
    @Provides
    fun provideCloudService(): CloudService {
        return RetrofitUtil.createRetrofit(HttpServerProperties.ossBaseUrl()).create(CloudService::class.java)
    }

    @Singleton
    @Provides
    fun provideCloudRepository(cloudService: CloudService): CloudRepository {
        // Hilt passes in the singleton from provideCloudService, so the repository and every other
        // injection of CloudService use one service object.
        return CloudRepository(cloudService)
    }

    @Singleton
    @Provides
    fun provideOcpcService(): OcpcService {
        // OcpcService is the only service here built on HttpServerProperties.kuaishouBaseUrl().
        return RetrofitUtil.createRetrofit(HttpServerProperties.kuaishouBaseUrl()).create(OcpcService::class.java)
    }

    /**
     * DefaultService takes the whole file URL on each call, so the base URL is only a placeholder.
     */
    @Provides
    fun provideDefaultService(): DefaultService {
        // Unscoped, so every injection builds a fresh Retrofit and service.
        return RetrofitUtil.createRetrofit(HttpServerProperties.appBaseUrl()).create(DefaultService::class.java)
    }

    @Provides
    fun provideDefaultDownloadRequest(defaultService: DefaultService): DefaultDownloadRequest {
        // Also unscoped: each DefaultDownloadRequest receives a new DefaultService from the
        // provider above.
        return DefaultDownloadRequest(defaultService)
    }
}
