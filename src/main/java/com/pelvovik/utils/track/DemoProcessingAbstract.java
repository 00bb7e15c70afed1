/*
 * Declares an abstract, image-type-generic base that implements DemoProcessing but adds no
 * members, so subclasses supply its methods.
 */
package com.pelvovik.utils.track;

import boofcv.struct.image.ImageBase;

import com.pelvovik.listener.DemoProcessing;

public abstract class DemoProcessingAbstract<T extends ImageBase<T>>  implements DemoProcessing<T> {
}
