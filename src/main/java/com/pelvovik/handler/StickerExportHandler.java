/*
 * Turns each sticker's style frames and timing into positioned caption objects and attaches them
 * to the sticker as sub-objects, then pushes them to a VirtualVideo. updateStickers is the entry
 * point: it snapshots a sticker's old objects, rebuilds through buildSticker, copies animations
 * back by index, and updates the video. buildSticker first works out the on-screen rect as
 * fractions of the view, either from the recorded pixel rect (normalizeRect) or by measuring
 * afresh (measureStickerRect). It then picks a timeline layout from how many time arrays and
 * frames the style has. Either the sticker list or the single sticker is set, depending on the
 * constructor, and updateStickers checks the list first.
 */
package com.pelvovik.handler;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;

import com.pelvovik.model.FrameInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.TimeArray;
import com.pelvovik.ui.SinglePointRotate;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.StickerUtils;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出处理贴图类
 */
public class StickerExportHandler {

    /**
     * Preview size in pixels, kept as float so the rect and ratio divisions below are not integer
     * divisions.
     */
    private final Context context;
    private final float viewWidth;
    private final float viewHeight;

    /**
     * Set only by the list constructor; when non-null, updateStickers rebuilds every entry and
     * ignores singleSticker.
     */
    private List<StickerInfo> stickers;

    /**
     * Set only by the single-sticker constructor; used by updateStickers only when the list is
     * null.
     */
    private StickerInfo singleSticker;

    public StickerExportHandler(Context context, List<StickerInfo> stickers, int viewWidth, int viewHeight) {
        this.context = context;
        this.stickers = stickers;
        this.viewWidth = viewWidth * 1.0f;
        this.viewHeight = viewHeight * 1.0f;
    }

    public StickerExportHandler(Context context, StickerInfo sticker, int viewWidth, int viewHeight) {
        this.context = context;
        singleSticker = sticker;
        this.viewWidth = viewWidth * 1.0f;
        this.viewHeight = viewHeight * 1.0f;
    }

