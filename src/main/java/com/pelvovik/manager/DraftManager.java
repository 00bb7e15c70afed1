package com.pelvovik.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.database.DraftData;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.ShortVideoInfoImp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 草稿: 编辑页的当前草稿 (setShortInfo)，在一个后台线程上按优先级保存 (execute / onSaveDraftAll)。
 */
public class DraftManager {

    /**
     * 编辑页提供要保存的数据
     */
    public interface OnDraftListener {
        VirtualVideoView getEditor();

        EditDataHandler getHandler();

        int getWidth();

        int getHeight();

        List<Scene> getScene();

        /**
         * 排队的保存都已完成 (在后台线程)
         */
        void onEnd();
    }

    private static final DraftManager INSTANCE = new DraftManager();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<>());
    private Context context;
    private OnDraftListener listener;
    private ShortVideoInfoImp shortInfo;

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        DraftData.getInstance().initilize(context);
    }

    public void execute(RunnablePriority runnable) {
        executor.execute(runnable);
    }

    public void setListener(OnDraftListener listener) {
        this.listener = listener;
    }

    /**
     * @param info 当前编辑的草稿，null 时开始一个新草稿 (id -1, 首次保存时插入)
     */
    public void setShortInfo(ShortVideoInfoImp info) {
        shortInfo = info != null ? info : new ShortVideoInfoImp();
    }

    public ShortVideoInfoImp getShortVideoInfoImp() {
        return shortInfo;
    }

    /**
     * 保存当前编辑 (排在已提交的任务之后)
     */
    public void onSaveDraftAll() {
        execute(new RunnablePriority(10, this::saveDraft));
    }

    /**
     * 立即保存 (优先于其他任务)
     */
    public void onSaveDraftAllCompulsory() {
        execute(new RunnablePriority(0, this::saveDraft));
    }

    private void saveDraft() {
        OnDraftListener draftListener = listener;
        if (draftListener == null) {
            return;
        }
        if (shortInfo == null) {
            shortInfo = new ShortVideoInfoImp();
        }
        ArrayList<Scene> scenes = new ArrayList<>();
        float duration = 0;
        for (Scene scene : draftListener.getScene()) {
            scenes.add(scene.copy());
            duration += scene.getDuration();
        }
        shortInfo.setSceneList(scenes);
        shortInfo.setDuration(duration);
        shortInfo.setPreviewSize(draftListener.getWidth(), draftListener.getHeight());
        EditDataHandler handler = draftListener.getHandler();
        if (handler != null) {
            shortInfo.setMusicInfos(new ArrayList<>(handler.getMusicList()));
            shortInfo.setWordInfoList(new ArrayList<>(handler.getWordInfoExtList()));
            shortInfo.setCollageInfos(new ArrayList<>(handler.getCollageList()));
            shortInfo.setWatermark(handler.getWatermarkCollage());
            shortInfo.setCoverInfo(handler.getCoverInfo());
            shortInfo.setEnding(handler.getEnding() != null);
            shortInfo.setProportion(handler.getProportionStyle(), handler.getAspectRatio());
        }
        if (shortInfo.getName() == null) {
            shortInfo.setName(String.valueOf(shortInfo.getCreateTime()));
        }
        if (shortInfo.getCover() == null) {
            captureCover();
        }
        update(shortInfo, true);
        if (executor.getQueue().isEmpty()) { // 等待保存的操作在最后排队的那次保存之后执行 (它含最新的修改)
            draftListener.onEnd();
        }
    }

    /**
     * 草稿封面: 第一帧
     */
    public void captureCover() {
        OnDraftListener draftListener = listener;
        if (shortInfo == null || draftListener == null || draftListener.getScene().isEmpty()
                || draftListener.getWidth() <= 0 || draftListener.getHeight() <= 0) {
            return;
        }
        VirtualVideo video = new VirtualVideo();
        for (Scene scene : draftListener.getScene()) {
            video.addScene(scene);
        }
        Bitmap bitmap = Bitmap.createBitmap(draftListener.getWidth(), draftListener.getHeight(),
                Bitmap.Config.ARGB_8888);
        File file = new File(shortInfo.getBasePath(), "cover.jpg");
        file.getParentFile().mkdirs();
        if (video.getSnapshot(context, 0, bitmap)) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                shortInfo.setCover(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        bitmap.recycle();
        video.release();
    }

    /**
     * 退出编辑
     */
    public void onExit() {
        listener = null;
        shortInfo = null;
    }

    public ShortVideoInfoImp queryOne(int id) {
        return DraftData.getInstance().queryOne(id);
    }

    public ArrayList<IShortVideoInfo> getAll() {
        return new ArrayList<>(DraftData.getInstance().queryAll());
    }

    public int insert(ShortVideoInfoImp info) {
        return DraftData.getInstance().insert(info);
    }

    public boolean update(ShortVideoInfoImp info) {
        return update(info, false);
    }

    /**
     * @param touch 修改时间记为现在；新草稿 (id -1) 插入
     */
    public boolean update(ShortVideoInfoImp info, boolean touch) {
        if (touch) {
            info.setTime(info.getCreateTime(), System.currentTimeMillis());
        }
        if (info.getId() == -1) {
            info.setId(insert(info));
            return info.getId() != -1;
        }
        return DraftData.getInstance().update(info);
    }

    /**
     * 删除草稿及其目录
     */
    public boolean delete(int id) {
        ShortVideoInfoImp info = queryOne(id);
        if (info != null) {
            info.deleteData();
        }
        return DraftData.getInstance().delete(id);
    }
}
