/*
 * Stand-in for the cn.hd.banner library's page loader (a vendored banner fork, not served): makes the view
 * of one page and shows one item in it.
 */
package cn.hd.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
