package com.dalrivio.publik.mvp.model;

import com.dalrivio.publik.R;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The background pictures offered: "none" and the album entry first (neither has a picture of
 * its own), then the pictures of the downloaded background pack (the asset folder's
 * "background").
 */
public class BackgroundFragmentModel {

    public ArrayList<IStyle> getImageList() {
        ArrayList<IStyle> list = new ArrayList<>();
        IStyle none = new IStyle("", "");
        none.setDrawableId(R.drawable.vepub_edit_none_n);
        list.add(none);
        IStyle album = new IStyle("", "");
        album.setDrawableId(R.drawable.vepub_edit_none_p);
        list.add(album);
        File[] files = new File(PathUtils.getAssetPath(), "background").listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(new IStyle(file.getAbsolutePath(), file.getAbsolutePath()));
            }
        }
        return list;
    }
}
