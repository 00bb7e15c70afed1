/*
 * Connects the editor to screens and data outside it. It sets the shared timeline cell size and
 * lays the scene animations out again for a preview canvas. It launches the template export, cover
 * editor and media picker with fixed result numbers. It also turns a music picker result and the
 * beats of music and sounds into timeline values.
 */
package com.pelvovik.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelvovik.activity.CoverActivity;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.activity.TemplateMakeActivity;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.IFixPreviewListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.AnimUtil;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑页 (手机、平板) 的预览、导出模板、封面、相册与音乐结果
 */
public class EditActivityHelper implements IEditHelper {

    @Override
    public void initEdit(Context context, UIConfiguration configuration, int w, int h) {
        // One timeline cell: w px wide, thumbnails h px high.
        EditValueUtils.itemWidth = w;
        // These are static fields, so the values apply to every editor in the process until the
        // next call.
        EditValueUtils.thumbHeight = h;
    }

    @Override
    public void startPreview(Context context, EditDataHandler dataHandler, List<Scene> sceneList, float asp, int[] indexTime, BaseVirtual.Size size, IFixPreviewListener previewListener) {
        // After a proportion change the scene animations are laid out again for the new canvas.
        for (Scene scene : sceneList) {
            AnimUtil.applySceneAnimation(context, scene, size.getWidth(), size.getHeight());
        }
        // The listener is called after the loop finishes, so by then every scene already has its
        // animation for the new size.
        previewListener.onComplete();
    }

    @Override
    public void startExport(Activity activity, ExportInfo exportInfo) {
        // The editors handle 618 with TemplateMakeActivity.isTemplateSavedResult.
        TemplateMakeActivity.startForResult(activity, exportInfo, 618);
    }

    /**
     * The music comes as "music_result".
     */
    @Override
    public SoundInfo parseSoundResult(int resultCode, Intent data, int position, int maxEnd) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        SoundInfo info = data.getParcelableExtra("music_result");
        if (info == null) {
            return null;
        }
        info.setStart(position);
        // The length on the timeline equals the trimmed length. Example: placed at 2000 with trim
        // 500 to 3500, the end is 5000; if maxEnd is 4000, the end is cut to 4000.
        int end = position + info.getTrimEnd() - info.getTrimStart();
        info.setEnd(Math.min(end, maxEnd));
        // A new id is set on every parse, so the same music picked twice gives two separate items.
        info.setId(Utils.getRandomId());
        return info;
    }

    /**
     * The result comes as 615; CoverActivity.getResultCover holds the cover.
     */
    @Override
    public void openCoverEdit(Activity activity, int id, float asp, MediaCoverInfo coverInfo) {
        CoverActivity.startForResult(activity, id, asp, coverInfo, 615);
    }

    /**
     * 音乐卡点在时间线上的时间 (秒)；只取裁剪范围内的
     */
    @Override
    public ArrayList<Float> getKeyTimes(EditDataHandler handler) {
        ArrayList<Float> times = new ArrayList<>();
        // The music list is copied before the sounds are appended, so the handler's own music list
        // is left unchanged.
        List<SoundInfo> sounds = new ArrayList<>(handler.getMusicList());
        sounds.addAll(handler.getSoundList());
        for (SoundInfo sound : sounds) {
            for (float beat : sound.getBeatList()) {
                // Beats are in seconds on the source file, while trim and start are in
                // milliseconds. Only beats inside the trimmed part count. Example: trim 2000 to
                // 8000, start 10000 and a beat at 3.0 maps to 3.0 + (10000 - 2000) / 1000 = 11.0.
                if (beat >= sound.getTrimStart() / 1000f && beat <= sound.getTrimEnd() / 1000f) {
                    times.add(beat + (sound.getStart() - sound.getTrimStart()) / 1000f);
                }
            }
        }
        // Times follow list order (all music beats, then sound beats) and are not sorted.
        return times;
    }

    /**
     * Results come back as 605 with "extra_media_list". A positive mediaCountLimit also caps the
     * scenes in all.
     */
    @Override
    public void openAlbum(Activity activity, UIConfiguration configuration, int sceneNum, int limit) {
        if (configuration.mediaCountLimit > 0) {
            // Example: limit 9, mediaCountLimit 10 and 4 scenes give 6. With 10 or more scenes the
            // limit drops to 0 or below, and the picker does not open.
            limit = Math.min(limit, configuration.mediaCountLimit - sceneNum);
        }
        if (limit > 0) {
            SelectMediaActivity.openAlbum(activity, configuration.enableAlbumCamera,
                    SelectMediaActivity.FORMAT_ALL, limit, 605);
        }
    }
}
