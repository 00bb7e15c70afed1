/*
 * Marker interface with no methods, parameterised by a BoofCV image type.
 */
package com.pelvovik.listener;

import boofcv.struct.image.ImageBase;

public interface DemoProcessing<T extends ImageBase<T>> {
}
