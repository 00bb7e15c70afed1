/*
 * Supplies application-wide objects to Hilt's singleton component. Only some providers are
 * @Singleton: the audio record config, both font-size setters and TransientDataProvider are built
 * once for the application. The rest run on every injection; those returning getInstance() or
 * instance leave reuse to that accessor, while ProfileRecorder, BackgroundTaskManager and
 * FileSearchRepositoryImp are constructed anew each time.
 */
package com.solnero.androidrecorder.di

import android.content.Context

import com.pridaria.audio.core.AudioRecordConfig
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.function.app.broadcast.BackgroundTaskManager
import com.solnero.androidrecorder.function.text.font.DefaultFontSizeSpSetter
import com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository
import com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepositoryImp
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.TransientDataProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class MainModule {

    @Singleton
    @Provides
    fun provideDefaultAudioRecordConfig(): AudioRecordConfig {
        // One mutable config shared app-wide, so a holder that changes a field changes it for
        // every other holder.
        val config: AudioRecordConfig = AudioRecordConfig()
        config.inSamplerate = 16000
        // Matches uncompressed PCM at these settings: 16000 samples/s × 16 bits × 1 channel =
        // 256000 bits/s.
        config.bitrate = 256000
        config.numChannels = 1
        config.bitPerSample = 16
        config.setMicFactor(80)
        config.appFactor = 80
        return config
    }

    @Singleton
    @Provides
    fun provideDefaultFontSizeSpSetter(@ApplicationContext context: Context): DefaultFontSizeSpSetter {
        // The application context matches the singleton's lifetime, unlike an activity context.
        return DefaultFontSizeSpSetter(context)
    }

    @Provides
    fun provideProfileApp(): ProfileApp {
        return ProfileApp.getInstance()
    }

    @Provides
    fun provideProfileH5Pay(): ProfileH5Pay {
        return ProfileH5Pay.instance
    }

    @Provides
    fun provideProfileRecorder(): ProfileRecorder {
        // Returns a new ProfileRecorder on each injection, unlike the getInstance-backed profiles
        // around it.
        return ProfileRecorder()
    }

    @Provides
    fun provideProfileUserInfo(): ProfileUserInfo {
        return ProfileUserInfo.getInstance()
    }

    @Provides
    fun providePublicBeanManager(): PublicBeanManager {
        return PublicBeanManager.getInstance()
    }

    @Singleton
    @Provides
    fun provideRecorderPromptFontSizeSpSetter(@ApplicationContext context: Context): RecorderPromptFontSizeSpSetter {
        return RecorderPromptFontSizeSpSetter(context)
    }

    @Singleton
    @Provides
    fun provideTransientDataProvider(): TransientDataProvider {
        // @Singleton caches whatever getInstance() returns on first use for the component's whole
        // life.
        return TransientDataProvider.getInstance()
    }


    @Provides
    fun providerBackgroundTaskManager(
        @ApplicationContext context: Context,
        translateRepository: TranslateRepository,
        transientDataProvider: TransientDataProvider,
        resourceProvider: ResourceProvider,
        vipInfoRequest: VipInfoRequest
    ): BackgroundTaskManager {
        // Unscoped, so each injection point gets its own manager, though the TransientDataProvider
        // inside is still the single cached one.
        return BackgroundTaskManager(
            context,
            translateRepository,
            transientDataProvider,
            resourceProvider,
            vipInfoRequest
        )
    }

    @Provides
    fun providerFileSearchProvider(): FileSearchRepository {
        // Binds the FileSearchRepository interface to FileSearchRepositoryImp; unscoped, so each
        // request creates a new implementation object.
        return FileSearchRepositoryImp()
    }
}
