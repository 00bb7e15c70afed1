/*
 * Callbacks that the backup list sends to its host: open, refresh and delete.
 */
package com.pelvovik.demo.draft;

import com.pelvovik.api.IShortVideoInfo;

public interface BackupListener {
    void onDraftAction(IShortVideoInfo video, boolean download);

    void refreshBackup();

    void deleteBackup(IShortVideoInfo video);
}
