/*
 * Static entry point of the editing SDK. initialize sets up the utility, path, mode-data and draft
 * managers, stores the host callbacks, and creates the shared SdkService that holds the export, UI
 * and camera configuration. Launch methods build scenes or intents and start activities for result
 * on the caller's context; most of them cast that context to Activity. Whether the pad editor or
 * the normal editor opens is decided by the UI configuration. The continue methods answer host
 * prompts by sending local broadcasts. The draft methods look the draft up again by id, so they
 * act on the stored record and not on the caller's object.
 */
package com.pelvovik.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.activity.PadEditActivity;
import com.pelvovik.activity.PreviewActivity;
import com.pelvovik.activity.RecorderNewActivity;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.callback.IExportCallBack;
import com.pelvovik.callback.ISdkCallBack;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.manager.CameraConfiguration;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.ModeDataUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑 SDK 的入口: 初始化后，每个调用启动做这件事的界面 (结果回到调用者的 onActivityResult)，
 * 或处理草稿箱。
 */
public class SdkEntry {

    private static final String TAG = "SdkEntry";

    /**
     * 宿主设置的配置，未设置时用各 Builder 的默认值
     */
    public static class SdkService {
        /**
         * Each new SdkService starts from these defaults, and initConfiguration replaces them one
         * field at a time.
         */
        private ExportConfiguration exportConfig = new ExportConfiguration.Builder().get();
        private UIConfiguration uiConfig = new UIConfiguration.Builder().get();
        private CameraConfiguration cameraConfig = new CameraConfiguration.Builder().get();

        /**
         * null 的参数保留原来的配置
         */
        public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig,
                                      CameraConfiguration cameraConfig) {
            if (exportConfig != null) {
                this.exportConfig = exportConfig;
            }
            if (uiConfig != null) {
                this.uiConfig = uiConfig;
            }
            if (cameraConfig != null) {
                this.cameraConfig = cameraConfig;
            }
        }

        public ExportConfiguration getExportConfig() {
            return exportConfig;
        }

        public UIConfiguration getUIConfig() {
            return uiConfig;
        }

