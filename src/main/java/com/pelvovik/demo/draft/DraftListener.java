/*
 * Callbacks a host activity implements to receive the draft list's backup, select-mode, refresh
 * and export events.
 */
package com.pelvovik.demo.draft;

import com.pelvovik.api.IShortVideoInfo;

import java.util.ArrayList;

public interface DraftListener {
    void onBackupList(ArrayList<IShortVideoInfo> list);
    void onEditModeChange(boolean mode);
    void onRefresh();
    void onExport(String path);
}
