/*
 * Converts one subtitle entry of a template between JSON, a runtime WordInfoExt and its files on
 * disk. readJson and setData fill the public fields and the child lists (WordItem, AnimKeyframe,
 * AnimCustom) from JSON or from a WordInfoExt. toJson and toDraftJson write those fields back
 * through the shared json helper. getData builds a WordInfoExt from the fields once and caches it,
 * resolving stored paths against a directory. moveFile copies child resources and the bubble
 * folder to a new place, guarded by mSuccess.
 */
package com.pelvovik.model.template.bean;

import android.text.TextUtils;

import com.pelvovik.database.WordData;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.model.template.BaseInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.SubUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateWordExt implements BaseInfo<WordInfoExt> {
    private static final String TAG = "TemplateWordExt";
    private static final String KEY_IDENTIFIER = "identifier";
    public   String identifier;//id标识,开头subtitle
    /**
     * Never read from or written to JSON; only setData assigns it, from wordInfo.getId().
     */
    public   int    id;
    private static final String KEY_GROUP_ID = "groupId";
    public   int    groupId;//组id,默认0

    private static final String KEY_IDENTIFIER_SCENE = "identifierScene";
    public   String identifierScene;

    private static final String KEY_TIME_LINE_FROM = "timelineFrom";
    /** 起始时间 */
    public   float timelineFrom;
    private static final String KEY_TIME_LINE_TO = "timelineTo";
    /** 结束时间 */
    public   float timelineTo;
    private static final String KEY_ANGLE            = "angle";
    private static final String KEY_SCALE            = "scale";
    /**
     * setData stores the model angle negated and truncated to int, and getData negates it back: a
     * model angle of 30.7 is stored as -30 and restored as a rotation of 30.
     */
    public               int    angle;//角度,取反
    public               float  scale;

    static final String KEY_SHOW = "showRectF";
    public final SizeInfo showInfo = new SizeInfo();


    /** 气泡文件夹 */
    public   String bubblePath;
    private static final String KEY_BUBBLE_CATEGORY = "networkCategoryId";
    /**
     * getData replaces the category and resource ids with fixed defaults when either is null.
     * readJson uses optString, which never yields null, so this applies only to values set by
     * setData or assigned directly.
     */
    public               String bubbleCategoryId;
    private static final String KEY_BUBBLE_RESOURCE = "networkResourceId";
    public               String bubbleResourceId;


    /**
     * When this list is empty, toJson and toDraftJson return an empty JSONObject with no other
     * fields.
     */
    public final ArrayList<WordItem> itemList = new ArrayList<>();

    /**
     * readJson always replaces this list, leaving it empty when the key is absent. setData
     * replaces it only when the caption has key frames, and otherwise keeps the previous list.
     */
    private ArrayList<AnimKeyframe> animateKeyList;
    private static final String KEY_ANIM_KEYFRAME = "keyFrameAnimates";
    /** 自定义文字动画 */
    public ArrayList<AnimCustom>    animCustomList;
    private static final String KEY_ANIM_CUSTOM = "animates";//字幕组动画集合

    /** 人声路径 */
    private static final String KEY_SPEECH_PATH = "speechPath";
    public               String speechPath;

    private static final String KEY_LEVEL = "level";
    /**
     * Only toDraftJson writes level and asp; toJson leaves them out.
     */
    private              int    level;
    private static final String KEY_ASP   = "asp";
    private              float  asp;//画布比例


    public static final String KEY_WORD_ITEM = "wordItem";
    public static final String KEY_BUBBLE    = "folderPath";


    @Override
    public boolean moveFile(String oldDir, String newDir, String path) {
        // After one full successful pass, later calls return true without copying anything.
        // mSuccess is set to true before the work begins so that the copy error callback below can
        // clear it.
        if (mSuccess)
            return true;
        mSuccess = true;
        // The first failing item stops the move and clears mSuccess, so a later call runs again
        // from the start.
        for (WordItem item : itemList) {
            boolean result = item.moveFile(oldDir, newDir, path);
            if (!result) {
                mSuccess = false;
                return false;
            }
        }
        if (animCustomList != null && animCustomList.size() > 0) {
            // Custom animations do not use newDir and path. Their destination comes from
            // TemplateUtils.mkDir with oldDir and "Anim", and "Anim" is passed as their stored
            // path.
            String recordDir = TemplateUtils.mkDir(oldDir, "Anim");
            for (AnimCustom anim : animCustomList) {
                boolean result = anim.moveFile(oldDir, recordDir, "Anim");
                if (!result) {
                    mSuccess = false;
                    return false;
                }
            }
        }
        String folderName = null;
        if (!TextUtils.isEmpty(bubblePath)) {
            File folder = new File(bubblePath);
            folderName = folder.getName();
            // Copies the bubble folder synchronously into newDir under the same folder name.
            // onError clears mSuccess, which is checked right after the copy returns.
            FileUtils.syncCopyFolder(folder, new File(newDir, folderName), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int progress, int max) {
                    return false;
                }
            });
            if (!mSuccess)
                return false;
        }
        if (!TextUtils.isEmpty(folderName)) {
            // This runs only after the copy has succeeded. For example, bubblePath "/a/b/bubble1"
            // with path "Bubble" becomes "Bubble/bubble1".
            bubblePath = path + "/" + folderName;
        }
        return true;
    }

    @Override
    public boolean readJson(JSONObject jsonObj) {
        if (jsonObj == null)
            return false;
        // Missing keys give "" from optString and 0 from optInt. optDouble gives NaN, so a missing
        // timelineFrom stays NaN because NaN < 0 is false; the same goes for timelineTo, scale and
        // asp.
        identifier = jsonObj.optString(KEY_IDENTIFIER);
        identifierScene = jsonObj.optString(KEY_IDENTIFIER_SCENE);
        groupId = jsonObj.optInt(KEY_GROUP_ID);
        timelineFrom = (float) jsonObj.optDouble(KEY_TIME_LINE_FROM);
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        timelineTo = (float) jsonObj.optDouble(KEY_TIME_LINE_TO);
        angle = jsonObj.optInt(KEY_ANGLE);
        scale = (float) jsonObj.optDouble(KEY_SCALE);
        showInfo.readJson(jsonObj.optJSONObject(KEY_SHOW));
        bubblePath = jsonObj.optString(KEY_BUBBLE);
        bubbleCategoryId = jsonObj.optString(KEY_BUBBLE_CATEGORY);
        bubbleResourceId = jsonObj.optString(KEY_BUBBLE_RESOURCE);
        // Cleared first so that reading twice does not append. Entries whose own readJson fails
        // are dropped rather than failing the whole read.
        itemList.clear();
        JSONArray array = jsonObj.optJSONArray(KEY_WORD_ITEM);
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                WordItem item = new WordItem();
                boolean result = item.readJson(array.optJSONObject(i));
                if (result) {
                    itemList.add(item);
                }
            }
        }

        animateKeyList = new ArrayList<>();
        array = jsonObj.optJSONArray(KEY_ANIM_KEYFRAME);
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                AnimKeyframe keyframe = new AnimKeyframe();
                boolean result = keyframe.readJson(array.optJSONObject(i));
                if (result) {
                    animateKeyList.add(keyframe);
                }
            }
        }

        animCustomList = new ArrayList<>();
        array = jsonObj.optJSONArray(KEY_ANIM_CUSTOM);
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                AnimCustom anim = new AnimCustom();
                boolean result = anim.readJson(array.optJSONObject(i));
                if (result) {
                    animCustomList.add(anim);
                }
            }
        }
        speechPath = jsonObj.optString(KEY_SPEECH_PATH);
        level = jsonObj.optInt(KEY_LEVEL);
        asp = (float) jsonObj.optDouble(KEY_ASP);
        // Returns true for any non-null object, even one with none of the keys.
        return true;
    }

    public JSONObject toDraftJson() {
        JSONObject jsonObj = new JSONObject();
        // Adds level and asp before the shared fields. A later readJson of plain toJson output
        // therefore gets level 0 and asp NaN, and getData then skips both.
        if (itemList.size() <= 0) {
            return jsonObj;
        }
        try {
            jsonObj.put(KEY_LEVEL, level);
            jsonObj.put(KEY_ASP, asp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json(jsonObj);
        return jsonObj;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        if (itemList.size() <= 0) {
            return jsonObj;
        }
        json(jsonObj);
        return jsonObj;
    }

    /**
     * A null String value makes put remove that key, so null fields are simply absent. A NaN or
     * infinite number makes put throw JSONException, which is caught here and skips every put
     * after it.
     */
    private void json(JSONObject jsonObj) {
        try {
            jsonObj.put(KEY_IDENTIFIER, identifier);
            jsonObj.put(KEY_IDENTIFIER_SCENE, identifierScene);
            jsonObj.put(KEY_GROUP_ID, groupId);
            jsonObj.put(KEY_TIME_LINE_FROM, timelineFrom);
            jsonObj.put(KEY_TIME_LINE_TO, timelineTo);

            jsonObj.put(KEY_ANGLE, angle);
            jsonObj.put(KEY_SCALE, scale);
            jsonObj.put(KEY_SHOW, showInfo.toJson());
            jsonObj.put(KEY_BUBBLE, bubblePath);
            jsonObj.put(KEY_BUBBLE_CATEGORY, bubbleCategoryId);
            jsonObj.put(KEY_BUBBLE_RESOURCE, bubbleResourceId);
            if (itemList.size() > 0) {
                JSONArray array = new JSONArray();
                for (WordItem item : itemList) {
                    JSONObject object = item.toJson();
                    array.put(object);
                }
                jsonObj.put(KEY_WORD_ITEM, array);
            }
            if (animateKeyList != null && animateKeyList.size() > 0) {
                JSONArray array = new JSONArray();
                for (AnimKeyframe keyframe : animateKeyList) {
                    JSONObject object = keyframe.toJson();
                    array.put(object);
                }
                jsonObj.put(KEY_ANIM_KEYFRAME, array);
            }
            if (animCustomList != null && animCustomList.size() > 0) {
                JSONArray array = new JSONArray();
                for (AnimCustom item : animCustomList) {
                    JSONObject object = item.toJson();
                    array.put(object);
                }
                jsonObj.put(KEY_ANIM_CUSTOM, array);
            }
            jsonObj.put(KEY_SPEECH_PATH, speechPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public String toString() {
        return "TemplateWordExt{" +
                "identifier='" + identifier + '\'' +
                ", id=" + id +
                ", groupId=" + groupId +
                ", identifierScene='" + identifierScene + '\'' +
                ", timelineFrom=" + timelineFrom +
                ", timelineTo=" + timelineTo +
                ", angle=" + angle +
                ", scale=" + scale +
                ", showInfo=" + showInfo +
                ", bubblePath='" + bubblePath + '\'' +
                ", bubbleCategoryId='" + bubbleCategoryId + '\'' +
                ", bubbleResourceId='" + bubbleResourceId + '\'' +
                ", itemList=" + itemList +
                ", animateKeyList=" + animateKeyList +
                ", animCustomList=" + animCustomList +
                ", speechPath='" + speechPath + '\'' +
                ", level=" + level +
                ", asp=" + asp +
                ", mWordInfoExt=" + mWordInfoExt +
                ", mSuccess=" + mSuccess +
                '}';
    }

    private WordInfoExt mWordInfoExt;

    @Override
    public WordInfoExt getData(String dir) {
        // Built only on the first call and cached. Later changes made by readJson or setData are
        // not reflected, because neither of them clears mWordInfoExt.
        if (mWordInfoExt == null) {
            int start = Utils.s2ms(timelineFrom);
            int end = Utils.s2ms(timelineTo);
            mWordInfoExt = new WordInfoExt();
            mWordInfoExt.setTimeline(start, end);
            CaptionItem captionItem;
            AnimInfo animInfoIn;
            AnimInfo animInfoOut;
            AnimInfo animInfoCom;
            // Each WordItem adds one label to the caption.
            for (WordItem item : itemList) {
                captionItem = item.getData(dir);
                mWordInfoExt.getCaption().addLabel(captionItem);
                if (item.animCustomList != null && item.animCustomList.size() > 0) {
                    // Reset for each item. Within an item, a later animation of the same type
                    // replaces an earlier one, and types other than 1 to 3 are ignored.
                    animInfoIn = animInfoOut = animInfoCom = null;
                    for (AnimCustom anim : item.animCustomList) {
                        AnimInfo animInfo = anim.getData(dir);
                        if (animInfo == null) {
                            continue;
                        }
                        // 1 入场, 2 出场, 3 组合
                        if (animInfo.getAnimType() == 1) {
                            animInfoIn = animInfo;
                        } else if (animInfo.getAnimType() == 2) {
                            animInfoOut = animInfo;
                        } else if (animInfo.getAnimType() == 3) {
                            animInfoCom = animInfo;
                        }
                    }
                    mWordInfoExt.setAnim(animInfoIn, animInfoOut, animInfoCom);
                }
                if (!TextUtils.isEmpty(item.flowerPath) && !"-1".equals(item.flowerCategoryId)) {
                    String flowerPath = TemplateUtils.getPath(dir, item.flowerPath);
                    Flower flower = new Flower(item.flowerCategoryId, item.flowerCategoryId, flowerPath);
                    String asserts = "asset://flower/flower" + item.flowerCategoryId + ".zip";
                    flower.setId(String.valueOf(asserts.hashCode()));
                    int textColor = mWordInfoExt.getCaption().getCaptionItem().getTextColor();
                    mWordInfoExt.setFlower(flower);
                    mWordInfoExt.getCaption().getCaptionItem().setTextColor(textColor);
                }
            }
            if (bubbleCategoryId == null || bubbleResourceId == null) {
                bubbleCategoryId = "16239885";
                bubbleResourceId = "1000001";//默认气泡
            }
            // Looks for config.json in the resolved bubble folder. If it is missing, the default
            // style's mlocalpath is treated as the file itself and its parent folder is used when
            // that file exists.
            if (!TextUtils.isEmpty(bubblePath)) {
                String path = TemplateUtils.getPath(dir, bubblePath);
                File configJson = new File(path, "config.json");
                if (!FileUtils.isExist(configJson)) {
                    StyleInfo info = SubUtils.getInstance().getStyleInfo(SubUtils.DEFAULT_ID);
                    configJson = new File(info.mlocalpath);
                    if (FileUtils.isExist(configJson))
                        path = configJson.getParent();
                }
                // Registers the style with SubUtils and WordData, keyed by the path's hash code,
                // only when a config file was found. setBubble below runs in either case, using
                // the resolved path.
                if (path != null && FileUtils.isExist(configJson)) {
                    StyleInfo styleInfo = new StyleInfo(true, true);
                    styleInfo.pid = path.hashCode();
                    styleInfo.mlocalpath = configJson.getParent();
                    styleInfo.category = bubbleCategoryId;
                    styleInfo.resourceId = bubbleResourceId;
                    styleInfo.isdownloaded = true;
                    SubUtils.getInstance().putStyleInfo(styleInfo);
                    WordData.getInstance().replace(styleInfo);
                }
                mWordInfoExt.setBubble(bubbleCategoryId, bubbleResourceId, path);
            }
            CaptionExtObject captionExt = mWordInfoExt.getCaption();
            captionExt.setRotateCaption(-angle);
            captionExt.setOriginalRectF(null, showInfo.getShowRectF());
            // After readJson this list is never null, so setKeyAnimate is called even with an
            // empty list. Key frames whose getData returns null are skipped.
            if (animateKeyList != null) {
                List<AnimationObject> list = new ArrayList<>();
                for (AnimKeyframe keyframe : animateKeyList) {
                    AnimationObject animationObject = keyframe.getData(dir);
                    if (animationObject != null) {
                        list.add(animationObject);
                    }
                }
                mWordInfoExt.getCaption().setKeyAnimate(list);
            }
            if (animCustomList != null && animCustomList.size() > 0) {
                AnimInfo animInfo;
                for (AnimCustom anim : animCustomList) {
                    animInfo = anim.getData(dir);
                    if (animInfo != null)
                        mWordInfoExt.setAdvanceAnim(animInfo.getAnimType(), animInfo);
                }
            }


            mWordInfoExt.setRecoverScale(scale);
            mWordInfoExt.setIdentifier(identifier);
            mWordInfoExt.setIdentifierScene(identifierScene);
            mWordInfoExt.setGroupId(groupId);
            if (!TextUtils.isEmpty(speechPath)) {
                mWordInfoExt.setCV(true);
                mWordInfoExt.setSpeechPath(speechPath);
            }
            // level and preview aspect are applied only for a positive aspect; 0 or NaN skips
            // both.
            if (asp > 0) {
                mWordInfoExt.setLevel(level);
                mWordInfoExt.setPreviewAsp(asp);
            }
        }
        return mWordInfoExt;
    }

    @Override
    public boolean setData(WordInfoExt wordInfo) {
        if (wordInfo == null)
            return false;
        CaptionExtObject caption = wordInfo.getCaption();
        // For example, a model id of 7 gives the identifier "subtitle_7".
        identifier = "subtitle_" + wordInfo.getId();
        timelineFrom = Utils.ms2s(wordInfo.getStart());
        timelineTo = Utils.ms2s(wordInfo.getEnd());
        angle = (int) -wordInfo.getAngle();
        scale = caption.getScale();
        showInfo.setShowRectF(caption.getShowRectF());
        bubblePath = wordInfo.getBubblePath();
        bubbleCategoryId = wordInfo.getCategory();
        bubbleResourceId = wordInfo.getResourceId();
        itemList.clear();
        ArrayList<CaptionItem> list = caption.getCaptionAll();
        WordItem wordItem;
        ArrayList<AnimCustom> animCustomList;
        AnimCustom animCustom;
        if (list != null && list.size() > 0) {
            // Every CaptionItem becomes a WordItem, and each gets the same flower and its own
            // AnimCustom copies of the model's animations. A group animation, when present, is
            // used instead of the in and out animations.
            for (CaptionItem captionItem : list) {
                wordItem = new WordItem();
                wordItem.setData(captionItem);
                wordItem.setFlower(wordInfo.getFlower());
                animCustomList = new ArrayList<>();
                if (wordInfo.getAnimGroup() == null) {
                    if (wordInfo.getAnimIn() != null) {
                        animCustom = new AnimCustom();
                        animCustom.setData(wordInfo.getAnimIn());
                        animCustomList.add(animCustom);
                    }
                    if (wordInfo.getAnimOut() != null) {
                        animCustom = new AnimCustom();
                        animCustom.setData(wordInfo.getAnimOut());
                        animCustomList.add(animCustom);
                    }
                } else {
                    animCustom = new AnimCustom();
                    animCustom.setData(wordInfo.getAnimGroup());
                    animCustomList.add(animCustom);
                }
                wordItem.setAnim(animCustomList);
                itemList.add(wordItem);
            }
        }
        List<AnimationObject> keyList = caption.getKeyFrameAnimateList();
        AnimKeyframe keyframe;
        if (keyList != null && keyList.size() > 0) {
            animateKeyList = new ArrayList<>();
            for (AnimationObject key : keyList) {
                keyframe = new AnimKeyframe();
                keyframe.setData(key);
                // Key frames taken from a caption are marked as non-media.
                keyframe.setMedia(false);
                animateKeyList.add(keyframe);
            }
        }
        // Map keys are not stored. getData reads each animation's type back from its AnimInfo, and
        // entries arrive in HashMap iteration order. When the map is empty, the previous field
        // value is kept.
        HashMap<Integer, AnimInfo> map = wordInfo.getAnimList();
        if (map != null && map.size() > 0) {
            animCustomList = new ArrayList<AnimCustom>();
            AnimInfo info;
            for (Map.Entry<Integer, AnimInfo> entry : map.entrySet()) {
                info = entry.getValue();
                animCustom = new AnimCustom();
                animCustom.setData(info);
                animCustomList.add(animCustom);
            }
            this.animCustomList = animCustomList;
        }
        // speechPath is overwritten only for CV entries; otherwise its previous value stays.
        if (wordInfo.isCV()) {
            speechPath = wordInfo.getSpeechPath();
        }
        id = wordInfo.getId();
        identifierScene = wordInfo.getIdentifierScene();
        level = wordInfo.getLevel();
        asp = wordInfo.getPreviewAsp();
        return true;
    }

    /**
     * Shared between moveFile and the copy callback inside it. It is true only after a completed
     * move, and once true it makes moveFile a no-op.
     */
    private boolean mSuccess;

}
