/*
 * Receives changed export settings and hide events, and supplies a duration.
 */
package com.pelvovik.listener;

import com.pelvovik.model.ExportInfo;

/**
 * 导出设置
 */
public interface ExportSettingListener {
    void onExportInfoChanged(ExportInfo exportInfo);

    void onHide();

    int getDuration();
}
