/*
 * Pushes edit data into the engine's VirtualVideo. loadShort fills a video from a saved draft, and
 * loadPreview reloads the sound and then the overlays from an EditDataHandler. The smaller helpers
 * add, replace or remove single picture-in-picture items by their media object. loadFilters
 * spreads time-ranged filter layers onto each scene's media, using a shared weak set to recognise
 * layer configs it applied before. All methods are static, and apart from loadPreview's clearMusic
 * none clears what the video already holds.
 */
package com.pelvovik.manager;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.alvaza.models.caption.CaptionLiteObject;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 把编辑数据 (草稿、画中画、水印) 装入引擎的 VirtualVideo
 */
public class DataManager {

    /**
     * 草稿的全部内容: 场景、音乐、画中画、水印
     */
    public static void loadShort(VirtualVideo virtualVideo, ShortVideoInfoImp info) {
        for (Scene scene : info.getSceneList()) {
            virtualVideo.addScene(scene);
        }
        for (SoundInfo sound : info.getMusicInfos()) {
            // A music item the engine rejects is logged and skipped, and the loop goes on with the
            // rest.
            try {
                virtualVideo.addMusic(sound.getMusic());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        for (CollageInfo collage : info.getCollageInfos()) {
            virtualVideo.addPIPMediaObject(collage.getMediaObject());
        }
        if (info.getWatermark() != null) {
            insertWatermark(virtualVideo, info.getWatermark());
        }
    }

    /**
     * 图片水印 (画中画的一种)
     */
    public static void insertWatermark(VirtualVideo virtualVideo, CollageInfo watermark) {
        virtualVideo.addPIPMediaObject(watermark.getMediaObject());
    }

    public static void removeWatermark(VirtualVideo virtualVideo, CollageInfo watermark) {
        virtualVideo.deletePIPMediaObject(watermark.getMediaObject());
    }

    /**
     * 画中画: 已在视频中的先去掉再加入 (更新或插入)
     */
    public static void upInsertCollage(VirtualVideo virtualVideo, CollageInfo collage) {
        // Deleting first keeps one entry per media object: an item already in the video is
        // replaced with its current state, and one not yet there is simply added.
        virtualVideo.deletePIPMediaObject(collage.getMediaObject());
        virtualVideo.addPIPMediaObject(collage.getMediaObject());
    }

    public static void updateCollage(VirtualVideo virtualVideo, ArrayList<CollageInfo> collages) {
        for (CollageInfo collage : collages) {
            // Only updates items already in the video; it does not add missing ones.
            virtualVideo.updatePIPMediaObject(collage.getMediaObject());
        }
    }

    /**
     * 特效加入视频 (编辑页先清掉已有的再调用)
     */
    public static void loadEffects(VirtualVideo virtualVideo, ArrayList<EffectInfo> effects) {
        for (EffectInfo effect : effects) {
            virtualVideo.addEffect(effect);
        }
    }

    /**
     * 滤镜层装入媒体的配置 (再装入时先从媒体上去掉)
     */
    private static final Set<VisualFilterConfig> layerConfigs = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * 滤镜层: 每层的查找表与调色装入其范围 (ms) 内片段的媒体
     */
    public static void loadFilters(VirtualVideo virtualVideo, EditDataHandler handler) {
        // start and end are each scene's running bounds on the timeline, with end adding the
        // scene's duration passed through Utils.s2ms. If that gives 2000 and then 3000, the scenes
        // span 0–2000 and 2000–5000.
        int start = 0;
        for (Scene scene : virtualVideo.getSceneList()) {
            int end = start + Utils.s2ms(scene.getDuration());
            ArrayList<VisualFilterConfig> configs = new ArrayList<>();
            for (FilterInfo filter : handler.getFilterList()) {
                // Half-open overlap test. A filter from 1500 to 2500 touches both of those scenes,
                // while one ending at exactly 2000 does not reach the second, because 2000 > 2000
                // is false.
                if (filter.getStartTime() < end && filter.getEndTime() > start) {
                    if (filter.getLookupConfig() != null) {
                        configs.add(filter.getLookupConfig());
                    }
                    if (filter.getToning() != null) {
                        configs.addAll(filter.getToning());
                    }
                }
            }
            // Recording this scene's configs before the removal below means the next call strips
            // them too, so repeated loads replace layer configs instead of stacking them. The set
            // holds them weakly, so a config no longer referenced elsewhere can drop out of it.
            layerConfigs.addAll(configs);
            for (MediaObject media : scene.getAllMedia()) {
                // Each media keeps its own filters in front, minus any config applied as a layer,
                // and this scene's layer configs are appended after them in handler order, with
                // lookup before toning.
                List<VisualFilterConfig> list = new ArrayList<>(media.getFilterList());
                list.removeAll(layerConfigs);
                list.addAll(configs);
                try {
                    // If the engine rejects the new list, the error is only logged and the loop
                    // continues with the next media.
                    media.changeFilterList(list);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            start = end;
        }
    }

    public static void removeCollage(VirtualVideo virtualVideo, CollageInfo collage) {
        virtualVideo.deletePIPMediaObject(collage.getMediaObject());
    }

    public static void removeCollage(VirtualVideo virtualVideo, ArrayList<CollageInfo> collages) {
        for (CollageInfo collage : collages) {
            removeCollage(virtualVideo, collage);
        }
    }

    /**
     * 编辑数据装入引擎 (场景已加入之后): 配乐、音效与配音及其音量; mode 2 到此为止 (只重装声音)，
     * 其余还装入滤镜层、画中画、水印、字幕 (旧字幕、字幕、字幕模板)、贴纸、马赛克、涂鸦与片尾
     *
     * @param export 为导出装入时也一样全部装入
     */
    public static void loadPreview(VirtualVideo virtualVideo, EditDataHandler handler, int mode, boolean export) {
        // Clearing first means the music list is rebuilt on each call rather than appended to.
        virtualVideo.clearMusic();
        // Background music comes first, then sound effects, then dubbing; entries whose music is
        // null are skipped.
        ArrayList<SoundInfo> sounds = new ArrayList<>(handler.getMusicList());
        sounds.addAll(handler.getSoundList());
        sounds.addAll(handler.getAudioList());
        for (SoundInfo sound : sounds) {
            if (sound.getMusic() == null) {
                continue;
            }
            try {
                virtualVideo.addMusic(sound.getMusic());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        // The original track is mixed at 0 when muted and at 100 otherwise; the music level is
        // taken from the handler as it is.
        virtualVideo.setOriginalMixFactor(handler.isMute() ? 0 : 100);
        virtualVideo.setMusicMixFactor(handler.getMusicFactor());
        // Only the value 2 stops early; any other mode value takes the full path below.
        if (mode == 2) {
            return;
        }
        // loadFilters reads the scenes back through getSceneList, so scenes must already be in the
        // video for the layers to land anywhere.
        loadFilters(virtualVideo, handler);
        for (CollageInfo collage : handler.getCollageList()) {
            virtualVideo.addPIPMediaObject(collage.getMediaObject());
        }
        if (handler.getWatermarkCollage() != null) {
            insertWatermark(virtualVideo, handler.getWatermarkCollage());
        }
        for (WordInfo word : handler.getWordInfoList()) {
            virtualVideo.addSubtitle(word.getCaptionObject());
        }
        for (WordInfoExt word : handler.getWordInfoExtList()) {
            virtualVideo.addCaption(word.getCaption());
        }
        for (WordTemplateInfo template : handler.getWordTemplateList()) {
            virtualVideo.addSubTemplate(template.getCaption());
        }
        for (StickerInfo sticker : handler.getStickerList()) {
            for (CaptionLiteObject lite : sticker.getList()) {
                virtualVideo.fastCaptionLite(lite);
            }
        }
        for (MOInfo mo : handler.getMOInfoList()) {
            virtualVideo.addDewatermark(mo.getObject());
        }
        for (DoodleInfo doodle : handler.getDoodleList()) {
            virtualVideo.updateDoodle(doodle.getDoodle());
        }
        for (GraffitiInfo graffiti : handler.getGraffitiList()) {
            // Graffiti without a lite object is skipped, whereas doodles above are passed as they
            // are.
            if (graffiti.getLiteObject() != null) {
                virtualVideo.fastCaptionLite(graffiti.getLiteObject());
            }
        }
        // The ending is set only when the handler has one; a null ending leaves the video's end
        // media untouched.
        if (handler.getEnding() != null) {
            virtualVideo.setEndMedia(handler.getEnding());
        }
    }
}
