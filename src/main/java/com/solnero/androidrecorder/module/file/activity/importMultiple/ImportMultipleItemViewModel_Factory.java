/*
 * Dagger factory for ImportMultipleItemViewModel. get reads one ScanFileBean and one
 * ResourceProvider from its providers and builds a view model. newInstance builds one from values
 * a caller already holds.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean;
import com.solnero.androidrecorder.provider.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportMultipleItemViewModel_Factory implements Factory<ImportMultipleItemViewModel> {
  private Provider<ScanFileBean> scanFileBeanProvider;

  private Provider<ResourceProvider> resourceProvider;

  public ImportMultipleItemViewModel_Factory(Provider<ScanFileBean> scanFileBeanProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.scanFileBeanProvider = scanFileBeanProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ImportMultipleItemViewModel get() {
    // Both providers are read again on every call, so each get yields a new view model built from
    // whatever the providers return at that moment.
    return newInstance(scanFileBeanProvider.get(), resourceProvider.get());
  }

  public static ImportMultipleItemViewModel newInstance(ScanFileBean scanFileBean,
      ResourceProvider resourceProvider) {
    return new ImportMultipleItemViewModel(scanFileBean, resourceProvider);
  }
}
