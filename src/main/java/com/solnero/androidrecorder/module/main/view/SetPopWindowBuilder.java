/*
 * Declares the file-management menu entries (search, import, add folder, sort, batch manage) and
 * an empty callback interface, beside a nullable PopupWindow field.
 */
package com.solnero.androidrecorder.module.main.view;

import android.widget.PopupWindow;

import androidx.annotation.Nullable;

public class SetPopWindowBuilder {

    @Nullable
    private PopupWindow popupWindow = null;

    public enum EnFileManageMenu {
        SEARCH_FILE,
        IMPORT_FILE,
        ADD_FOLDER,
        SORT_FILE,
        BATCH_MANAGE,
        ;
    }

    public interface FileManageMenuCallback {
    }

}
