/*
 * Stand-in for androidx.hilt's HiltViewModelFactory (hilt-lifecycle-viewmodel, not served): the default
 * view model factory of a Hilt activity or fragment. A view model with an assisted factory in the map
 * (keyed by its class name) is built by it with a SavedStateHandle; any other goes to the plain
 * SavedStateViewModelFactory.
 */
package androidx.hilt.lifecycle;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

public final class HiltViewModelFactory extends AbstractSavedStateViewModelFactory {
    private final SavedStateViewModelFactory mDelegateFactory;
    private final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> mViewModelFactories;

    HiltViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs, SavedStateViewModelFactory delegateFactory,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
        super(owner, defaultArgs);
        mDelegateFactory = delegateFactory;
        mViewModelFactories = viewModelFactories;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        Provider<ViewModelAssistedFactory<? extends ViewModel>> factory = mViewModelFactories.get(modelClass.getName());
        if (factory == null) {
            return mDelegateFactory.create(key, modelClass);
        }
        return (T) factory.get().create(handle);
    }
}
