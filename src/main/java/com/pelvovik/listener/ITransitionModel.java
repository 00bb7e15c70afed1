/*
 * Groups two nested callback interfaces for transitions, both of them empty.
 */
package com.pelvovik.listener;

/**
 * 转场接口
 */
public interface ITransitionModel {

    interface ICallBack<E> {
    }

    interface IDownCallBack {
    }
}
