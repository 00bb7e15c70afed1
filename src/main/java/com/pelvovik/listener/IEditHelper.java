package com.pelvovik.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.SoundInfo;
import com.alvaza.BaseVirtual;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览与导出、编辑操作
 */
public interface IEditHelper {

    /**
     * 初始化
     */
    void initEdit(Context context, UIConfiguration configuration, int w, int h);

    /**
     * indexTime and size are passed through to the preview set-up as given; previewListener
     * receives the preview callbacks.
     */
    void startPreview(Context context, EditDataHandler dataHandler, List<Scene> sceneList, float asp, int[] indexTime, BaseVirtual.Size size, IFixPreviewListener previewListener);

    void startExport(Activity activity, ExportInfo exportInfo);

    /**
     * The music picked: placed at position (ms), ending at most at maxEnd (ms).
     */
    SoundInfo parseSoundResult(int resultCode, Intent data, int position, int maxEnd);

    /**
     * The cover screen for draft id at aspect ratio asp.
     */
    void openCoverEdit(Activity activity, int id, float asp, MediaCoverInfo coverInfo);

    ArrayList<Float> getKeyTimes(EditDataHandler handler);

    /**
     * 添加媒体: 相册最多再选 limit 个
     */
    void openAlbum(Activity activity, UIConfiguration configuration, int sceneNum, int limit);
}
