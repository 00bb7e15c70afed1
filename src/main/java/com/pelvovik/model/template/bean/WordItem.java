/*
 * Holds one text of a caption template with all its style fields, and converts it between JSON,
 * the CaptionItem model and files on disk. readJson sets every field, falling back to 1 for alpha
 * and to 0, false or "" for the others, and parses the animations one by one into AnimCustom.
 * toJson writes the same keys back, adding "animates" only when there are animations. moveFile
 * copies the font file and the flower folder into the new folder and rewrites their paths, then
 * hands each animation the "Anim" folder. getData and setData convert only the text style to and
 * from CaptionItem, leaving the flower fields and the animations untouched.
 */
package com.pelvovik.model.template.bean;

import android.text.TextUtils;

import com.pelvovik.model.flower.Flower;
import com.pelvovik.model.template.BaseInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One text of a caption group: content, font file, colours, outline, shadow, alignment, its
 * flower text folder and its own animations.
 */
public class WordItem implements BaseInfo<CaptionItem> {
    /**
     * readJson and toJson share these names, so renaming one would stop templates saved under the
     * old name from being read.
     */
    private static final String KEY_TEXT = "text";
    private static final String KEY_HINT = "hint";
    private static final String KEY_FONT = "fontPath";
    private static final String KEY_COLOR = "textColor";
    private static final String KEY_ALPHA = "alpha";
    private static final String KEY_BG_COLOR = "bgColor";
    private static final String KEY_BOLD = "bold";
    private static final String KEY_ITALIC = "italic";
    private static final String KEY_UNDERLINE = "underline";
    private static final String KEY_OUTLINE = "outline";
    private static final String KEY_OUTLINE_COLOR = "outlineColor";
    private static final String KEY_OUTLINE_WIDTH = "outlineWidth";
    private static final String KEY_SHADOW = "shadow";
    private static final String KEY_SHADOW_COLOR = "shadowColor";
    private static final String KEY_SHADOW_RADIUS = "shadowRadius";
    private static final String KEY_SHADOW_DISTANCE = "shadowDistance";
    private static final String KEY_SHADOW_ANGLE = "shadowAngle";
    private static final String KEY_ALIGN_HOR = "alignmentHor";
    private static final String KEY_ALIGN_VER = "alignmentVer";
    private static final String KEY_LINE_SPACING = "lineSpacing";
    private static final String KEY_KERNING = "wordKerning";
    private static final String KEY_FLOWER_PATH = "flowerPath";
    private static final String KEY_FLOWER_CATEGORY = "flowerCategoryId";
    private static final String KEY_ANIM = "animates";

    public String text, hint, fontPath;
    public int textColor, bgColor, outlineColor, shadowColor, alignmentHor, alignmentVer;
    /**
     * alpha starts at 1, the same fallback readJson uses, while the other floats start at 0.
     */
    public float alpha = 1, outlineWidth, shadowRadius, shadowDistance, shadowAngle, lineSpacing, wordKerning;
    public boolean bold, italic, underline, outline, shadow;
    public String flowerPath;
    public String flowerCategoryId;
    /**
     * Stays null until readJson or setAnim runs, which is why toJson and moveFile check it for
     * null; setAnim stores the caller's list itself.
     */
    public ArrayList<AnimCustom> animCustomList;

    public void setFlower(Flower flower) {
        // A null flower clears both the path and the category.
        flowerPath = flower == null ? null : flower.getLocalPath();
        flowerCategoryId = flower == null ? null : flower.getCategory();
    }