    /**
     * Builds the sub-objects for one sticker: compute a normalized rect, choose
     * entrance/loop/exit, single-image or frame-by-frame layout, and finally record the view size
     * this build used.
     */
    private void buildSticker(StickerInfo sticker, final StyleInfo info) {
        float aspect = viewWidth / viewHeight; //宽高比
        float oldAspect = sticker.getPreviewAsp(); //宽高比

        // Aspects within 0.05 count as unchanged, e.g. a recorded 1.778 (16:9) against a current
        // 1.76 reuses the stored rect.
        boolean isSame = oldAspect == aspect || Math.abs(sticker.getPreviewAsp() - aspect) < 0.05f;

        //移动中心点
        int mcx = (int) (sticker.getCenterxy()[0] * viewWidth);
        // The center is stored as fractions of the view, e.g. 0.5 × 1080 = 540 px; these pixel
        // values are only used when the rect has to be measured again.
        int mcy = (int) (sticker.getCenterxy()[1] * viewHeight);

        RectF rectF;
        // The stored rect is reused only when the aspect still matches and a rect was recorded
        // before (non-zero width); otherwise it is measured from the text and style again.
        if (isSame && sticker.getRectOriginal().width() != 0)// 没有改变大小或已记录
            rectF = normalizeRect(sticker);
        else { // 需要转换
            RectF fTextRect = new RectF();

            float oldWidth = sticker.getParentWidth();
            // A zero old width means no parent size was recorded yet, so the scale is left alone;
            // otherwise e.g. 720 → 1080 multiplies disf by 1.5.
            if (viewWidth != oldWidth && oldWidth != 0) {
                float ratio = viewWidth / oldWidth;
                sticker.setDisf(ratio * sticker.getDisf());
            }

            // The first frame's image is what gets measured; measureStickerRect also stores the
            // pixel rect on the sticker for the next rebuild.
            measureStickerRect(sticker, info, info.frameArray.valueAt(0).pic, mcx, mcy, fTextRect);
            rectF = new RectF(fTextRect);
        }
        CaptionLiteObject lite = null;
        //单帧时长
        int duration = info.getFrameDuration();
        int timeCount = info.timeArrays.size();
        // With two time arrays the layout is entrance then loop, with three it is entrance, loop
        // and exit; every frame of a phase is gathered into the first caption object created for
        // it.
        if (timeCount == 2 || timeCount == 3) { //出来、循环、退场三种模式

            TimeArray timeArray = info.timeArrays.get(0);//出场

            // Integer division drops any partial frame, e.g. an entrance of 450 ms with 100 ms
            // frames gives 4 frames.
            int outCount = timeArray.getDuration() / duration;

            for (int i = 0; i < outCount; i++) { // 循环边框
                FrameInfo frameInfo = info.frameArray.valueAt(i);
                if (frameInfo != null) {

                    CaptionLiteObject caption = createFrameObject(sticker, frameInfo, rectF);
                    if (lite == null) {
                        lite = caption;
                    }
                    // Entrance frames are keyed by each frame's own time, while the later phases
                    // use offsets counted from the phase's first frame.
                    lite.addMediaFilePath(Utils.ms2s(frameInfo.time), caption.getPath());
                }
            }

            // Timeline end of the entrance, e.g. start 2000 + entrance 500 = 2500.
            int outEndTime = (int) (sticker.getStart() + timeArray.getDuration());

            // 出来部分(结束时间不超过当前Object的结束时间)
            if (lite != null) { //处理第一部分出场时间
                // The end is clamped so a sticker shorter than its entrance shows only the part of
                // the entrance that fits.
                lite.setTimelineRange(Utils.ms2s(sticker.getStart()), Utils.ms2s(Math.min(sticker.getEnd(), outEndTime)));
                sticker.addSubObject(lite);
            }


            // 退场结果
            if (outEndTime < sticker.getEnd()) {
                if (timeCount == 2) {
                    CaptionLiteObject inLite = null;
                    // 事件列表里面的下标实际上对应的图片的下标
                    TimeArray inArray = info.timeArrays.get(1);
                    // The begin time is turned into a frame index, e.g. begin 500 and duration
                    // 1000 with 100 ms frames select frames 5 to 14, capped at the frame count.
                    int inStart = inArray.getBegin() / duration;
                    int inEnd = inStart + inArray.getDuration() / duration;
                    for (int i = inStart; i < inEnd && i < info.frameArray.size(); i++) {
                        FrameInfo frameInfo = info.frameArray.valueAt(i);
                        if (frameInfo != null) {
                            CaptionLiteObject liteObject = createFrameObject(sticker, frameInfo, rectF);

                            if (inLite == null) {
                                inLite = liteObject;
                            }
                            // 事件列表里面的下标实际上对应的图片的下标
                            inLite.addMediaFilePath(Utils.ms2s((i - inStart) * duration), liteObject.getPath());
                        }
                    }
                    if (inLite != null) {
                        // The loop fills everything between the entrance end and the sticker end.
                        inLite.setTimelineRange(Utils.ms2s(outEndTime), Utils.ms2s(sticker.getEnd()));
                        sticker.addSubObject(inLite);
                    }
                } else { //判断两边时间
                    TimeArray inArray = info.timeArrays.get(2);
                    // The exit fits when it is shorter than the time left after the entrance, e.g.
                    // total 3000, entrance 500, exit 400 gives 400 < 2500.
                    if (inArray.getDuration() < sticker.getEnd() - sticker.getStart() - info.timeArrays.get(0).getDuration()) {
                        int inStart = inArray.getBegin() / duration;
                        int inEnd = inArray.getEnd() / duration;

                        // The exit is anchored to the sticker end, e.g. end 5000 with a 400 ms
                        // exit starts at 4600.
                        int inTime = (int) (sticker.getEnd() - inArray.getDuration());

                        CaptionLiteObject inLite = null;
                        for (int i = inStart; i < inEnd; i++) {
                            FrameInfo frameInfo = info.frameArray.valueAt(i);
                            if (frameInfo != null) {
                                CaptionLiteObject liteObject = createFrameObject(sticker, frameInfo, rectF);

                                if (inLite == null) {
                                    inLite = liteObject;
                                }
                                // 事件列表里面的下标实际上对应的图片的下标
                                inLite.addMediaFilePath(Utils.ms2s((i - inStart) * duration), liteObject.getPath());
                            }
                        }

                        if (inLite != null) {
                            inLite.setTimelineRange(Utils.ms2s(inTime), Utils.ms2s(sticker.getEnd()));
                            sticker.addSubObject(inLite);
                        }

                        // The loop part ends where the exit begins, so the loop covers the gap
                        // between entrance end and exit start.
                        int textTimelineEnd = (int) (sticker.getEnd() - inArray.getDuration());

                        TimeArray outArray = info.timeArrays.get(1);
                        int textStart = outArray.getDuration();
                        int outStart = outArray.getBegin() / duration;
                        // Loop frame count comes from the loop array's duration, e.g. begin 500
                        // and duration 800 at 100 ms frames give frames 5 to 12.
                        int outEnd = outStart + textStart / duration;

                        CaptionLiteObject outLite = null;

                        for (int i = outStart; i < outEnd; i++) {

                            FrameInfo frameInfo = info.frameArray.valueAt(i);
                            if (frameInfo != null) {
                                CaptionLiteObject liteObject = createFrameObject(sticker, frameInfo, rectF);

                                if (outLite == null) {
                                    outLite = liteObject;
                                }
                                // 事件列表里面的下标实际上对应的图片的下标
                                outLite.addMediaFilePath(Utils.ms2s((i - outStart) * duration), liteObject.getPath());
                            }
                        }

                        if (outLite != null) {
                            outLite.setTimelineRange(Utils.ms2s(outEndTime), Utils.ms2s(textTimelineEnd));
                            sticker.addSubObject(outLite);
                        }

                    } else {
                        // The exit does not fit, so exit frames start right after the entrance.
                        // The index bound is outStart plus remaining time / frame duration,
                        // further capped by the frame count.
                        int textTimelineStart = (int) (sticker.getStart() + timeArray.getDuration());

                        TimeArray outArray = info.timeArrays.get(2);
                        int outStart = outArray.getBegin() / duration;
                        // e.g. start 2000, entrance 500 and end 2800 leave 300 ms, which at 100 ms
                        // frames gives three exit frames.
                        int outEnd = outStart + (int) ((sticker.getEnd() - textTimelineStart) / duration);

                        int frameSize = info.frameArray.size();

                        CaptionLiteObject outLite = null;
                        for (int i = outStart; i < outEnd; i++) {
                            if (i < frameSize) {
                                FrameInfo frameInfo = info.frameArray.valueAt(i);
                                if (frameInfo != null) {
                                    CaptionLiteObject liteObject = createFrameObject(sticker, frameInfo, rectF);

                                    if (outLite == null) {
                                        outLite = liteObject;
                                    }
                                    // 事件列表里面的下标实际上对应的图片的下标
                                    outLite.addMediaFilePath(Utils.ms2s((i - outStart) * duration), liteObject.getPath());
                                }
                            }
                        }

                        if (outLite != null) {
                            outLite.setTimelineRange(Utils.ms2s(textTimelineStart), Utils.ms2s((int) sticker.getEnd()));
                            sticker.addSubObject(outLite);
                        }
                    }
                }
            }
        } else if (info.frameArray.size() == 1) {
            // Set only when a pixelate or blur filter is applied, so the filter config is applied
            // after the timeline range is set.
            boolean flag = false;
            VisualFilterConfig config = null;
            // Only the two filter names "pixelate" and "blur" use the filter image; any other
            // filter value falls back to the single frame image.
            if (!TextUtils.isEmpty(info.filter) && (info.filter.equals("pixelate") || info.filter.equals("blur"))) {
                lite = createCaptionObject(sticker, info.filterPng, rectF);
                //滤镜: 65554 马赛克, 65548 模糊
                config = info.filter.equals("pixelate") ?
                        new VisualFilterConfig(65554) : new VisualFilterConfig(65548);
                flag = true;
            } else {
                lite = createFrameObject(sticker, info.frameArray.valueAt(0), rectF);
            }
            lite.setTimelineRange(Utils.ms2s(sticker.getStart()), Utils.ms2s(sticker.getEnd()));

            if (flag) {

                try {
                    lite.changeFilter(config);

                    // The filter is applied through the caption's mask; if changeFilter throws,
                    // this call is skipped as well.
                    lite.setAppliedByMask(true);
                } catch (InvalidArgumentException e) {
                }
            }

            sticker.addSubObject(lite);
        } else { //多帧逐帧显示
            CaptionLiteObject caption = null;
            int size = info.frameArray.size();
            for (int i = 0; i < size; i++) {
                FrameInfo frameInfo = info.frameArray.valueAt(i);
                if (frameInfo != null) {
                    CaptionLiteObject liteObject = createFrameObject(sticker, frameInfo, rectF);
                    // 这里实际上只创建了第一个Object对象 然后将背景添加至其中
                    if (caption == null) {
                        caption = liteObject;
                    }

                    // 事件列表里面的下标实际上对应的图片的下标
                    caption.addMediaFilePath(Utils.ms2s(i * duration), liteObject.getPath());
                }
            }
            if (caption != null) {
                caption.setTimelineRange(Utils.ms2s((int) sticker.getStart()), Utils.ms2s(sticker.getEnd()));
                sticker.addSubObject(caption);
            }
        }
        //设置父容器尺寸
        sticker.setParent(viewWidth, viewHeight);
    }

