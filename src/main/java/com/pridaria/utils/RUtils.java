/*
 * Tests whether a path string starts with a content or file prefix, using plain prefix checks.
 */
package com.pridaria.utils;

import android.text.TextUtils;

public class RUtils {

  public static boolean isContentOrFileUri(String path) {
    return !TextUtils.isEmpty(path) && (path.startsWith("content") || path.startsWith("file"));
  }
}
