/*
 * Groups empty nested interfaces with no methods: one per primitive element type, plus the generic
 * Copy and NewInstance.
 */
package com.pelvovik.utils.track;

public interface DogLambdas {
    interface AssignIdx_F64 {}

    interface AssignIdx_F32 {}

    interface AssignIdx_I64 {}

    interface AssignIdx_I32 {}

    interface AssignIdx_I16 {}

    interface AssignIdx_I8 {}

    interface AssignIdx_B {}

    interface Copy<P> {}

    interface NewInstance<P> {}
}
