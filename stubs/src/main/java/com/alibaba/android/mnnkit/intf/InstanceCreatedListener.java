/*
 * Stand-in for MNNKit's InstanceCreatedListener (MNNKit, not served): told when a detector is ready.
 */
package com.alibaba.android.mnnkit.intf;

public interface InstanceCreatedListener<T> {

    void onSucceeded(T instance);

    void onFailed(int code, Error error);
}