    public void setAnim(ArrayList<AnimCustom> animCustomList) {
        this.animCustomList = animCustomList;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // optString returns "" for a missing key, so after a read these strings are empty rather
        // than null.
        text = json.optString(KEY_TEXT);
        hint = json.optString(KEY_HINT);
        fontPath = json.optString(KEY_FONT);
        textColor = json.optInt(KEY_COLOR);
        // The default of 1 keeps a template without "alpha" at full alpha instead of NaN, which
        // optDouble would give without a default.
        alpha = (float) json.optDouble(KEY_ALPHA, 1);
        bgColor = json.optInt(KEY_BG_COLOR);
        bold = json.optBoolean(KEY_BOLD);
        italic = json.optBoolean(KEY_ITALIC);
        underline = json.optBoolean(KEY_UNDERLINE);
        outline = json.optBoolean(KEY_OUTLINE);
        outlineColor = json.optInt(KEY_OUTLINE_COLOR);
        outlineWidth = (float) json.optDouble(KEY_OUTLINE_WIDTH, 0);
        shadow = json.optBoolean(KEY_SHADOW);
        shadowColor = json.optInt(KEY_SHADOW_COLOR);
        shadowRadius = (float) json.optDouble(KEY_SHADOW_RADIUS, 0);
        shadowDistance = (float) json.optDouble(KEY_SHADOW_DISTANCE, 0);
        shadowAngle = (float) json.optDouble(KEY_SHADOW_ANGLE, 0);
        alignmentHor = json.optInt(KEY_ALIGN_HOR);
        alignmentVer = json.optInt(KEY_ALIGN_VER);
        lineSpacing = (float) json.optDouble(KEY_LINE_SPACING, 0);
        wordKerning = (float) json.optDouble(KEY_KERNING, 0);
        flowerPath = json.optString(KEY_FLOWER_PATH);
        flowerCategoryId = json.optString(KEY_FLOWER_CATEGORY);
        // Each read builds a new list, replacing one set by setAnim; animations that fail to read
        // are left out.
        animCustomList = new ArrayList<>();
        JSONArray array = json.optJSONArray(KEY_ANIM);
        for (int i = 0; array != null && i < array.length(); i++) {
            AnimCustom anim = new AnimCustom();
            if (anim.readJson(array.optJSONObject(i))) {
                animCustomList.add(anim);
            }
        }
        // Any non-null object counts as read, even one with none of the keys.
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TEXT, text);
            json.put(KEY_HINT, hint);
            json.put(KEY_FONT, fontPath);
            json.put(KEY_COLOR, textColor);
            json.put(KEY_ALPHA, alpha);
            json.put(KEY_BG_COLOR, bgColor);
            json.put(KEY_BOLD, bold);
            json.put(KEY_ITALIC, italic);
            json.put(KEY_UNDERLINE, underline);
            json.put(KEY_OUTLINE, outline);
            json.put(KEY_OUTLINE_COLOR, outlineColor);
            json.put(KEY_OUTLINE_WIDTH, outlineWidth);
            json.put(KEY_SHADOW, shadow);
            json.put(KEY_SHADOW_COLOR, shadowColor);
            json.put(KEY_SHADOW_RADIUS, shadowRadius);
            json.put(KEY_SHADOW_DISTANCE, shadowDistance);
            json.put(KEY_SHADOW_ANGLE, shadowAngle);
            json.put(KEY_ALIGN_HOR, alignmentHor);
            json.put(KEY_ALIGN_VER, alignmentVer);
            json.put(KEY_LINE_SPACING, lineSpacing);
            json.put(KEY_KERNING, wordKerning);
            // A null value removes the key in org.json, so a null flowerPath is not written and
            // reads back as "".
            json.put(KEY_FLOWER_PATH, flowerPath);
            json.put(KEY_FLOWER_CATEGORY, flowerCategoryId);
            // A null or empty list writes no "animates", and reading that back gives an empty
            // list.
            if (animCustomList != null && animCustomList.size() > 0) {
                JSONArray array = new JSONArray();
                for (AnimCustom anim : animCustomList) {
                    array.put(anim.toJson());
                }
                json.put(KEY_ANIM, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Copies the font file and the flower folder into newDir and the animations into the "Anim"
     * folder of oldDir; the stored paths become path + "/" + the file name.
     */
    @Override
    public boolean moveFile(String oldDir, String newDir, String path) {
        // Only an existing regular file is copied; a font that is missing on disk leaves fontPath
        // as it is and does not fail the move.
        if (!TextUtils.isEmpty(fontPath) && new File(fontPath).isFile()) {
            File font = new File(fontPath);
            // A failed copy returns before the path is rewritten, so fontPath still names the old
            // file.
            if (!FileUtils.syncCopyFile(font, new File(newDir, font.getName()), null)) {
                return false;
            }
            // For example, fontPath "/x/y/b.ttf" with path "Font" becomes "Font/b.ttf".
            fontPath = path + "/" + font.getName();
        }
        // The flower must be an existing directory and is copied as a whole, under its own name,
        // into newDir.
        if (!TextUtils.isEmpty(flowerPath) && new File(flowerPath).isDirectory()) {
            File flower = new File(flowerPath);
            if (!FileUtils.syncCopyFolder(flower, new File(newDir, flower.getName()), null)) {
                return false;
            }
            flowerPath = path + "/" + flower.getName();
        }
        if (animCustomList != null && animCustomList.size() > 0) {
            // The folder that TemplateUtils.mkDir returns for oldDir and "Anim" becomes each
            // animation's target, and "Anim" its path prefix.
            String dir = TemplateUtils.mkDir(oldDir, "Anim");
            for (AnimCustom anim : animCustomList) {
                // The first animation that fails stops the move, but the font and flower already
                // copied keep their rewritten paths.
                if (!anim.moveFile(oldDir, dir, "Anim")) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public CaptionItem getData(String dir) {
        CaptionItem item = new CaptionItem();
        item.setTextContent(text).setHintContent(hint).setTextColor(textColor).setAlpha(alpha)
                .setBackgroundColor(bgColor).setBold(bold).setItalic(italic).setUnderline(underline)
                .setOutline(outline).setOutlineColor(outlineColor).setOutlineWidth(outlineWidth)
                .setAlignment(alignmentHor, alignmentVer).setLineSpacing(lineSpacing).setWordKerning(wordKerning);
        // An empty fontPath sets no font file, so the CaptionItem keeps its own.
        if (!TextUtils.isEmpty(fontPath)) {
            item.setFontFile(TemplateUtils.getPath(dir, fontPath));
        }
        // With shadow off, the shadow colour, radius, distance and angle stay in this object but
        // are not passed on.
        if (shadow) {
            item.setShadow(shadowColor, shadowRadius, shadowDistance, shadowAngle);
        }
        return item;
    }

    @Override
    public boolean setData(CaptionItem item) {
        if (item == null) {
            return false;
        }
        // The font path is taken as the item holds it, and a later moveFile copies that file.
        text = item.getTextContent();
        hint = item.getHintContent();
        fontPath = item.getFontFile();
        textColor = item.getTextColor();
        alpha = item.getAlpha();
        bgColor = item.getBackgroundColor();
        bold = item.isBold();
        italic = item.isItalic();
        underline = item.isUnderline();
        outline = item.isOutline();
        outlineColor = item.getOutlineColor();
        outlineWidth = item.getOutlineWidth();
        shadow = item.isShadow();
        shadowColor = item.getShadowColor();
        shadowRadius = item.getShadowRadius();
        shadowDistance = item.getShadowDistance();
        shadowAngle = item.getShadowAngle();
        alignmentHor = item.getAlignmentHor();
        alignmentVer = item.getAlignmentVer();
        lineSpacing = item.getLineSpacing();
        wordKerning = item.getWordKerning();
        // Any non-null item is accepted.
        return true;
    }
}
