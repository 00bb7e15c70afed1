/*
 * Assembles a SelectRecordEffectDialog from three parts: a SelectRecordEffectAdapter, an HdPlayer
 * and an AssertFileCopy, each taken from its own provider. The adapter and AssertFileCopy types
 * have their own factories in this package, and each of those needs a Context. The module method
 * does the actual construction, and the static helper rejects a null.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.module.main.adapter.SelectRecordEffectAdapter;
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog;
import com.solnero.androidrecorder.module.main.util.AssertFileCopy;
import com.solnero.androidrecorder.module.player.HdPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideSelectRecordEffectDialogFactory implements Factory<SelectRecordEffectDialog> {
    private DefActivityModule module;

    private Provider<SelectRecordEffectAdapter> selectRecordEffectAdapterProvider;

    private Provider<HdPlayer> hdPlayerProvider;

    private Provider<AssertFileCopy> assertFileCopyProvider;

    public DefActivityModule_ProvideSelectRecordEffectDialogFactory(DefActivityModule module,
            Provider<SelectRecordEffectAdapter> selectRecordEffectAdapterProvider,
            Provider<HdPlayer> hdPlayerProvider, Provider<AssertFileCopy> assertFileCopyProvider) {
        this.module = module;
        this.selectRecordEffectAdapterProvider = selectRecordEffectAdapterProvider;
        this.hdPlayerProvider = hdPlayerProvider;
        this.assertFileCopyProvider = assertFileCopyProvider;
    }

    @Override
    public SelectRecordEffectDialog get() {
        // Providers are invoked in the order adapter, player, file copier, and each call repeats
        // all three lookups.
        return provideSelectRecordEffectDialog(module, selectRecordEffectAdapterProvider.get(), hdPlayerProvider.get(), assertFileCopyProvider.get());
    }

    public static SelectRecordEffectDialog provideSelectRecordEffectDialog(DefActivityModule module,
            SelectRecordEffectAdapter selectRecordEffectAdapter, HdPlayer hdPlayer,
            AssertFileCopy assertFileCopy) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideSelectRecordEffectDialog(selectRecordEffectAdapter, hdPlayer, assertFileCopy), "Cannot return null from a non-@Nullable @Provides method");
    }
}
