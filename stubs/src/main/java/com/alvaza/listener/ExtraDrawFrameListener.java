// Stand-in for the outside engine com.alvaza: ExtraDrawFrameListener, asked to draw over a frame; returns the
// time it wants next (nothing is rendered here, so it is not called).
package com.alvaza.listener;

import com.alvaza.models.ExtraDrawFrame;

public interface ExtraDrawFrameListener {
    long onDrawFrame(ExtraDrawFrame frame, long pts, Object extra);
}
