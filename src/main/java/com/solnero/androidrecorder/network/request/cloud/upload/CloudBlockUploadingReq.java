/*
 * Uploads a file to the storage server in sequential 2 MiB blocks and reports progress, completion
 * or failure through an optional callback on the main thread. upload checks the file name, then on
 * a disk-IO thread initBlocks splits the file into CloudUploadingItem entries, and postNextBlock
 * sends them one at a time, moving blockIndex forward only after a block's response code is 10000.
 * A failed block is re-sent after one second through the main Handler. The fields blockIndex,
 * blockItems, file, fileLength, folderTag and retryCount hold the state of one upload, so one
 * instance should drive only one upload at a time.
 */
package com.solnero.androidrecorder.network.request.cloud.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudUploadingItem;
import com.solnero.androidrecorder.network.config.HttpServerProperties;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.request.cloud.util.FileUploadUtil;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.PatternUtils;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CloudBlockUploadingReq extends BaseRetrofitRequest implements Handler.Callback {
    private final String logTag = "CloudBlockUploadingReq";
    /**
     * Index into blockItems of the block being sent; resumeBlock re-sends this same index after a
     * failure.
     */
    private int blockIndex = 0;
    /**
     * Counts retries over all blocks of one upload: it is not reset when a block succeeds, only in
     * finishUpload.
     */
    private int retryCount = 0;
    @NotNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private ArrayList<CloudUploadingItem> blockItems;
    @Nullable
    private final CloudBlockUploadingReq.CloudBlockUploadingReqCallback callback;
    private File file;
    private long fileLength;
    @Nullable
    private String folderTag;

    /**
     * A null callback is allowed; the notify methods then do nothing.
     */
    public CloudBlockUploadingReq(@Nullable CloudBlockUploadingReqCallback callback) {
        this.callback = callback;
    }

    public interface CloudBlockUploadingReqCallback {

        void onComplete(@NotNull String tag);

        void onProgress(int progress);

        void onCheckFail(@NotNull String reason);
    }

    private void notifyComplete(String tag) {
        if (callback != null) {
            callback.onComplete(tag);
        }
    }

    private void notifyCheckFail(String tag) {
        if (callback != null) {
            callback.onCheckFail(tag);
        }
    }

    private void notifyProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public boolean handleMessage(@NotNull Message msg) {
        return false;
    }

    /**
     * Re-sends the block at the current blockIndex; when posted by retryOrFail it runs on the main
     * thread.
     */
    private void resumeBlock() {
        postNextBlock(blockItems.get(blockIndex));
    }

    private void prepareBlocks(File file) {
        initBlocks(file);
    }

    /**
     * Resets retryCount so that a later upload on this instance gets the full ten retries again,
     * and reports the folderTag passed to upload as the completion tag.
     */
    private void finishUpload(@NotNull String folderTag) {
        LOG.e(logTag, "onReqComplete ");
        retryCount = 0;
        mainHandler.post(() -> notifyComplete(folderTag));
    }

    private void failCheck(@NotNull String reason) {
        LOG.d(logTag, "onReqCheckFail " + reason);
        mainHandler.post(() -> notifyCheckFail(reason));
    }

    private void reportProgress(int progress) {
        LOG.d(logTag, "onReqProgress " + progress);
        mainHandler.post(() -> notifyProgress(progress));
    }

    /**
     * With retryCount from 0 to 9 the current block is re-sent after 1000 ms and the count rises
     * by one, so the eleventh failure within one upload ends it through onCheckFail.
     */
    private void retryOrFail(@NotNull String reason) {
        LOG.d(logTag, "onReqResultFail " + reason);
        if (retryCount < 10) {
            LOG.d(logTag, "onReqResultFail " + retryCount);
            retryCount += 1;
            LOG.e(logTag, "错误重试 " + String.valueOf(blockItems.get(blockIndex)));
            mainHandler.postDelayed(this::resumeBlock, 1000);
        } else {
            failCheck(reason);
        }
    }

    private void postNextBlock(@NotNull CloudUploadingItem item) {
        // streamlen is set below from the length actually read, not from the planned 2 MiB, so a
        // short last block is sent with its real size.
        byte[] bytes = FileUploadUtil.readFileChunk(item.getStreampos(), file, 2 * 1024 * 1024);
        LOG.e(logTag, "postNextBlock " + fileLength + " " + item.getStreampos());
        // Progress is the share of the file that lies before this block, computed in float: the
        // third block of a 5 MiB file starts at 4 MiB, giving (4/5)*100 = 80. It stays below 100
        // here. For a zero-length file, 0/0 is NaN and the int cast gives 0.
        float progress = item.getStreampos();
        int percent = (int) ((progress / fileLength) * 100);
        reportProgress(percent);

        // A null read and a zero-length read both count as empty.
        boolean bytesEmpty = !(bytes != null && bytes.length > 0);
        if (!bytesEmpty) {
            item.setStreamlen(bytes.length);
            String url = buildBlockUrl(item);
            LOG.e(logTag, "postNextBlock " + url);
            // The next block is sent from inside this success callback, so blocks go out strictly
            // one after another and never in parallel.
            FileUploadUtil.uploadFileBlock(url, bytes, new FileUploadUtil.FileUploadBlockCallback() {
                @Override
                public void onSuccess(@NotNull String body) {
                    DefaultResultBean resultBean = new Gson().fromJson(body, DefaultResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getCode() == 10000) {
                            blockIndex++;
                            // Once the last block is acknowledged, the upload completes with the
                            // folderTag given to upload.
                            if (blockIndex >= blockItems.size()) {
                                finishUpload(folderTag);
                            } else {
                                CloudUploadingItem itemNext = blockItems.get(blockIndex);
                                postNextBlock(itemNext);
                            }
                        } else {
                            // A code other than 10000 and a body that Gson parses to null both
                            // take the retry path.
                            retryOrFail(context.getString(R.string.file_upload_fail));
                        }
                    } else {
                        retryOrFail(context.getString(R.string.file_upload_fail));
                    }
                }

                @Override
                public void onFailure(@NotNull String body) {
                    // Transport failures use a different failure string from bad response codes
                    // but follow the same retry path.
                    retryOrFail(context.getString(R.string.str_upload_fail));
                }
            });
        } else {
            // No request is sent here; the upload ends and the failure is reported.
            LOG.d(logTag, "读取的该分块为null");
            failCheck(context.getString(R.string.str_upload_fail));
        }
    }

    /**
     * Replaces any earlier block list, restarts from block 0 and sends the first block on the
     * calling thread.
     */
    private void initBlocks(@NotNull File file) {
        this.file = file;
        fileLength = this.file.length();
        int startBlockIndex = 0;
        long fenkuaiNum = 1;
        long everyBlockLength = 2 * 1024 * 1024;
        // Files up to 2 MiB, empty ones included, get a single block. Larger files get one block
        // per started 2 MiB: 5 MiB gives 3 blocks at 0, 2 and 4 MiB, 4 MiB gives 2.
        if (this.file.length() > everyBlockLength) {
            fenkuaiNum = (this.file.length() + everyBlockLength - 1) / everyBlockLength;
        }
        blockItems = new ArrayList<CloudUploadingItem>();
        while (startBlockIndex < fenkuaiNum) {
            // Each item starts at index*2 MiB; the product is computed in long because
            // everyBlockLength is long, so offsets beyond 2 GiB do not overflow.
            CloudUploadingItem item = new CloudUploadingItem(startBlockIndex,
                    everyBlockLength, startBlockIndex * everyBlockLength, folderTag, 0);
            blockItems.add(item);
            startBlockIndex++;
        }
        blockIndex = 0;
        postNextBlock(blockItems.get(blockIndex));
    }

    /**
     * Parameters go in a fixed order. For example, the second block of a 3 MiB file gives
     * streamlen=1048576&streampos=2097152 when the read returns the remaining 1 MiB.
     */
    private String buildBlockUrl(@NotNull CloudUploadingItem item) {
        String url = HttpServerProperties.ossBaseUrl().concat("v1/file/upload?").concat("streamlen=").concat(item.getStreamlen() + "").concat("&streampos=").
                concat(item.getStreampos() + "").concat("&uploadsign=").concat(item.getUploadsign()).concat("&fileindex=").concat(item.getFileindex() + "");
        LOG.e(logTag, "getUploadFileBlockUrl " + url);
        return url;
    }

    /**
     * Length is checked only when the name contains illegal characters, and then only decides
     * which message is shown, so a long name without such characters passes.
     */
    public void upload(@NotNull File file, @NotNull String folderTag) {
        this.folderTag = folderTag;
        String filename = file.getName();
        if (PatternUtils.containsIllegalFileChars(filename)) {
            if (filename.length() < 5) {
                failCheck(context.getString(R.string.please_input_right_name));
            } else if (filename.length() > 100) {
                failCheck(context.getString(R.string.file_name_too_long));
            } else {
                failCheck(context.getString(R.string.file_name_contains_special_char));
            }
        } else {
            // Block preparation and the first file read and send run on the disk-IO pool; later
            // blocks continue from the upload callbacks.
            ThreadPoolWrapper.executeOnDiskIO(() -> prepareBlocks(file));
        }

    }
}
