/*
 * Gathers every audio source of an edit for automatic subtitle recognition. The scenes are taken
 * as they are; each collage's media and each sound file is wrapped in a one-media scene. The whole
 * list then goes to the parent's recognition. When the parent's check rejects the list, the
 * callback gets a null result and the "none_audio" code instead.
 */
package com.pelvovik.mvp.model;

import android.content.Context;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动字幕 (编辑页): 场景与画中画的视频、音乐的声音一起识别，做法同 publik 的 SubtitleFragmentModel。
 * 没有声音时为 "none_audio"
 */
public class SubtitleFragmentModel extends com.dalrivio.publik.mvp.model.SubtitleFragmentModel {

    public interface IAudioAutoRecognitionCallBack extends AICallBack {
    }

    public SubtitleFragmentModel() {
        super(null);
    }

    public void startRecognition(Context context, List<Scene> scenes, List<CollageInfo> collages, List<SoundInfo> sounds, IAudioAutoRecognitionCallBack callBack) {
        List<Scene> sources = new ArrayList<>();
        // Each of the three lists may be null and is then skipped.
        if (scenes != null) {
            sources.addAll(scenes);
        }
        if (collages != null) {
            for (CollageInfo collage : collages) {
                sources.add(sceneOf(collage.getMediaObject()));
            }
        }
        if (sounds != null) {
            for (SoundInfo sound : sounds) {
                // A sound whose path the MediaObject constructor rejects is logged and left out;
                // the other sounds still go in.
                try {
                    sources.add(sceneOf(new MediaObject(sound.getPath())));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // checkEnableAI and onAI come from the parent class; recognition starts only when the
        // check passes.
        if (!checkEnableAI(sources)) {
            callBack.onResult(null, "none_audio");
            return;
        }
        onAI(context, sources, callBack);
    }

    private static Scene sceneOf(MediaObject mediaObject) {
        // Wraps a single media in a new scene so collages and sounds are handled like the edit's
        // scenes.
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mediaObject);
        return scene;
    }
}
