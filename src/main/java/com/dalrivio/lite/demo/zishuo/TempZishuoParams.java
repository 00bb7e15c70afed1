package com.dalrivio.lite.demo.zishuo;

import com.alvaza.Music;
import com.dalrivio.publik.model.bean.TextNode;

import java.util.ArrayList;

/**
 * What the text-animation screen takes over from the step before it: the length, the text nodes
 * (sentences with their times) and the music tracks; null lists mean none.
 */
public class TempZishuoParams {
    private static TempZishuoParams instance;
    private int duration;
    private ArrayList<TextNode> textNodes;
    private ArrayList<Music> musicList;

    public static synchronized TempZishuoParams getInstance() {
        if (instance == null) {
            instance = new TempZishuoParams();
        }
        return instance;
    }

    /**
     * Set by the step before the screen: the length in seconds, the sentences, the music tracks.
     */
    public void setParams(int duration, ArrayList<TextNode> textNodes, ArrayList<Music> musicList) {
        this.duration = duration;
        this.textNodes = textNodes;
        this.musicList = musicList;
    }

    public int getDuration() {
        return duration;
    }

    public ArrayList<TextNode> getTextNodes() {
        return textNodes;
    }

    public ArrayList<Music> getMusicList() {
        return musicList;
    }
}
