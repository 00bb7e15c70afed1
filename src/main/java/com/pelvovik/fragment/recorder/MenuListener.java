package com.pelvovik.fragment.recorder;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface MenuListener {
}
