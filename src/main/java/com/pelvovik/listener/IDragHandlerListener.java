/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.pelvovik.listener;

public interface IDragHandlerListener {
}
