/*
 * Builds the app's Retrofit HTTP services and the HttpRepository that bundles them, as a Hilt
 * module. Each service comes from its own lazily built Retrofit and OkHttpClient pair. Clients,
 * base URLs and converters are therefore fixed the first time a provider runs, not when the module
 * loads. Every client uses 30-second connect, read and write timeouts with retry on connection
 * failure. Most clients add a PostInterceptor, the file client adds a FileInterceptor, and the
 * client behind OcpcService adds none. Hilt scopes every provider to SingletonComponent, so each
 * service is created once and shared by all injections.
 */
package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.network.service.OcpcService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.repository.local.LocalService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object SingleModule {

    @Singleton
    @Provides
    fun provideNormalService(): NormalService {
        // The first call forces mOkHttpClient and then mRetrofit to be built, so appBaseUrl() is
        // read at that moment and never again.
        return mRetrofit.create(NormalService::class.java)
    }


    @Singleton
    @Provides
    fun provideText2VoiceService(): Text2VoiceService {
        // This service uses userApiRootUrl rather than appBaseUrl, through its own client with
        // PostInterceptor.
        return mRetrofitText2Voice.create(Text2VoiceService::class.java)
    }

    @Singleton
    @Provides
    fun provideSpeakerService(): SpeakerService {
        // Uses the same appBaseUrl as NormalService but its own OkHttpClient, so it keeps a
        // separate connection pool and PostInterceptor instance.
        return mSpeakerRetrofit.create(SpeakerService::class.java)
    }

    @Singleton
    @Provides
    fun provideOcpcService(): OcpcService {
        // Requests go to a different base URL through a client with no interceptor, so they are
        // sent without PostInterceptor's changes.
        return mRetrofitOcpc.create(OcpcService::class.java)
    }

    @Singleton
    @Provides
    fun provideLocalService(): LocalService {
        return LocalService()
    }

    @Singleton
    @Provides
    fun provideGson(): Gson {
        // Gson with default settings; the Retrofit instances in this module convert bodies with
        // Moshi, not with this instance.
        return GsonBuilder().create()
    }


    /**
     * repository
     */
    @Singleton
    @Provides
    fun provideUserRepository(
        normalService: NormalService,
        localService: LocalService,
        text2VoiceService: Text2VoiceService,
        ocpcService: OcpcService,
        speakerService: SpeakerService
    ): HttpRepository {
        // Hilt fills each argument from the singleton providers above, so the repository holds the
        // same service instances as every other injection point.
        return HttpRepository(normalService, localService, text2VoiceService, ocpcService, speakerService)
    }


    /**
     * Backs mRetrofit; each client here builds its own interceptor instance rather than sharing
     * one.
     */
    private val mOkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(PostInterceptor())
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Retrofit's builder throws IllegalArgumentException if the base URL path does not end in "/",
     * so appBaseUrl() must return such a URL.
     */
    private val mRetrofit by lazy {
        val retrofit = Retrofit.Builder()
            .client(mOkHttpClient)
            .baseUrl(HttpServerProperties.appBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        retrofit
    }


    private val mSpeakerOkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(PostInterceptor())
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    //speaker
    private val mSpeakerRetrofit by lazy {
        val retrofit = Retrofit.Builder()
            .client(mSpeakerOkHttpClient)
            .baseUrl(HttpServerProperties.appBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        retrofit
    }


    /**
     * Same timeouts and retry as the other clients, but requests pass through FileInterceptor
     * instead of PostInterceptor.
     */
    private val mFileOkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(FileInterceptor())
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }


    private val mFileRetrofit by lazy {
        val retrofit = Retrofit.Builder()
            .client(mFileOkHttpClient)
            .baseUrl(HttpServerProperties.appBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        retrofit
    }


    private val mOkHttpClientText2Voice by lazy {
        OkHttpClient.Builder()
            .addInterceptor(PostInterceptor())
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }


    /**
     * Relative paths such as "v1/alivoice/bgmusic" are appended to the path part of
     * userApiRootUrl.
     */
    private val mRetrofitText2Voice by lazy {
        val retrofit = Retrofit.Builder()
            .client(mOkHttpClientText2Voice)
            .baseUrl(HttpServerProperties.userApiRootUrl)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        retrofit
    }


    /**
     * No interceptor is added, so requests on this client carry only what Retrofit builds from the
     * OcpcService annotations.
     */
    private val mOkHttpClientOcpc by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }


    private val mRetrofitOcpc by lazy {
        val retrofit = Retrofit.Builder()
            .client(mOkHttpClientOcpc)
            .baseUrl(HttpServerProperties.kuaishouBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        retrofit
    }

}
