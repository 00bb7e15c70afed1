/*
 * Builds a list of randomly chosen transitions and hands it to the OnTransitionListener once the
 * requested number has been collected. On construction it fetches the transition categories
 * through SortModel, then the items of every category, and caches them by category id. Each
 * requested slot picks a random category and item. A local or built-in item is converted by
 * TransitionManager at once; a missing one is downloaded first, and unpacked if it is an archive.
 * Any slot that can't be filled falls back to TransitionManager's own random transition, and a new
 * request is ignored until the previous one has delivered.
 */
package com.pelvovik.demo.beats;

import android.content.Context;

import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.beats.listener.OnTransitionListener;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.PathUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.Transition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  功能：随机转场获取工具
 */
public class TransitionHelper {

    private final SortModel sortModel;
    /**
     * Downloads in flight, keyed by the id passed to DownLoadUtils, which is the item's hashCode
     * widened to long; an entry lives from download start until cancel, failure or finish removes
     * it.
     */
    private final HashMap<Long, TransitionInfo> pendingDownloads = new HashMap<>();

    private final ArrayList<ISortApi> sortApis = new ArrayList<>();
    /**
     * Item lists keyed by the category id that onData receives; addRandomTransition looks them up
     * with ISortApi.getId, so a category whose list never arrived yields the fallback.
     */
    private final HashMap<String, List<TransitionInfo>> transitionsBySort = new HashMap<>();

    private final Context context;
    private final OnTransitionListener listener;

    /**
     * Total number of transitions the current request expects; 0 means idle, and
     * requestTransitions refuses new work while this is above 0.
     */
    private int requestCount = 0;
    /**
     * Every result path appends here, and the listener receives this same instance, which the next
     * requestTransitions clears, so a listener that keeps the list must copy it.
     */
    private final ArrayList<Transition> resultTransitions = new ArrayList<>();

    public TransitionHelper(Context context) {
        // The context itself must implement OnTransitionListener, otherwise this cast throws
        // ClassCastException.
        this(context, (OnTransitionListener) context);
    }

    public TransitionHelper(Context context, OnTransitionListener listener) {
        this.context = context;
        this.listener = listener;
        UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
        this.sortModel = new SortModel(context, uiConfig.mResTypeUrl,
                uiConfig.transitionUrl, "transition",
                new SortModel.SortAndDataCallBack<TransitionInfo>() {
                    @Override
                    public void onSort(ArrayList<ISortApi> data) {
                        // Replaces the previous categories; a null result leaves the list empty,
                        // so every slot then takes the fallback.
                        sortApis.clear();
                        if (data != null) {
                            sortApis.addAll(data);
                        }
                        // Each category's items come back through onData below.
                        for (ISortApi sort : sortApis) {
                            sortModel.getTransition(context, sort.getId());
                        }
                    }

                    @Override
                    public void onData(List<TransitionInfo> data, String mSelectId) {
                        // Overwrites any earlier list for the same category; a null or empty list
                        // is handled by addRandomTransition.
                        transitionsBySort.put(mSelectId, data);
                    }

                    // Failures are ignored, leaving whatever was cached before in place.
                    @Override
                    public void onFailed(String msg) {

                    }
                });
        // Until category and item lists are cached, every requested slot falls back to
        // TransitionManager's random transition.
        sortModel.getApiSort(uiConfig.mMinVerTransition);
    }

    /**
     * The suffix comes from the file name and the base name from the MD5 of the URL, so one URL
     * always maps to one file. glsl is tested before jpg, so a name such as "x.GLSL" gives .glsl;
     * a name with neither gives .zip, which handleDownloaded treats as an archive.
     */
    private String buildLocalPath(TransitionInfo item) {
        String suffix;
        if (item.getFile().toLowerCase().contains("glsl".toLowerCase())) {
            suffix = ".glsl";
        } else if (item.getFile().toLowerCase().contains("jpg".toLowerCase())) {
            suffix = ".jpg";
        } else {
            suffix = ".zip";
        }
        return PathUtils.getTransitionPath() + "/" + MD5.getMD5(item.getUrl()) + suffix;
    }

    /**
     * Fallback for any slot whose chosen item can't be used; it still counts toward the request
     * through addResult.
     */
    private void useRandomTransition() {
        Transition transition = TransitionManager.getInstance().getRandom(context);
        addResult(transition);
    }

    /**
     * Picks a random category, then a random item in it; Math.random() is below 1, so each cast
     * index stays in 0..size-1. Every path yields one result for the slot: at once through
     * addResult, later through the download callbacks, or through the fallback.
     */
    private void addRandomTransition() {
        if (sortApis.size() > 0 && transitionsBySort.size() > 0) {
            int randomIndex = (int) (Math.random() * sortApis.size());
            ISortApi sort = sortApis.get(randomIndex);

            List<TransitionInfo> items = transitionsBySort.get(sort.getId());
            if (items != null && !items.isEmpty()) {
                int itemIndex = (int) (Math.random() * items.size());
                TransitionInfo item = items.get(itemIndex);

                // A usable item is converted right away; if conversion reports an error, control
                // drops to the fallback at the end.
                if (item.isExistFile(context) || item.isBuiltIn()) {
                    Transition transition = TransitionManager.getInstance().fixTransition(context, item, item.getId());
                    if (!transition.isIsError()) {
                        addResult(transition);
                        return;
                    }
                } else if (CoreUtils.checkNetworkInfo(context) != 0) {
                    // Downloads only when checkNetworkInfo returns non-zero; otherwise the slot
                    // takes the fallback.
                    downloadTransition(item);
                    return;
                }
            }
        }

        useRandomTransition();
    }