    /**
     * 还原缩放后的四个点坐标
     *
     * @param sticker 贴图item对象
     * @return 还原后的坐标
     */
    private RectF normalizeRect(StickerInfo sticker) {
        // Converts the stored pixel rect to fractions. For example, left 270 in a 1080 width gives
        // 0.25. The rect is first scaled from the recorded parent width to the current width.
        RectF temp = sticker.getRectOriginal();
        float oldWidth = sticker.getParentWidth();
        float scale = oldWidth != 0 ? viewWidth / oldWidth : 1f;
        RectF rectF = new RectF(
                temp.left * scale / viewWidth,
                temp.top * scale / viewHeight,
                temp.right * scale / viewWidth,
                temp.bottom * scale / viewHeight);
        return rectF;
    }

    /**
     * Frames and the filter image share one construction path, so every frame gets the same rect
     * and angle.
     */
    private CaptionLiteObject createFrameObject(StickerInfo sticker, FrameInfo frame, RectF rect) {
        return createCaptionObject(sticker, frame.pic, rect);
    }

    /**
     * 创建生成具体的贴图CaptionLiteObject
     */
    private CaptionLiteObject createCaptionObject(StickerInfo sticker, String path, RectF rect) {
        CaptionLiteObject lite = new CaptionLiteObject(context, path);
        // Each caption gets its own copy of the rect, so one shared rect can be passed for all
        // frames.
        lite.setShowRectF(new RectF(rect));
        int angle = (int) sticker.getRotateAngle();
        // The angle is truncated to an int and negated for the caption, e.g. 30.7 becomes -30.
        lite.setAngle(-angle);
        return lite;
    }

