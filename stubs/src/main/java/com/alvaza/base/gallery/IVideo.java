// Stand-in for the outside engine com.alvaza: IVideo.
package com.alvaza.base.gallery;

public interface IVideo {

    boolean getDataPath();

    float getDuration();

    boolean getId();

    boolean isValid();
}
