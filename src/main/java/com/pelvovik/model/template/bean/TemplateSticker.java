/*
 * Converts one sticker between the editor's StickerInfo and template or draft JSON. setData fills
 * the fields from a StickerInfo and its registered StyleInfo; json, toJson and toDraftJson write
 * those fields out; readJson reads them back in. moveFile copies the sticker image and config.json
 * into an export folder named by the MD5 of caption, then points imageFolderPath at that folder.
 * getData turns the fields into a StickerInfo once, registers its StyleInfo, and caches the result
 * in mStickerInfo. Placement is stored as an unscaled size (sizeF) plus a center point (centerF);
 * readJson also accepts the older "showRectF" key.
 */
package com.pelvovik.model.template.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.pelvovik.database.WordData;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.template.BaseInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.StickerUtils;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.caption.CaptionLiteObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴纸
 */
public class TemplateSticker implements BaseInfo<StickerInfo> {
    private static final String KEY_FOLDER_PATH = "imageFolderPath";
    private static final String KEY_MIRROR_HORIZONTAL = "isHorizontalMirror";
    private static final String KEY_MIRROR_VERTICAL = "isVerticalMirror";
    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    private static final String KEY_ANIM_CUSTOM = "customAnimations";
    private static final String KEY_OPACITY = "opacity";
    private static final String KEY_SHOW_SIZE = "sizeF";
    private static final String KEY_CENTER = "centerF";
    private static final String KEY_ANGLE = "angle";
    private static final String KEY_ANIM_KEYFRAME = "animates";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_CATEGORY_ID = "networkCategoryId";
    private static final String KEY_RESOURCE_ID = "networkResourceId";
    /**
     * icon and level are written only by toDraftJson, so JSON from toJson never carries them;
     * readJson reads them whenever they are present.
     */
    private static final String KEY_ICON = "icon";
    private static final String KEY_LEVEL = "level";

    /**
     * Folder holding the sticker image and config.json. In getData, a path that resolves to a
     * regular file is instead loaded as a custom image style. An empty value makes toJson return
     * an empty object and moveFile return false.
     */
    public String imageFolderPath;
    public boolean isHorizontalMirror;
    public boolean isVerticalMirror;
    public float timelineFrom;
    public float timelineTo;
    /**
     * Set only by setData, from the style's code. moveFile uses it for the image file name and for
     * the MD5 name of the export folder.
     */
    private String caption;
    /**
     * sizeInfo holds the size before scale is applied, and centerF holds the center point. getData
     * multiplies the size by scale to rebuild the rectangle around the center.
     */
    public SizeInfo sizeInfo, centerF;

    /**
     * True when readJson found no centerF but did find "showRectF". getData then uses
     * centerF.getShowRectF() as the rectangle as it stands, with no size or scale math.
     */
    private boolean bUserShowRectF = false;
    /**
     * Stored as the negated StickerInfo rotation, folded into [-180, 180) by setData; getData
     * negates it back.
     */
    public int angle;
    public float scale;
    public String networkCategoryId;
    public String networkResourceId;
    public String icon;
    public int level;

    public ArrayList<AnimCustom> animCustomList;
    /**
     * Keyframe animations. This list stays null unless JSON or a caption item supplies keyframes.
     */
    private ArrayList<AnimKeyframe> animateKeyList;

    public float opacity;

    private StickerInfo mStickerInfo;

