/*
 * Reads a cover template's landscape and portrait JSON configs from the template's directory and
 * stores each one as a CoverConfig on the given CoverTemplateInfo. parseCoverTemplate locates the
 * two files and passes their text to parseConfig. parseConfig splits the entries of "subtitleExs"
 * into text items and stickers and works out the aspect ratio. A parse error leaves that
 * orientation unset but does not stop the other one.
 */
package com.pelvovik.fragment.cover.helper;

import android.text.TextUtils;

import com.pelvovik.model.CoverConfig;
import com.pelvovik.model.CoverTemplateInfo;
import com.pelvovik.model.template.bean.TemplateSticker;
import com.pelvovik.model.template.bean.TemplateWordExt;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：封面模板解析
 */


public class CoverTemplateHelper {


    private static void parseConfig(String coverJson, CoverTemplateInfo coverTemplateInfo, boolean isPortrait) {
        // Null or empty text is skipped, which leaves that orientation unset.
        if (!TextUtils.isEmpty(coverJson)) {
            try {
                JSONObject object = new JSONObject(coverJson);
                JSONArray subtitleArray = object.getJSONArray("subtitleExs");
                List<TemplateWordExt> words = new ArrayList<>();
                List<TemplateSticker> stickers = new ArrayList<>();
                int length = subtitleArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject subtitle = subtitleArray.getJSONObject(i);
                    // Entries with a "wordItem" key are read as text items; all other entries are
                    // read as stickers.
                    if (subtitle.has("wordItem")) {
                        TemplateWordExt wordExt = new TemplateWordExt();
                        wordExt.readJson(subtitle);
                        words.add(wordExt);
                    } else {
                        TemplateSticker sticker = new TemplateSticker();
                        sticker.readJson(subtitle);
                        stickers.add(sticker);
                    }
                }

                JSONObject size = object.optJSONObject("size");
                // A value of -1 marks a missing "size" object. For example, a width of 720 and a
                // height of 1280 give 0.5625. Without a size, portrait falls back to 0.5625 and
                // landscape to 16/9.
                float ratio = -1;
                if (size != null) {
                    ratio = 1.0f * size.getInt("width") / size.getInt("height");
                }

                if (isPortrait) {
                    coverTemplateInfo.setPortrait(new CoverConfig(ratio == -1 ? 0.5625f : ratio, words, stickers));
                } else {
                    coverTemplateInfo.setLandscape(new CoverConfig(ratio == -1 ? 16 / 9f : ratio, words, stickers));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析配置信息
     *
     * @param coverTemplateInfo 模板
     */
    public static void parseCoverTemplate(CoverTemplateInfo coverTemplateInfo) {
        String dir = coverTemplateInfo.getPath();
        File temp = new File(dir);
        // Returns early when the template directory does not exist or when the info already
        // reports that it has been parsed.
        if (!temp.exists()) {
            new StringBuilder().append("parseCoverTemplate: ").append(dir);
            return;
        }

        if (coverTemplateInfo.isParsed()) {
            return;
        }

        //横屏
        File file = new File(temp, "config_landscape.json");
        String landscape = FileUtils.readTxtFile(file);
        parseConfig(landscape, coverTemplateInfo, false);

        //竖屏
        file = new File(temp, "config_portrait.json");
        String portrait = FileUtils.readTxtFile(file);
        parseConfig(portrait, coverTemplateInfo, true);


    }


}
