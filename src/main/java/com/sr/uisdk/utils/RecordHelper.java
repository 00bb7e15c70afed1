/*
 * Builds a recording configuration from the saved settings and screen metrics, then starts a
 * screen recording and tracks it until it finishes or fails. initConfig reads SRConfig, sizes the
 * output through Utils.fixOutputSize and applyOrientedSize, and adds watermark and audio settings;
 * startRecord expects that result. startRecord picks a MediaStore row or a plain file path, checks
 * free space, and hands the config to RecSdkManager. Its listener creates a new indexed output
 * whenever the SDK asks for a clip path, checks space as status arrives, and publishes the outputs
 * and local broadcasts on finish or failure.
 */
package com.sr.uisdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sr.core.RecSdkConfig;
import com.sr.core.RecSdkManager;
import com.sr.uisdk.R;
import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.bean.EffectInfo;
import com.sr.uisdk.bean.NsInfo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordHelper {

    /**
     * Clears recording when message 20 arrives. startRecord posts it after messageTimeoutMs, and
     * the begin, status, finish and failure callbacks remove it.
     */
    private Handler timeoutHandler;
    /**
     * Set by startRecord and cleared by the timeout, the begin, status or finish callback, or
     * notifyRecordFailed. isRecording is therefore true only while a start is pending, not for the
     * whole recording.
     */
    private boolean recording = false;
    private String outputPath;
    /**
     * Outputs created for the current run, in order. Each change is mirrored to
     * SdkEntry.saveRecordingList, and clearing saves null.
     */
    private List<String> outputPaths = new ArrayList<>();
    private boolean useMediaStore;
    private String displayName;
    /**
     * Reset to 0 in startRecord and raised before each name in createOutputPath. The first output
     * has no suffix and later ones get _1, _2 and so on.
     */
    private int fileIndex;
    private int progress;
    /**
     * Below this much free space, a start fails with code -13 and a running recording is stopped.
     */
    private int minFreeMB = 200;//最小剩余大小,MB
    /**
     * Compared with the growth of the status value between disk checks, not with elapsed wall
     * time.
     */
    private final int checkIntervalMs = 5000;//检查SD卡剩余容量时间间隔ms
    private final int messageTimeoutMs = 10000;//设置超时，定时器

    private static RecordHelper instance;

    public RecordHelper() {
        timeoutHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 20){
                    recording = false;
                }
            }
        };
    }

    /**
     * Creates the instance on first call. The constructor is public as well, so any other instance
     * keeps its own state.
     */
    public static RecordHelper getInstance() {
        if (instance == null) {
            instance = new RecordHelper();
        }
        return instance;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The output size follows quality (starting short side 480, 720 or 1080), the screen or crop
     * aspect ratio, encoder limits and orientation. A null or empty crop means full screen.
     */
    public RecSdkConfig initConfig(Context context, RectF crop) {
        RecSdkConfig recSdkConfig = new RecSdkConfig();
        //获取屏幕信息
        WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display =mgr.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);

        //配置视频码率和帧率
        int videoSize;
        int quality = SRConfig.getQuality();
        // Quality 2 and 1 give 1080 and 720 at 30 fps. Any other value, including 0, gives 480 at
        // 24 fps. Bit rates are 8192, 6144 or 4096 thousand.
        if (quality == 2) {
            videoSize = 1080;
            recSdkConfig.setFrameRate(30);
            recSdkConfig.setVideoEncodingBitRate(8192 * 1000);
        } else if (quality == 1) {
            videoSize = 720;
            recSdkConfig.setFrameRate(30);
            recSdkConfig.setVideoEncodingBitRate(6144 * 1000);
        } else {
            videoSize = 480;
            recSdkConfig.setFrameRate(24);
            recSdkConfig.setVideoEncodingBitRate(4096 * 1000);
        }

        //视频比例值
        float aspectRatio;
        //视频默认录制方向
        int orientation = SRConfig.getOrientation();
        //是否裁剪
        boolean cut = true;
        // Without a crop the ratio is the real screen width over height; 1080 by 2400 gives 0.45.
        if (crop == null || crop.isEmpty()) {
            cut = false;
            recSdkConfig.setClipRect(null);
            aspectRatio = dm.widthPixels / (dm.heightPixels + 0f);
        } else {
            //设置裁剪区域
            recSdkConfig.setClipRect(crop);

            // The crop is multiplied by the screen size, so it is read as fractions of the screen.
            // A 0.5 by 0.5 crop on 1080 by 2400 gives 540 by 1200.
            float clip_w = crop.width() * dm.widthPixels;
            float clip_h = crop.height() * dm.heightPixels;

            // Only automatic orientation (0) takes the ratio from the crop. A fixed orientation
            // keeps the screen ratio, and applyOrientedSize turns the size later.
            if (orientation == 0) {
                //根据裁剪区域设置尺寸
                aspectRatio = clip_w / clip_h;
            } else {
                aspectRatio = dm.widthPixels / (dm.heightPixels + 0f);
            }
        }

        LogUtil.e("RecordHelper", "initConfig: " + dm + " >" + aspectRatio);

        int outputWidth;
        int outputHeight;

        // The short side gets videoSize and the long side is scaled by the ratio. At 720 with
        // ratio 0.45 this gives width 720 and height 1600.
        if (aspectRatio < 1) {
            outputWidth = videoSize;
            outputHeight = (int) (videoSize / aspectRatio);
        } else {
            outputWidth = (int) (videoSize * aspectRatio);
            outputHeight = videoSize;
        }

        Size size = new Size(outputWidth, outputHeight);

        // With strict false, fixOutputSize fits the size to the AVC encoder and a 16:9 box and
        // rounds both sides to even numbers.
        Utils.fixOutputSize(size, false);

        outputWidth = size.getWidth();
        outputHeight = size.getHeight();

        LogUtil.e("RecordHelper", "initConfig: 修正后的输出size：" + size);
        //裁剪直接使用裁剪框大小
        if (cut) {
            // With a crop in automatic orientation, the fitted size is used as is, so it keeps the
            // crop's shape.
            if (orientation == 0) {
                recSdkConfig.setSize(outputWidth, outputHeight);
            } else {
                applyOrientedSize(orientation, outputWidth, outputHeight, recSdkConfig);
            }
        } else {
            //全屏时按照默认方向设置尺寸
            if(orientation == 0){
                // In automatic mode the current display rotation decides: 90 or 270 degrees picks
                // landscape (1), and anything else picks portrait (2).
                int rotation = display.getRotation();
                //设置默认方向
                if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270){
                    orientation = 1;
                }else{
                    orientation = 2;
                }
            }
            applyOrientedSize(orientation, outputWidth, outputHeight, recSdkConfig);
        }

        //添加水印
        int maxLength = Math.max(recSdkConfig.getWidth(), recSdkConfig.getHeight());
        float ratio = recSdkConfig.getWidth() / (recSdkConfig.getHeight() + 0f);
        addWatermark(context, maxLength, ratio, recSdkConfig);

        //设置音频源和静音与音效
        recSdkConfig.setAudioSource(Utils.mapAudioSource(SRConfig.getAudioSource()));
        recSdkConfig.setMute(SRConfig.isMuted());
        // SRConfig's effect and ns are used as list indices. They must stay within the 13 effect
        // entries and 5 noise-suppression entries that ValueUtils builds.
        EffectInfo effectInfo = ValueUtils.getEffectList(context).get(SRConfig.getEffect());
        recSdkConfig.setFilterType(effectInfo.getFilterType());
        NsInfo nsInfo = ValueUtils.getNsLevelList(context).get(SRConfig.getNs());
        recSdkConfig.setNsLevel(nsInfo.getLevel());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            recSdkConfig.setSplitSize(100000);
        } else {
            recSdkConfig.setSplitSize(3500);
        }

        LogUtil.i("RecordHelper", "initConfig: " + recSdkConfig);

        return recSdkConfig;
    }

    /**
     * 添加水印
     * @param context 上下文
     * @param maxLength 最大长度(宽/高)
     * @param aspectRatio 宽高比
     */
    private void addWatermark(Context context,int maxLength,float aspectRatio, RecSdkConfig recSdkConfig) {
        // Only osd 0 adds a watermark. The asset watermark.png is copied into the cache directory
        // once and reused on later calls.
        int watermarkIndex = SRConfig.getOsd();
        if (watermarkIndex == 0) {
            File configFile = new File(context.getCacheDir(), "watermark.png");
            String filePath = configFile.getAbsolutePath();
            if(!configFile.exists()){
                CoreUtils.assetRes2File(context.getAssets(), "watermark.png", filePath);
            }

            // The bitmap is decoded only to read its size and is recycled after the rect is
            // computed.
            if (FileUtils.isExist(filePath)) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    RectF rect = computeWatermarkRect(bitmap, maxLength, aspectRatio);
                    recSdkConfig.setWatermark(filePath, rect);
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 计算水印参数
     * @param bitmap 水印图片bitmap
     * @param maxLength 最大长度(宽/高)
     * @param aspectRatio 宽高比
     */
    private RectF computeWatermarkRect(Bitmap bitmap,int maxLength,float aspectRatio) {
        float videoWidth;
        float videoHeight;
        // Rebuilds the video size from the long side and the ratio; 1920 at ratio 1.78 gives about
        // 1920 by 1080.
        if (aspectRatio >= 1) {
            videoWidth = maxLength;
            videoHeight = maxLength / aspectRatio;
        } else {
            videoHeight = maxLength;
            videoWidth = maxLength * aspectRatio;
        }
        try {
            float referenceWidth = 720f;
            // The image is scaled as if its pixel width were meant for 720-wide video, and it
            // keeps its own aspect ratio. The rect holds fractions of the video and is anchored to
            // the bottom-right corner.
            int newW = (int) (videoWidth * bitmap.getWidth() / referenceWidth);
            int newH = (int) (newW / (bitmap.getWidth() / (bitmap.getHeight() + 0f)));
            // Example with 1920 by 1080 video and a 200 by 50 image: newW = 1920*200/720 = 533 and
            // newH = 533/4 = 133. Left is 1387/1920 ≈ 0.72 and top is 947/1080 ≈ 0.88.
            return new RectF((int) (videoWidth - newW ) / videoWidth, (int) (videoHeight - newH) / videoHeight, 1.0f, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Resets progress and marks a start as pending. It then creates the first output and starts
     * the SDK, or reports failure -13 if free space is below minFreeMB.
     */
    public void startRecord(final Context context, RecSdkConfig recSdkConfig) {
        progress = 0;
        recording = true;
        //10秒后清除标志
        timeoutHandler.removeMessages(20);
        timeoutHandler.sendEmptyMessageDelayed(20,messageTimeoutMs);

        // From Android 10, outputs are MediaStore rows held as content URI strings; before that
        // they are file paths.
        useMediaStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        // Drops any list left from the previous run before the first output is added.
        outputPaths.clear();
        SdkEntry.saveRecordingList(null);

        if (useMediaStore) {
            displayName = PathUtils.createVideoFileName();
            ContentValues values = ExportUtils.createMediaValues(recSdkConfig.getWidth(), recSdkConfig.getHeight(),
                    0, context.getString(R.string.app_name), displayName);
            values.put(MediaStore.Video.Media.RELATIVE_PATH, SdkEntry.getRecordingPath());
            // IS_PENDING 1 keeps the new row hidden until Utils.updateMediaInfo sets it back to 0
            // after recording.
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            outputPath = uri.toString();
        } else {
            outputPath = PathUtils.getVideoPath();
        }
        recSdkConfig.setVideoPath(outputPath);
        fileIndex = 0;

        // Space is checked after the output is created, so on failure the pending MediaStore row
        // is deleted.
        long freeMB = getAvailableSpaceMB();
        if (freeMB < minFreeMB) {
            if (useMediaStore) {
                context.getContentResolver().delete(Uri.parse(outputPath), null, null);
            }
            notifyRecordFailed(context, -13, "The remaining disk capacity " + freeMB + "M,less than " + minFreeMB + "M");
            return;
        }

        // The first output is saved only after the space check, so a failed start leaves the list
        // cleared.
        addOutputPath(outputPath);

        RecSdkManager.startRecord(context, recSdkConfig, new RecSdkManager.RecSdkMessageListener() {
            // Status value at the last disk check, starting at 0 for each recording.
            private long lastProgress = 0;

            // Publishes every reported output, clears the saved list and the pending flag, and
            // resets the floating window. It then sends two broadcasts carrying the same path
            // list.
            @Override
            public void onRecordFinished(ArrayList<String> outputPath) {
                //创建或者添加，到媒体库中
                for (int i = 0, size = outputPath.size(); i < size; i++) {
                    // Each output gets its real duration and size, which updateMediaInfo reads
                    // back from the file.
                    Utils.updateMediaInfo(context, outputPath.get(i));
                }
                clearOutputPaths();
                timeoutHandler.removeMessages(20);
                recording = false;

                Intent intentEnd = new Intent("action_record_end");
                intentEnd.putStringArrayListExtra("intent_extra_end", outputPath);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentEnd);

                FloatWindowUtils.getInstance().setProgress(0);
                FloatWindowUtils.getInstance().setRecording(false);
                if (FloatWindowUtils.getInstance().isShown()) {
                    FloatWindowUtils.getInstance().collapseIfShown();
                }

                Intent intent = new Intent("action_sr_record_success");
                intent.putStringArrayListExtra("param_sr_path", outputPath);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            // Begin ends the pending start, so isRecording turns false here while the floating
            // window is marked as recording.
            @Override
            public void onRecordBegin() {
                //已经开始录屏了
                timeoutHandler.removeMessages(20);
                recording = false;

                FloatWindowUtils.getInstance().setRecording(true);

                Intent intent = new Intent("action_record_begin");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            // Each status is stored as progress and forwarded to the floating window and an
            // action_record_status broadcast.
            @Override
            public void onGetRecordStatus(int status) {
                timeoutHandler.removeMessages(20);
                recording = false;
                progress = status;
                FloatWindowUtils.getInstance().setProgress(status);

                Intent intent = new Intent("action_record_status");
                intent.putExtra("intent_extra_progress", status);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                // Space is checked only once status has grown by more than checkIntervalMs.
                // Starting from 0, the first check runs at a status above 5000, and the next above
                // that value plus 5000.
                if (status - lastProgress > checkIntervalMs) {
                    //检查磁盘是否有足够的空间
                    checkDiskSpace();

                    lastProgress = status;
                }
            }

            private void checkDiskSpace() {
                long freeMB = getAvailableSpaceMB();
                if (freeMB < minFreeMB) {
                    // Low space during recording stops it rather than reporting a failure.
                    SdkEntry.stopRecording(context);
                }
            }

            // Clears the saved output list, then resets state and notifies the UI through
            // notifyRecordFailed.
            @Override
            public void onRecordFailed(int error, String msg) {
                timeoutHandler.removeMessages(20);
                clearOutputPaths();
                notifyRecordFailed(context, error, msg);
            }

            // For each further output, reuses the first output's name and folder with the next
            // index suffix, and records the new path.
            @Override
            public String getClipPath() {
                String clipPath;
                if (useMediaStore) {
                    clipPath = createOutputPath(context, useMediaStore, displayName, SdkEntry.getRecordingPath());
                } else {
                    File outputFile = new File(outputPath);
                    clipPath = createOutputPath(context, useMediaStore, outputFile.getName(), outputFile.getParent());
                }
                addOutputPath(clipPath);
                return clipPath;
            }
        });
    }

    /**
     * 获取存储目录下的可用空间
     * @return MB
     */
    private long getAvailableSpaceMB() {
        // Free space is measured on the base directory even when outputs go through MediaStore.
        return FileUtils.getAvailableMB(PathUtils.getBaseDir());
    }

    /**
     * 创建输出文件路径
     * @param content 上下文
     * @param useMediaStore 是否支持MediaStore
     * @param name 名称
     * @param path 路径
     * @return 输出文件路径
     */
    private String createOutputPath(Context content, boolean useMediaStore, String name, String path) {
        // Raising fileIndex before naming makes the first extra output _1. MediaStore rows are
        // inserted pending with width and height 0, and updateMediaInfo later writes the real
        // values.
        fileIndex++;
        if (useMediaStore) {
            ContentValues values = ExportUtils.createMediaValues(0, 0, 0, content.getString(R.string.app_name), indexedFileName(name, fileIndex));
            values.put(MediaStore.Video.Media.RELATIVE_PATH, path);
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            ContentResolver resolver = content.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            return uri.toString();
        } else {
            File outputFile = new File(path, indexedFileName(name, fileIndex));
            return outputFile.getAbsolutePath();
        }
    }

    /**
     * 录屏失败处理，发送广播至界面,提示
     * @param context 上下文
     * @param error 错误类型
     * @param msg 错误信息
     */
    private void notifyRecordFailed(Context context, int error, String msg) {
        // Shared by the low-space start failure and the SDK failure callback. It ends the pending
        // flag, resets the floating window and sends action_record_failed with the code and
        // message.
        recording = false;
        FloatWindowUtils.getInstance().setProgress(0);
        FloatWindowUtils.getInstance().setRecording(false);

        // Code -5 also shows a toast from the sr_auth_activity string.
        if (error == -5) {
            Toast.makeText(context, context.getString(R.string.sr_auth_activity), Toast.LENGTH_SHORT).show();
        }

        Intent intent = new Intent("action_record_failed");
        intent.putExtra("intent_extra_failed_code", error);
        intent.putExtra("intent_extra_failed_msg", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Inserts _index before the first dot: "rec.mp4" with 2 becomes "rec_2.mp4", and "a.b.mp4"
     * becomes "a_2.b.mp4". A name without a dot gets _index plus .mp4.
     */
    private String indexedFileName(String outputName, int index) {
        String indexedFileName;
        if (outputName.contains(".")) {
            int indexOfDot = outputName.indexOf(".");
            indexedFileName = outputName.substring(0, indexOfDot) + "_" + index + outputName.substring(indexOfDot);
        } else {
            indexedFileName = outputName + "_" + index + ".mp4";
        }
        return indexedFileName;
    }

    /**
     * 添加录屏输出路径
     * @param path 输出路径
     */
    private void addOutputPath(String path) {
        // The whole list is saved again after each add, so SdkEntry holds every output created so
        // far.
        outputPaths.add(path);
        SdkEntry.saveRecordingList(outputPaths);
    }

    /**
     * 清除录屏输出路径
     */
    private void clearOutputPaths() {
        outputPaths.clear();
        SdkEntry.saveRecordingList(null);
    }

    /**
     * Orientation 1 forces width at least height, and any other value forces height at least
     * width. For example, 1600 by 720 with orientation 2 becomes 720 by 1600.
     */
    private void applyOrientedSize(int orientation, int width, int height, RecSdkConfig recSdkConfig) {
        if (orientation == 1) {
            //横屏强制宽大于高
            if (width > height) {
                recSdkConfig.setSize(width, height);
            } else {
                recSdkConfig.setSize(height, width);
            }
        } else {
            if (width > height) {
                recSdkConfig.setSize(height, width);
            } else {
                recSdkConfig.setSize(width, height);
            }
        }
    }

}
