/*
 * Records one stroke: its DoodleItem with points, a private copy of the template config, and the
 * brush settings needed to rebuild it. Saving runs moveFile, which writes the points to a randomly
 * named JSON file and copies the template folder next to it. toJson then records those relative
 * paths, the template ids and the brush values. Loading runs readJson to restore the paths, ids
 * and brush fields, then parse to rebuild the config and item from files under a base path. The
 * parcel methods carry every field in a fixed order.
 */
package com.pelvovik.model.doodle;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelvovik.manager.DoodleManager;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.template.bean.TemplateColor;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.doodle.DoodleConfig;
import com.alvaza.doodle.DoodleItem;
import com.alvaza.doodle.PointInfo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自由涂抹步骤
 */
public class DoodleStep implements Parcelable {

    /**
     * These keys are shared by toJson and readJson; renaming one breaks loading of saved data.
     */
    private static final String KEY_FOLDER_PATH = "folderPath";//保存配置;
    private static final String KEY_SOURCE = "points";//保存点列表;
    private static final String KEY_CATEGORY_ID = "networkCategoryId";//分类ID
    private static final String KEY_RESOURCE_ID = "networkResourceId";//模板ID

    private static final String KEY_SHAPE = "shapeMode";//画笔形状模式
    private static final String KEY_SIZE = "size";//画笔大小
    private static final String KEY_COLOR = "color";//画笔颜色
    private static final String KEY_OPACITY = "opacity";//画笔的透明度;
    private static final String KEY_HARDNESS = "hardness";//画笔硬度

    /**
     * 点列表坐标key
     */
    private static final String KEY_POINT_X = "x";
    private static final String KEY_POINT_Y = "y";
    private static final String KEY_POINT_PRESSURE = "pressure";
    private static final String KEY_POINT_TIME = "time";

    private DoodleItem item;
    private DoodleInfoConfig config;
    public String networkCategoryId;
    public String networkResourceId;

    /**
     * Brush values that parse applies to the rebuilt item. readJson sets them, while toJson reads
     * the item's live DoodleParam instead of these fields.
     */
    private int shapeMode = -1;
    private float size = 1f;
    private int color = Color.WHITE;
    private float opacity = 1f;
    private float hardness = 0f;
    /**
     * After moveFile has ended with this flag true, later calls return true at once without
     * writing again.
     */
    private boolean mSuccess;

    /**
     * Relative path of the point file, such as "path/<random>.json". parse resolves it against a
     * base directory.
     */
    private String sourcePath;
    /**
     * Relative path of the copied template folder. When it is empty, parse does not rebuild a
     * template config.
     */
    private String movePath;

    public DoodleStep(DoodleItem item, DoodleInfoConfig config) {
        this.item = item;
        // A null config leaves the step without a template.
        if (config != null)
            this.config = config.copy();
    }

    public DoodleStep() {
    }

    public DoodleStep copy() {
        // Only the item and config are carried over. The copy starts with default brush fields, no
        // saved paths, no ids and mSuccess false.
        return new DoodleStep(item.copy(), config);
    }

    public DoodleItem getItem() {
        return item;
    }

