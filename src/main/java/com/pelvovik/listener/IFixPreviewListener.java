/*
 * One no-argument callback, so it can be given as a lambda.
 */
package com.pelvovik.listener;

/**
 * 比例改变后预览重建完成
 */
public interface IFixPreviewListener {
    void onComplete();
}
