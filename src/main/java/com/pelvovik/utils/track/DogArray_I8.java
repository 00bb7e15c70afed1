/*
 * Keeps bytes in a public array and a separate count of used slots. Both constructors start with
 * size zero, and the no-argument one allocates ten slots. The nested interfaces declare no
 * methods.
 */
package com.pelvovik.utils.track;

public class DogArray_I8 implements DogArrayPrimitive<DogArray_I8>
{
    public byte[] data;
    public int size;


    public DogArray_I8(int capacity) {
        this.data = new byte[capacity];
        this.size = 0;
    }

    public DogArray_I8() {
        this(10);
    }

    public interface FunctionEach {}

    public interface FunctionEachIdx {}

    public interface Filter{}

    public interface FunctionApplyIdx {}
}
