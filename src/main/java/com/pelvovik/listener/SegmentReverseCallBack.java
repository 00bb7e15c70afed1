/*
 * Receives the resulting MediaObject once a segment's reversal finishes.
 */
package com.pelvovik.listener;

import com.alvaza.models.MediaObject;

public interface SegmentReverseCallBack {
    void onReverseFinished(MediaObject mediaObject);
}
