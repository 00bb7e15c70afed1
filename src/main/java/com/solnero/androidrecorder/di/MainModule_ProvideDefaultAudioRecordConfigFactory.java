/*
 * Supplies the default AudioRecordConfig from MainModule, which takes no inputs. The static helper
 * throws NullPointerException with the given message if the module returns null.
 */
package com.solnero.androidrecorder.di;

import com.pridaria.audio.core.AudioRecordConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideDefaultAudioRecordConfigFactory implements Factory<AudioRecordConfig> {
    private MainModule module;

    public MainModule_ProvideDefaultAudioRecordConfigFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public AudioRecordConfig get() {
        // Each call asks the module again, so no config is cached here.
        return provideDefaultAudioRecordConfig(module);
    }

    public static AudioRecordConfig provideDefaultAudioRecordConfig(MainModule module) {
        return Preconditions.checkNotNull(module.provideDefaultAudioRecordConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