        public CameraConfiguration getCameraConfig() {
            return cameraConfig;
        }
    }

    /**
     * Created only on the first initialize and kept afterwards, so configuration set earlier
     * survives later initialize calls.
     */
    private static SdkService sdkService;
    private static ISdkCallBack sdkCallBack;
    /**
     * Read only by editMedia to log the paths.
     */
    private static boolean debugLog;

    /**
     * @param exportPath SDK 的工作目录和默认导出目录
     */
    public static boolean initialize(Context context, String exportPath, String appKey, String appSecret,
                                     ISdkCallBack callBack, IExportCallBack exportCallBack) {
        Utils.init(context);
        AppConfiguration.init(context);
        PathUtils.initialize(context, exportPath);
        ModeDataUtils.init(appKey);
        DraftManager.getInstance().init(context);
        sdkCallBack = callBack;
        SdkEntryHandler.getInstance().setExportCallBack(exportCallBack);
        if (sdkService == null) {
            sdkService = new SdkService();
        }
        // Returns true whenever the setup calls above return normally.
        return true;
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    /**
     * initialize 之前为 null
     */
    public static SdkService getSdkService() {
        return sdkService;
    }

    public static ISdkCallBack getSdkCallBack() {
        return sdkCallBack;
    }

    /**
     * 编辑媒体 (视频或图片)
     *
     * @param deluxe 宿主的编辑模式标记；两种编辑页都由界面配置决定 (UIConfiguration.isPad / isDeluxe)
     */
    public static void editMedia(Context context, ArrayList<String> paths, boolean deluxe, int requestCode)
            throws InvalidArgumentException {
        // Builds one scene per path, each holding a single media object, in the given order. Any
        // InvalidArgumentException raised while building the scenes is thrown before an activity
        // starts.
        ArrayList<Scene> scenes = new ArrayList<>();
        for (String path : paths) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(new MediaObject(context, path));
            scenes.add(scene);
        }
        if (debugLog) {
            Log.d(TAG, "editMedia: " + paths);
        }
        // Reads sdkService directly, so initialize must have run first.
        if (sdkService.getUIConfig().isPad()) {
            PadEditActivity.startWithScenes((Activity) context, false, scenes, requestCode);
        } else {
            EditActivity.startEditActivity((Activity) context, false, false, scenes, requestCode);
        }
    }

    /**
     * 选择媒体后进入编辑
     */
    public static void selectMediaNew(Context context, int requestCode) {
        SelectMediaActivity.openAlbumToEdit(context, requestCode);
    }

    /**
     * 拍摄
     */
    public static void record(Context context, int requestCode) {
        CameraConfiguration config = sdkService.getCameraConfig();
        // The maximum and minimum recording times and the multi-shoot flag come from the camera
        // configuration stored by initialize.
        RecorderNewActivity.launch((Activity) context, 0, Utils.s2ms(config.videoMaxTime),
                Utils.s2ms(config.videoMinTime), config.useMultiShoot, false, null, requestCode);
    }

    /**
     * 宿主选好裁剪方式 (ISdkCallBack.onGetVideoTrim) 后继续裁剪
     *
     * @param type 0 裁剪视频, 1 定长截取
     */
    public static void videoTrim(Context context, int type) {
        // The action string and extra key are the only link to whatever receives this.
        // LocalBroadcastManager delivers the broadcast only inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("msg_video_trim").putExtra("msg_video_trim_type", type));
    }

    /**
     * 宿主同意后继续导出 (IExportCallBack.onExport)
     */
    public static void onContinueExport(Context context, boolean withWatermark) {
        // Carries the host's watermark choice to the waiting export through an in-process
        // broadcast.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("msg_export").putExtra("msg_export_watermark", withWatermark));
    }

    /**
     * 宿主同意后继续导出模板 (IExportCallBack.onExportTemplate)
     */
    public static void onContinueExportTemplate(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("msg_export_template"));
    }

    /**
     * 草稿箱 (最近修改的在前)
     */
    public static List<IShortVideoInfo> getDraftList(Context context) {
        return DraftManager.getInstance().getAll();
    }

    public static IShortVideoInfo queryOne(Context context, int id) {
        return DraftManager.getInstance().queryOne(id);
    }

    /**
     * 编辑草稿
     *
     * @return 没有草稿时 false
     * @throws InvalidArgumentException 草稿已不在草稿箱中
     */
    public static boolean onEditDraft(Context context, IShortVideoInfo info, boolean deluxe, int requestCode)
            throws InvalidArgumentException {
        // A null draft returns false instead of throwing.
        if (info == null) {
            return false;
        }
        // The draft is queried again, so a deleted draft is reported even when the caller still
        // holds its object.
        if (DraftManager.getInstance().queryOne(info.getId()) == null) {
            throw new InvalidArgumentException("draft not found");
        }
        Class<?> editor = sdkService.getUIConfig().isPad() ? PadEditActivity.class : EditActivity.class;
        Intent intent = new Intent(context, editor);
        // Only the draft id is passed in the intent.
        intent.putExtra("intent_extra_short_id", info.getId());
        ((Activity) context).startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * 导出草稿
     *
     * @return 导出的文件
     */
    public static String onExportDraft(Context context, IShortVideoInfo info, ExportListener listener,
                                       boolean withWatermark) throws InvalidArgumentException {
        // A null info and an id that is no longer stored both end in the same exception.
        ShortVideoInfoImp draft = info == null ? null : DraftManager.getInstance().queryOne(info.getId());
        if (draft == null) {
            throw new InvalidArgumentException("draft not found");
        }
        // The stored draft's data is restored before export, and the path returned is whatever
        // ExportHandler reports.
        draft.restoreData(context);
        return new ExportHandler().exportShortVideo(context, draft, listener, withWatermark);
    }

    public static boolean deleteDraft(Context context, IShortVideoInfo info) {
        // Returns false for a null draft; otherwise returns DraftManager's delete result.
        return info != null && DraftManager.getInstance().delete(info.getId());
    }

    /**
     * 重命名草稿
     */
    public static boolean updateNameDraft(String name, IShortVideoInfo info) {
        ShortVideoInfoImp draft = info == null ? null : DraftManager.getInstance().queryOne(info.getId());
        if (draft == null) {
            return false;
        }
        // The stored copy is renamed. If the caller's object is also a ShortVideoInfoImp it is
        // renamed too, so the caller sees the new name without querying again.
        draft.setName(name);
        if (info instanceof ShortVideoInfoImp) {
            ((ShortVideoInfoImp) info).setName(name);
        }
        // The return value says whether the renamed record was saved.
        return DraftManager.getInstance().update(draft);
    }

    /**
     * 预览草稿
     */
    public static void draftPreview(Activity activity, int id) {
        PreviewActivity.launch(activity, id);
    }
}
