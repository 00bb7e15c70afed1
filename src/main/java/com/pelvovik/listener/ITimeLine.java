/*
 * Exposes a start value and an end value, both longs, for a timeline item.
 */
package com.pelvovik.listener;

public interface ITimeLine {
    long getStart();
    long getEnd();
}
