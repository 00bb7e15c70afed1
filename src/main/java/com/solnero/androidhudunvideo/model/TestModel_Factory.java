/*
 * Dagger factory for TestModel: get() and newInstance() both build a new TestModel on each call,
 * while InstanceHolder lazily holds one shared factory.
 */
package com.solnero.androidhudunvideo.model;

import dagger.internal.Factory;

public final class TestModel_Factory implements Factory<TestModel> {
    @Override
    public TestModel get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final TestModel_Factory INSTANCE = new TestModel_Factory();
    }

    public static TestModel newInstance() {
        return new TestModel();
    }
}
