/*
 * Holds a context, uri, path and size set directly on its fields, since there is no constructor
 * taking them, then hands them unchanged to SDKUtils.saveVideoThumbnail when run.
 */
package com.solnero.androidhudunvideo.sdk.rd;

import android.content.Context;
import android.net.Uri;

class SaveThumbnailTask implements Runnable {
    Context context;
    Uri uri;
    String videoPath;
    int width;
    int height;

    @Override
    public void run() {
        SDKUtils.saveVideoThumbnail(context, uri, videoPath, width, height);
    }
}
