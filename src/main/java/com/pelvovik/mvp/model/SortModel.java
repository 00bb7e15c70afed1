/*
 * Loads category lists and per-category material lists from a server, parses the JSON replies and
 * hands the results to a caller-supplied callback. Every public fetch runs the same way:
 * judgment() checks the callback, the context and the network, then a ThreadPoolUtils runnable
 * fetches and parses in onBackground into its own items list and errorMsg, and onEnd turns those
 * two fields into one callback. An empty items list is always reported through onFailed, whatever
 * the cause. Several fetches merge server entries with records already saved by the local data
 * classes, reusing downloads whose updatetime is unchanged. recycle() sets a shared flag that
 * silences all later callbacks and cuts some parse loops short.
 */
package com.pelvovik.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.pelvovik.R;
import com.pelvovik.database.EffectData;
import com.pelvovik.database.FilterData;
import com.pelvovik.database.MVData;
import com.pelvovik.database.StickerData;
import com.pelvovik.database.SubData;
import com.pelvovik.database.TransitionData;
import com.pelvovik.demo.live.MediaInfo;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CoverTemplateInfo;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.IApiInfo;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.ImageBean;
import com.pelvovik.model.MVWebInfo;
import com.pelvovik.model.MaterialLibrary;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.WebFilterInfo;
import com.pelvovik.model.WebMusicInfo;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.equalizer.EqualizerResponse;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.ModeDataUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.StickerUtils;
import com.pelvovik.utils.net.SubUtils;
import com.alvaza.AlvaZa;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MVInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortModel {
    /***
     * 地址
     *
     */
    private final Context mContext;
    /**
     * Base address used only by getApiSort for category lists; every material fetch uses mDataUrl
     * instead.
     */
    private final String mTypeUrl;
    /**
     * Base address passed to every ModeDataUtils material, search and music request.
     */
    private final String mDataUrl;
    /**
     * Single listener for all fetches. Which success hook fires depends on the interfaces it
     * implements, checked with instanceof, so a listener of the wrong subtype receives only
     * failures.
     */
    private final CallBack mCallBack;

    /***
     * 分类类型
     *
     */
    private       String mType;
    /**
     * Set once by recycle() and never cleared. It is checked before every callback and inside some
     * parse loops, so results that arrive after recycling are dropped without notice.
     */
    private boolean isRecycled = false;
    private static final String TAG = "SortModel";



    /**
     * JSON keys read from each category entry in getApiSort.
     */
    private static final String sIconChecked = "icon_checked";
    private static final String sIconUnchecked = "icon_unchecked";

    /**
     * Keys of the common reply envelope, {"code", "msg", "data"}, where a code of 0 marks success,
     * plus the category fields name_en, appkey and type.
     */
    private static final String sNameEn = "name_en";
    private static final String sAppKey = "appkey";
    private static final String sType = "type";
    private static final String sMsg = "msg";
    private static final String sCode = "code";
    private static final String sData = "data";

    /**
     * Item fields shared by the material parsers. Absent values read through optString become
     * empty strings, and those read through getString abort the parse.
     */
    private static final String sId = "id";
    private static final String sName = "name";
    private static final String sFile = "file";
    private static final String sCover = "cover";
    private static final String sCover2 = "cover2";
    private static final String sUpdateTime = "updatetime";

    //分类特有
    private static final String sExtra = "extra";
    /**
     * Read from the optional nested "extra" object of a category, giving its background colour.
     */
    private static final String sExtraBg = "bg";

    private static final String sIcon = "icon";

    /**
     * Read as whole seconds in getMusic and multiplied there, but passed to MediaInfo as the raw
     * string in getMediaList.
     */
    private static final String sDuration = "duration";
    //分页特有
    private static final String sCurrentPage = "current_page";
    /**
     * Paging keys found inside the "data" object when a reply is paged; getMusic and getTemplate
     * copy them to their page callbacks.
     */
    private static final String sLastPage = "last_page";
    //模板特有
    private static final String sWidth = "width";
    /**
     * Template item fields copied one to one into TemplateShowInfo by getTemplate.
     */
    private static final String sHeight = "height";
    private static final String sTextNeed = "text_need";
    private static final String sPictureNeed = "picture_need";
    private static final String sVideoNeed = "video_need";
    private static final String sVideo = "video";
    /**
     * Paired lookup tables rebuilt by each getTransition call, where index i of both arrays names
     * the same built-in transition. The background findBuiltInName reads them, so a later
     * getTransition call replaces the tables an earlier runnable still uses.
     */
    private String[] mBuiltInName;
    private String[] mBuiltInNameEn;

    public SortModel(Context context, String typeUrl, String dataUrl, String type, CallBack callBack) {
        // Only stores its arguments; no request is made until a fetch method is called. mType can
        // be replaced later by getTemplateSort.
        mContext = context;
        mTypeUrl = typeUrl;
        mDataUrl = dataUrl;
        mType = type;
        mCallBack = callBack;
    }


    public void getApiSort(){
        // A page of -1 selects the unpaged category request, because the paged form is used only
        // for page > 0.
        getApiSort(-1);
    }

    /***
     * 检查
     *
     * @return true, 网络无法连接或异常
     */
    private boolean judgment() {
        // A null callback or context ends the call without any callback, so the caller gets no
        // failure notice for it. A checkNetworkInfo result of 0 is treated as no connection and
        // reported through onFailed before any thread is started.
        if (mCallBack == null || mContext == null) {
            return true;
        }


        //network
        if (CoreUtils.checkNetworkInfo(mContext)==0) {
            onFailed(mContext.getString(R.string.please_check_network));
            return true;
        }
        return false;
    }

    /***
     * 失败
     *
     * @param error
     */
    private void onFailed(String error) {
        // Every failure path of every fetch ends here. The error text may be null, for example
        // when the server answered code 0 with an empty list or when getEqualizer found no assets.
        if (!isRecycled && mCallBack != null) {
            mCallBack.onFailed(error);
        }
    }

    /***
     * 数据
     *
     * @param datas
     * @param resultId
     */
    @SuppressWarnings("unchecked")
    private void onSuccessData(List datas, String resultId) {
        // SortAndDataCallBack is tested before DataCallBack, so a listener implementing both gets
        // only the first onData. A listener that is only a SortCallBack or PageCallBack receives
        // nothing here.
        if (!isRecycled && mCallBack != null) {
            if (mCallBack instanceof SortAndDataCallBack) {
                ((SortAndDataCallBack) mCallBack).onData(datas, resultId);
            } else if (mCallBack instanceof DataCallBack) {
                ((DataCallBack) mCallBack).onData(datas, resultId);
            }
        }
    }

    /***
     * 分类
     *
     * @param sorts
     */
    private void onSuccessSort(ArrayList<ISortApi> sorts) {
        // Mirror of onSuccessData for category lists: SortCallBack wins over SortAndDataCallBack,
        // and DataCallBack or PageCallBack listeners get nothing.
        if (!isRecycled && mCallBack != null) {
            if (mCallBack instanceof SortCallBack) {
                ((SortCallBack) mCallBack).onSort(sorts);
            } else if (mCallBack instanceof SortAndDataCallBack) {
                ((SortAndDataCallBack) mCallBack).onSort(sorts);
            }
        }
    }

    /**
     * 分类
     *
     * @param page
     */
    public void getApiSort(final int page) {
        // Returning here skips the thread pool entirely. When judgment() returns true it has
        // already reported the network failure, or it stays silent when the callback or context is
        // null.
        if (judgment()) {
            return;
        }
        // errorMsg and items are fields of the runnable rather than locals, so the parse done in
        // onBackground can be read back in onEnd. Each call gets its own runnable, so concurrent
        // fetches do not share these lists.
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<ISortApi> items = new ArrayList<>();

            @Override
            public void onBackground() {
                String result;
                // A page of 2 calls the three-argument getCategories(url, type, 2). A page of 0 or
                // -1 uses the unpaged overload with the current mType.
                if (page > 0) {
                    result = ModeDataUtils.getCategories(mTypeUrl, mType, page);
                } else {
                    result = ModeDataUtils.getCategories(mTypeUrl, mType);
                }

                // An empty or null reply is not parsed; it becomes the localized load_http_failed
                // message.
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void parseResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getInt throws when "code" is missing or not numeric, and the catch below
                    // turns that into the exception text as errorMsg.
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        // Here "data" must be an array; a missing or non-array value throws and
                        // ends the parse with no items.
                        JSONArray list = json.getJSONArray(sData);
                        int size = list.length();
                        if (size > 0) {
                            ISortApi sort;
                            for (int i = 0; i < size; i++) {
                                JSONObject item = list.getJSONObject(i);
                                sort = new ISortApi();
                                sort.setId(item.optString(sId));
                                sort.setName(item.optString(sName));
                                sort.setNameEn(item.optString(sNameEn));
                                sort.setAppkey(item.optString(sAppKey));
                                sort.setType(item.optString(sType));
                                sort.setIcon(item.optString(sIcon));
                                sort.setIconChecked(item.optString(sIconChecked));
                                sort.setIconUnchecked(item.optString(sIconUnchecked));
                                sort.setUpdatetime(item.optString(sUpdateTime));
                                // "extra" is optional, and without it the background colour is
                                // simply left unset.
                                JSONObject extra = item.optJSONObject(sExtra);
                                if (null != extra) {
                                    sort.setBgColor(extra.optString(sExtraBg));
                                }
                                items.add(sort);
                            }
                        }
                    }  else {
                        // A non-zero code copies the server's "msg", which may be empty, into
                        // errorMsg. The empty items list then sends it to onFailed.
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                // An empty list is reported as a failure even when the server returned code 0. In
                // that case errorMsg was never set and onFailed receives null (a loading view then
                // shows its own failure word).
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessSort(items);
                }
            }
        });
    }

    /**
     * 分类
     *
     * @param category 上一级
     */
    public void getCategory(final ISortApi category) {
        // category must not be null: its id is both the query parameter and the resultId handed
        // back with the data.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<ICategoryApi> items = new ArrayList<>();

            @Override
            public void onBackground() {
                // Uses the current mType, so a getTemplateSort call made earlier changes which
                // material type is requested here.
                String result = ModeDataUtils.getMaterials(mDataUrl, mType, category.getId());
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void parseResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {

                        // optJSONArray returns null for a missing or non-array "data", which
                        // leaves the list empty and leads to onFailed with a null message.
                        JSONArray datas = json.optJSONArray(sData);
                        if (null != datas) {
                            int size = datas.length();
                            JSONObject data;
                            ICategoryApi api;
                            // The !isRecycled test stops parsing as soon as recycle() is called.
                            // Items already collected are then dropped, because onSuccessData
                            // checks the flag too.
                            for (int i = 0; i < size && !isRecycled; ++i) {
                                data = datas.getJSONObject(i);
                                if (null != data) {
                                    api = new ICategoryApi();
                                    // Unlike the other fields, id is read with getString, so an
                                    // item without one throws. That ends the loop, and the items
                                    // parsed before it remain, so onEnd can still report a partial
                                    // list as success while errorMsg is also set.
                                    api.setId(data.getString(sId));
                                    api.setName(data.optString(sName));
                                    api.setFile(data.optString(sFile));
                                    api.setCover(data.optString(sCover));
                                    api.setCover2(data.optString(sCover2));
                                    api.setUpdatetime(data.optString(sUpdateTime));
                                    // The local path is derived from the file url through
                                    // PathUtils.getDownloadPath.
                                    api.setLocalPath(PathUtils.getDownloadPath(api.getFile()));
                                    items.add(api);
                                }
                            }

                        }
                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, category.getId());
                }
            }
        });
    }

    /**
     * 素材库(云素材)
     *
     * @param  categoryId 上一级分类id
     */
    public void getMaterial(final String categoryId,final String id) {
        // categoryId is sent to the server while id is only echoed back as the resultId, so the
        // caller can tag the list with a key different from the query.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<MaterialLibrary> items = new ArrayList<>();

            @Override
            public void onBackground() {
                // The type is fixed to "cloud_video" here, independent of mType.
                String result = ModeDataUtils.getMaterials(mDataUrl,  "cloud_video",categoryId);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void parseResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {

                        JSONArray datas = json.optJSONArray(sData);
                        if (null != datas) {
                            int size = datas.length();
                            JSONObject data;
                            MaterialLibrary info;
                            for (int i = 0; i < size && !isRecycled; ++i) {
                                data = datas.getJSONObject(i);
                                if (null != data) {
                                    // file and cover are both required through getString; an item
                                    // missing either throws, and only the items parsed before it
                                    // are kept.
                                    String file = data.getString("file");
                                    String cover = data.getString("cover");
                                    info=new MaterialLibrary(file,cover,0);
                                    items.add(info);
                                }
                            }

                        }
                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, id);
                }
            }
        });
    }

    /**
     * 模板封面
     *
     * @param resultId
     */
    public void getCoverTemplate(final String resultId) {
        // resultId serves both as the category sent to the server and as the category stored in
        // each CoverTemplateInfo.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<CoverTemplateInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                // Requests material type "templatecover" for that category.
                String result = ModeDataUtils.getMaterials(mDataUrl, "templatecover", resultId);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result, resultId);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void parseResponse(String result, String categoryId) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        JSONArray datas = json.getJSONArray(sData);
                        int size = datas.length();
                        if (size > 0) {
                            CoverTemplateInfo info;
                            JSONObject item;
                            for (int i = 0; i < size; i++) {
                                item = datas.getJSONObject(i);
                                // cover2 is preferred as the preview image, and an empty or
                                // missing cover2 falls back to "cover".
                                String cover2 = item.optString(sCover2);
                                if (TextUtils.isEmpty(cover2)) {
                                    cover2 = item.optString(sCover);
                                }
                                info = new CoverTemplateInfo(categoryId, item.optString(sId), item.optString(sFile), cover2);
                                // The local folder name comes from the hash of the file url, e.g.
                                // a url hashing to 12345 maps to
                                // <PathUtils.getTemplatePath()>/12345/CoverTemplate. The path is set only if
                                // that directory already exists.
                                String coverTemplatePath = PathUtils.getFilePath(PathUtils.getTemplatePath(),String.valueOf(info.getUrl().hashCode()));
                                File file = new File(coverTemplatePath,"CoverTemplate");
                                if(file.isDirectory()){
                                    info.setPath(file.getAbsolutePath());
                                }
                                // Every parsed entry is kept whether or not its local folder
                                // exists; only the path differs.
                                items.add(info);
                            }
                        }
                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, resultId);
                }
            }
        });
    }

    /***
     * 口号模板
     *
     * @param resultId
     */
    public void getSubtitleTemplate(final String resultId) {
        // Fetches "text_template" materials for the category given by resultId.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<WordTemplateInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMaterials(mDataUrl, "text_template", resultId);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void parseResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        JSONArray datas = json.getJSONArray(sData);
                        int size = datas.length();
                        if (size > 0) {
                            WordTemplateInfo info;
                            JSONObject item;
                            for (int i = 0; i < size; i++) {
                                item = datas.getJSONObject(i);
                                // Each template is built from file and cover only. setSource then
                                // records the requesting category together with the server item
                                // id.
                                info = new WordTemplateInfo(item.optString(sFile), item.optString(sCover));
                                info.setSource(resultId, item.optString(sId));
                                items.add(info);
                            }
                        }
                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, resultId);
                }
            }
        });
    }

    /***
     * 贴纸
     *
     * @param resultId
     */
    public void getStickerData(final String resultId) {
        // Sticker entries are merged with those already saved in StickerData, so download state
        // survives a refresh.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<StyleInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMaterials(mDataUrl, "stickers", resultId);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result, resultId);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            // A saved sticker matches when its caption, the file url, equals the new one and both
            // have the same custom-api flag; the first such entry is returned. A null source list
            // or no match returns null.
            private StyleInfo findMatch(ArrayList<StyleInfo> sources, StyleInfo api) {
                if (null != sources) {
                    final int size = sources.size();
                    StyleInfo source;
                    for (int i = 0; i < size; ++i) {
                        source = sources.get(i);
                        if (source.caption.equals(api.caption) && source.isbUseCustomApi() == api.isbUseCustomApi()) {
                            return source;
                        }
                    }
                }
                return null;
            }

            private void parseResponse(String result, String categoryId) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        JSONArray datas = json.getJSONArray(sData);
                        int size = datas.length();
                        if (size > 0) {
                            //查询本地之前已保存下载过的
                            ArrayList<StyleInfo> outdatas = StickerData.getInstance().queryAll(true);

                            StyleInfo info;
                            JSONObject item;
                            for (int i = 0; i < size; i++) {
                                item = datas.getJSONObject(i);
                                info = new StyleInfo(true, false);
                                // For stickers, code holds the server name and caption holds the
                                // file url. pid is the hash of the name and index the hash of the
                                // url, so the same url always gets the same index.
                                info.code = item.optString("name");
                                info.caption = item.optString("file");
                                info.pid = info.code.hashCode();
                                // cover2 is used as the icon when present; otherwise the plain
                                // cover is used.
                                String icon = item.optString(sCover2);
                                if( !TextUtils.isEmpty(icon) ){
                                    info.icon = icon;
                                }else{
                                    info.icon = item.optString(sCover);
                                }
                                info.nTime = item.optLong(sUpdateTime);
                                info.st = CommonStyleUtils.STYPE.special;
                                info.index = info.caption.hashCode();
                                info.category = categoryId;
                                info.resourceId = item.optString("id");
                                //网络复用到本地
                                StyleInfo outinfo = findMatch(outdatas, info);
                                // Without a saved match the sticker keeps the download state given
                                // by the StyleInfo constructor.
                                if (outinfo != null) {
                                    //配置有更新
                                    if(StickerData.getInstance().isUpdated(info,outinfo)){
                                        info.isdownloaded = false;
                                    } else if ( info.isdownloaded =  outinfo.isdownloaded ){
                                        info.mlocalpath = outinfo.mlocalpath;
                                        CommonStyleUtils.parseConfig(new File(info.mlocalpath, "config.json"), info);
                                    }
                                }
                                items.add(info);
                                // Each parsed sticker is also registered with StickerUtils,
                                // keeping that shared registry in step with the list handed to the
                                // callback.
                                StickerUtils.getInstance().putStyleInfo(info);
                            }
                            // The whole list parsed for this reply is handed to replaceAll in one
                            // call, after every item has been merged.
                            StickerData.getInstance().replaceAll(items);

                            // Clearing the snapshot only empties the local list returned by
                            // queryAll; the stored records are not affected.
                            if (null != outdatas) {
                                outdatas.clear();
                            }
                        }

                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, resultId);
                }
            }
        });
    }

    /***
     * 特效
     *
     * @param categoryId 分类 id
     * @param category   分类名
     */
    public void getEffectsData(final String categoryId, final String category) {
        // categoryId is the server query and the resultId returned, while category is the display
        // category passed into each EffectFilterInfo.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<EffectFilterInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMaterials(mDataUrl, "specialeffects", categoryId);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void parseResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt(sCode) == 0) {
                        // getJSONArray makes "data" mandatory here, and a missing array throws
                        // into the catch below.
                        JSONArray datas = json.getJSONArray(sData);
                        //查询本地之前已下载过的
                        List<EffectFilterInfo> outdatas = EffectData.getInstance().queryAll();
                        for (int i = 0; i < datas.length() && !isRecycled; i++) {
                            JSONObject item = datas.getJSONObject(i);
                            // The category name is the effect type, so items of "定格" capture a
                            // frame when applied.
                            EffectFilterInfo info = new EffectFilterInfo(item.optString(sName), category,
                                    item.optString(sCover), item.optInt(sId), item.optString(sFile));
                            info.setCategory(categoryId);
                            info.setResourceId(item.optString(sId));
                            info.setUpdatetime(item.optLong(sUpdateTime));
                            // A saved download is reused while the server's updatetime is unchanged.
                            for (EffectFilterInfo out : outdatas) {
                                // A saved entry is reused only when all three hold: same file url,
                                // same updatetime, and its local path still exists on disk. The
                                // break keeps the first match.
                                if (TextUtils.equals(out.getFile(), info.getFile())
                                        && out.getUpdatetime() == info.getUpdatetime()
                                        && FileUtils.isExist(out.getLocalPath())) {
                                    info.setLocalPath(out.getLocalPath());
                                    // The core filter id is looked up from EffectManager by file
                                    // url, so a reused download carries the id it was registered
                                    // under.
                                    info.setCoreFilterId(EffectManager.getInstance().getRegistered(info.getFile()));
                                    break;
                                }
                            }
                            items.add(info);
                        }
                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, categoryId);
                }
            }
        });
    }

    /***
     * 滤镜
     *
     * @param datakey
     * @param state
     * @param category  大分类
     */
    public void getFilterData(final String datakey,final String state, final String category) {
        // state is both the server query and the key of each entry's network id, datakey is only
        // echoed back as the resultId, and category supplies the display-name prefix.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<WebFilterInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                // Filters are fetched under the fixed type "filter2", using state as the category.
                String result = ModeDataUtils.getMaterials(mDataUrl, "filter2", state);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result, state, category);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            @SuppressWarnings("unchecked")
            private void parseResponse(String result, String state, String categoryName) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {


                        JSONArray datas = json.getJSONArray(sData);
                        int size = datas.length();
                        // A category name longer than three characters is cut to its first
                        // character, and a shorter one is kept whole. For example "Portrait" gives
                        // names "P1", "P2" and so on, while "Sky" gives "Sky1", "Sky2".
                        if (!TextUtils.isEmpty(categoryName) && categoryName.length() > 3) {
                            categoryName = categoryName.substring(0, 1);
                        }
                        if (size > 0) {
                            WebFilterInfo info;
                            JSONObject item;
                            for (int i = 0; i < size; i++) {
                                item = datas.getJSONObject(i);
                                // Server names are ignored and each filter is named from the
                                // prefix and its 1-based position, so renaming follows list order.
                                String name = categoryName + (i + 1);
                                String url = item.optString(sFile);
                                String cover = item.optString(sCover);
                                String networkId = item.optString(sId);
                                long updateTime = item.optLong(sUpdateTime);

                                //从本地拿出进行对比
                                IApiInfo searchInfo = FilterData.getInstance().queryOne(url);
                                boolean bUpdate = false;
                                //存在旧数据，对比
                                if (null != searchInfo) {
                                    //新数据时间，不等于原数据
                                    if (updateTime != searchInfo.getUpdatetime()) {
                                        bUpdate = true;
                                        //删除原数据
                                        FileUtils.deleteAll(searchInfo.getLocalPath());
                                    }else{
                                        bUpdate = false;
                                    }
                                }

                                // The stale record itself is reused with the new cover, name, time
                                // and network id and an empty local path, so it reads as not
                                // downloaded.
                                if (bUpdate) {
                                    searchInfo.setCover(cover);
                                    searchInfo.setName(name);
                                    searchInfo.setLocalPath("");
                                    searchInfo.setUpdatetime(updateTime);
                                    searchInfo.setNetworkId(state, networkId);
                                    ((ArrayList) items).add(searchInfo);

                                    // The updated filter's record is handed to FilterData.delete by
                                    // url after its local path has been cleared.
                                    FilterData.getInstance().delete(searchInfo.getUrl());
                                } else {
                                    // For an unchanged or unknown filter a fresh WebFilterInfo
                                    // with no local path is prepared first, and it is used unless
                                    // a usable download exists.
                                    info = new WebFilterInfo(0, url, cover, name, "", updateTime);
                                    info.setNetworkId(state, networkId);
                                    if (null != searchInfo) {
                                        searchInfo.setUpdatetime(updateTime);
                                        final String localPath = searchInfo.getLocalPath();
                                        //本地不存在
                                        if (TextUtils.isEmpty(localPath) || !FileUtils.isExist(localPath)) {
                                            items.add(info);
                                        } else {
                                            searchInfo.setCover(cover);
                                            searchInfo.setName(name);
                                            searchInfo.setNetworkId(state, networkId);
                                            ((ArrayList) items).add(searchInfo);
                                        }
                                    } else {
                                        items.add(info);
                                    }

                                }
                            }

                        }
                    }  else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, datakey);
                }
            }
        });
    }

    /***
     * 获取均衡器
     *
     *
     */
    public void getEqualizer() {
        // No network data is used here, but judgment() still requires a connection before the
        // assets are listed.
        if (judgment()) {
            return ;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private final ArrayList<EqualizerResponse> items = new ArrayList<>();
            private String errorMsg = null;

            @Override
            public void onBackground() {
                try {
                    // Lists the bundled "eq/" asset folder through the application context from
                    // Utils, not through mContext.
                    String[] names = Utils.getContext().getAssets().list("eq/");
                    if (names.length > 0) {
                        for (String s : names) {
                            int index = s.lastIndexOf(".");
                            String name = s.substring(0, index);
                            items.add(new EqualizerResponse("asset://eq/" + s, name, String.valueOf(s.hashCode())));
                        }
                    }
                } catch (IOException e) {
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    // The resultId is always "0" for equalizer presets.
                    onSuccessData(items, String.valueOf(0));
                }
            }
        });
    }

    /***
     * Mv特效(云mv)
     *
     * @param categoryId
     */
    public void getMvAe(final String categoryId) {
        // Fetches type "mvae2" and merges each entry with MVData records matched by url.
        if (judgment()) {
            return ;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<MVWebInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMaterials(mDataUrl, "mvae2", categoryId);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void parseResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        JSONArray datas = json.optJSONArray(sData);
                        if (null != datas) {
                            int size = datas.length();
                            JSONObject data;
                            MVWebInfo searchInfo;
                            MVWebInfo mvWebInfo;
                            for (int i = 0; i < size && !isRecycled; ++i) {
                                data = datas.getJSONObject(i);
                                if (null != data) {
                                    // file, name and cover are required through getString, while a
                                    // missing updatetime defaults to 0.
                                    String url = data.getString(sFile);
                                    String name = data.getString(sName);
                                    String cover = data.getString(sCover);
                                    long updateTime = data.optLong(sUpdateTime, 0);
                                    boolean bUpdate = false;
                                    searchInfo = MVData.getInstance().queryOne(url);

                                    // A saved record with a different updatetime is stale, so its
                                    // files are deleted. For example, a record saved with time 100
                                    // and a server time of 200 is refreshed.
                                    if (null != searchInfo) {
                                        if (updateTime != searchInfo.getUpdatetime()) {
                                            bUpdate = true;
                                            FileUtils.deleteAll(searchInfo.getLocalPath());
                                        }else{
                                            bUpdate = false;
                                        }
                                    }

                                    // The stale record is reset to id -1, zero head and last
                                    // durations and an empty path, carries the new cover, name and
                                    // time, and is saved back to MVData. continue then skips the
                                    // reuse branch below.
                                    if (bUpdate) {
                                        searchInfo.setId(-1);
                                        searchInfo.setCover(cover);
                                        searchInfo.setHeadDuration(0);
                                        searchInfo.setLastDuration(0);
                                        searchInfo.setLocalPath("");
                                        searchInfo.setName(name);
                                        searchInfo.setUpdatetime(updateTime);
                                        items.add(searchInfo);
                                        MVData.getInstance().save(searchInfo);
                                        continue;
                                    }

                                    // An unchanged record with a local path is registered with the
                                    // MV engine to get a live id and its timings.
                                    if (null != searchInfo) {
                                        searchInfo.setUpdatetime(updateTime);
                                        String localPath = searchInfo.getLocalPath();
                                        if (!TextUtils.isEmpty(localPath)) {
                                            try {
                                                // registerMV parses the downloaded MV at localPath.
                                                // A null result or an IOException falls back to a
                                                // plain entry with id -1 that still points at the
                                                // local path.
                                                MVInfo mvInfo = AlvaZa.registerMV(localPath);
                                                if (null != mvInfo) {
                                                    // The engine reports head and tail durations in
                                                    // seconds, and Utils.s2ms converts them to
                                                    // milliseconds for the entry.
                                                    searchInfo.setHeadDuration(Utils.s2ms(mvInfo.getHeadDuration()));
                                                    searchInfo.setLastDuration(Utils.s2ms(mvInfo.getLastDuration()));
                                                    searchInfo.setId(mvInfo.getId());
                                                    searchInfo.setCover(cover);
                                                    items.add(searchInfo);
                                                } else {
                                                    mvWebInfo = new MVWebInfo(-1, url, cover, name, localPath, updateTime);
                                                    items.add(mvWebInfo);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                mvWebInfo = new MVWebInfo(-1, url, cover, name, localPath, updateTime);
                                                items.add(mvWebInfo);
                                            }
                                        } else {
                                            mvWebInfo = new MVWebInfo(-1, url, cover, name, localPath, updateTime);
                                            items.add(mvWebInfo);
                                        }
                                    } else {
                                        // A url with no saved record becomes a new entry with id
                                        // -1 and no local path.
                                        searchInfo = new MVWebInfo(-1, url, cover, name, "", updateTime);
                                        items.add(searchInfo);
                                    }
                                }
                            }
                        }
                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, categoryId);
                }
            }
        });
    }

    /***
     * 获取背景(背景(绘本))
     *
     * @param backgroundId
     */
    public void getBackgroundData(final String backgroundId) {
        // Fetches "bg_style" images for backgroundId and returns them under the same id.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<ImageBean> items = new ArrayList<ImageBean>();

            private void parseResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        JSONArray data = json.optJSONArray(sData);
                        if (null != data) {
                            int size = data.length();
                            if (size > 0) {
                                ImageBean info;
                                JSONObject item;
                                for (int i = 0; i < size; i++) {
                                    item = data.getJSONObject(i);
                                    info = new ImageBean(item.optString(sFile), item.optString(sCover));
                                    // The local path is the download path of the MD5 of the file
                                    // url, so an image downloaded earlier maps to the same file
                                    // again.
                                    info.setLocalPath(PathUtils.getDownloadPath(MD5.getMD5(info.getFileUrl())));
                                    items.add(info);
                                }
                            }

                        }


                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMaterials(mDataUrl, "bg_style", backgroundId);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }


            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, backgroundId);
                }
            }
        });

    }

    /***
     * 获取花瓣
     *
     * @param flowerId
     */
    public void getFlower(final String flowerId) {
        // No server request is made: the flowers are bundled assets, and flowerId is only echoed
        // back as the resultId.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<Flower> items = new ArrayList<Flower>();

            @Override
            public void onBackground() {
                for (int i = 1; i < 17; i++) {
                    items.add(new Flower("asset://flower/flower" + i + ".zip", "file:///android_asset/flower/flower_" + i + ".png", "0", "" + i));
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, flowerId);
                }
            }
        });
    }

    /***
     * 获取音频
     *
     * @param audioId
     * @param audioType
     * @param page
     */
    public void getMusic(final String audioId, final String audioType, final int page) {
        // Results go only to a PageCallBack, with audioType as the id. Any other listener type
        // gets failures but never data.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final List<WebMusicInfo> items = new ArrayList<>();
            private int currentPage;
            private int lastPage;

            private void onParseSoundJson(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt(sCode);
                    if (code == 0) {
                        // Music replies nest the page object inside "data", and the item array is
                        // the inner "data" of that object. Both levels are required, and
                        // current_page and last_page must be present.
                        jsonObject = jsonObject.getJSONObject(sData);
                        currentPage = jsonObject.getInt(sCurrentPage);
                        lastPage = jsonObject.getInt(sLastPage);
                        JSONArray array = jsonObject.getJSONArray(sData);
                        WebMusicInfo info;
                        JSONObject item;
                        for (int i = 0; i < array.length(); i++) {
                            item = array.getJSONObject(i);
                            info = new WebMusicInfo();
                            info.setMusicUrl(item.optString(sFile));
                            info.setMusicName(item.optString(sName));
                            info.setId(item.optLong(sId));
                            // The server duration is in seconds and is multiplied by 1000; for
                            // example 185 becomes 185000 ms. A missing duration gives 0.
                            info.setDuration((int) (item.optInt(sDuration)*1000)); //秒转换成毫秒
                            // The local path is derived from the music url, and checkExists then
                            // records on the entry whether that file is already present.
                            info.setLocalPath(PathUtils.getDownloadPath( info.getMusicUrl()));
                            info.checkExists();
                            items.add(info);
                        }
                    } else {
                        errorMsg = jsonObject.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMusic(mDataUrl, audioId, audioType, page);
                if (!TextUtils.isEmpty(result)) {
                    onParseSoundJson(result);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    // Reports the page numbers parsed above, so the caller can tell whether more
                    // pages follow.
                    if (!isRecycled && mCallBack != null) {
                        if (mCallBack instanceof PageCallBack) {
                            ((PageCallBack) mCallBack).onData(items, audioType, currentPage, lastPage);
                        }
                    }
                }
            }
        });
    }

    /***
     * 设置类型
     *
     * @param type
     */
    public void getTemplateSort(String type){
        // mType is replaced for this model and every later fetch that reads it, including
        // getCategory and getMediaList, and not only this one request.
        mType =  type;
        getApiSort();
    }

    /**
     * 模板
     *
     * @param resultId
     * @param type
     * @param isExist
     * @param page
     */
    public void getTemplate(final String resultId, final  String type, final boolean isExist, @IntRange(from=1L) final int page) {
        // page is expected to be at least 1. isExist chooses between the search request and the
        // plain material request, and only a PageCallBack receives the data.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private ArrayList<TemplateShowInfo> items = new ArrayList<TemplateShowInfo>();
            int currentPage;
            int lastPage;

            @Override
            public void onBackground() {
                String result;
                if (isExist) {
                    result = ModeDataUtils.searchMaterials(mDataUrl, type, resultId, page);
                } else {
                    result = ModeDataUtils.getMaterials(mDataUrl, type, resultId, page);
                }

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt(sCode);
                        if (code == 0) {
                            JSONArray data;
                            // A paged reply has "data" as an object holding current_page,
                            // last_page and the item array, for example page 2 of 5.
                            JSONObject pageData = json.optJSONObject(sData);
                            if (pageData != null) {
                                currentPage = pageData.getInt(sCurrentPage);
                                lastPage = pageData.getInt(sLastPage);
                                data = pageData.getJSONArray(sData);
                            } else {
                                // When "data" is not an object, the reply is treated as a single
                                // page, 1 of 1, and "data" is read as the array itself.
                                currentPage = 1;
                                lastPage  = 1;
                                data = json.optJSONArray(sData);
                            }
                            if (data == null) {
                                // With neither form present the method returns with no items and
                                // no error text, so onEnd calls onFailed with null.
                                return;
                            }
                            JSONObject item;
                            TemplateShowInfo info;
                            for (int i = 0; i < data.length(); i++) {
                                item = data.getJSONObject(i);
                                info = new TemplateShowInfo();
                                // Entries built from a server reply are always marked non-local.
                                info.setLocal(false);
                                info.setId(item.optString(sId));
                                info.setName(item.optString(sName));
                                info.setFile(item.optString(sFile));
                                info.setCover(item.optString(sCover));
                                info.setWidth(item.optInt(sWidth));
                                info.setHeight(item.optInt(sHeight));
                                info.setVideo(item.optString(sVideo));
                                info.setTextNeed(item.optInt(sTextNeed));
                                info.setPictureNeed(item.optInt(sPictureNeed));
                                info.setVideoNeed(item.optInt(sVideoNeed));
                                items.add(info);
                            }
                        } else {
                            errorMsg = json.optString(sMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorMsg = e.getMessage();
                    }
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    if (mCallBack != null && !isRecycled) {
                        if (mCallBack instanceof PageCallBack) {
                            ((PageCallBack) mCallBack).onData(items, resultId, currentPage, lastPage);
                        }
                    }
                }
            }
        });
    }

    /**
     * 转场
     *
     * @param resultId
     */
    public void getTransition(Context context,final String resultId) {
        // The context argument is used only to resolve the localized built-in names. Requests and
        // error texts still use mContext.
        if (judgment()) {
            return;
        }
         // Both tables are rebuilt on every call and must keep the same order and length, because
         // findBuiltInName pairs them by index.
         mBuiltInName =new String[]{"叠化","闪黑","闪白","上移","下移","左移","右移"};
        mBuiltInNameEn = new String[]{
                context.getString(R.string.show_style_item_recovery),
                context.getString(R.string.show_style_item_flash_black),
                context.getString(R.string.show_style_item_flash_white),
                context.getString(R.string.show_style_item_to_up),
                context.getString(R.string.show_style_item_to_down),
                context.getString(R.string.show_style_item_to_left),
                context.getString(R.string.show_style_item_to_right),};
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<TransitionInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMaterials(mDataUrl, "transition", resultId);
                if (!TextUtils.isEmpty(result)) {
                    parseTransitions(result, resultId);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            // Linear search of the saved transitions for the first one whose url equals the server
            // file url. It returns null when none matches or the list is null.
            private TransitionInfo findByUrl(List<TransitionInfo> webInfos, String url) {
                if (webInfos != null) {
                    int size = webInfos.size();
                    TransitionInfo webInfo;
                    for (int i = 0; i < size; i++) {
                        webInfo = webInfos.get(i);
                        if (TextUtils.equals(url, webInfo.getUrl())) {
                            return webInfo;
                        }
                    }
                }
                return null;
            }

            // Matches a server name against either table and always returns the localized form. A
            // name equal to mBuiltInName[1], or to the localized flash_black string, returns that
            // localized string, and an unknown name returns null.
            private String findBuiltInName(String name) {
                if (mBuiltInName != null && mBuiltInNameEn != null) {
                    for (int i = 0; i < mBuiltInName.length; i++) {
                        if (mBuiltInName[i].equals(name)||mBuiltInNameEn[i].equals(name)) {
                            return mBuiltInNameEn[i];
                        }
                    }
                }
                return null;
            }

            private void parseTransitions(String result, String categoryId) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        JSONArray datas = json.getJSONArray(sData);
                        int size = datas.length();
                        if (size > 0) {
                            // Saved transitions are read once per reply; each server entry is then
                            // matched against this snapshot by url.
                            List<TransitionInfo> searchInfos = TransitionData.getInstance().queryAll();
                            JSONObject data;
                            TransitionInfo info;
                            for (int i = 0; i < size; i++) {
                                data = datas.optJSONObject(i);
                                String name = data.optString(sName);
                                String url = data.optString(sFile);
                                String cover = data.optString(sCover);
                                long updateTime = data.optLong(sUpdateTime);
                                String networkId = data.optString(sId);
                                boolean bUpdate = false;
                                //存在旧数据，对比
                                TransitionInfo searchInfo = findByUrl(searchInfos, url);
                                if (null != searchInfo) {
                                    // A changed updatetime marks the saved transition stale and
                                    // deletes its local files.
                                    if (updateTime != searchInfo.getUpdatetime()) {
                                        bUpdate = true;

                                        FileUtils.deleteAll(searchInfo.getLocalPath());
                                    }else{
                                        bUpdate = false;
                                    }
                                }

                                final String builtInName = findBuiltInName(name);
                                // A stale transition becomes a new entry with no local path, which
                                // is saved to TransitionData. A built-in name replaces the url
                                // with the localized name.
                                if (bUpdate) {
                                    FileUtils.deleteAll(searchInfo.getLocalPath());
                                    info = new TransitionInfo(url, cover, name, "", updateTime);
                                    if (!TextUtils.isEmpty(builtInName)) {
                                        info.setBuiltIn();
                                        info.setUrl(builtInName);
                                    }

                                    info.setNetworkId(resultId, networkId);
                                    items.add(info);
                                    TransitionData.getInstance().save(info);
                                } else if (null != searchInfo) {
                                    searchInfo.setUpdatetime(updateTime);
                                    searchInfo.setCover(cover);
                                    final String localPath = searchInfo.getLocalPath();
                                    // A built-in transition needs no download, so a new entry
                                    // keyed by the localized name is listed and not saved.
                                    if (!TextUtils.isEmpty(builtInName)) {
                                        info = new TransitionInfo(url, cover, name, "", updateTime);
                                        info.setBuiltIn();
                                        info.setUrl(builtInName);
                                        info.setNetworkId(resultId, networkId);
                                        items.add(info);
                                    } else if (!FileUtils.isExist(localPath)) {
                                        info = new TransitionInfo(url, cover, name, "", updateTime);
                                        info.setNetworkId(resultId, networkId);
                                        TransitionData.getInstance().save(info);
                                        items.add(info);
                                    } else {
                                        // An existing download keeps its local path, and its
                                        // format is set from what is on disk.
                                        info = new TransitionInfo(url, cover, name, localPath, updateTime);

                                        File localFile = new File(localPath);
                                        // A folder counts as a JSON transition when any file name
                                        // inside contains "json", ignoring case.
                                        if (localFile.isDirectory()) {
                                            File[] files = localFile.listFiles();
                                            if (null != files) {
                                                String editPath;
                                                File childFile;
                                                for (File file1 : files) {
                                                    childFile = file1;
                                                    editPath = childFile.getName().toLowerCase();
                                                    if (editPath.contains("json")) {
                                                        info.setJson();
                                                        break;
                                                    }
                                                }
                                            }

                                        } else {
                                            //设置类型
                                            if (localPath.toLowerCase().contains("glsl")) {
                                                info.setGlsl();
                                            } else if (localPath.toLowerCase().contains("jpg") || localPath.toLowerCase().contains("jfif")) {
                                                info.setJpg();
                                            }
                                        }
                                        //注册id
                                        info.setCoreFilterId(TransitionManager.getInstance().getFilterId(url));
                                        info.setNetworkId(resultId, networkId);
                                        items.add(info);
                                    }
                                } else {
                                    // A url with no saved record becomes a new entry, keyed by the
                                    // localized name when it is built-in. It is not saved here.
                                    info = new TransitionInfo(url, cover, name, "", updateTime);
                                    if (!TextUtils.isEmpty(builtInName)) {
                                        info.setBuiltIn();
                                        info.setUrl(builtInName);
                                    }
                                    info.setNetworkId(resultId, networkId);
                                    items.add(info);
                                }
                            }

                            // Empties only the local snapshot list; the stored records are
                            // untouched.
                            if (null != searchInfos) {
                                searchInfos.clear();
                            }
                        }

                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, resultId);
                }
            }
        });
    }

    /**
     * 字幕
     *
     * @param resultId
     */
    public void getSubtitle(final String resultId) {
        // Subtitle styles are merged with SubData records, in the same way as stickers.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<StyleInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMaterials(mDataUrl, "sub_title", resultId);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result, resultId);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            // Like the sticker matcher, it matches on caption and custom-api flag, but it skips
            // saved entries with an empty caption.
            private StyleInfo findMatch(ArrayList<StyleInfo> datas, StyleInfo info) {
                if (datas != null) {
                    StyleInfo local;
                    final int size = datas.size();
                    for (int j = 0; j < size; ++j) {
                        local = datas.get(j);
                        if (!TextUtils.isEmpty(local.caption)) {
                            if (local.caption.equals(info.caption) && local.isbUseCustomApi() == info.isbUseCustomApi()) {
                                return local;
                            }
                        }
                    }
                }
                return null;
            }

            private void parseResponse(String result, String categoryId) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        JSONArray datas = json.getJSONArray(sData);
                        int size = datas.length();
                        if (size > 0) {
                            //之前下载数据
                            final ArrayList<StyleInfo> outdatas = SubData.getInstance().queryAll(true);

                            StyleInfo searchInfo;
                            JSONObject data;
                            for (int i = 0; i < size; i++) {
                                data = datas.getJSONObject(i);
                                // For subtitles, code holds the name and caption the file url. pid
                                // is hashed from the url and index from the cover url, which
                                // differs from stickers.
                                StyleInfo info = new StyleInfo(true, true);
                                info.code = data.optString(sName);
                                info.caption = data.optString(sFile);
                                info.icon = data.optString(sCover);
                                info.pid = info.caption.hashCode();
                                info.index = info.icon.hashCode();
                                info.nTime = data.optLong(sUpdateTime);
                                info.resourceId = data.optString(sId);
                                info.category = categoryId;

                                searchInfo = findMatch(outdatas, info);
                                if (null != searchInfo) {
                                    //版本更新
                                    if (SubData.getInstance().isUpdated(info, searchInfo)) {
                                        info.isdownloaded = false;
                                    }else {
                                        // The true set first is immediately overwritten by the
                                        // saved flag inside the condition. Only a saved download
                                        // reuses its local path and reloads config.json into the
                                        // new entry.
                                        info.isdownloaded = true;
                                        if ((info.isdownloaded = searchInfo.isdownloaded)) {
                                            info.mlocalpath = searchInfo.mlocalpath;
                                            CommonStyleUtils.parseConfig(new File(info.mlocalpath, "config.json"), info);
                                        }
                                    }
                                }
                                items.add(info);
                                // Each style is registered with SubUtils before persistence.
                                SubUtils.getInstance().putStyleInfo(info);
                            }

                            if (null != outdatas) {
                                outdatas.clear();
                            }


                            // The list saved is SubUtils' full style list, built up by
                            // putStyleInfo calls, and not just the items of this reply.
                            final ArrayList<StyleInfo> results = SubUtils.getInstance().getStyleList();
                            SubData.getInstance().replaceAll(results);
                        }

                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, resultId);
                }
            }
        });
    }

    /***
     * 口号动画
     *
     * @param datakey
     * @param other 自定义标识位
     */
    public void getWordAnim(final String datakey, final String other) {
        // datakey is both the category sent to the server and the resultId returned; other only
        // feeds the renaming rule below.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<AnimInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                // Word animations are fetched under type "ani_subtitle".
                String result = ModeDataUtils.getMaterials(mDataUrl, "ani_subtitle", datakey);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result, datakey);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void parseResponse(String result, String categoryId) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        JSONArray datas = json.optJSONArray(sData);
                        if (null != datas) {
                            int size = datas.length();
                            AnimInfo info;
                            JSONObject data;
                            for (int i = 0; i < size && !isRecycled; ++i) {
                                data = datas.optJSONObject(i);
                                String categoryName = null;
                                // When ModeDataUtils.useNumberedNames() is true and `other` is
                                // non-empty, server names are replaced by the first character of
                                // `other` plus the 1-based position, e.g. other = "Title" gives
                                // "T1", "T2".
                                // Otherwise the server name is kept.
                                if (ModeDataUtils.useNumberedNames()) {
                                    if (!TextUtils.isEmpty(other) && other.length() >= 1) {
                                        categoryName = other.substring(0, 1);
                                    }
                                }
                                if (null != data) {
                                    String url = data.optString(sFile);
                                    String name = data.optString(sName);
                                    String cover = data.optString(sCover);
                                    // The local path is derived from the file url, and the
                                    // downloaded flag is true only if that file already exists.
                                    String localPath = PathUtils.getDownloadPath(url);
                                    if (ModeDataUtils.useNumberedNames()) {
                                        if (null != categoryName) {
                                            name = categoryName + (i + 1);
                                        }
                                    }
                                    // Word animations always get action 0, unlike getNewAnim,
                                    // which passes its pos.
                                    info = new AnimInfo(name, cover, 0, url);
                                    info.setLocalFilePath(localPath);
                                    info.setNetworkId(categoryId, data.optString(sId));
                                    info.setDownloaded(FileUtils.isExist(localPath));
                                    items.add(info);
                                }
                            }

                        }
                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, datakey);
                }
            }
        });
    }


    /***
     * 动画
     *
     * @param datakey
     * @param pos
     */
    public void getNewAnim(final String datakey, final int pos) {
        // pos is stored as the action of every entry and, as a string, is also the resultId, while
        // datakey is the server category and network-id key.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final  ArrayList<AnimInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                // Fetches type "animate"; entries whose item is not an object are skipped.
                String result = ModeDataUtils.getMaterials(mDataUrl, "animate", datakey);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result, datakey, pos);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void parseResponse(String result, String categoryId,
                    final int action) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        JSONArray datas = json.optJSONArray(sData);
                        if (null != datas) {
                            int size = datas.length();
                            AnimInfo info;
                            JSONObject data;
                            for (int i = 0; i < size && !isRecycled; ++i) {
                                data = datas.optJSONObject(i);
                                if (data != null) {
                                    String url = data.optString(sFile);
                                    String name = data.optString(sName);
                                    String cover = data.optString(sCover);
                                    String localPath = PathUtils.getDownloadPath(url);
                                    info = new AnimInfo(name, cover, action, url);
                                    info.setLocalFilePath(localPath);
                                    info.setNetworkId(categoryId, data.optString(sId));
                                    info.setDownloaded(FileUtils.isExist(localPath));
                                    items.add(info);
                                }
                            }
                        }
                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    // The resultId is String.valueOf(pos), not datakey.
                    onSuccessData(items, String.valueOf(pos));
                }
            }
        });

    }

    /***
     * 书本
     *
     * @param datakey
     */
    public void getBooksStyle(final String datakey) {
        // Same parse as getBackgroundData, but for type "books_style" and under datakey.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<ImageBean> items = new ArrayList<ImageBean>();

            private void parseResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(sCode);
                    if (code == 0) {
                        JSONArray data = json.optJSONArray(sData);
                        if (null != data) {
                            int size = data.length();
                            if (size > 0) {
                                ImageBean info;
                                JSONObject item;
                                for (int i = 0; i < size; i++) {
                                    item = data.getJSONObject(i);
                                    info = new ImageBean(item.optString(sFile), item.optString(sCover));
                                    // The local path comes from the MD5 of the file url, as for
                                    // backgrounds.
                                    info.setLocalPath(PathUtils.getDownloadPath(MD5.getMD5(info.getFileUrl())));
                                    items.add(info);
                                }
                            }

                        }


                    } else {
                        errorMsg = json.optString(sMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMaterials(mDataUrl, "books_style", datakey);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }


            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, datakey);
                }
            }
        });
    }

    /***
     * 分类下的媒体 (直播间背景): 类型为构造时的 type
     *
     * @param categoryId 分类
     */
    public void getMediaList(final String categoryId) {
        // Material type is the current mType, not a fixed name, so it follows any getTemplateSort
        // change.
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private final ArrayList<MediaInfo> items = new ArrayList<>();

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMaterials(mDataUrl, mType, categoryId);
                // Each failure case returns early with its message set, leaving items empty for
                // onEnd.
                if (TextUtils.isEmpty(result)) {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt(sCode) != 0) {
                        errorMsg = json.optString(sMsg);
                        return;
                    }
                    JSONArray data = json.optJSONArray(sData);
                    // The loop condition covers a missing "data" array, the end of the list and
                    // recycling. A non-object item throws and keeps only the earlier items.
                    for (int i = 0; null != data && i < data.length() && !isRecycled; i++) {
                        JSONObject item = data.getJSONObject(i);
                        items.add(new MediaInfo(item.optString(sFile), item.optString(sName), item.optString(sCover), item.optString(sDuration)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, categoryId);
                }
            }
        });
    }

    /***
     * 贴纸动画
     *
     * @param datakey
     * @param other 自定义标识位
     */
    public void getStickerAnim(final String datakey,final String other) {
        // Same parse and renaming rule as getWordAnim, but for type "ani_sticker".
        if (judgment()) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String errorMsg;
            private  ArrayList<AnimInfo> items = new  ArrayList<AnimInfo>();

            @Override
            public void onBackground() {
                String result = ModeDataUtils.getMaterials(mDataUrl, "ani_sticker", datakey);
                if (!TextUtils.isEmpty(result)) {
                    parseResponse(result,datakey);
                } else {
                    errorMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void parseResponse(String result, String categoryId) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Uses literal key strings equal to the sCode, sData and sMsg constants.
                    int code = json.getInt("code");
                    if (code == 0) {
                        JSONArray datas = json.optJSONArray("data");
                        if (null != datas) {
                            int size = datas.length();
                            AnimInfo info;
                            JSONObject data;
                            for (int i = 0; i < size && !isRecycled; ++i) {
                                data = datas.optJSONObject(i);
                                String categoryName = null;
                                // The same renaming rule applies as for word animations: when
                                // ModeDataUtils.useNumberedNames() is true, the first character of `other` plus
                                // the position, e.g. "Sticker" gives "S1".
                                if (ModeDataUtils.useNumberedNames() ) {
                                    if ( !TextUtils.isEmpty(other) && other.length() >= 1) {
                                        categoryName = other.substring(0, 1);
                                    }
                                }
                                if (null != data) {
                                    String url = data.optString("file");
                                    String name = data.optString("name");
                                    String cover = data.optString("cover");
                                    // Both the local path and the downloaded flag come from the
                                    // file url, as for the other animation lists.
                                    String localPath = PathUtils.getDownloadPath(url);
                                    if (ModeDataUtils.useNumberedNames()) {
                                        if (null != categoryName) {
                                            name = categoryName + (i + 1);
                                        }
                                    }
                                    info = new AnimInfo(name, cover, 0, url);
                                    info.setLocalFilePath(localPath);
                                    info.setNetworkId(categoryId, data.optString(sId));
                                    info.setDownloaded(FileUtils.isExist(localPath));
                                    items.add(info);
                                }
                            }
                        }
                    } else {
                        errorMsg = json.optString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (items.size() <= 0) {
                    onFailed(errorMsg);
                } else {
                    onSuccessData(items, datakey);
                }
            }
        });
    }


    /***
     * 回收
     *
     */
    public void recycle() {

        // Only sets the flag: requests already started still run to the end, but their results are
        // dropped. There is no way to reuse the model afterwards.
        isRecycled = true;
    }

    /**
     * Base listener that every callback type extends. onFailed can receive null or empty text.
     */
    public interface CallBack {
        public void onFailed(String errorMsg);
    }

    /**
     * Receives category lists from getApiSort and getTemplateSort.
     */
    public interface SortCallBack extends CallBack {
        public void onSort(ArrayList<ISortApi> datas);
    }

    /**
     * Raw-list variant of the data hook, used by onSuccessData when the listener is not a
     * SortAndDataCallBack.
     */
    public interface DataCallBack extends CallBack {
        public  void onData(List resultObj, String resultId);
    }

    /**
     * Receives both category lists and data lists. It takes priority in onSuccessData, but
     * SortCallBack takes priority in onSuccessSort.
     */
    public interface SortAndDataCallBack<E> extends CallBack {
        public void onData(List<E> resultObj, String resultId);

        public void onSort(ArrayList<ISortApi> datas);
    }

    /**
     * Only listener type that receives getMusic and getTemplate results, together with the page
     * numbers from the reply.
     */
    public  interface PageCallBack<T> extends CallBack {
        public void onData(List<T> types, String categoryId, int currentPage, int lastPage);
    }
}
