// Stand-in for the outside engine com.alvaza: IImage, a picture (or video) of the device gallery.
package com.alvaza.base.gallery;

public interface IImage {
    long getId();

    String getDataPath();

    /** Whether its file is there. */
    boolean isValid();
}
