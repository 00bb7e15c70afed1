package com.pelvovik.listener;

/**
 * 导出设置 (EditExportHandler) 向编辑页要的信息
 */
public interface VideoExportListener {

    /**
     * 视频时长 (毫秒)
     */
    int getDuration();

    void onVideoPause();

    /**
     * 预览宽高比
     */
    float getPreviewAsp();
}
