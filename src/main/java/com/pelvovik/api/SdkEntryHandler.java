/*
 * A single shared instance that sits between the editor's export buttons and the host. If
 * SdkEntry.initialize set an IExportCallBack, the host is asked first. Otherwise the matching
 * SdkEntry continue method is called at once, so export goes on through the same broadcast path.
 * After export, onExport passes local files to the media scanner.
 */
package com.pelvovik.api;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.pelvovik.callback.IExportCallBack;

/**
 * 编辑页点导出时先交给宿主 (IExportCallBack)，宿主调用 SdkEntry.onContinueExport 后才继续导出
 */
public class SdkEntryHandler {

    private static final SdkEntryHandler INSTANCE = new SdkEntryHandler();

    private IExportCallBack exportCallBack;

    public static SdkEntryHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private so that SdkEntry sets it. A null value makes every export go straight
     * through, with a watermark for video.
     */
    void setExportCallBack(IExportCallBack callBack) {
        exportCallBack = callBack;
    }

    /**
     * 导出视频: 没有宿主回调时直接继续 (带水印)
     */
    public void onExportClick(Context context) {
        if (exportCallBack != null) {
            exportCallBack.onExport(context);
        } else {
            SdkEntry.onContinueExport(context, true);
        }
    }

    /**
     * 导出模板
     */
    public void onExportTemplateClick(Context context) {
        if (exportCallBack != null) {
            exportCallBack.onExportTemplate(context);
        } else {
            SdkEntry.onContinueExportTemplate(context);
        }
    }

    /**
     * 编辑页导出完成: 导出的文件 (非 content Uri 时) 交给媒体扫描，相册里随即可见
     */
    public void onExport(Context context, String path) {
        // Empty paths and content Uris are skipped, since only file paths are passed to the
        // scanner. The application context is used so the scan does not hold on to an activity.
        if (!TextUtils.isEmpty(path) && !path.startsWith("content:")) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
    }
}
