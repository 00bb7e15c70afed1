/*
 * Turns a cover template into caption and sticker objects placed on the editor, with a letterbox
 * mask when the template's aspect differs from the video's. buildCoverTemplate picks the template
 * config for the video aspect and asks createLetterboxResult for a mask bitmap and the normalized
 * clear area. It saves the mask to a temporary PNG, then copies each template word and sticker and
 * moves their normalized rectangles into that clear area through mapRelativeRect.
 * refreshCoverWords re-registers the font-size captions of an existing cover.
 */
package com.pelvovik.fragment.cover;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelvovik.fragment.cover.bean.CoverTemplateResult;
import com.pelvovik.fragment.cover.bean.Result;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.model.CoverConfig;
import com.pelvovik.model.CoverTemplateInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.template.bean.TemplateSticker;
import com.pelvovik.model.template.bean.TemplateWordExt;
import com.pelvovik.utils.PathUtils;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class CoverHelper {

    /**
     * Returns the mask path, which stays null when no mask is built, plus the placed words and
     * stickers, each set to run from 0 to totalDuration. vipWidth and vipHeight are the pixel size
     * that sticker rectangles are scaled to and that each sticker gets as its parent.
     */
    public static CoverTemplateResult buildCoverTemplate(float videoAsp,
                                                   int totalDuration,
                                                   VirtualVideo editorVideo
            , VirtualVideoView editorView
            , CoverTemplateInfo tempInfo, int vipWidth, int vipHeight) {
        List<WordInfoExt> listWord = new ArrayList<>();
        List<StickerInfo> listSticker = new ArrayList<>();
        CoverConfig coverConfig = tempInfo.getDst(videoAsp);
        Result result = createLetterboxResult(videoAsp, coverConfig);
        String shadowThumbPath = null;
        RectF clipRect = null;
        if (result != null) {
            Bitmap bitmap = result.getBitmap();
            shadowThumbPath = PathUtils.getTempFilePath("temp_shadow", "png");
            try {
                BitmapUtils.saveBitmapToFile(bitmap, true, 100, shadowThumbPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recycled only after saving, because a recycled bitmap can no longer be written; from
            // here on only the file path and the clip rectangle are kept.
            bitmap.recycle();
            clipRect = result.getClipRect();
        }
        List<TemplateWordExt> list = coverConfig.getWordExtList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            WordInfoExt curWord = list.get(i).getData(tempInfo.getPath()).copy();
            curWord.setCoverTemplate(true);
            curWord.setVirtualVideo(editorVideo, editorView);
            // The caption is registered only after the video and view are attached on the line
            // above.
            curWord.registeredCaption();
            curWord.setTimeline(0, totalDuration);
            curWord.setPreviewAsp(videoAsp);
            curWord.recoverBubble();
            // 黑边相对位移
            if (clipRect != null) {
                // Word rectangles stay normalized, because mapRelativeRect only moves them into
                // the clear area; with no clip rectangle the template position is used as is.
                RectF templateClipRectF = mapRelativeRect(clipRect, curWord.getShowRectF());
                curWord.refreshShow(new RectF(templateClipRectF));
            }
            listWord.add(curWord);
        }
        List<TemplateSticker> datas = coverConfig.getStickerList();
        int stickerSize = datas.size();
        if (stickerSize > 0) {
            for (int i = 0; i < stickerSize; i++) {
                StickerInfo stickerInfo = datas.get(i).getData(tempInfo.getPath()).copy();
                stickerInfo.setTimelineRange(0L, totalDuration);
                stickerInfo.setPreviewAsp(videoAsp);
                // 黑边相对位移
                if (clipRect != null) {
                    RectF templateClipRectF = mapRelativeRect(clipRect, stickerInfo.getRectOriginal());
                    // Unlike words, sticker rectangles are then scaled to pixels: a mapped left of
                    // 0.1 with vipWidth 1080 becomes 108.
                    float originWidth = vipWidth;
                    float originHeight = vipHeight;
                    RectF realRect = new RectF(templateClipRectF.left * originWidth
                            , templateClipRectF.top * originHeight
                            , templateClipRectF.right * originWidth
                            , templateClipRectF.bottom * originHeight);
                    stickerInfo.setRectOriginal(realRect);
                }
                stickerInfo.setParent(vipWidth, vipHeight);
                listSticker.add(stickerInfo);
            }
            // StickerExportHandler is built and run only when the template has at least one
            // sticker.
            new StickerExportHandler(editorView.getContext(), listSticker, vipWidth, vipHeight).updateStickers(editorVideo);
        }

        return new CoverTemplateResult(shadowThumbPath, listWord, listSticker);
    }

    /**
     * Maps a rectangle given as fractions of the full frame into the clip area. With clip (0,
     * 0.125, 1, 0.875) and show (0.1, 0.2, 0.5, 0.4), top = 0.125 + 0.2 * 0.75 = 0.275 and bottom
     * = 0.125 + 0.4 * 0.75 = 0.425, while left and right stay 0.1 and 0.5.
     */
    private static RectF mapRelativeRect(RectF clipRectF, RectF showRect) {
        return new RectF(
                clipRectF.left + showRect.left * clipRectF.width()
                , clipRectF.top + showRect.top * clipRectF.height()
                , clipRectF.left + showRect.right * clipRectF.width()
                , clipRectF.top + showRect.bottom * clipRectF.height());
    }

    /**
     * Returns at once if the cover has no word list; otherwise only words whose isFontSize() is
     * true are registered again and their captions refreshed.
     */
    public static void refreshCoverWords(MediaCoverInfo coverInfo) {
        List<WordInfoExt> listWords = coverInfo.getCoverTemplateWordExtList();
        if(listWords == null) {
            return;
        }
        int size = listWords.size();
        for (int i = 0; i < size; i++) {
            WordInfoExt curWord = listWords.get(i);
            if (curWord.isFontSize()) {
                curWord.registeredCaption();
                curWord.getCaption().refresh(false, true);
            }
        }

    }

    /**
     * Returns null when there is no config or when the two aspects are exactly equal, and in
     * either case the caller skips the mask and the repositioning. Otherwise it returns a bitmap
     * with the video's aspect and a clip rectangle in 0..1 fractions of that bitmap.
     */
    public static Result createLetterboxResult(float videoAsp, CoverConfig config) {
        if (config == null) {
            return null;
        }
        float configAsp = config.getAsp();
        if (videoAsp == configAsp) {
            return null;
        }
        Bitmap bitmap;
        // The width is fixed by orientation and the height follows the aspect: 16:9 (about 1.778)
        // gives 1280x720, and 9:16 (0.5625) gives 720x1280.
        if (videoAsp > 1) {
            bitmap = Bitmap.createBitmap(1280, (int) (1280 / videoAsp), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(720, (int) (720 / videoAsp), Bitmap.Config.ARGB_8888);
        }
        Rect dstRect = new Rect();
        // dstRect receives the region that MiscUtils.fixClipRect computes for configAsp inside the
        // bitmap; everything outside it becomes a black bar.
        MiscUtils.fixClipRect(configAsp, bitmap.getWidth(), bitmap.getHeight(), dstRect);
        Canvas canvas = new Canvas(bitmap);
        // The area inside dstRect stays transparent, so only the bars cover the video under the
        // mask.
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        // Each bar is drawn only when dstRect leaves a gap on that side, so sides with no gap get
        // no bar.
        if (dstRect.left > 0) {
            Rect leftRect = new Rect(0, 0, dstRect.left, bitmap.getHeight());
            canvas.drawRect(leftRect, paint);
        }

        if (dstRect.right < bitmap.getWidth()) {
            Rect rightRect = new Rect(dstRect.right, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRect(rightRect, paint);
        }

        if (dstRect.top > 0) {
            Rect topRect = new Rect(0, 0, bitmap.getWidth(), dstRect.top);
            canvas.drawRect(topRect, paint);
        }

        if (dstRect.bottom < bitmap.getHeight()) {
            Rect bottomRect = new Rect(0, dstRect.bottom, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRect(bottomRect, paint);
        }
        // Pixel edges become fractions of the bitmap: dstRect (0, 90, 1280, 630) on a 1280x720
        // bitmap gives (0, 0.125, 1, 0.875).
        float left = dstRect.left * 1.0f / bitmap.getWidth();
        float top = dstRect.top * 1.0f / bitmap.getHeight();
        float right = dstRect.right * 1.0f / bitmap.getWidth();
        float bottom = dstRect.bottom * 1.0f / bitmap.getHeight();
        return new Result(bitmap, new RectF(left, top, right, bottom));
    }


}
