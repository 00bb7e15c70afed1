// Stand-in for the outside engine com.alvaza: IImageList, the gallery items a query found.
package com.alvaza.base.gallery;

import java.util.HashMap;

public interface IImageList {
    int getCount();

    IImage getImageAt(int index);

    /** Bucket (folder) id to its name. */
    HashMap<String, String> getBucketIds();

    void close();
}
