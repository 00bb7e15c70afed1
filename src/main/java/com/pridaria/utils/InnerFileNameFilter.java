/*
 * Accepts file names starting with prefix. The prefix must be assigned before use, because a null
 * prefix makes startsWith throw.
 */
package com.pridaria.utils;

import java.io.File;
import java.io.FilenameFilter;

class InnerFileNameFilter implements FilenameFilter {
  String prefix;

  @Override
  public boolean accept(File dir, String filename) {
    return filename.startsWith(prefix);
  }
}
