/*
 * Generic interface with no methods, serving only as a type marker.
 */
package com.pelvovik.listener;

public interface IMoveToDraft<T> {
}
