package com.pelvovik.demo.draft;

import com.pelvovik.api.IShortVideoInfo;

import java.util.ArrayList;

/**
 * BackupDraftHandler reports to its host: the packed draft, the backup list, upload progress
 * (0-1), and the end of an upload or a delete (type) with its result.
 */
public interface OnUploadListener {
    void onUploadFile(String localPath, String remotePath);

    void onUploadList(ArrayList<IShortVideoInfo> list);

    void onProgress(float progress);

    void onUploadFail(int type, int code, String message);

    void onUploadSuccess(int type, String data);
}
