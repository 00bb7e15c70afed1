// Stand-in for the outside engine com.alvaza: IImageList.
package com.alvaza.base.gallery;

public interface IImageList {

    void close();

    Object getBucketIds();

    int getCount();

    void getImageAt(int p0);
}
