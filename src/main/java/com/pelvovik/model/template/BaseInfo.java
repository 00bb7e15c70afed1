package com.pelvovik.model.template;

import org.json.JSONObject;

/**
 * One part of a template (a sticker, a caption, a toning): read from and written to the template's
 * JSON, its files moved into the template folder, and turned into / taken from the editor's model.
 */
public interface BaseInfo<E> {

    boolean readJson(JSONObject json);

    JSONObject toJson();

    boolean moveFile(String zipRootName, String zipDirTotal, String zipVideoCachePath);

    E getData(String cachePath);

    boolean setData(E data);
}