    /**
     * 测量贴图坐标位置
     *
     * @param sticker 贴图item对象
     * @param info    样式
     * @param path    图片路径
     * @param cx      中心点x
     * @param cy      中心点y
     * @param rect    坐标点
     */
    private void measureStickerRect(StickerInfo sticker, StyleInfo info, final String path, int cx, int cy, RectF rect) {
        // Falls back to the style's hint when the sticker has no text and to the style's default
        // color when the text color is -1; the view measures with the current view size and pixel
        // center.
        SinglePointRotate v = new SinglePointRotate(context,
                sticker.getRotateAngle(), TextUtils.isEmpty(sticker.getText()) ? info.getHint() : sticker.getText(),
                sticker.getTextColor() == -1 ? info.getTextDefaultColor() : sticker.getTextColor(),
                sticker.getTtfLocalPath(), sticker.getDisf(),
                new Point((int) viewWidth, (int) viewHeight), new Point(cx, cy),
                sticker.getTextSize(), sticker.getShadowColor(), info, path);

        RectF returnRect = v.getOriginalRect();

        // The pixel rect is kept on the sticker so a later build with the same aspect can reuse it
        // through normalizeRect.
        sticker.setRectOriginal(returnRect);
        // The caller's rect receives the same box as fractions, e.g. left 270 in a 1080-wide view
        // becomes 0.25.
        rect.set(returnRect.left / viewWidth,
                returnRect.top / viewHeight,
                returnRect.right / viewWidth,
                returnRect.bottom / viewHeight);
        // The measuring view is only needed for its rect and is recycled straight away.
        v.recycle();

    }

