/*
 * Keeps the fixed list of mask kinds by position and, for this run, each mask name's engine id.
 * getMaskList builds picker entries, and getName and getIndex map between position and name. init
 * unpacks a mask's asset zip once, registers its folder and records the id. getRegistered returns
 * 0 for a name until init has succeeded for it.
 */
package com.pelvovik.manager;

import android.content.Context;

import com.pelvovik.R;
import com.pelvovik.model.MaskInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.ui.mask.MaskRender;
import com.pelvovik.ui.mask.MirrorRender;
import com.pelvovik.ui.mask.QuadrilateralRender;
import com.pelvovik.ui.mask.RectangleRender;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MaskObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 蒙版: 列表里的蒙版 (名称、图标、拖动框) 和本次运行在引擎注册过的蒙版 id。蒙版资源在
 * assets 的 mask/名称.zip，用到时解压到蒙版目录再注册。
 */
public class MaskManager {
    private static final MaskManager INSTANCE = new MaskManager();
    /**
     * 位置 0 为无蒙版；4、7 可调边框粗细和颜色；portrait 取一张图片当蒙版
     */
    private static final String[] NAMES = {"none", "mirror", "circle", "quadrilateral", "rectangle", "heart", "star", "portrait"};
    /**
     * One icon per name, in the same order. The two arrays must stay the same length, because
     * getMaskList indexes both with one loop counter.
     */
    private static final int[] ICONS = {R.drawable.none_gray, R.drawable.pvc1_mask_mirror, R.drawable.pvc1_mask_circle,
            R.drawable.pvc1_mask_quadrilateral, R.drawable.pvc1_mask_rectangle, R.drawable.pvc1_mask_heart,
            R.drawable.pvc1_mask_star, R.drawable.pvc1_mask_portrait};
    /**
     * Maps name to engine id, filled only by init when registration returns a positive id. Calling
     * init again for the same name replaces the stored id.
     */
    private final HashMap<String, Integer> registered = new HashMap<>();

    public static MaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * 蒙版列表，每项带自己的拖动框 (无蒙版没有)
     */
    public ArrayList<MaskInfo> getMaskList() {
        Context context = Utils.getContext();
        ArrayList<MaskInfo> list = new ArrayList<>();
        // Fresh render objects are built on each call. Circle, rectangle, heart, star and portrait
        // all fall through to RectangleRender, so only mirror and quadrilateral get their own drag
        // frame.
        for (int i = 0; i < NAMES.length; i++) {
            MaskRender render;
            if (i == 0) {
                render = null;
            } else if ("mirror".equals(NAMES[i])) {
                render = new MirrorRender(context);
            } else if ("quadrilateral".equals(NAMES[i])) {
                render = new QuadrilateralRender(context);
            } else {
                render = new RectangleRender(context);
            }
            list.add(new MaskInfo(NAMES[i], ICONS[i], render));
        }
        return list;
    }

    /**
     * 位置上的蒙版名；越界为 null
     */
    public String getName(int index) {
        return index >= 0 && index < NAMES.length ? NAMES[index] : null;
    }

    /**
     * 蒙版在列表中的位置；不在列表为 0 (无)
     */
    public int getIndex(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        // A null name also ends here, because NAMES[i].equals(null) is false, so callers get 0
        // rather than an exception.
        return 0;
    }

    /**
     * 已注册的引擎 id；没注册为 0
     */
    public int getRegistered(String name) {
        Integer id = name == null ? null : registered.get(name);
        return id == null ? 0 : id;
    }

    /**
     * 解压并注册蒙版资源，成功时记下 id 并设到蒙版上
     */
    public void init(Context context, String name, MaskObject maskObject) {
        if (name == null || getIndex(name) == 0) {
            return;
        }
        String dir = PathUtils.getFilePath(PathUtils.getDirectory("mask"), name);
        // An existing folder is reused without checking its contents, and only a missing one is
        // unpacked. If unzipping fails, maskObject is left untouched.
        if (!FileUtils.isExist(dir)) {
            try {
                FileUtils.unzip(context, "asset://mask/" + name + ".zip", dir);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        int id = TemplateUtils.registeredMask(dir);
        // A result of 0 or below is ignored: nothing is recorded and maskObject keeps its previous
        // id.
        if (id > 0) {
            registered.put(name, id);
            maskObject.setMaskId(id);
        }
    }
}
