/*
 * Loads equalizer presets from downloaded folders and caches them by folder path. parsingConfig
 * reads the JSON text from the response's local path, parses it with Gson into an Equalizer,
 * normalizes the bands with correction, stamps the path and resource id, and stores the result.
 * Every successful call returns an onCopy of the cached preset, so each caller gets its own band
 * array. Creating the singleton is synchronized, but the cache map is not.
 */
package com.pelvovik.model.equalizer;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pelvovik.gson.Gson;
import com.pelvovik.utils.PathUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 均衡器 下载数据保存 解析
 */
public class EqualizerManager {

    private static final String CONFIG = "config.json";

    public static final float MAX_GAIN = 20f;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile EqualizerManager instance = null;

    /**
     * Keyed by local folder path and only ever added to here, so a folder that parsed successfully
     * is read from disk just once while this instance lives.
     */
    private final HashMap<String, Equalizer> mParsingData = new HashMap<>();

    private EqualizerManager() {
    }

    public static EqualizerManager getInstance() {
        if (instance == null) {
            synchronized (EqualizerManager.class) {
                if (instance == null) {
                    instance = new EqualizerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null if the path is empty, if neither read yields text, or if Gson yields null. The
     * custom entry's path is "0", which is not empty, so it still reaches the file read.
     */
    public Equalizer parsingConfig(EqualizerResponse equalizerResponse){
        Equalizer equalizer;
        String path = equalizerResponse.getLocalPath();
        if(TextUtils.isEmpty(path)){
            return null;
        }
        // A linear scan that compares keys with equals, so it finds the same entry a get(path)
        // lookup would.
        for (Map.Entry<String, Equalizer> entry : mParsingData.entrySet()) {
            if (entry.getKey().equals(path)) {
                return entry.getValue().onCopy();
            }
        }

        String json = PathUtils.readContent(path,CONFIG);
        // If config.json yields no text, a second read is tried with ".json" as the name argument
        // before giving up.
        if(TextUtils.isEmpty(json)){
            json = PathUtils.readContent(path,".json");
            if(TextUtils.isEmpty(json)){
                return null;
            }
        }
        // The TypeToken resolves to the Equalizer type itself, since the class has no type
        // parameters.
        Type listType = new TypeToken<Equalizer>() {
        }.getType();

        equalizer = (Equalizer) Gson.getInstance().getGson().fromJson(json, listType);
        if(equalizer != null){
            // correction runs before caching, so the stored preset and every copy made from it
            // share the normalized bands.
            correction(equalizer);
            equalizer.setLocalPath(path);
            equalizer.setResourceId(equalizerResponse.getResourceId());
            mParsingData.put(path,equalizer);
            // The copy protects the cached array from replacement, but its band objects are the
            // cached ones.
            return equalizer.onCopy();
        }
        return null;
    }

    /**
     * A null band list becomes ten flat bands. A list shorter than ten is rebuilt into the fixed
     * ten slots by frequency: for example, bands 1000 with gain 5 and 63 with gain -3 fill slots 5
     * and 1, and the other eight stay at gain 0. An unlisted frequency such as 100 is dropped, and
     * with duplicate frequencies the last one wins. Lists of ten or more are left as parsed, in
     * their original order.
     */
    private void correction(Equalizer equalizer){
        final EqualizerItem[] equalizerItems = equalizer.getEq();
        if (equalizerItems == null) {
            equalizer.setEq(new EqualizerItem[]{
                    new EqualizerItem(31, 0F),
                    new EqualizerItem(63, 0F),
                    new EqualizerItem(125, 0F),
                    new EqualizerItem(250, 0F),
                    new EqualizerItem(500, 0F),
                    new EqualizerItem(1000, 0F),
                    new EqualizerItem(2000, 0F),
                    new EqualizerItem(4000, 0F),
                    new EqualizerItem(8000, 0F),
                    new EqualizerItem(16000, 0F)
            });
        } else {
            if (equalizerItems.length < 10) {
                EqualizerItem items[] = new EqualizerItem[]{
                        new EqualizerItem(31, 0F),
                        new EqualizerItem(63, 0F),
                        new EqualizerItem(125, 0F),
                        new EqualizerItem(250, 0F),
                        new EqualizerItem(500, 0F),
                        new EqualizerItem(1000, 0F),
                        new EqualizerItem(2000, 0F),
                        new EqualizerItem(4000, 0F),
                        new EqualizerItem(8000, 0F),
                        new EqualizerItem(16000, 0F)};
                //防止顺许乱掉
                for (EqualizerItem equalizerItem : equalizerItems) {
                    int freq = equalizerItem.getFrequency();
                    if (freq == 31) {
                        items[0] = equalizerItem;
                    } else if (freq == 63) {
                        items[1] = equalizerItem;
                    } else if (freq == 125) {
                        items[2] = equalizerItem;
                    } else if (freq == 250) {
                        items[3] = equalizerItem;
                    } else if (freq == 500) {
                        items[4] = equalizerItem;
                    } else if (freq == 1000) {
                        items[5] = equalizerItem;
                    } else if (freq == 2000) {
                        items[6] = equalizerItem;
                    } else if (freq == 4000) {
                        items[7] = equalizerItem;
                    } else if (freq == 8000) {
                        items[8] = equalizerItem;
                    } else if (freq == 16000) {
                        items[9] = equalizerItem;
                    }
                }
                equalizer.setEq(items);
            }
        }
    }
}
