/*
 * Builds a VipReminderViewModel from a ProfileUserInfo, a PublicBeanManager and a VipReminderSp,
 * then returns it after a null check. MainModule has factories here for the first two types, and
 * they take no inputs. DefActivityModule has one for the third, and it needs a Context. The view
 * model type is itself the input of both reminder dialog factories.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.configs.profiles.VipReminderSp;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel;
import com.solnero.androidrecorder.network.config.PublicBeanManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefActivityModule_ProvideVipReminderViewModelFactory implements Factory<VipReminderViewModel> {
    private DefActivityModule module;

    private Provider<ProfileUserInfo> profileUserInfoProvider;

    private Provider<PublicBeanManager> publicBeanManagerProvider;

    private Provider<VipReminderSp> vipReminderSpProvider;

    public DefActivityModule_ProvideVipReminderViewModelFactory(DefActivityModule module,
            Provider<ProfileUserInfo> profileUserInfoProvider,
            Provider<PublicBeanManager> publicBeanManagerProvider,
            Provider<VipReminderSp> vipReminderSpProvider) {
        this.module = module;
        this.profileUserInfoProvider = profileUserInfoProvider;
        this.publicBeanManagerProvider = publicBeanManagerProvider;
        this.vipReminderSpProvider = vipReminderSpProvider;
    }

    @Override
    public VipReminderViewModel get() {
        // Lookup order is user info, then bean manager, then VipReminderSp, and all three are
        // fetched on every call.
        return provideVipReminderViewModel(module, profileUserInfoProvider.get(), publicBeanManagerProvider.get(), vipReminderSpProvider.get());
    }

    public static VipReminderViewModel provideVipReminderViewModel(DefActivityModule module,
            ProfileUserInfo profileUserInfo, PublicBeanManager publicBeanManager,
            VipReminderSp vipReminderSp) {
        // The module's result is returned unchanged unless it is null, which throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideVipReminderViewModel(profileUserInfo, publicBeanManager, vipReminderSp), "Cannot return null from a non-@Nullable @Provides method");
    }
}
