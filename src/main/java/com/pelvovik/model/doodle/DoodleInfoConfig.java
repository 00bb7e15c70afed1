/*
 * Describes one doodle template: the sort and category it came from, its parsed DoodleConfig and
 * the local folder that holds its files. The constructor derives the folder from an MD5 of the
 * category's file inside the effect directory. parsingConfig then fills the name, description,
 * version and DoodleConfig from the template JSON and gives the config its root path. copy and
 * setConfig carry every field over and duplicate the DoodleConfig. The parcel methods write and
 * read the fields in one fixed order.
 */
package com.pelvovik.model.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.pelvovik.gson.Gson;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.ISortApi;
import com.pelvovik.utils.PathUtils;
import com.alvaza.base.http.MD5;
import com.alvaza.doodle.DoodleConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自由涂抹信息配置
 */
public class DoodleInfoConfig implements Parcelable {

    private ISortApi sortApi;
    private ICategoryApi categoryApi;
    private float version;
    private String name;
    private String describe;//说明
    private DoodleConfig config;
    /**
     * 本地路径
     */
    private String localPath;

    public DoodleInfoConfig(ISortApi sortApi, ICategoryApi categoryApi) {
        this.sortApi = sortApi;
        this.categoryApi = categoryApi;
        // categoryApi must not be null here. The same file name always maps to the same MD5-named
        // folder under the effect directory.
        String file = categoryApi.getFile();
        localPath = PathUtils.getFilePath(PathUtils.getEffectDir(), MD5.getMD5(file));
    }

    public DoodleInfoConfig copy() {
        // The constructor recomputes localPath, but setConfig then overwrites it with this
        // object's path. A path set through setLocalPath therefore survives the copy. The sort and
        // category objects are shared, not copied.
        DoodleInfoConfig infoConfig = new DoodleInfoConfig(sortApi, categoryApi);
        infoConfig.setConfig(this);
        return infoConfig;
    }

    public ICategoryApi getCategoryApi() {
        return categoryApi;
    }

    public DoodleConfig getConfig() {
        return config;
    }

    public String getDescribe() {
        return describe;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public ISortApi getSortApi() {
        return sortApi;
    }

    public float getVersion() {
        return version;
    }

    public boolean isDisabledHardness() {
        // Returns false while no DoodleConfig has been parsed.
        if (config == null)
            return false;
        return config.isDisabledHardness();
    }

    /**
     * 解析模板配置
     *
     * @param path       配置根路径
     * @param jsonString 数据
     */
    public boolean parsingConfig(String path, String jsonString) {
        // Returns true only when the JSON holds a "config" object that Gson turns into a non-null
        // DoodleConfig. Malformed JSON returns false. name, describe and version may already be
        // overwritten when false is returned.
        try {
            JSONObject json = new JSONObject(jsonString);
            name = json.optString("name");
            describe = json.optString("describe");
            // A missing "version" makes optDouble return NaN. Missing name or describe become
            // empty strings.
            version = (float) json.optDouble("version");
            JSONObject configObj = json.optJSONObject("config");
            if (configObj != null) {
                config = Gson.getInstance().getGson().fromJson(configObj.toString(), new TypeToken<DoodleConfig>() {
                }.getType());
                if (config != null) {
                    // The parsed config keeps the template root path passed in by the caller.
                    config.setRootPath(path);
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void readFromParcel(Parcel in) {
        // The read order must match writeToParcel field by field.
        sortApi = in.readParcelable(ISortApi.class.getClassLoader());
        categoryApi = in.readParcelable(ICategoryApi.class.getClassLoader());
        version = in.readFloat();
        name = in.readString();
        describe = in.readString();
        config = in.readParcelable(DoodleConfig.class.getClassLoader());
        localPath = in.readString();
    }

    public void setConfig(DoodleInfoConfig config) {
        // Copies every plain field, including localPath. The DoodleConfig is duplicated only when
        // the source has one; otherwise this object's current DoodleConfig stays.
        this.sortApi = config.sortApi;
        this.categoryApi = config.categoryApi;
        this.version = config.version;
        this.name = config.name;
        this.describe = config.describe;
        this.localPath = config.localPath;
        if (config.config != null)
            this.config = config.config.copy();
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sortApi, flags);
        dest.writeParcelable(categoryApi, flags);
        dest.writeFloat(version);
        dest.writeString(name);
        dest.writeString(describe);
        dest.writeParcelable(config, flags);
        dest.writeString(localPath);
    }

    public static final Creator<DoodleInfoConfig> CREATOR = new Creator<DoodleInfoConfig>() {
        @Override
        public DoodleInfoConfig createFromParcel(Parcel in) {
            return new DoodleInfoConfig(in);
        }

        @Override
        public DoodleInfoConfig[] newArray(int size) {
            return new DoodleInfoConfig[size];
        }
    };

    protected DoodleInfoConfig(Parcel in) {
        // Skips the public constructor, so localPath comes from the parcel rather than being
        // derived from an MD5.
        readFromParcel(in);
    }

}
