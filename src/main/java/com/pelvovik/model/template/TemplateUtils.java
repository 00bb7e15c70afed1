/*
 * Translates between the integer codes that templates store and the AlvaZa SDK's objects (blend
 * modes, audio filters, effects, mosaic modes, transitions, filter configs), and registers
 * transition, mask, effect and animation resource folders with the SDK. Each lookup table is a
 * static collection filled lazily on first use by whichever of its paired methods runs first, so
 * both directions of a pair read the same table. Registration methods share one cache of
 * RegisteredInfo records keyed by path: each first calls getRegistered, registers only on a miss,
 * and stores the id with setRegistered when it is usable. clear empties that cache, so later calls
 * register again. The private helpers find a config file by searching a folder up to three levels
 * deep.
 */
package com.pelvovik.model.template;

import android.graphics.Color;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.FlowerTextInfo;
import com.pelvovik.model.RegisteredInfo;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.AlvaZa;
import com.alvaza.AlvaZaHelper;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.customFilter.TextureResource;
import com.alvaza.models.BlendParameters;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.TransitionType;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.customfilter.IEffect;
import com.alvaza.models.customfilter.ITransition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TemplateUtils {

    public static final String DIR_MEDIA = "Media";
    public static final String DIR_MUSIC = "Music";
    public static final String DIR_STICKER = "Sticker";
    public static final String DIR_DOODLE = "Doodle";
    public static final String DIR_SUBTITLE = "Subtitle";
    public static final String DIR_FILTER = "Filter";
    public static final String DIR_TRANSITION = "Transition";
    public static final String DIR_EFFECT = "Effect";
    public static final String DIR_MASK = "Mask";
    public static final String DIR_PARTICLE = "Particle";
    public static final String DIR_ANIM = "Anim";

    /**
     * Preset list built once by getFlower; an entry's position in the list equals the index set on
     * it, so an id passed to getFlower is also a list position.
     */
    private static final ArrayList<FlowerTextInfo> mFlowerTextList = new ArrayList<>();

    /**
     * Returns the preset at position id, or null when id is negative or not below the list size.
     * The first call fills 17 entries (ids 0 to 16), and later calls reuse them. For example,
     * getFlower(16) returns the last entry and getFlower(17) returns null.
     */
    public static FlowerTextInfo getFlower(int id) {
        if (mFlowerTextList.size() <= 0) {
            // Entry 0 is the only one built from a drawable resource rather than an asset image.
            FlowerTextInfo flower0 = new FlowerTextInfo(0, R.drawable.none_gray);
            flower0.setIndex(0);
            mFlowerTextList.add(flower0);
            // Each later entry pairs two colors with the positions 0.0 and 1.0, then takes two
            // more colors and a boolean.
            FlowerTextInfo flower1 = new FlowerTextInfo("file:///android_asset/flower/flower_1.png",
                    new int[]{Color.RED, Color.YELLOW}, new float[]{0.0f, 1.0f}, Color.BLUE, Color.WHITE, false);
            flower1.setIndex(1);
            mFlowerTextList.add(flower1);
            FlowerTextInfo flower2 = new FlowerTextInfo("file:///android_asset/flower/flower_2.png",
                    new int[]{Color.WHITE, Color.BLUE}, new float[]{0.0f, 1.0f}, Color.BLACK, Color.WHITE, false);
            flower2.setIndex(2);
            mFlowerTextList.add(flower2);
            FlowerTextInfo flower3 = new FlowerTextInfo("file:///android_asset/flower/flower_3.png",
                    new int[]{Color.parseColor("#FF00FF"), Color.BLUE}, new float[]{0.0f, 1.0f}, Color.WHITE, Color.BLUE, true);
            flower3.setIndex(3);
            mFlowerTextList.add(flower3);
            FlowerTextInfo flower4 = new FlowerTextInfo("file:///android_asset/flower/flower_4.png",
                    new int[]{Color.WHITE, Color.WHITE}, new float[]{0.0f, 1.0f}, Color.BLACK, Color.TRANSPARENT, false);
            flower4.setIndex(4);
            mFlowerTextList.add(flower4);
            FlowerTextInfo flower5 = new FlowerTextInfo("file:///android_asset/flower/flower_5.png",
                    new int[]{Color.YELLOW, Color.YELLOW}, new float[]{0.0f, 1.0f}, Color.GRAY, Color.WHITE, false);
            flower5.setIndex(5);
            mFlowerTextList.add(flower5);
            FlowerTextInfo flower6 = new FlowerTextInfo("file:///android_asset/flower/flower_6.png",
                    new int[]{Color.parseColor("#db7093"), Color.parseColor("#db7093")}, new float[]{0.0f, 1.0f},
                    Color.BLACK, Color.TRANSPARENT, false);
            // Only entries 6, 7, 11, 13, 14 and 15 receive a shadow setting.
            flower6.setShadow(Color.parseColor("#db7093"), Color.BLACK, 1, new float[]{0.12f, 0.0f});
            flower6.setIndex(6);
            mFlowerTextList.add(flower6);
            FlowerTextInfo flower7 = new FlowerTextInfo("file:///android_asset/flower/flower_7.png",
                    new int[]{Color.parseColor("#7fff00"), Color.parseColor("#7fff00")}, new float[]{0.0f, 1.0f},
                    Color.parseColor("#db7093"), Color.TRANSPARENT, false);
            flower7.setShadow(Color.parseColor("#db7093"), Color.parseColor("#db7093"), 1, new float[]{0.0f, 0.12f});
            flower7.setIndex(7);
            mFlowerTextList.add(flower7);

            int info_8 = Color.BLUE;
            FlowerTextInfo flower8 = new FlowerTextInfo("file:///android_asset/flower/flower_8.png",
                    new int[]{info_8, info_8}, new float[]{0.0f, 1.0f}, Color.WHITE, info_8, true);
            flower8.setIndex(8);
            mFlowerTextList.add(flower8);
            int info_9 = Color.GREEN;
            FlowerTextInfo flower9 = new FlowerTextInfo("file:///android_asset/flower/flower_9.png",
                    new int[]{info_9, info_9}, new float[]{0.0f, 1.0f}, Color.WHITE, info_9, true);
            flower9.setIndex(9);
            mFlowerTextList.add(flower9);
            FlowerTextInfo flower10 = new FlowerTextInfo("file:///android_asset/flower/flower_10.png",
                    new int[]{Color.YELLOW, Color.parseColor("#FFD700")}, new float[]{0.0f, 1.0f}, Color.BLACK, Color.WHITE, true);
            flower10.setIndex(10);
            mFlowerTextList.add(flower10);
            FlowerTextInfo flower11 = new FlowerTextInfo("file:///android_asset/flower/flower_11.png",
                    new int[]{Color.WHITE, Color.parseColor("#007500")}, new float[]{0.0f, 1.0f}, Color.BLUE, Color.TRANSPARENT, false);
            flower11.setShadow(Color.parseColor("#F5D4D9"), Color.BLUE, 1, new float[]{0.15f, -0.08f});
            flower11.setIndex(11);
            mFlowerTextList.add(flower11);
            FlowerTextInfo flower12 = new FlowerTextInfo("file:///android_asset/flower/flower_12.png",
                    new int[]{Color.TRANSPARENT, Color.TRANSPARENT}, new float[]{0.0f, 1.0f}, Color.WHITE,
                    Color.parseColor("#59EEBD11"), true);
            flower12.setIndex(12);
            mFlowerTextList.add(flower12);
            FlowerTextInfo flower13 = new FlowerTextInfo("file:///android_asset/flower/flower_13.png",
                    new int[]{Color.BLACK, Color.BLACK}, new float[]{0.0f, 1.0f}, Color.BLACK, Color.TRANSPARENT, false);
            flower13.setShadow(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 1, new float[]{0.15f, 0.0f});
            flower13.setIndex(13);
            mFlowerTextList.add(flower13);
            int info_14 = Color.parseColor("#12D61A");
            FlowerTextInfo flower14 = new FlowerTextInfo("file:///android_asset/flower/flower_14.png",
                    new int[]{Color.WHITE, Color.WHITE}, new float[]{0.0f, 1.0f}, info_14, Color.parseColor("#7012D61A"), true);
            flower14.setShadow(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 1, new float[]{0.0f, 0.12f});
            flower14.setIndex(14);
            mFlowerTextList.add(flower14);
            int info_15 = Color.parseColor("#FE8CC7");
            FlowerTextInfo flower15 = new FlowerTextInfo("file:///android_asset/flower/flower_15.png",
                    new int[]{Color.WHITE, Color.WHITE}, new float[]{0.0f, 1.0f}, info_15, Color.parseColor("#70FE8CC7"), true);
            flower15.setShadow(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 1, new float[]{0.0f, 0.12f});
            flower15.setIndex(15);
            mFlowerTextList.add(flower15);
            int info_16 = Color.parseColor("#FFBD16");
            FlowerTextInfo flower16 = new FlowerTextInfo("file:///android_asset/flower/flower_16.png",
                    new int[]{info_16, info_16}, new float[]{0.0f, 1.0f}, Color.BLACK, Color.WHITE, false);
            flower16.setIndex(16);
            mFlowerTextList.add(flower16);
        }

        // The range check keeps an out-of-range id from throwing an exception; the caller gets
        // null instead.
        if (id >= 0 && id < mFlowerTextList.size()) {
            return mFlowerTextList.get(id);
        } else
            return null;
    }

    /**
     * Holds one shared BlendParameters instance per code 3 to 12. Both getBlendIndex and getBlend
     * fill it if it is empty.
     */
    private static final HashMap<Integer, BlendParameters> sBlendParameters = new HashMap<>();

    /**
     * Reverse lookup: scans the table and returns the key of the first value that equals the
     * argument, or 0 when none does. A match therefore depends on how BlendParameters defines
     * equals.
     */
    public static int getBlendIndex(BlendParameters blendParameters) {
        if (sBlendParameters.size() <= 0) {
            sBlendParameters.put(3, new BlendParameters.Darken());
            sBlendParameters.put(4, new BlendParameters.Screen());
            sBlendParameters.put(5, new BlendParameters.Overlay());
            sBlendParameters.put(6, new BlendParameters.Multiply());
            sBlendParameters.put(7, new BlendParameters.Lighten());
            sBlendParameters.put(8, new BlendParameters.HardLight());
            sBlendParameters.put(9, new BlendParameters.SoftLight());
            sBlendParameters.put(10, new BlendParameters.LinearBurn());
            sBlendParameters.put(11, new BlendParameters.ColorBurn());
            sBlendParameters.put(12, new BlendParameters.ColorDodge());
        }
        for (Map.Entry<Integer, BlendParameters> entrys : sBlendParameters.entrySet()) {
            if (entrys.getValue().equals(blendParameters))
                return entrys.getKey();
        }
        return 0;
    }

    /**
     * Forward lookup by code. For example, getBlend(5) returns the cached Overlay instance. Any
     * code outside 3 to 12, including 0, gives null, so callers receive the same objects again and
     * again rather than new ones.
     */
    public static BlendParameters getBlend(int type) {
        if (sBlendParameters.size() <= 0) {
            sBlendParameters.put(3, new BlendParameters.Darken());
            sBlendParameters.put(4, new BlendParameters.Screen());
            sBlendParameters.put(5, new BlendParameters.Overlay());
            sBlendParameters.put(6, new BlendParameters.Multiply());
            sBlendParameters.put(7, new BlendParameters.Lighten());
            sBlendParameters.put(8, new BlendParameters.HardLight());
            sBlendParameters.put(9, new BlendParameters.SoftLight());
            sBlendParameters.put(10, new BlendParameters.LinearBurn());
            sBlendParameters.put(11, new BlendParameters.ColorBurn());
            sBlendParameters.put(12, new BlendParameters.ColorDodge());
        }

        for (Map.Entry<Integer, BlendParameters> entrys : sBlendParameters.entrySet()) {
            if (entrys.getKey().intValue() == type)
                return entrys.getValue();
        }
        return null;
    }

    /**
     * Maps template codes to MusicFilterType ordinals. Codes run from 1 to 14, but code 5 is
     * absent, so the codes are not contiguous.
     */
    private static final HashMap<Integer, Integer> sAudioFilterType = new HashMap<Integer, Integer>();

    /**
     * A null argument returns 0 before the table is touched. Otherwise the method compares the
     * enum's ordinal with each stored value and returns the matching code, or 0 for filter types
     * that have no code.
     */
    public static int getAudioIndex(MusicFilterType filterType) {
        if (filterType == null)
            return 0;
        int type = filterType.ordinal();
        if (sAudioFilterType.size() <= 0) {
            sAudioFilterType.put(1, MusicFilterType.MUSIC_FILTER_BOY.ordinal());
            sAudioFilterType.put(2, MusicFilterType.MUSIC_FILTER_GIRL.ordinal());
            sAudioFilterType.put(3, MusicFilterType.MUSIC_FILTER_MONSTER.ordinal());
            sAudioFilterType.put(4, MusicFilterType.MUSIC_FILTER_CARTOON.ordinal());
            sAudioFilterType.put(6, MusicFilterType.MUSIC_FILTER_ECHO.ordinal());
            sAudioFilterType.put(7, MusicFilterType.MUSIC_FILTER_REVERB.ordinal());
            sAudioFilterType.put(8, MusicFilterType.MUSIC_FILTER_ROOM.ordinal());
            sAudioFilterType.put(9, MusicFilterType.MUSIC_FILTER_DANCE.ordinal());
            sAudioFilterType.put(10, MusicFilterType.MUSIC_FILTER_KTV.ordinal());
            sAudioFilterType.put(11, MusicFilterType.MUSIC_FILTER_FACTORY.ordinal());
            sAudioFilterType.put(12, MusicFilterType.MUSIC_FILTER_ARENA.ordinal());
            sAudioFilterType.put(13, MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal());
            sAudioFilterType.put(14, MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal());
        }
        for (Map.Entry<Integer, Integer> entrys : sAudioFilterType.entrySet()) {
            // Both sides are unboxed to int here, so the comparison is by numeric value and not by
            // object identity.
            if (entrys.getValue() == type)
                return entrys.getKey();
        }
        return 0;
    }

    /**
     * Returns the ordinal stored for a code, or 0 for a code not in the table. For example,
     * getAudioFilterType(5) returns 0 and getAudioFilterType(6) returns the ECHO ordinal.
     */
    public static int getAudioFilterType(int type) {
        if (sAudioFilterType.size() <= 0) {
            sAudioFilterType.put(1, MusicFilterType.MUSIC_FILTER_BOY.ordinal());
            sAudioFilterType.put(2, MusicFilterType.MUSIC_FILTER_GIRL.ordinal());
            sAudioFilterType.put(3, MusicFilterType.MUSIC_FILTER_MONSTER.ordinal());
            sAudioFilterType.put(4, MusicFilterType.MUSIC_FILTER_CARTOON.ordinal());
            sAudioFilterType.put(6, MusicFilterType.MUSIC_FILTER_ECHO.ordinal());
            sAudioFilterType.put(7, MusicFilterType.MUSIC_FILTER_REVERB.ordinal());
            sAudioFilterType.put(8, MusicFilterType.MUSIC_FILTER_ROOM.ordinal());
            sAudioFilterType.put(9, MusicFilterType.MUSIC_FILTER_DANCE.ordinal());
            sAudioFilterType.put(10, MusicFilterType.MUSIC_FILTER_KTV.ordinal());
            sAudioFilterType.put(11, MusicFilterType.MUSIC_FILTER_FACTORY.ordinal());
            sAudioFilterType.put(12, MusicFilterType.MUSIC_FILTER_ARENA.ordinal());
            sAudioFilterType.put(13, MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal());
            sAudioFilterType.put(14, MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal());
        }
        for (Map.Entry<Integer, Integer> entrys : sAudioFilterType.entrySet()) {
            if (entrys.getKey() == type)
                return entrys.getValue();
        }
        return 0;
    }

    /**
     * Only code 12 produces a Pixelate config; every other code produces a plain
     * VisualFilterConfig(0).
     */
    public static VisualFilterConfig filterTypeToId(int type) {
        VisualFilterConfig filterConfig = new VisualFilterConfig(0);
        if (type == 12)
            filterConfig = new VisualFilterConfig.Pixelate(true);
        return filterConfig;
    }

    /**
     * Inverse of filterTypeToId for the two codes that method produces. A round trip keeps 12 as
     * 12 and turns any other code into 11.
     */
    public static int getFilterType(VisualFilterConfig filterConfig) {
        return filterConfig instanceof VisualFilterConfig.Pixelate ? 12 : 11;
    }

    /**
     * Codes 0 to 8, each mapped to one EffectType constant.
     */
    private static final HashMap<Integer, EffectType> sEffectType = new HashMap<Integer, EffectType>();

    /**
     * Returns 0 for a null argument or an effect type with no code. Enum constants are compared by
     * identity, which is exact for enums.
     */
    public static int getEffectIndex(EffectType effectType) {
        if (effectType == null)
            return 0;
        if (sEffectType.size() <= 0) {
            sEffectType.put(0, EffectType.NONE);
            sEffectType.put(1, EffectType.TREMBLE);
            sEffectType.put(2, EffectType.AWAKENE);
            sEffectType.put(3, EffectType.GAUSSIAN_BLUR);
            sEffectType.put(4, EffectType.HEARTBEAT);
            sEffectType.put(5, EffectType.SPOTLIGHT);
            sEffectType.put(6, EffectType.SLOW);
            sEffectType.put(7, EffectType.REPEAT);
            sEffectType.put(8, EffectType.REVERSE);
        }
        for (Map.Entry<Integer, EffectType> entrys : sEffectType.entrySet()) {
            if (entrys.getValue() == effectType)
                return entrys.getKey();
        }
        return 0;
    }

    /**
     * Falls back to EffectType.NONE for any code outside 0 to 8, the same value that code 0 maps
     * to.
     */
    public static EffectType getEffectType(int type) {
        if (sEffectType.size() <= 0) {
            sEffectType.put(0, EffectType.NONE);
            sEffectType.put(1, EffectType.TREMBLE);
            sEffectType.put(2, EffectType.AWAKENE);
            sEffectType.put(3, EffectType.GAUSSIAN_BLUR);
            sEffectType.put(4, EffectType.HEARTBEAT);
            sEffectType.put(5, EffectType.SPOTLIGHT);
            sEffectType.put(6, EffectType.SLOW);
            sEffectType.put(7, EffectType.REPEAT);
            sEffectType.put(8, EffectType.REVERSE);
        }
        for (Map.Entry<Integer, EffectType> entrys : sEffectType.entrySet()) {
            if (entrys.getKey() == type)
                return entrys.getValue();
        }
        return EffectType.NONE;
    }

    /**
     * Keys 0 to 2 and 3 to 5 hold two sets of names for the same three modes, so key k and key k+3
     * name the same mode.
     */
    private static final HashMap<Integer, String> sMosaicsType = new HashMap<>();

    /**
     * An empty or null name returns 0. A matched key is reduced modulo 3, so the result always
     * lies between 0 and 2. For example, "Blur" at key 4 gives 4 % 3 = 1, the same result as the
     * name at key 1.
     */
    public static int getMosaicsIndex(String mosaicsType) {
        if (TextUtils.isEmpty(mosaicsType))
            return 0;
        if (sMosaicsType.size() <= 0) {
            sMosaicsType.put(0, "像素化");
            sMosaicsType.put(1, "高斯模糊");
            sMosaicsType.put(2, "消除笔");

            sMosaicsType.put(3, "Pixel");
            sMosaicsType.put(4, "Blur");
            sMosaicsType.put(5, "Inpaint");
        }
        for (Map.Entry<Integer, String> entrys : sMosaicsType.entrySet()) {
            if (entrys.getValue().equals(mosaicsType))
                return entrys.getKey() % 3;
        }
        return 0;
    }

    /**
     * Returns the name stored for a key from 0 to 5. Any other key returns the same string that
     * key 1 holds.
     */
    public static String getMosaicsName(int type) {
        if (sMosaicsType.size() <= 0) {
            sMosaicsType.put(0, "像素化");
            sMosaicsType.put(1, "高斯模糊");
            sMosaicsType.put(2, "消除笔");

            sMosaicsType.put(3, "Pixel");
            sMosaicsType.put(4, "Blur");
            sMosaicsType.put(5, "Inpaint");
        }
        for (Map.Entry<Integer, String> entrys : sMosaicsType.entrySet()) {
            if (entrys.getKey() == type)
                return entrys.getValue();
        }
        return "高斯模糊";
    }


    /**
     * Accepts both sets of keys: 0 or 3 gives mosaic, 1 or 4 gives blur, and 2 or 5 gives
     * watermark. Any other value returns null, so callers must handle a null result.
     */
    public static DewatermarkObject.Type getMosaicsType(int type) {
        if (type == 1 || type == 4)
            return DewatermarkObject.Type.blur;
        else if (type == 2 || type == 5)
            return DewatermarkObject.Type.watermark;
        else if (type == 0 || type == 3)
            return DewatermarkObject.Type.mosaic;
        else
            return null;

    }

    /**
     * Codes 0 to 8 plus 13; codes 9 to 12 have no entry.
     */
    private static final HashMap<Integer, TransitionType> sTransitionType = new HashMap<>();

    /**
     * Returns 0 for a null argument or an unmapped transition type, which is also the code of
     * TRANSITION_NULL.
     */
    public static int getTransitionIndex(TransitionType transitionType) {
        if (transitionType == null)
            return 0;
        if (sTransitionType.size() <= 0) {
            sTransitionType.put(0, TransitionType.TRANSITION_NULL);
            sTransitionType.put(1, TransitionType.TRANSITION_TO_LEFT);
            sTransitionType.put(2, TransitionType.TRANSITION_TO_RIGHT);
            sTransitionType.put(3, TransitionType.TRANSITION_TO_UP);
            sTransitionType.put(4, TransitionType.TRANSITION_TO_DOWN);
            sTransitionType.put(5, TransitionType.TRANSITION_OVERLAP);
            sTransitionType.put(6, TransitionType.TRANSITION_BLINK_BLACK);
            sTransitionType.put(7, TransitionType.TRANSITION_BLINK_WHITE);
            sTransitionType.put(8, TransitionType.TRANSITION_GRAY);
            sTransitionType.put(13, TransitionType.TRANSITION_CUSTOM_FILTER_ID);
        }
        for (Map.Entry<Integer, TransitionType> entrys : sTransitionType.entrySet()) {
            if (entrys.getValue() == transitionType)
                return entrys.getKey();
        }
        return 0;
    }

    /**
     * Unmapped codes, such as 9 to 12, fall back to TRANSITION_NULL.
     */
    public static TransitionType getTransitionType(int type) {
        if (sTransitionType.size() <= 0) {
            sTransitionType.put(0, TransitionType.TRANSITION_NULL);
            sTransitionType.put(1, TransitionType.TRANSITION_TO_LEFT);
            sTransitionType.put(2, TransitionType.TRANSITION_TO_RIGHT);
            sTransitionType.put(3, TransitionType.TRANSITION_TO_UP);
            sTransitionType.put(4, TransitionType.TRANSITION_TO_DOWN);
            sTransitionType.put(5, TransitionType.TRANSITION_OVERLAP);
            sTransitionType.put(6, TransitionType.TRANSITION_BLINK_BLACK);
            sTransitionType.put(7, TransitionType.TRANSITION_BLINK_WHITE);
            sTransitionType.put(8, TransitionType.TRANSITION_GRAY);
            sTransitionType.put(13, TransitionType.TRANSITION_CUSTOM_FILTER_ID);
        }
        for (Map.Entry<Integer, TransitionType> entrys : sTransitionType.entrySet()) {
            if (entrys.getKey() == type)
                return entrys.getValue();
        }
        return TransitionType.TRANSITION_NULL;
    }

    /**
     * Palette of 28 colors that getGroupColor fills once and cycles through.
     */
    private static final ArrayList<Integer> mGroupColor = new ArrayList<>();

    /**
     * Wraps the index around the palette. For example, index 30 gives 30 % 28 = 2, the third
     * color. The index must not be negative: Java's % keeps the sign, so a negative remainder
     * would make get throw.
     */
    public static int getGroupColor(int index) {
        if (mGroupColor.size() <= 0) {
            mGroupColor.add(Color.RED);
            mGroupColor.add(Color.parseColor("#6699ff"));
            mGroupColor.add(Color.parseColor("#CD6090"));
            mGroupColor.add(Color.parseColor("#99cc33"));
            mGroupColor.add(Color.parseColor("#CD3700"));
            mGroupColor.add(Color.parseColor("#ffcc00"));
            mGroupColor.add(Color.parseColor("#ff6600"));
            mGroupColor.add(Color.GREEN);
            mGroupColor.add(Color.MAGENTA);

            mGroupColor.add(Color.parseColor("#FF7F00"));
            mGroupColor.add(Color.parseColor("#FF4500"));
            mGroupColor.add(Color.parseColor("#FF1493"));
            mGroupColor.add(Color.parseColor("#EEC591"));
            mGroupColor.add(Color.parseColor("#EECBAD"));
            mGroupColor.add(Color.parseColor("#D3D3D3"));
            mGroupColor.add(Color.parseColor("#D2691E"));
            mGroupColor.add(Color.parseColor("#CD950C"));
            mGroupColor.add(Color.parseColor("#CD661D"));
            mGroupColor.add(Color.parseColor("#CD6090"));
            mGroupColor.add(Color.parseColor("#CD3700"));
            mGroupColor.add(Color.parseColor("#CAFF70"));
            mGroupColor.add(Color.parseColor("#CAE1FF"));
            mGroupColor.add(Color.parseColor("#C0FF3E"));
            mGroupColor.add(Color.parseColor("#BCEE68"));
            mGroupColor.add(Color.parseColor("#B8860B"));
            mGroupColor.add(Color.parseColor("#AB82FF"));
            mGroupColor.add(Color.parseColor("#A52A2A"));
            mGroupColor.add(Color.parseColor("#97FFFF"));
        }
        return mGroupColor.get(index % mGroupColor.size());
    }

    /**
     * Registration cache shared by the registered* methods and getRegistered/setRegistered.
     * Entries are only ever added or cleared all at once.
     */
    private static final ArrayList<RegisteredInfo> sRegistered = new ArrayList<>();

    /**
     * Empties the registration cache. Any path registered after this goes to the SDK again.
     */
    public static void clear(){sRegistered.clear();}
    /**
     * Returns a cached id for a path that is already registered. Otherwise it first tries the
     * SDK's transition registration on the folder that holds the config file, and then falls back
     * to a custom shader filter. It returns 0 when the path is empty or does not exist.
     */
    public static int registeredTransition(String path) {
        int registerId = 0;
        if (TextUtils.isEmpty(path) || !FileUtils.isExist(path))
            return registerId;

        RegisteredInfo registered = getRegistered(path);
        if (registered == null) {
            ITransition transition = null;
            // When no config file is found under path, resPath is null and the SDK registration is
            // skipped, which leaves registerId at 0.
            String resPath = PathUtils.getFilePath(path, TemplateUtils.CONFIG);
            if (resPath != null)
                transition = AlvaZaHelper.registerTransition(new File(resPath).getParent());
            if (transition == null) {
                registerId = 0;
            } else {
                // A transition that reports a built-in type yields the negated ordinal, which is
                // zero or negative. A transition without a type yields its own id.
                if (transition.getTransitionType() != null)
                    registerId = -transition.getTransitionType().ordinal();
                else
                    registerId = transition.getId();
            }
            
            // Reached when the SDK registration failed, found no config, or produced ordinal 0.
            // Each of these leaves the id at 0.
            if (registerId == 0){
                // Fall back to a custom shader filter built from the first *glsl* file
                String shaderPath = path;
                File file = new File(path);
                // When path is a directory, the first file whose lower-cased name contains "glsl"
                // becomes the shader source. The order of listFiles is not defined, so the choice
                // among several such files is not fixed. If no such file is found, shaderPath
                // stays equal to path.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file1 : files) {
                            if (file1.getName().toLowerCase().contains("glsl")){
                                shaderPath = PathUtils.getFilePath(file1);
                                break;
                            }
                        }
                    }

                }

                VisualCustomFilter customFilter = new VisualCustomFilter(true);
                String f_shader = FileUtils.readTxtFile(Utils.getContext(),shaderPath);
                customFilter.setFragmentShader(f_shader);
                // Declares two texture inputs named "from" and "to" for the shader.
                customFilter.setTextureResources(new TextureResource[]{new TextureResource("from"),new TextureResource("to")});
                registerId = AlvaZa.registerCustomFilter(Utils.getContext(),customFilter);
            }
            // Only positive ids and -65557 are cached. Other negative results from a built-in type
            // are returned but not cached, so the next call registers them again.
            if (registerId > 0 || registerId == -65557)
                setRegistered(new RegisteredInfo(path, registerId));
        } else
            registerId = registered.getRegisterId();
        return registerId;

    }

    /**
     * Registers the config's parent folder when a config file is found under path, and otherwise
     * registers path itself. Like the other methods, it returns the cached id when the path is
     * already known.
     */
    public static int registeredMask(String path) {
        int registerId;
        if (TextUtils.isEmpty(path) || !FileUtils.isExist(path))
            return 0;

        RegisteredInfo registered = getRegistered(path);
        if (registered == null) {
            String resPath = PathUtils.getFilePath(path, TemplateUtils.CONFIG);
            if (resPath != null && !TextUtils.isEmpty(resPath))
                registerId = AlvaZaHelper.registerMask(new File(resPath).getParent());
            else
                registerId = AlvaZaHelper.registerMask(path);

            // Zero or negative results are returned to the caller but not cached, so a later call
            // tries again.
            if (registerId > 0)
                setRegistered(new RegisteredInfo(path, registerId));
        } else
            registerId = registered.getRegisterId();
        return registerId;
    }

    /**
     * Registers an effect folder the same way registeredMask does. It returns 0 when the path is
     * missing or when the SDK returns no effect, and the cached id when the path is already known.
     */
    public static int registeredEffect(String path) {
        int registerId = 0;
        if (TextUtils.isEmpty(path) || !FileUtils.isExist(path))
            return registerId;

        IEffect effect;
        RegisteredInfo registered = getRegistered(path);
        if (registered == null) {
            String resPath = PathUtils.getFilePath(path, TemplateUtils.CONFIG);
            if (resPath != null && !TextUtils.isEmpty(resPath))
                effect = AlvaZaHelper.registerEffect(new File(resPath).getParent());
            else
                effect = AlvaZaHelper.registerEffect(path);
            if (effect != null) {
                // An effect id of 65557 is stored and returned as -65557, the one negative value
                // that the cache accepts here and in registeredTransition.
                if (65557 == effect.getId())
                    registerId = -65557;
                else
                    registerId = effect.getId();
                if (registerId > 0 || registerId == -65557)
                    setRegistered(new RegisteredInfo(path, registerId));
            }
        } else
            registerId = registered.getRegisterId();
        return registerId;
    }

    /**
     * Unlike the other register methods, this one keys the cache by the folder that holds the
     * config file rather than by the path given. It writes the resulting id and flag into anim,
     * and returns false when anim is null, no folder is found, or the SDK rejects it.
     */
    public static boolean registeredAnim(AnimInfo anim) {
        if (anim == null)
            return false;

        String resPath = getConfigParentPath(anim.getLocalFilePath(), CONFIG);
        if (!FileUtils.isExist(resPath))
            return false;

        RegisteredInfo register = getRegistered(resPath);
        if (register == null) {
            String[] files = new File(resPath).list();
            // A folder with at most two entries is registered as a layer animation. An unreadable
            // folder (files is null) is registered as a non-layer animation.
            boolean isLayerAnim = files != null && files.length <= 2;
            IAnimation anim1 = AlvaZaHelper.registerAnim(resPath, isLayerAnim);
            if (anim1 != null) {
                // The id and the isKok flag are stored both on anim and in the cache, so a cache
                // hit later restores both of them.
                anim.setAnimId(anim1.getId(), anim1.isKok());
                setRegistered(new RegisteredInfo(resPath, anim1.getId(), anim1.isKok()));
            } else
                return false;
        } else
            anim.setAnimId(register.getRegisterId(), register.isKok());
        return true;
    }

    /**
     * Name of the file that locates a resource folder. Matching is by substring, so any file whose
     * name contains it counts.
     */
    private static final String CONFIG = "config.json";

    /**
     * Parent folder of the config file found under path, or null when none is found. When path is
     * itself a file, its parent is returned without checking the file's name.
     */
    private static String getConfigParentPath(String path, String fileName) {
        String configPath = getConfigPath(path, fileName);
        if (configPath != null) {
            return new File(configPath).getParent();
        }
        return configPath;
    }

    /**
     * An empty fileName returns orgPath unchanged, and a null orgPath returns null. A path that is
     * a file is returned as it is. A directory is searched by scanConfigPath starting at depth 0.
     */
    private static String getConfigPath(String orgPath, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return orgPath;
        }
        String resultPath = orgPath;
        if (resultPath != null) {
            File file = new File(resultPath);
            if (file.isFile()) {
                return resultPath;
            }
            return scanConfigPath(file, fileName, 0);
        }
        return resultPath;
    }

    /**
     * False when either string is empty or null; otherwise a plain substring test, so
     * "config.json.bak" also matches "config.json".
     */
    private static boolean isContains(String path, String flog) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(flog))
            return false;
        return path.contains(flog);
    }

    /**
     * Searches in breadth per folder: first the files directly inside path, then each subfolder
     * recursively. Depth 3 stops the search. For example, root/a/b/config.json is found at depth
     * 2, while root/a/b/c/config.json is never reached. The first match in listing order wins.
     */
    private static String scanConfigPath(File path, String fileName, int dep) {
        if (path == null || fileName == null || dep >= 3)
            return null;
        if (path.isFile()) {
            if (isContains(path.getName(), fileName)) {
                return PathUtils.getFilePath(path);
            }
            return null;
        } else {
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile() && isContains(file.getName(), fileName)) {
                        return PathUtils.getFilePath(file);
                    }
                }
                for (File file : files) {
                    if (file.isDirectory()) {
                        String pre = scanConfigPath(file, fileName, dep + 1);
                        if (pre != null && !TextUtils.isEmpty(pre)) {
                            return pre;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * When the first argument is empty, the second is returned alone. Otherwise both are passed to
     * PathUtils.getFilePath to be joined.
     */
    public static String getPath(String Path, String path) {
        String defalt = "";
        if (TextUtils.isEmpty(Path))
            defalt = path;
        else
            defalt = PathUtils.getFilePath(Path, path);
        return defalt;
    }

    /**
     * Creates the directory base/key through PathUtils.mkdirs and returns its path string.
     */
    public static String mkDir(String base, String key) {
        File file = new File(base, key);
        PathUtils.mkdirs(file);
        return PathUtils.getFilePath(file);
    }

    /**
     * Linear search for the first record whose path equals the argument exactly. Different
     * spellings of the same location, such as a trailing slash, count as different keys.
     */
    public static RegisteredInfo getRegistered(String path) {
        if (sRegistered.size() > 0 && !TextUtils.isEmpty(path)) {
            for (RegisteredInfo registeredInfo : sRegistered) {
                if (registeredInfo.getPath().equals(path)) {
                    return registeredInfo;
                }
            }
        }
        return null;
    }

    /**
     * Appends without checking for duplicates. The registered* methods call this only after
     * getRegistered has missed.
     */
    public static void setRegistered(RegisteredInfo info) {
        sRegistered.add(info);
    }
}
