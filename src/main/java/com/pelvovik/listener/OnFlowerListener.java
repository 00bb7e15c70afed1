/*
 * Receives a FlowerTextInfo each time its text data changes.
 */
package com.pelvovik.listener;

import com.pelvovik.model.FlowerTextInfo;

public interface OnFlowerListener {
    void onFlowerTextChanged(FlowerTextInfo data);
}
