/*
 * Supplies three cached animation lists, keyed by type 1, 2 and 3 (enterAnims, exitAnims,
 * comboAnims), and turns an AnimInfo's rectangles into keyframes on a MediaObject. loadAnimList
 * must run first: it stores the callback, builds the SortModel and asks for categories.
 * applyAnimType answers from a filled cache, or looks up the category by name and asks SortModel
 * for its animations. When categories are not loaded yet, it records the type in pendingType and
 * onSort replays it; onData refills the matching cache and reports it to the callback.
 */
package com.pelvovik.mvp.model;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.template.TemplateUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

public class AnimationModel {
    /**
     * Scratch list rebuilt on each findAnimByName call.
     */
    private final List<AnimInfo> allAnimInfos = new ArrayList<>();
    /**
     * Shared by every computeKeyframePoints call and reset at its start.
     */
    private final Matrix matrix = new Matrix();
    private SortModel sortModel;
    /**
     * Type to apply once categories arrive; 0 means nothing is pending.
     */
    private int pendingType = 0;
    private final ArrayList<ISortApi> sortApis = new ArrayList<>();
    private final ArrayList<AnimInfo> enterAnims = new ArrayList<>();
    private final ArrayList<AnimInfo> exitAnims = new ArrayList<>();
    private final ArrayList<AnimInfo> comboAnims = new ArrayList<>();
    private Context context;
    private CallBackData callBack;

    public AnimationModel(Context context) {
        this.context = context;
    }

    public void applyAnimType(int type) {
        if (type == 1) {
            applyEnterAnim();
        } else if (type == 2) {
            applyExitAnim();
        } else if (type == 3) {
            applyComboAnim();
        }
    }

    public AnimInfo findAnimByName(String animName) {
        // Searches enter, then exit, then combo animations; the first name match wins, and null is
        // returned when nothing matches or the caches are empty.
        AnimInfo animInfo = null;
        allAnimInfos.clear();
        allAnimInfos.addAll(enterAnims);
        allAnimInfos.addAll(exitAnims);
        allAnimInfos.addAll(comboAnims);
        int length = allAnimInfos.size();
        for (int i = 0; i < length; i++) {
            AnimInfo info = allAnimInfos.get(i);
            if (info.getName().equals(animName)) {
                animInfo = info;
                break;
            }
        }
        return animInfo;
    }

    public void buildAnimFrames(AnimInfo animInfo, MediaObject mMediaObject, MediaAnimParam mParam, float desDuration, int outWidth, int outHeight) {
        List<AnimInfo.IRect> rectList = animInfo.getList();
        int size = rectList.size();
        if (size == 0) {
            return;
        }
        List<AnimationObject> animationList = new ArrayList<>();
        List<MediaAnimParam.IFrame> frameList = new ArrayList<>();
        // Times are rescaled so the last rectangle lands at desDuration: rectangles at 0, 0.5 and
        // 1 with desDuration 2 give 0, 1 and 2.
        float totalTime = rectList.get(size - 1).getTime();
        float timeScale = desDuration / totalTime;
        RectF showRect = MediaAnimHandler.buildPreviewRect(mMediaObject, outWidth, outHeight);
        // Pixel aspect ratio of the preview rect, with showRect in fractions of the output: 0.5 by
        // 0.5 on 1920 by 1080 gives 960 / 540, about 1.78, later used to derive the frame height
        // from its width.
        float viewScale = showRect.width() * outWidth / (showRect.height() * outHeight);
        float videoScale = 1.0f;
        // For a land-rotated media object the corners are scaled by outHeight / outWidth, e.g.
        // 1080 / 1920 = 0.5625.
        if (mMediaObject.checkIsLandRotate()) {
            videoScale = (float) outHeight / (float) outWidth;
        }
        for (int i = 0; i < size; i++) {
            AnimInfo.IRect iRect = rectList.get(i);
            float time = iRect.getTime() * timeScale;
            // Frames whose scaled time is not below the media duration are dropped, so a shorter
            // clip gets only the leading part of the animation.
            if (time < mMediaObject.getDuration()) {
                AnimationObject animationObject = new AnimationObject();
                // 设置时间
                animationObject.setAtTime(time);
                // 设置透明度
                animationObject.setAlpha(mMediaObject.getAlpha());
                float angle = computeKeyframePoints(i, size, iRect.getPlt(), iRect.getPrt(), iRect.getPlb(), iRect.getPrb(), viewScale, outWidth, outHeight, animationObject, videoScale, 0, 0.0f, 0.0f, showRect);
                animationList.add(animationObject);
                // Each frame's rotation is stored in the param's frame list together with a copy
                // of its keyframe.
                frameList.add(new MediaAnimParam.IFrame(angle, animationObject.copy()));
            }
        }
        // Both outputs are replaced even when the loop kept no frames.
        mMediaObject.setAnimationList_2(animationList);
        mParam.setList(frameList);
    }

