// Stand-in for the outside engine com.alvaza: IImage.
package com.alvaza.base.gallery;

public interface IImage {

    boolean getDataPath();

    float getId();

    boolean isValid();
}
