/*
 * Stand-in for Alibaba NUI (vendor native AAR, not served): the SDK's workspace. The real SDK copies
 * its model files there from assets; the stand-in has none, so it only makes the folder.
 */
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {

    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "asr_my").getAbsolutePath();
    }
}
