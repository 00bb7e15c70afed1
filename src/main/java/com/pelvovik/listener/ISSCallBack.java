package com.pelvovik.listener;

/**
 * Adds nothing to ICallBack; E is passed straight through.
 */
public interface ISSCallBack<E> extends ICallBack<E> {
}
