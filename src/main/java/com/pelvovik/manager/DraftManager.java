/*
 * Keeps the draft being edited and saves it on one background thread. Each save request bumps a
 * counter and queues saveDraft, which snapshots scenes and handler data from the listener,
 * captures a cover if needed and writes the draft through DraftData. It then posts to the main
 * thread and calls onEnd only if no request arrived after its snapshot. A waiting page is
 * therefore told once, after a save that holds its latest change. init must run first; onExit
 * drops the listener and the draft, after which queued saves do nothing.
 */
package com.pelvovik.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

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
import java.util.concurrent.atomic.AtomicInteger;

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
         * 含最新修改的那次保存已完成: 它开始后没有再请求保存 (在主线程)
         */
        void onEnd();
    }

    private static final DraftManager INSTANCE = new DraftManager();

    /**
     * One worker thread drains a PriorityBlockingQueue, which orders waiting tasks by their
     * natural ordering, so RunnablePriority's comparison picks the next one. A save already
     * running is not interrupted by a more urgent one.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<>());
    private Context context;
    private OnDraftListener listener;
    private ShortVideoInfoImp shortInfo;
    private final AtomicInteger requested = new AtomicInteger(); // 已请求的保存次数
    private int ended; // onEnd 已为之执行的请求次数 (主线程)

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so the singleton does not hold on to a page; DraftData
        // receives the context as it was passed in.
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
        // Counting before queuing means a save already under way sees the newer count and will not
        // report onEnd for a state that misses this change.
        requested.incrementAndGet();
        execute(new RunnablePriority(10, this::saveDraft));
    }

    /**
     * 立即保存 (优先于其他任务)
     */
    public void onSaveDraftAllCompulsory() {
        requested.incrementAndGet();
        execute(new RunnablePriority(0, this::saveDraft));
    }

    private void saveDraft() {
        OnDraftListener draftListener = listener;
        if (draftListener == null) {
            return;
        }
        // Read before any data is read. Example: task one reads seen 1, and request 2 arrives
        // while it runs; its post then finds requested at 2 and stays silent, and task two reads 2
        // and fires onEnd. If both tasks read 2, the second post finds ended already 2 and does
        // not fire again.
        int seen = requested.get(); // 下面读出的数据含此前请求保存的所有修改
        ShortVideoInfoImp info = shortInfo;
        if (info == null) {
            info = new ShortVideoInfoImp();
            shortInfo = info;
        }
        ArrayList<Scene> scenes = new ArrayList<>();
        float duration = 0;
        for (Scene scene : draftListener.getScene()) {
            // Copies are stored so that later edits to the live scenes do not change the draft;
            // the duration is the plain sum of the scene durations.
            scenes.add(scene.copy());
            duration += scene.getDuration();
        }
        info.setSceneList(scenes);
        info.setDuration(duration);
        info.setPreviewSize(draftListener.getWidth(), draftListener.getHeight());
        EditDataHandler handler = draftListener.getHandler();
        // Without a handler, only scenes, duration and preview size are written, and the rest of
        // the draft keeps what it had.
        if (handler != null) {
            info.setMusicInfos(new ArrayList<>(handler.getMusicList()));
            info.setWordInfoList(new ArrayList<>(handler.getWordInfoExtList()));
            info.setCollageInfos(new ArrayList<>(handler.getCollageList()));
            info.setWatermark(handler.getWatermarkCollage());
            info.setCoverInfo(handler.getCoverInfo());
            info.setEnding(handler.getEnding() != null);
            info.setProportion(handler.getProportionStyle(), handler.getAspectRatio());
        }
        if (info.getName() == null) {
            info.setName(String.valueOf(info.getCreateTime()));
        }
        if (info.getCover() == null) {
            // The cover is captured once; later saves keep the existing cover path.
            captureCover(info, draftListener);
        }
        update(info, true);
        // 在主线程判断: 页面先记下要等保存的操作 (退出、导出、封面) 再请求保存，所以那操作只在含此后所有修改的保存之后执行，且只一次; 页面已退出或换了时不再通知
        new Handler(Looper.getMainLooper()).post(() -> {
            if (draftListener == listener && seen == requested.get() && seen > ended) {
                ended = seen;
                draftListener.onEnd();
            }
        });
    }

    /**
     * 草稿封面: 第一帧
     */
    public void captureCover() {
        captureCover(shortInfo, listener);
    }

    /**
     * Runs on the calling thread. It returns without a cover when there is no draft or listener,
     * no scenes, or a non-positive preview size.
     */
    private void captureCover(ShortVideoInfoImp info, OnDraftListener draftListener) {
        if (info == null || draftListener == null || draftListener.getScene().isEmpty()
                || draftListener.getWidth() <= 0 || draftListener.getHeight() <= 0) {
            return;
        }
        VirtualVideo video = new VirtualVideo();
        for (Scene scene : draftListener.getScene()) {
            video.addScene(scene);
        }
        Bitmap bitmap = Bitmap.createBitmap(draftListener.getWidth(), draftListener.getHeight(),
                Bitmap.Config.ARGB_8888);
        File file = new File(info.getBasePath(), "cover.jpg");
        file.getParentFile().mkdirs();
        // The frame at time 0 is drawn into a bitmap of the preview size. The cover path is
        // recorded only when both the snapshot and the JPEG write at quality 90 succeed, and the
        // bitmap and temporary video are released on both paths.
        if (video.getSnapshot(context, 0, bitmap)) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                info.setCover(file.getAbsolutePath());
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
        // With the listener null, queued saves return at once and pending onEnd posts no longer
        // match.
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
        // A new draft takes the id that insert returns, and the call reports failure when that id
        // is -1.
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
        // The draft's data is deleted only when the draft can be found, but the database row is
        // deleted regardless.
        if (info != null) {
            info.deleteData();
        }
        return DraftData.getInstance().delete(id);
    }
}
