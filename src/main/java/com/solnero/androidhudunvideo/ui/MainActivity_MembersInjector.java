/*
 * Assigns MainActivity's testModel field from a Provider when Dagger injects the activity.
 */
package com.solnero.androidhudunvideo.ui;

import com.solnero.androidhudunvideo.model.TestModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills MainActivity's only Inject field.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<TestModel> testModelProvider;

  public MainActivity_MembersInjector(Provider<TestModel> testModelProvider) {
    this.testModelProvider = testModelProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls get() afresh on each injection; whether that yields a new TestModel depends on the
    // provider's scope.
    injectTestModel(instance, testModelProvider.get());
  }

  @InjectedFieldSignature("com.solnero.androidhudunvideo.ui.MainActivity.testModel")
  public static void injectTestModel(MainActivity instance, TestModel testModel) {
    // A direct field write, so testModel must not be private.
    instance.testModel = testModel;
  }
}
