/*
 * Downloads one cloud file into the local music folder and records it in the file database.
 * downloadCloudFile first validates the item and builds a target path that must stay inside the
 * chosen folder. It then rejects paths already in the database and stores the path in savePath.
 * Next it asks CloudFileDownloadUrlReq for a download URL. startDownload hands that URL and
 * savePath to UrlDownloadRequest, with this object as the callback. onStart, onProgress, onSuccess
 * and onFail then drive a progress dialog. The downloading flag is shared by these steps and
 * blocks a second download until success, failure, cancel or a URL error clears it.
 */
package com.solnero.androidrecorder.network.request.cloud.download;

import android.content.Context;
import android.text.TextUtils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.function.download.data.DownloadArg;
import com.solnero.androidrecorder.function.download.urlconnection.DownloadCallback;
import com.solnero.androidrecorder.function.download.urlconnection.UrlDownloadRequest;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil;
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean;
import com.solnero.androidrecorder.network.beans.cloud.download.CloudFileDownloadUrlResult;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.data.ListUtils;
import com.solnero.androidrecorder.util.file.FileUtils;
import com.solnero.androidrecorder.view.dialog.DialogUtil;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogC;
import com.solnero.androidrecorder.view.toast.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CloudFileDownloadModel implements DownloadCallback {

    private final String logTag = "CloudFileDownloadModel";

    private final Context context;
    /**
     * Set by downloadCloudFile before the URL request starts. startDownload reads it later, so it
     * must be assigned before subscribing.
     */
    @Nullable
    private String savePath;
    //下载完成后数据库存储的文件夹名字
    @Nullable
    private String folderName;
    @Nullable
    private ProgressDialogC progressDialog;
    /**
     * Subscription to the download-URL request. It is disposed by cancelDownload and by
     * disposeDownload.
     */
    @Nullable
    private Disposable downloadDisposable;
    /**
     * Set to true just before the URL request is subscribed. It is cleared by resetProgress and by
     * onUrlRequestError.
     */
    private boolean downloading = false;
    @NotNull
    private final CloudFileDownloadUrlReq urlReq;

    public CloudFileDownloadModel(@NotNull Context context) {
        this.context = context;
        urlReq = new CloudFileDownloadUrlReq();
    }

    /**
     * Clears the busy flag and resets the dialog to 0 before dismissing it. The dialog object is
     * kept so showProgressDialog can reuse it.
     */
    private void resetProgress() {
        downloading = false;
        if (progressDialog != null) {
            progressDialog.setProgress(0);
            DialogUtil.dismissSafely(progressDialog);
        }
    }

    /**
     * onNext handler for the URL request. It starts the actual file transfer into savePath.
     */
    public void startDownload(@NotNull CloudFileDownloadUrlResult urlBean) {
        new UrlDownloadRequest(urlBean.getDownurl(), savePath).request(this);
    }

    /**
     * onComplete handler for the URL request. It disposes the subscription once the URL stream
     * finishes.
     */
    private void disposeDownload() throws Exception {
        downloadDisposable.dispose();
    }

    private void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Creates the dialog only once and reuses it afterwards. It is shown without a cancel button.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogC(context);
        }
        progressDialog.setShowCancelBtn(false);
        progressDialog.setContent(R.string.file_downloading);
        progressDialog.show();
    }

    /**
     * The dialog is shown only in onStart, so a URL failure has no dialog to dismiss and only
     * clears the flag.
     */
    public void onUrlRequestError(@NotNull Throwable error) {
        downloading = false;
        LOG.e(logTag, "onCloudFileDownloadUrlReqFail " + error);
        ToastUtils.showTextResId(R.string.download_cloud_file_fail);
    }

    @Override
    public void onStart(@NotNull DownloadArg arg) {
        LOG.e(logTag, "onDownloadStart " + arg);
        showProgressDialog();

    }

    @Override
    public void onFail(@NotNull DownloadArg arg) {
        LOG.e(logTag, "onDownloadError " + arg);
        resetProgress();
        ToastUtils.showTextResId(R.string.download_cloud_file_fail);
    }

    /**
     * Closes the dialog, then inserts or replaces a database row for the saved path. The row is
     * marked highlighted and carries folderName only when it is non-empty. The broadcast tells
     * listeners that a new downloaded item exists.
     */
    @Override
    public void onSuccess(@NotNull DownloadArg arg) {
        resetProgress();
        LOG.e(logTag, "onDownloadComplete " + arg);
        ToastUtils.showTextResId(R.string.download_cloud_file_complete);
        FileExtItem fileItem = new FileExtItem();
        fileItem.setFilePath(arg.getTargetFilePath());
        fileItem.setState("20");
        fileItem.setFileType("RECORDER");
        fileItem.setCreateTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(folderName)) {
            fileItem.setFolderName(folderName);
        }
        FileExtItemKtKt.setFileHighLightState(fileItem, true);
        FileExtItemDbUtil.insertOrReplace(fileItem);
        LocalBroadCastUtil.sendCloudDownloadItemBroadCast();
    }

    @Override
    public void onProgress(@NotNull DownloadArg arg, int progress) {
        LOG.e(logTag, "onDownloadProgress " + progress);
        updateProgress(progress);
    }

    /**
     * Disposing the subscription stops the URL request. The flag and dialog are reset either way,
     * even if nothing was running.
     */
    public void cancelDownload() {
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
        resetProgress();
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. A separator is appended to
     * the base so sibling names do not match. For example, with dir /m/ab and file /m/abc/x the
     * base becomes "/m/ab/", so the check returns false. If resolving fails, the file counts as
     * outside.
     */
    private static boolean isInsideDir(@NotNull File dir, @NotNull File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @param fileBean   文件信息
     * @param folderName 保存的本地录音集合
     */
    public void downloadCloudFile(@NotNull CloudListDataBean fileBean, @Nullable String folderName) {
        // Rejects a new request while an earlier one is still in progress.
        if (downloading) {
            ToastUtils.showTextResId(R.string.req_cloud_file_downloading);
            return;
        }
        this.folderName = folderName;
        List<CloudFileInfoBean> datainfo = fileBean.getDatainfo();
        if (ListUtils.isEmpty(datainfo)) {
            ToastUtils.showTextResId(R.string.error_cloud_file);
            return;
        }
        // Only the first datainfo entry is used. Its filename becomes the local file name.
        if (TextUtils.isEmpty(datainfo.get(0).getFilename())) {
            ToastUtils.showTextResId(R.string.error_cloud_file_invalid);
            return;
        }
        String fileName = datainfo.get(0).getFilename();
        // Example: music dir /x/Music, folderName Meeting and filename a.mp3 give
        // /x/Music/Meeting/a.mp3. With an empty folderName the result is /x/Music/a.mp3.
        String folderPath = FileConfigManager.getMusicDir();
        if (!TextUtils.isEmpty(this.folderName)) {
            folderPath += File.separator + this.folderName;
        }
        String filePath = folderPath + File.separator + fileName;
        // A filename such as ../a.mp3 would resolve outside folderPath, so it is refused here.
        if (!isInsideDir(new File(folderPath), new File(filePath))) {
            ToastUtils.showTextResId(R.string.error_cloud_file_invalid);
            return;
        }
        savePath = filePath;
        // A database row for the same path means a local file already uses this name. The download
        // is refused rather than overwriting it.
        FileExtItem fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(filePath);
        if (fileExtItem != null) {
            ToastUtils.showTextResId(R.string.local_file_existed_please_rename_local_file);
            return;
        }

        FileUtils.prepareFile(new File(filePath));
        if (!downloading) {
            downloading = true;
            // Each callback goes to a method here: the URL result to startDownload, an error to
            // onUrlRequestError, and completion to disposeDownload.
            downloadDisposable = urlReq.requestDownloadUrl(fileBean.getFiletag()).subscribe(this::startDownload, this::onUrlRequestError, this::disposeDownload);
        }

    }
}
