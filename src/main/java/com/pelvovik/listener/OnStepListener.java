/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.pelvovik.listener;

public interface OnStepListener {
}