    /**
     * Shared body of toJson and toDraftJson. A JSONException is only printed, so the object may be
     * left partly filled. The two animation arrays are written only when they are non-empty.
     */
    private void json(JSONObject jsonObject) {
        try {
            jsonObject.put(KEY_FOLDER_PATH, imageFolderPath);
            jsonObject.put(KEY_MIRROR_HORIZONTAL, isHorizontalMirror);
            jsonObject.put(KEY_MIRROR_VERTICAL, isVerticalMirror);
            jsonObject.put(KEY_TIME_LINE_FROM, timelineFrom);
            jsonObject.put(KEY_TIME_LINE_TO, timelineTo);
            if (animCustomList != null && animCustomList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (AnimCustom data : animCustomList)
                    jsonArray.put(data.toJson());

                jsonObject.put(KEY_ANIM_CUSTOM, jsonArray);
            }
            jsonObject.put(KEY_OPACITY, opacity);
            jsonObject.put(KEY_SCALE, scale);
            if (sizeInfo != null) {
                // Called on the same SizeInfo objects that getData reads later, so they are
                // changed by serialising, not just copied.
                sizeInfo.setHideXY();
                jsonObject.put(KEY_SHOW_SIZE, sizeInfo.toJson());
            }
            if (centerF != null) {
                centerF.setHideWH();
                jsonObject.put(KEY_CENTER, centerF.toJson());
            }
            jsonObject.put(KEY_ANGLE, angle);
            if (animateKeyList != null && animateKeyList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (AnimKeyframe animateKey : animateKeyList) {
                    jsonArray.put(animateKey.toJson());
                }
                jsonObject.put(KEY_ANIM_KEYFRAME, jsonArray);
            }

            jsonObject.put(KEY_CATEGORY_ID, networkCategoryId);
            jsonObject.put(KEY_RESOURCE_ID, networkResourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean moveFile(String zipRootName, String zipDirTotal, final String zipVideoCachePath) {
        if (TextUtils.isEmpty(imageFolderPath)) {
            return false;
        }
        if (mSuccess) {
            return true;
        }
        // Set before copying so that the onError callbacks have a flag to clear, and so that a
        // repeated call returns early.
        mSuccess = true;
        String md5 = MD5.getMD5(caption);

        File newFolder = new File(zipDirTotal, md5);
        PathUtils.mkdirs(newFolder);
        String newFolderTotal = PathUtils.getFilePath(newFolder);

        //拷贝文件
        File imageFile = new File(imageFolderPath, this.caption + ".png");
        if (!FileUtils.isExist(imageFile)) {
            imageFile = new File(this.imageFolderPath, this.caption + "0.png");
            if (!FileUtils.isExist(imageFile)) {
                mSuccess = false;
                return false;
            }
        }
        FileUtils.syncCopyFile(imageFile,
                new File(newFolderTotal, imageFile.getName()), new FileUtils.IExport2() {
                    @Override
                    public void onError() {
                        mSuccess = false;
                    }

                    @Override
                    public boolean onProgress(int progress, int maxFileId) {
                        return false;
                    }
                });
        if (!mSuccess) {
            return false;
        }
        File file = new File(imageFolderPath, "config.json");
        FileUtils.syncCopyFile(file,
                new File(newFolderTotal, file.getName()), new FileUtils.IExport2() {
                    @Override
                    public void onError() {
                        mSuccess = false;
                    }

                    @Override
                    public boolean onProgress(int progress, int maxFileId) {
                        return false;
                    }
                });
        if (!mSuccess) {
            return false;
        }

        // Custom animations are moved into an "Anim" folder under zipRootName; the first one that
        // fails aborts the whole move.
        if (animCustomList != null && animCustomList.size() > 0) {
            String dir = TemplateUtils.mkDir(zipRootName, "Anim");
            for (AnimCustom e : animCustomList) {
                if (!e.moveFile(zipRootName, dir, "Anim")) {
                    mSuccess = false;
                    return false;
                }
            }
        }
        // From here on, toJson writes the packaged location, and getData resolves it against
        // cachePath through TemplateUtils.getPath.
        imageFolderPath = zipVideoCachePath + "/" + md5;
        return true;
    }

    /**
     * Fills the fields from template or draft JSON and returns false only for null. optDouble
     * returns NaN for any missing numeric key except opacity, which defaults to 1.
     */
    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }

        // Falls back to the older "folderPath" key, and then to "", which later makes toJson emit
        // an empty object.
        if (json.has(KEY_FOLDER_PATH))
            imageFolderPath = json.optString(KEY_FOLDER_PATH);
        else
            imageFolderPath = json.has("folderPath") ? json.optString("folderPath") : "";

        isHorizontalMirror = json.optBoolean(KEY_MIRROR_HORIZONTAL);
        isVerticalMirror = json.optBoolean(KEY_MIRROR_VERTICAL);
        timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
        // Only a negative start is clamped; a missing start is NaN, which fails the < 0 test and
        // so stays NaN.
        if (timelineFrom < 0)
            timelineFrom = 0;
        timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);

        // Always rebuilt fresh; entries whose readJson returns false are dropped.
        animCustomList = new ArrayList<>();
        JSONArray animArr = json.optJSONArray(KEY_ANIM_CUSTOM);
        if (animArr != null && animArr.length() > 0) {
            for (int i = 0; i < animArr.length(); i++) {
                AnimCustom data = new AnimCustom();
                if (data.readJson(animArr.optJSONObject(i))) {
                    animCustomList.add(data);
                }
            }
        }
        opacity = (float) json.optDouble(KEY_OPACITY, 1);
        scale = (float) json.optDouble(KEY_SCALE);
        // sizeF is preferred over showRectF for the size. When the center also has to come from
        // showRectF, bUserShowRectF is set so that getData takes that rectangle as it stands.
        bUserShowRectF = false;
        sizeInfo = new SizeInfo();
        if (json.has(KEY_SHOW_SIZE)) {
            sizeInfo.readJson(json.optJSONObject(KEY_SHOW_SIZE));
        } else if (json.has("showRectF")) {
            sizeInfo.readJson(json.optJSONObject("showRectF"));
        }
        centerF = new SizeInfo();
        if (json.has(KEY_CENTER)) {
            centerF.readJson(json.optJSONObject(KEY_CENTER));
        } else if (json.has("showRectF")) {
            bUserShowRectF = true;
            centerF.readJson(json.optJSONObject("showRectF"));
        }

        angle = json.optInt(KEY_ANGLE);
        // Replaced only when the key holds an array; otherwise any earlier keyframe list is kept.
        JSONArray animArr2 = json.optJSONArray(KEY_ANIM_KEYFRAME);
        if (animArr2 != null) {
            animateKeyList = new ArrayList<>();
            for (int j = 0; j < animArr2.length(); j++) {
                AnimKeyframe data = new AnimKeyframe();
                if (data.readJson(animArr2.optJSONObject(j))) {
                    animateKeyList.add(data);
                }
            }
        }

        networkCategoryId = json.optString(KEY_CATEGORY_ID);
        networkResourceId = json.optString(KEY_RESOURCE_ID);
        icon = json.optString(KEY_ICON);
        level = json.optInt(KEY_LEVEL);
        return true;
    }

