package com.pelvovik.utils.track;

/**
 * Common interface for primitive dynamic arrays
 *
 * @param <T> Type of DogArray_X
 */
public interface DogArrayPrimitive<T extends DogArrayPrimitive<T>>
{
}