    /**
     * 更新视频贴图水印
     */
    public void updateStickers(VirtualVideo virtualVideo) {
        if (stickers != null) {//更新全部贴图数据
            for (StickerInfo sticker : stickers) {
                // The old objects are copied before recycle() so their animations can be moved
                // onto the rebuilt objects.
                ArrayList<CaptionLiteObject> list_old = new ArrayList<>(sticker.getList());
                sticker.recycle();
                StyleInfo info = StickerUtils.getInstance().getStyleInfo(sticker.getStyleId(), sticker.getResourceId());
                // Stickers whose style cannot be found are left recycled and not rebuilt.
                if (info != null) {
                    buildSticker(sticker, info);//重新生成字幕对象

                    ArrayList<CaptionLiteObject> list = sticker.getList();
                    // Animations are carried over by position only when the old and new object
                    // counts match; otherwise the new objects keep none.
                    if (list != null && list_old.size() == list.size()) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setAnimationList_2(list_old.get(i).getAnimationList());
                        }
                    }

                    if (virtualVideo != null) {//编辑为单独的 重新加到virtualVideo中去
                        ArrayList<CaptionLiteObject> list1 = sticker.getList();
                        if (list1 != null) {
                            for (int i = 0, size = list1.size(); i < size; i++) {
                                // In list mode the old objects are not removed from the video
                                // first; each rebuilt object is passed to updateSubtitleObject.
                                virtualVideo.updateSubtitleObject(list1.get(i));
                            }
                        }
                    }
                }
            }
        } else {
            if (singleSticker != null) { //单个贴图调整
                if (virtualVideo != null) {
                    // In single mode the previous objects are removed from the video before
                    // rebuilding.
                    singleSticker.removeListLiteObject(virtualVideo);//移除之前生成的对象
                }

                ArrayList<CaptionLiteObject> list_old = new ArrayList<>(singleSticker.getList());
                singleSticker.recycle();
                StyleInfo info = StickerUtils.getInstance().getStyleInfo(singleSticker.getStyleId(), singleSticker.getResourceId());
                if (info != null) {
                    buildSticker(singleSticker, info);
                }

                // This runs even when the style lookup failed, in which case the list holds
                // whatever recycle() left.
                ArrayList<CaptionLiteObject> list = singleSticker.getList();
                if (list != null && list_old.size() == list.size()) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setAnimationList_2(list_old.get(i).getAnimationList());
                    }
                }

                if (virtualVideo != null) {//编辑为单独的 重新加到virtualVideo中去
                    ArrayList<CaptionLiteObject> list1 = singleSticker.getList();
                    if (list1 != null) {
                        for (int i = 0, size = list1.size(); i < size; i++) {
                            virtualVideo.updateSubtitleObject(list1.get(i));
                        }
                    }
                }
            }
        }
    }
}