    /**
     * Unlike toJson, this writes the shared fields even when imageFolderPath is empty, and it adds
     * icon and level first.
     */
    public JSONObject toDraftJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_ICON, icon);
            jsonObject.put(KEY_LEVEL, level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json(jsonObject);
        return jsonObject;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(imageFolderPath)) {
            return jsonObject;
        }
        json(jsonObject);
        return jsonObject;
    }

    /**
     * Result of moveFile: true after a completed copy, false after any failure, which lets a later
     * call retry.
     */
    private boolean mSuccess;

    @Override
    public StickerInfo getData(String cachePath) {
        if (mStickerInfo == null && !TextUtils.isEmpty(imageFolderPath)) {
            String imgPath = TemplateUtils.getPath(cachePath, imageFolderPath);
            if (imgPath == null) {
                return mStickerInfo;
            }
            StyleInfo styleInfo = null;
            File imgFile = new File(imgPath);
            if (imgFile.isFile()) {
                try {
                    final MediaObject object = new MediaObject(imgFile.getAbsolutePath());
                    styleInfo = StickerUtils.getInstance().createCustomStyle(null, object, new File(cachePath));
                    styleInfo.index = styleInfo.caption.hashCode();
                    networkResourceId = styleInfo.resourceId;
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                styleInfo = new StyleInfo(true, false);
                styleInfo.isdownloaded = true;
                styleInfo.mlocalpath = imgPath;
                styleInfo.code = imgPath;
                styleInfo.caption = imgPath;
                styleInfo.pid = imgPath.hashCode();
                styleInfo.st = CommonStyleUtils.STYPE.special;
                styleInfo.index = styleInfo.caption.hashCode();
                styleInfo.category = networkCategoryId;
                styleInfo.resourceId = networkResourceId;
                CommonStyleUtils.parseConfig(new File(styleInfo.mlocalpath, "config.json"), styleInfo);

            }
            if (styleInfo == null) {
                return null;
            }
            StickerUtils.getInstance().putStyleInfo(styleInfo);
            WordData.getInstance().replace(styleInfo);

            mStickerInfo = new StickerInfo();
            // Timeline values are stored in seconds and converted to milliseconds for StickerInfo.
            mStickerInfo.setTimelineRange(Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));
            mStickerInfo.setId(Utils.getRandomId());
            // Example of the second branch: center (0.5, 0.5), size 0.2 × 0.1 and scale 2 give w
            // 0.4 and h 0.2, so the rectangle is (0.3, 0.4, 0.7, 0.6). If either SizeInfo is null,
            // the fixed rectangle (0.3, 0.3, 0.7, 0.7) is used.
            if (bUserShowRectF) {
                mStickerInfo.setRectOriginal(centerF.getShowRectF());
            } else if (centerF != null && sizeInfo != null) {
                PointF center = centerF.getPintF();
                final float w = sizeInfo.width * scale;
                final float h = sizeInfo.height * scale;
                final RectF RectOriginal = new RectF(center.x - w / 2, center.y - h / 2, center.x + w / 2, center.y + h / 2);
                mStickerInfo.setRectOriginal(RectOriginal);
            } else {
                mStickerInfo.setRectOriginal(new RectF(0.3f, 0.3f, 0.7f, 0.7f));
            }

            mStickerInfo.setStyleId(styleInfo.pid);
            mStickerInfo.setDisf(scale);
            // When no icon is stored, it uses code + ".png", then code + "0.png", from the style
            // folder; if neither exists, icon stays empty.
            if (TextUtils.isEmpty(icon)) {
                File iconFile = new File(styleInfo.mlocalpath, styleInfo.code + ".png");
                if (iconFile.exists()) {
                    this.icon = iconFile.getAbsolutePath();
                } else {
                    iconFile = new File(styleInfo.mlocalpath, styleInfo.code + "0.png");
                    if (iconFile.exists()) {
                        this.icon = iconFile.getAbsolutePath();
                    }
                }
            }
            mStickerInfo.setCategory(networkCategoryId, icon);

            mStickerInfo.setResourceId(networkResourceId);
            // Negated back, which undoes the sign flip made in setData.
            mStickerInfo.setRotateAngle(-angle);
            mStickerInfo.setLevel(level);
            // With neither mirror flag set, no flip type is set at all.
            if (isVerticalMirror && isHorizontalMirror) {
                mStickerInfo.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (isVerticalMirror) {
                mStickerInfo.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            } else if (isHorizontalMirror) {
                mStickerInfo.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
            //添加动画
            if (animCustomList != null && animCustomList.size() > 0) {
                for (AnimCustom anim : animCustomList) {
                    AnimInfo animInfo = anim.getData(cachePath);
                    if (animInfo != null) {
                        // 1: in, 2: out, 3: group
                        if (animInfo.getAnimType() == 1) {
                            mStickerInfo.setInAnimInfo(animInfo);
                        } else if (animInfo.getAnimType() == 2) {
                            mStickerInfo.setOutAnimInfo(animInfo);
                        } else if (animInfo.getAnimType() == 3) {
                            mStickerInfo.setGroupAnimInfo(animInfo);
                        }
                    }
                }
            }

            // Keyframes that return null are skipped; the list is set even when it ends up empty.
            if (animateKeyList != null) {
                List<AnimationObject> animationList = new ArrayList<>();
                for (AnimKeyframe anim : animateKeyList) {
                    AnimationObject animationObject = anim.getData(cachePath);
                    if (animationObject != null)
                        animationList.add(animationObject);
                }
                mStickerInfo.setAnimationList(animationList);
            }
        }
        return mStickerInfo;
    }

    @Override
    public boolean setData(StickerInfo info) {
        if (info != null) {//通过styleId找到贴纸
            StyleInfo styleInfo = StickerUtils.getInstance().getStyleInfo(info.getStyleId(),info.getResourceId());
            if (styleInfo == null) {
                return false;
            }
            imageFolderPath = styleInfo.mlocalpath;
            caption = styleInfo.code;
            icon = info.getIcon();
            FlipType flipType = info.getFlipType();
            isHorizontalMirror = false;
            isVerticalMirror = false;
            if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                isHorizontalMirror = true;
                isVerticalMirror = true;
            } else if (flipType == FlipType.FLIP_TYPE_VERTICAL) {
                isVerticalMirror = true;
            } else if (flipType == FlipType.FLIP_TYPE_HORIZONTAL) {
                isHorizontalMirror = true;
            }

            timelineFrom = Utils.ms2s(info.getStart());
            timelineTo = Utils.ms2s(info.getEnd());
            animCustomList = new ArrayList<>();
            AnimInfo animInfo = info.getGroupAnimInfo();
            if (animInfo == null) {
                animInfo = info.getInAnimInfo();
                if (animInfo != null) {
                    AnimCustom data = new AnimCustom();
                    data.setData(animInfo);
                    animCustomList.add(data);
                }
                animInfo = info.getOutAnimInfo();
                if (animInfo != null) {
                    AnimCustom data = new AnimCustom();
                    data.setData(animInfo);
                    animCustomList.add(data);
                }
            } else {
                AnimCustom data = new AnimCustom();
                data.setData(animInfo);
                animCustomList.add(data);
            }

            // Keyframes come from the first caption item that has a non-empty animation list. If
            // none has one, animateKeyList keeps its previous value.
            List<CaptionLiteObject> list = info.getList();
            for (CaptionLiteObject tmp : list) {
                List<AnimationObject> animationList = tmp.getAnimationList();
                if (animationList != null && animationList.size() > 0) {
                    animateKeyList = new ArrayList<>();
                    for (AnimationObject animObj : animationList) {
                        AnimKeyframe data = new AnimKeyframe();
                        data.setData(animObj);
                        data.setMedia(false);
                        animateKeyList.add(data);
                    }
                    break;
                }
            }

            opacity = 1;
            scale = info.getDisf();
            // If the parent size is unknown, or the rectangle is under 10 wide or high, it is
            // taken as already normalised. Otherwise it is divided by the parent size, and the
            // size is also divided by scale. Example: rect (100, 200, 300, 300) in a 1000 × 500
            // parent with scale 2 gives size 0.1 × 0.1 and center (0.2, 0.5). A null rectangle
            // leaves sizeInfo and centerF as they were.
            RectF rectF = info.getRectOriginal();
            if (rectF != null) {
                sizeInfo = new SizeInfo();
                centerF = new SizeInfo();
                if (info.getParentWidth() <= 0 || info.getParentHeight() <= 0
                        || rectF.width() < 10 || rectF.height() < 10) {
                    sizeInfo.setSize((rectF.width() / scale), (rectF.height() / scale));
                    centerF.setPintF(new PointF(rectF.centerX(), rectF.centerY()));
                } else {
                    sizeInfo.setSize((rectF.width() / info.getParentWidth() / scale), (rectF.height() / info.getParentHeight() / scale));
                    centerF.setPintF(new PointF(rectF.centerX() / info.getParentWidth(), rectF.centerY() / info.getParentHeight()));
                }
            }
            // Example: a rotation of 270 folds to 270, becomes −90 because it is over 180, and is
            // stored as 90; getData later sets −90, which is the same turn as 270.
            angle = (int) info.getRotateAngle();
            angle = ((angle % 360) + 360) % 360;
            if (angle > 180) {
                angle -= 360;
            }
            angle = -angle;
            networkCategoryId = info.getCategory();
            networkResourceId = info.getResourceId();
            level = info.getLevel();
            return true;
        }
        return false;
    }
}