    private void addResult(Transition transition) {
        resultTransitions.add(transition);
        // Delivers once the count is reached and resets requestCount so a new request is accepted.
        // Download results can arrive after immediate ones, so list order need not follow slot
        // order.
        if (resultTransitions.size() >= requestCount) {
            listener.onTransitionListReady(resultTransitions);
            requestCount = 0;
        }
    }

    private void downloadTransition(TransitionInfo item) {
        // containsValue uses TransitionInfo.equals; if the same item is already downloading, this
        // slot takes the fallback instead of starting a second download.
        if (pendingDownloads.containsValue(item)) {
            useRandomTransition();
            return;
        }

        long downId = item.hashCode();
        pendingDownloads.put(downId, item);
        new DownLoadUtils(context, downId, item.getFile(), buildLocalPath(item))
                .DownFile(new IDownListener() {
                    @Override
                    public void Canceled(long downId) {
                        pendingDownloads.remove(downId);
                        useRandomTransition();
                    }

                    @Override
                    public void Finished(long downId, String destFile) {
                        // The item is taken back from the map using the id the callback reports.
                        TransitionInfo item = pendingDownloads.remove(downId);
                        handleDownloaded(item, destFile);
                    }

                    @Override
                    public void onFailed(long downId, int errorCode) {
                        pendingDownloads.remove(downId);
                        useRandomTransition();
                    }

                    @Override
                    public void onProgress(long downId, int process) {

                    }
                });
    }

    /**
     * Archives are unpacked into a folder named after the downloaded path's hashCode, and the
     * entry type is chosen by priority: a glsl file, then a nested zip unpacked into the same
     * folder, then any json (path stays the folder), then a jpg or jfif. Example: entries a.json
     * and b.glsl take the glsl branch even though json is listed first.
     */
    private void handleDownloaded(TransitionInfo item, String path) {
        String localPath = path;

        if (buildLocalPath(item).toLowerCase().contains("zip".toLowerCase())) {
            try {
                String unzipDir = PathUtils.getFilePath(PathUtils.getTransitionPath(), String.valueOf(path.hashCode()));
                localPath = FileUtils.unzip(path, unzipDir);
                File[] files = new File(localPath).listFiles();
                if (files != null) {

                    // Reached only after unzip and listing succeeded; if unzip throws, the archive
                    // stays and localPath still points at it.
                    FileUtils.deleteAll(path);

                    boolean useGifGlsl = false;
                    File[] candidates = files;
                    int length = files.length;

                    int i;
                    File file;
                    for (i = 0; i < length; ++i) {
                        file = candidates[i];
                        if (file.getName().toLowerCase().contains("glsl")) {
                            useGifGlsl = true;
                            item.setGlsl();
                            // The file name is appended directly to the unzip result, with no
                            // separator added here.
                            localPath = localPath + file.getName();
                            break;
                        }
                    }

                    boolean useGifJson = false;
                    if (!useGifGlsl) {
                        candidates = files;
                        length = files.length;

                        for (i = 0; i < length; ++i) {
                            file = candidates[i];
                            if (file.getName().toLowerCase().contains("zip")) {
                                useGifJson = true;
                                item.setJson();
                                localPath = FileUtils.unzip(PathUtils.getFilePath(file), unzipDir);
                                break;
                            }
                        }
                    }

                    if (!useGifGlsl && !useGifJson) {
                        candidates = files;
                        length = files.length;

                        for (i = 0; i < length; ++i) {
                            file = candidates[i];
                            if (file.getName().toLowerCase().contains("json")) {
                                useGifJson = true;
                                item.setJson();
                                break;
                            }
                        }
                    }

                    // If nothing matches, no type is set and localPath stays the unpacked folder.
                    if (!useGifGlsl && !useGifJson) {
                        candidates = files;
                        length = files.length;

                        for (i = 0; i < length; ++i) {
                            file = candidates[i];
                            if (file.getName().toLowerCase().contains("jpg")
                                    || file.getName().toLowerCase().contains("jfif")) {
                                item.setJpg();
                                localPath = localPath + file.getName();
                                break;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // localPath keeps its last assigned value and conversion is still attempted below.
                e.printStackTrace();
            }
        }

        item.setLocalPath(localPath);
        Transition transition = TransitionManager.getInstance().fixTransition(context, item, item.getId());
        if (!transition.isIsError()) {
            addResult(transition);
        } else {
            useRandomTransition();
        }
    }

    public void requestTransitions(int count) {
        // Ignored while a previous request is still collecting. A count of 0 or less starts
        // nothing, and the listener is never called.
        if (requestCount > 0) {
            return;
        }
        this.requestCount = count;
        this.resultTransitions.clear();
        for (int i = 0; i < count; i++) {
            addRandomTransition();
        }
    }
}
