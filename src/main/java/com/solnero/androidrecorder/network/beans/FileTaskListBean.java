/*
 * Serializable holder for a list of FileExtItem whose list starts empty rather than null; the
 * setter stores the caller's list itself rather than a copy.
 */
package com.solnero.androidrecorder.network.beans;

import com.solnero.androidrecorder.data.items.FileExtItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class FileTaskListBean implements Serializable {

    private List<FileExtItem> list = new ArrayList<>();

    @Nonnull
    public List<FileExtItem> getDataList() {
        return list;
    }

    public void setDataList(@Nonnull List<FileExtItem> list) {
        this.list = list;
    }
}
