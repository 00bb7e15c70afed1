/*
 * Top-level picker entry that holds a title resource name and its language categories; the picker
 * text is that title looked up as an Android string resource by name.
 */
package com.solnero.androidrecorder.network.beans.local;

import android.text.TextUtils;

import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.view.pickview.IPickerViewData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 识别语言 (场景)
 */
public class AliSceneBean implements IPickerViewData {
    @NotNull
    private final String titleId;
    @NotNull
    private final List<AliLanguageCategoryBean> list;
    private boolean selected = false;

    public AliSceneBean(@NotNull String titleId, @NotNull List<AliLanguageCategoryBean> list) {
        this.titleId = titleId;
        this.list = list;
    }

    @NotNull
    public List<AliLanguageCategoryBean> getList() {
        return list;
    }

    @Override
    public String getPickerViewText() {
        // A null or empty titleId yields an empty string, and so does any failed lookup: an
        // unknown name makes getIdentifier return 0, getString(0) throws, and the catch returns an
        // empty string.
        if (!TextUtils.isEmpty(titleId)) {
            try {
                AppContext instance = AppContext.instance;
                int id = instance.getContext().getResources().getIdentifier(titleId, "string", instance.getContext().getPackageName());
                return instance.getContext().getString(id);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    @NotNull
    public String getTitleId() {
        return titleId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
