/*
 * Copies bundled assets to storage. copyAssetFile copies one asset into a directory on the calling
 * thread. copyAssetsDir2Sdcard copies a file or a whole asset tree under external storage on a new
 * thread and reports the result through FileOperateCallback. copyAssetDir recurses through asset
 * folders and records the outcome in the fields success and errorMessage, which the worker thread
 * reads when the copy ends. The Handler brings that outcome back to its own thread, with message 1
 * for success and 0 for failure plus the error text.
 */
package com.pelvovik.demo.musicvideo.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * The no-argument Handler binds to the Looper of the thread that creates FileUtils, so that
     * thread needs one. Messages other than 0 and 1 are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback != null) {
                if (msg.what == 1) {
                    callback.onSuccess();
                }
                if (msg.what == 0) {
                    callback.onFailed(String.valueOf(msg.obj));
                }
            }
        }
    };

    FileOperateCallback callback;
    Context context;

    /**
     * Written by copyAssetDir on the worker thread and read on the same thread after the copy.
     * volatile makes each write visible to other threads.
     */
    volatile boolean success;
    String errorMessage;

    /**
     * The copy is written to dest + "/" + source, so a source with subfolders, e.g. a/b.txt, needs
     * those subfolders to exist under dest, because only dest itself is created. Errors are
     * printed and not rethrown.
     */
    public static void copyAssetFile(Context context, String source, String dest) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getResources().getAssets().open(source);
            File file = new File(dest);
            if (!file.exists()) file.mkdirs();
            fos = new FileOutputStream(dest + "/" + source);

            byte buffer[] = new byte[1024];
            int size = 0;
            while ((size = is.read(buffer)) > 0) {
                fos.write(buffer, 0, size);
            }
            fos.flush();
            fos.close();
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing again in finally covers the cases where an exception skipped the explicit
            // close calls.
            closeQuietly(fos);
            closeQuietly(is);
        }
    }

    /**
     * A close that accepts null and is used by both copy methods. A failing close is only printed.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制asset文件或整个asset目录到外部存储目录下
     *
     * @param oldPath  String  asset中的原路径
     * @param newPath  String  复制后路径（相对外部存储目录）
     */
    public final void copyAssetDir(Context context, String oldPath, String newPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        boolean allCopied = true;
        try {
            String[] fileNames = context.getAssets().list(oldPath); //获取assets目录下的所有文件及目录名
            // AssetManager.list returns an empty array for a plain file and also for an empty
            // folder. An empty listing is therefore opened as a file, and for an empty folder that
            // open fails and lands in the catch block.
            if (fileNames.length <= 0) {//如果是文件
                // newPath is resolved against the external storage root, so its parent folder must
                // exist there. When recursing, the directory branch creates that parent first.
                File file = new File(Environment.getExternalStorageDirectory(), newPath);
                is = context.getAssets().open(oldPath);
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            } else {//如果是目录 递归复制
                File file = new File(Environment.getExternalStorageDirectory(), newPath);
                if (!file.exists()) {//如果文件夹不存在则创建
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    // For the assets root, where oldPath is empty, the child name is used alone,
                    // because a leading separator would not match an asset path.
                    if (!oldPath.equals("")) {//原路径不为空时拼接子路径
                        copyAssetDir(context, oldPath + File.separator + fileName, newPath + File.separator + fileName);
                    } else {//assets根目录
                        copyAssetDir(context, fileName, newPath + File.separator + fileName);
                    }
                    // Each child call sets success before it returns, so this reads that child's
                    // result. One failed child makes the whole folder report failure.
                    allCopied &= success;
                }
            }
            // Every nested call writes success, so each call folds its children's outcomes into
            // its own result.
            success = allCopied;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            success = false;
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
        }
    }


    public void copyAssetsDir2Sdcard(final Context context, final FileOperateCallback callback,
                                     final String srcDir, final String destDir) {
        // The callback and context are stored in fields before the thread starts. A second call on
        // the same instance replaces them and shares success and errorMessage with the first.
        this.callback = callback;
        this.context = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyAssetDir(FileUtils.this.context, srcDir, destDir);
                // Both fields are read on the worker thread after copyAssetDir returns, and the
                // result is then posted to the Handler so that the callback runs on the Handler's
                // thread.
                if (success) {
                    handler.obtainMessage(1).sendToTarget();
                } else {
                    handler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        }).start();
    }


    /**
     * Both methods are called only from handleMessage, on the Handler's thread and not on the copy
     * thread.
     */
    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
