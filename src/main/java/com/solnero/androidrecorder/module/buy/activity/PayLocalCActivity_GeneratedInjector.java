package com.solnero.androidrecorder.module.buy.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which Hilt fills PayLocalCActivity's injected members.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface PayLocalCActivity_GeneratedInjector {
  void injectPayLocalCActivity(PayLocalCActivity payActivity);
}