    private float computeKeyframePoints(int index, int length, PointF plt,
                                        PointF prt, PointF plb, PointF prb, float viewScale, int outWidth, int outHeight,
                                        AnimationObject animationObject, final float viewScaleToVideo, int animIndex,
                                        final float offsetX, final float offsetY, RectF showRect) {
        // 计算缩放和旋转后的点
        float angle = 0;

        // The center is the midpoint of the left-top and right-bottom points divided by 1280; the
        // result is multiplied by the output size below.
        PointF animationPoint = new PointF((plt.x + prb.x) / 1280 / 2f, (plt.y + prb.y) / 1280 / 2f);
        // Rotation is computed only when the top edge is not level, using the point (prt.x, plt.y)
        // as the third corner; the angle is negated when the left-top point lies lower on screen
        // than the right-top one.
        if (plt.y != prt.y) {
            angle = MediaAnimHandler.calcAngle((int) plt.x, (int) plt.y, (int) prt.x, (int) prt.y, (int) prt.x, (int) plt.y);
            if (plt.y > prt.y) {
                angle = -angle;
            }
        }
        // The frame keeps the preview width in pixels and takes its height from viewScale, both
        // truncated to whole pixels, and it is centered on the computed point.
        float targetWidth = (int) (showRect.width() * outWidth);
        float targetCenterX = animationPoint.x * outWidth;
        float targetCenterY = animationPoint.y * outHeight;
        float left = targetCenterX - targetWidth / 2f;
        float targetHeight = (int) (targetWidth / viewScale);
        float top = targetCenterY - targetHeight / 2f;
        RectF targetRectF = new RectF(left, top, targetWidth + left, targetHeight + top);

        float leftTopX = targetRectF.left;
        float leftTopY = targetRectF.top;
        float rightTopX = targetRectF.right;
        float rightTopY = targetRectF.top;
        float leftBottomX = targetRectF.left;
        float leftBottomY = targetRectF.bottom;
        float rightBottomX = targetRectF.right;
        float rightBottomY = targetRectF.bottom;

        float[] mLeftTopXY = {leftTopX, leftTopY};
        float[] mRightTopXY = {rightTopX, rightTopY};
        float[] mLeftBottomXY = {leftBottomX, leftBottomY};
        float[] mRightBottomXY = {rightBottomX, rightBottomY};

        matrix.reset();

        // Rotation about the frame center is set first, and the optional scale and translation are
        // posted after it, so they apply to the rotated corners.
        matrix.setRotate(angle - animIndex, targetRectF.centerX(), targetRectF.centerY());

        if (viewScaleToVideo != 1.0f) {
            matrix.postScale(viewScaleToVideo, viewScaleToVideo, targetRectF.centerX(), targetRectF.centerY());
        }

        if (offsetX != 0 || offsetY != 0) {
            matrix.postTranslate(offsetX, offsetY);
        }

        float[] dst1 = new float[2];
        float[] dst2 = new float[2];
        float[] dst3 = new float[2];
        float[] dst4 = new float[2];
        matrix.mapPoints(dst1, mLeftTopXY);
        matrix.mapPoints(dst2, mRightTopXY);
        matrix.mapPoints(dst3, mLeftBottomXY);
        matrix.mapPoints(dst4, mRightBottomXY);

        // Mapped corners are divided by the output size, so the show points are fractions of it.
        animationObject.setShowPointFs(new PointF(dst1[0] / outWidth, dst1[1] / outHeight), new PointF(dst2[0] / outWidth,
                dst2[1] / outHeight), new PointF(dst3[0] / outWidth, dst3[1] / outHeight),
                new PointF(dst4[0] / outWidth, dst4[1] / outHeight));

        return angle;
    }

    private void applyEnterAnim() {
        // A filled cache is answered at once; otherwise the list arrives later through onData.
        if (enterAnims.size() > 0) {
            callBack.onAnimList(enterAnims, 1);
        } else {
            fetchAnimByName(1, "入场");
        }
    }