    /**
     * Files are written under mPath, while the returned paths use the relative prefix path. For
     * example, path "steps" gives sourcePath "steps/<random>.json" and a file at
     * mPath/<random>.json.
     */
    public boolean moveFile(String oldPath, String mPath, String path) {
        if(mSuccess)
            return true;
        // The flag is set before the work, so only the folder copy's onError can turn the result
        // false. A failed point file write does not change it.
        mSuccess=true;
        ArrayList<PointInfo> list = item.getPointList();
        if (list.size() > 0) {
            String name = Utils.randomName() + ".json";
            sourcePath = path + "/" + name;
            String filePath = PathUtils.getFilePath(mPath, name);
            JSONArray array = new JSONArray();
            for (PointInfo info : list) {
                JSONObject object = new JSONObject();
                try {
                    object.put(KEY_POINT_X, info.getX());
                    object.put(KEY_POINT_Y, info.getY());
                    object.put(KEY_POINT_PRESSURE, info.getPressure());
                    object.put(KEY_POINT_TIME, info.getTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
            FileUtils.writeText2File(array.toString(), filePath);
        }
        if (config != null) {
            String configPath = config.getLocalPath();
            //当配置贴图文件存在时才执行
            if (FileUtils.isExist(configPath)) {
                File sourceDir = new File(configPath);
                String name = String.valueOf(configPath.hashCode());
                movePath = path + "/" + name;
                FileUtils.syncCopyFolder(sourceDir, new File(mPath, name), new FileUtils.IExport2() {
                    @Override
                    public void onError() {
                        mSuccess = false;
                    }

                    @Override
                    public boolean onProgress(int current, int total) {
                        return false;
                    }
                });
            }
        }
        return mSuccess;
    }

    /**
     * 解析数据
     *
     * @param path 数据路径
     * @return true 正常显示;false加载失败;
     */
    public boolean parse(String path) {
        // When a template folder was saved, a fresh config is rebuilt from the stored ids, with
        // localPath set to the base path joined with movePath, and DoodleManager parses it.
        // Otherwise the existing config from the constructor or parcel is used.
        if (!TextUtils.isEmpty(movePath)) {
            String trans = PathUtils.getFilePath(path, movePath);
            ISortApi sortApi = new ISortApi();
            sortApi.setId(networkCategoryId);
            ICategoryApi categoryApi = new ICategoryApi();
            categoryApi.setId(networkResourceId);
            config = new DoodleInfoConfig(sortApi, categoryApi);
            config.setLocalPath(trans);
            DoodleManager.getInstance().parsingConfig(config);
        }
        if (config != null)
            item = new DoodleItem(config.getConfig());
        else
            item = new DoodleItem();
        // This local variable shadows the config field. It is the item's DoodleConfig, which
        // receives the stored brush values.
        DoodleConfig config = item.getConfig();
        if (config != null) {
            config.getDoodleParam().setColor(color);
            config.getDoodleParam().setSize(size);
            config.getDoodleParam().setHardness(hardness);
            config.getDoodleParam().setOpacity(opacity);
            config.getDoodleParam().setShapeMode(shapeMode);
        }
        // With no point file path the step cannot be drawn and parse returns false. A file that
        // reads back as empty returns true with an empty point list. Malformed JSON returns false.
        if (TextUtils.isEmpty(sourcePath))
            return false;
        String json = FileUtils.readTxtFile(new File(PathUtils.getFilePath(path, sourcePath)));
        if (TextUtils.isEmpty(json))
            return true;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // A missing coordinate or pressure becomes NaN through optDouble, and a missing
                // time becomes 0.
                PointInfo info = new PointInfo((float) object.optDouble(KEY_POINT_X), (float) object.optDouble(KEY_POINT_Y), (float) object.optDouble(KEY_POINT_PRESSURE), object.optLong(KEY_POINT_TIME));
                item.getPointList().add(info);
            }
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public void readFromParcel(Parcel in) {
        // The read order must mirror writeToParcel, with mSuccess stored as one byte.
        item = in.readParcelable(DoodleItem.class.getClassLoader());
        config = in.readParcelable(DoodleConfig.class.getClassLoader());
        networkCategoryId=in.readString();
        networkResourceId=in.readString();
        shapeMode = in.readInt();
        size = in.readFloat();
        color = in.readInt();
        opacity = in.readFloat();
        hardness = in.readFloat();

        mSuccess=in.readByte() != 0;
        sourcePath=in.readString();
        movePath=in.readString();
    }

    /**
     * 获取json数据
     *
     * @param json json数据
     * @return 是否有数据
     */
    public boolean readJson(JSONObject json) {
        // Returns false only for null input. The item is reset to an empty DoodleItem, whose
        // points are loaded later by parse.
        if (json == null)
            return false;
        item = new DoodleItem();
        // The template path and ids are read only when a folder path was saved. Otherwise they
        // keep their previous values.
        if (json.has(KEY_FOLDER_PATH)) {
            movePath = json.optString(KEY_FOLDER_PATH);
            networkCategoryId = json.optString(KEY_CATEGORY_ID);
            networkResourceId = json.optString(KEY_RESOURCE_ID);
        }

        // Missing numeric keys give NaN for the floats and 0 for the shape mode. A missing points
        // key leaves sourcePath empty, so parse later returns false.
        size = (float) json.optDouble(KEY_SIZE);
        TemplateColor templateColor = new TemplateColor();
        templateColor.readJson(json.optJSONObject(KEY_COLOR));
        color = templateColor.getData(null);
        opacity = (float) json.optDouble(KEY_OPACITY);
        hardness = (float) json.optDouble(KEY_HARDNESS);
        shapeMode = json.optInt(KEY_SHAPE);

        sourcePath = json.optString(KEY_SOURCE);

        return true;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Template keys are written only for steps that have a config. A null movePath removes
            // its key under org.json put, so readJson then skips the template fields.
            if (config != null) {
                json.put(KEY_FOLDER_PATH, movePath);
                json.put(KEY_CATEGORY_ID, config.getSortApi().getId());
                json.put(KEY_RESOURCE_ID, config.getCategoryApi().getId());
            }

            // The brush values come from the item's current DoodleParam, not from the fields that
            // readJson fills.
            DoodleConfig doodleConfig = item.getConfig();
            if (doodleConfig != null) {
                json.put(KEY_SIZE, doodleConfig.getDoodleParam().getSize());

                TemplateColor templateColor = new TemplateColor();
                templateColor.setData(doodleConfig.getDoodleParam().getColor());
                json.put(KEY_COLOR, templateColor.toJson());

                json.put(KEY_OPACITY, doodleConfig.getDoodleParam().getOpacity());
                json.put(KEY_HARDNESS, doodleConfig.getDoodleParam().getHardness());
                json.put(KEY_SHAPE, doodleConfig.getDoodleParam().getShapeMode());
            }
            // This is null until moveFile has run, and then the key is left out.
            json.put(KEY_SOURCE, sourcePath);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with readFromParcel.
        dest.writeParcelable(item, flags);
        dest.writeParcelable(config, flags);
        dest.writeString(networkCategoryId);
        dest.writeString(networkResourceId);
        dest.writeInt(shapeMode);
        dest.writeFloat(size);
        dest.writeInt(color);
        dest.writeFloat(opacity);
        dest.writeFloat(hardness);

        dest.writeByte(mSuccess?(byte)1:(byte)0);
        dest.writeString(sourcePath);
        dest.writeString(movePath);
    }

    public static final Creator<DoodleStep> CREATOR = new Creator<DoodleStep>() {
        @Override
        public DoodleStep createFromParcel(Parcel in) {
            return new DoodleStep(in);
        }

        @Override
        public DoodleStep[] newArray(int size) {
            return new DoodleStep[size];
        }
    };

    protected DoodleStep(Parcel in) {
        // Restores every field, including mSuccess and the saved paths, from the parcel.
        readFromParcel(in);
    }
}
