// Stand-in for the outside engine com.alvaza: ExtraDrawFrameListener.
package com.alvaza.listener;

public interface ExtraDrawFrameListener {
}
