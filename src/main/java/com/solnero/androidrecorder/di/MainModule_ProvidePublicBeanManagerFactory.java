/*
 * Supplies a PublicBeanManager from MainModule with no inputs. The type is also an input of the
 * VipReminderViewModel factory.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.config.PublicBeanManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidePublicBeanManagerFactory implements Factory<PublicBeanManager> {
    private MainModule module;

    public MainModule_ProvidePublicBeanManagerFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public PublicBeanManager get() {
        // No instance is held between calls.
        return providePublicBeanManager(module);
    }

    public static PublicBeanManager providePublicBeanManager(MainModule module) {
        // A null from the module triggers a NullPointerException with this message.
        return Preconditions.checkNotNull(module.providePublicBeanManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
