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
     * Argument order differs from onActivityResult: data comes before resultCode.
     */
    SoundInfo parseSoundResult(int requestCode, Intent data, int resultCode,int soundType);

    /**
     * requstCode is spelled as declared.
     */
    void openCoverEdit(Activity activity, int requstCode, float time, MediaCoverInfo coverInfo);

    ArrayList<Float> getKeyTimes(EditDataHandler handler);
}
