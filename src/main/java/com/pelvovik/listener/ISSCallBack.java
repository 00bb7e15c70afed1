/*
 * Generic callback that adds nothing to ITransitionModel.ICallBack, which is itself empty.
 */
package com.pelvovik.listener;

import com.pelvovik.listener.ITransitionModel.ICallBack;

public interface ISSCallBack<E> extends ICallBack<E> {
}
