package com.solnero.androidrecorder.module.buy.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Declares no bindings of its own, and its annotations carry the installation data.
 */
@dagger.Module
@InstallIn
@OriginatingElement
public interface PayViewModel_HiltModule {
}
