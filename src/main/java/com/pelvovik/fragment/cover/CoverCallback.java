/*
 * Callbacks a cover screen uses to start custom cropping, start image picking, and report the
 * chosen cover.
 */
package com.pelvovik.fragment.cover;

import com.pelvovik.model.MediaCoverInfo;

public interface CoverCallback {

  /**
   * 自定义封面，就是编辑视频
   */
  void openCoverCrop(String path);

  /**
   * 打开媒体文件，选择一张图片作为封面
   */
  void openMediaPicker();

  void onCoverInfoSelected(MediaCoverInfo coverInfo);
}
