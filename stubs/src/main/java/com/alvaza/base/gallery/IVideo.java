// Stand-in for the outside engine com.alvaza: IVideo, a gallery video; its duration in milliseconds.
package com.alvaza.base.gallery;

public interface IVideo extends IImage {
    long getDuration();
}
