package com.pelvovik.api;

import android.content.Context;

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
}
