package com.pelvovik.model;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a book video: its scene and the captions placed on it. The page list shows the
 * scene's first picture and the page's caption text.
 */
public class PageInfo {
    private final Scene scene;
    private final ArrayList<WordInfoExt> wordList = new ArrayList<>();
    private final ArrayList<WordTemplateInfo> wordTemplateList = new ArrayList<>();

    public PageInfo(Scene scene) {
        this.scene = scene;
    }

    public void addWordList(ArrayList<WordInfoExt> list) {
        wordList.addAll(list);
    }

    public void addWordTemplateList(ArrayList<WordTemplateInfo> list) {
        wordTemplateList.addAll(list);
    }

    public String getCover() {
        List<MediaObject> media = scene.getAllMedia();
        return media.isEmpty() ? null : media.get(0).getMediaPath();
    }

    /** the page's caption texts, one per line */
    public String getName() {
        StringBuilder builder = new StringBuilder();
        for (WordInfoExt word : wordList) {
            append(builder, word.getText());
        }
        for (WordTemplateInfo word : wordTemplateList) {
            append(builder, word.getText());
        }
        return builder.toString();
    }

    private static void append(StringBuilder builder, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (builder.length() > 0) {
            builder.append('\n');
        }
        builder.append(text);
    }
}
