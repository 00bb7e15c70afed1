package com.dalrivio.publik.mvp.model;

/**
 * What a timeline page's model does in the background: cancel stops the work running, recycle
 * frees the model when the page goes.
 */
public abstract class BaseModel {
    protected volatile boolean mCanceled;

    public void cancel() {
        mCanceled = true;
    }

    public void recycle() {
        cancel();
    }
}
