// Stand-in for the outside engine com.alvaza: graphics.Path, a shape path its native painter takes by pointer.
package com.alvaza.graphics;

import java.util.concurrent.atomic.AtomicLong;

public class Path {
    private static final AtomicLong PTRS = new AtomicLong();
    /** The handle the painter knows this path by. */
    public final long nativePtr = PTRS.incrementAndGet();
}
