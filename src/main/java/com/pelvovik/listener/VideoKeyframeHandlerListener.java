package com.pelvovik.listener;

/**
 * Declares no methods.
 */
public interface VideoKeyframeHandlerListener {
}
