/*
 * Callback that receives the VirtualVideo once a cover has been created.
 */
package com.pelvovik.listener;

import com.alvaza.VirtualVideo;

public interface CoverCallback {
    void onCoverCreated(VirtualVideo virtualVideo);
}
