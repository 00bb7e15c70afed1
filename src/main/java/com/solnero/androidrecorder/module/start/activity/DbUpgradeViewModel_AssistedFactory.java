/*
 * Builds DbUpgradeViewModel instances for Hilt's ViewModel factory. The SavedStateHandle passed to
 * create is ignored because the view model takes no constructor arguments.
 */
package com.solnero.androidrecorder.module.start.activity;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class DbUpgradeViewModel_AssistedFactory implements ViewModelAssistedFactory<DbUpgradeViewModel> {
  @Inject
  DbUpgradeViewModel_AssistedFactory() {
  }

  @NonNull
  @Override
  public DbUpgradeViewModel create(SavedStateHandle handle) {
    return new DbUpgradeViewModel();
  }
}
