/*
 * Host hooks asked before a video or template export; export waits for the matching SdkEntry
 * continue call.
 */
package com.pelvovik.callback;

import android.content.Context;

/**
 * 导出前回调宿主 (宿主决定是否继续导出: SdkEntry.onContinueExport / onContinueExportTemplate)
 */
public interface IExportCallBack {

    void onExport(Context context);

    void onExportTemplate(Context context);
}