    private void applyExitAnim() {
        if (exitAnims.size() > 0) {
            callBack.onAnimList(exitAnims, 2);
        } else {
            fetchAnimByName(2, "出场");
        }
    }

    private void applyComboAnim() {
        if (comboAnims.size() > 0) {
            callBack.onAnimList(comboAnims, 3);
        } else {
            fetchAnimByName(3, "组合");
        }
    }

    private void fetchAnimByName(int type, String animName) {
        // With no categories yet, the type is parked and categories are requested, and onSort
        // replays it. If no category has the given name, no request is made and the callback is
        // not called.
        if (sortApis.size() <= 0) {
            pendingType = type;
            sortModel.getApiSort();
            return;
        }
        for (int i = 0; i < sortApis.size(); i++) {
            ISortApi iSortApi = sortApis.get(i);
            if (animName.equals(iSortApi.getName())) {
                sortModel.getNewAnim(iSortApi.getId(), type);
                break;
            }
        }
    }

    public void loadAnimList(String kind, String textType, CallBackData callBack) {
        this.callBack = callBack;
        sortModel = new SortModel(context, kind, textType, "animate", new SortModel.SortAndDataCallBack<AnimInfo>() {
            @Override
            public void onData(List<AnimInfo> list, String type) {
                // The type string from SortModel selects the cache. The cache list itself, not a
                // copy, goes to the callback, so a later onData changes what the callback holds.
                int pendingType = Integer.parseInt(type);
                if (pendingType == 1) {
                    enterAnims.clear();
                    enterAnims.addAll(list);
                    AnimationModel.this.callBack.onAnimList(enterAnims, pendingType);
                } else if (pendingType == 2) {
                    exitAnims.clear();
                    exitAnims.addAll(list);
                    AnimationModel.this.callBack.onAnimList(exitAnims, pendingType);
                } else if (pendingType == 3) {
                    comboAnims.clear();
                    comboAnims.addAll(list);
                    AnimationModel.this.callBack.onAnimList(comboAnims, pendingType);
                }
            }

            @Override
            public void onFailed(String message) {
                AnimationModel.this.callBack.onFailed(message);
            }

            @Override
            public void onSort(ArrayList<ISortApi> list) {
                // Categories are replaced; a null or empty answer leaves none.
                sortApis.clear();
                if (list != null && list.size() > 0) {
                    sortApis.addAll(list);
                }
                // A pending type is applied once: the answer to a second request still in flight
                // applies nothing, so the list the user picks from is not loaded again under the pick.
                int type = pendingType;
                // Cleared before applyAnimType because that call can set pendingType again through
                // fetchAnimByName when the category list is still empty.
                pendingType = 0;
                applyAnimType(type);
            }
        });
        // Initial category request; with pendingType still 0, its answer only fills sortApis.
        sortModel.getApiSort();
    }

    public boolean registerAnim(AnimInfo info) {
        // The cache is touched only when registration reports success.
        boolean success = TemplateUtils.registeredAnim(info);
        if (success) {
            updateCachedAnim(info);
        }
        return success;
    }

    private void updateCachedAnim(AnimInfo info) {
        if (info == null) {
            return;
        }
        int animType = info.getAnimType();
        // The passed info is marked downloaded, then a copy of it replaces the cached entry with
        // the same code in its type's list. No entry is added when none matches, and types other
        // than 1 to 3 only get the flag.
        info.setDownloaded(true);
        if (animType == 1) {
            for (int i = 0; i < enterAnims.size(); i++) {
                if (enterAnims.get(i).getCode() == info.getCode()) {
                    enterAnims.set(i, info.copy());
                    break;
                }
            }
        } else if (animType == 2) {
            for (int i = 0; i < exitAnims.size(); i++) {
                if (exitAnims.get(i).getCode() == info.getCode()) {
                    exitAnims.set(i, info.copy());
                    break;
                }
            }
        } else if (animType == 3) {
            for (int i = 0; i < comboAnims.size(); i++) {
                if (comboAnims.get(i).getCode() == info.getCode()) {
                    comboAnims.set(i, info.copy());
                    break;
                }
            }
        }
    }

    public void release() {
        // Does nothing before loadAnimList has built a SortModel.
        if (sortModel != null) {
            sortModel.recycle();
        }
    }

    /**
     * animType is 1, 2 or 3 in every call made from this class.
     */
    public interface CallBackData {
        void onAnimList(ArrayList<AnimInfo> list, int animType);

        void onFailed(String message);
    }
}
