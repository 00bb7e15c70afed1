/*
 * Supplies a new VoiceTranslatePresenter on each get call through its no-argument constructor, so
 * nothing is shared or cached between calls.
 */
package com.solnero.androidrecorder.function.record;

import dagger.internal.Factory;

public final class VoiceTranslatePresenter_Factory implements Factory<VoiceTranslatePresenter> {
    public VoiceTranslatePresenter_Factory() {
    }

    @Override
    public VoiceTranslatePresenter get() {
        return newInstance();
    }

    public static VoiceTranslatePresenter newInstance() {
        return new VoiceTranslatePresenter();
    }

    /**
     * Holds one factory, which is built when this holder class is first loaded.
     */
    private static final class InstanceHolder {
        private static final VoiceTranslatePresenter_Factory factoryInstance = new VoiceTranslatePresenter_Factory();
    }
}
