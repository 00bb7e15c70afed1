package com.pelvovik.utils;

import android.content.Context;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;

import java.util.List;

/**
 * Restores a draft recovered from a backup: its captions, caption templates and stickers are bound
 * again to the editor's video and player, placed for the preview size, and their bubbles, captions
 * and keyframes applied again. Runs off the main thread.
 */
public class RestoreShortVideoHelper {

    public void restore(Context context, VirtualVideo virtualVideo, VirtualVideoView player, EditDataHandler dataHandler,
                        List<Scene> sceneList, int width, int height) {
        CommonStyleUtils.setPreviewSize(width, height);
        float asp = height > 0 ? width / (float) height : 1f;
        for (WordInfoExt info : dataHandler.getWordInfoExtList()) {
            info.setVirtualVideo(virtualVideo, player);
            info.setPreviewAsp(asp);
            info.recoverBubble();
            info.registeredCaption();
        }
        for (WordTemplateInfo info : dataHandler.getWordTemplateList()) {
            info.setVirtualVideo(virtualVideo, player);
            info.setPreviewAsp(asp);
            info.registeredCaption();
        }
        for (StickerInfo info : dataHandler.getStickerList()) {
            info.setPreviewAsp(asp);
            info.recoverAnimation(virtualVideo);
        }
        restoreWordInfos(dataHandler.getWordInfoList());
    }

    /**
     * The older captions get their range back on their caption objects.
     */
    public void restoreWordInfos(List<WordInfo> list) {
        if (list == null) {
            return;
        }
        for (WordInfo info : list) {
            info.setTimelineRange((int) info.getStart(), (int) info.getEnd(), true);
        }
    }
}
