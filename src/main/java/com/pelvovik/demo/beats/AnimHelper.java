/*
 * Chooses random entrance, exit or repeat animations and hands the finished set to the hosting
 * Context, which must act as an OnAnimListener. The constructor asks SortModel for categories.
 * onSort keeps three recognised categories, renames them, tags them with types 1 to 3 and requests
 * each one's animations, which onData stores in animsByType. randomAnims then resolves count
 * random picks: each is used directly, downloaded and unzipped, or replaced by a "none"
 * placeholder. Every path ends in addSelectedAnim, which calls onAnimListReady once the collected
 * list reaches the requested count.
 */
package com.pelvovik.demo.beats;

import android.content.Context;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.beats.listener.OnAnimListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnimHelper {
    /**
     * Downloads in flight, keyed by the AnimInfo hash code that is also given to the downloader as
     * its id, so the callbacks can recover which animation finished.
     */
    private final HashMap<Long, AnimInfo> pendingDownloads = new HashMap<>();
    private final ArrayList<ISortApi> sortList = new ArrayList<>();
    /**
     * Animation lists as delivered by onData; randomAnims reads it using a sort's type string as
     * the key.
     */
    private final HashMap<String, List<AnimInfo>> animsByType = new HashMap<>();
    private final Context context;
    private final OnAnimListener listener;
    private final SortModel sortModel;

    /**
     * Results the current randomAnims call still expects; a non-zero value blocks new requests
     * until addSelectedAnim resets it.
     */
    private int remainingCount = 0;
    private final ArrayList<AnimInfo> selectedAnims = new ArrayList<>();

    public AnimHelper(Context context) {
        this.context = context;
        // The Context must implement OnAnimListener, otherwise this cast throws
        // ClassCastException.
        listener = (OnAnimListener) context;
        UIConfiguration ui = SdkEntry.getSdkService().getUIConfig();
        sortModel = new SortModel(context, ui.mResTypeUrl, ui.transitionUrl, "animate", new SortModel.SortAndDataCallBack<AnimInfo>() {
            @Override
            public void onData(List<AnimInfo> sortApis, String animateUrl) {
                animsByType.put(animateUrl, sortApis);
            }

            @Override
            public void onSort(ArrayList<ISortApi> sortApis) {
                sortList.clear();
                for (ISortApi api : sortApis) {
                    // Only the in, out and group categories survive; they get the animation names
                    // and the types 1, 2 and 3 that randomAnims matches against.
                    if (context.getString(R.string.edit_menu_in).equals(api.getName())) {
                        api.setName(context.getString(R.string.edit_menu_anim_in));
                        api.setType(String.valueOf(1));
                    } else if (context.getString(R.string.edit_menu_out).equals(api.getName())) {
                        api.setName(context.getString(R.string.edit_menu_anim_out));
                        api.setType(String.valueOf(2));
                    } else if (context.getString(R.string.edit_menu_group).equals(api.getName())) {
                        api.setName(context.getString(R.string.edit_menu_anim_repeat));
                        api.setType(String.valueOf(3));
                    } else {
                        continue;
                    }
                    sortList.add(api);
                }
                // Requests start only after filtering, so each kept category is fetched once with
                // its numeric type.
                for (ISortApi api : sortList)
                    sortModel.getNewAnim(api.getId(), Integer.parseInt(api.getType()));
            }

            @Override
            public void onFailed(String s) {

            }
        });
        // Starts the category request that leads to onSort and then to onData.
        sortModel.getApiSort();
    }

    /**
     * Stands in whenever an animation can't be resolved, so the count still advances; the icon's
     * drawable id is passed in string form.
     */
    private void addNoneAnim() {
        addSelectedAnim(new AnimInfo(context.getString(R.string.anim_none), null, Integer.toString(R.drawable.none_gray)));
    }

    private void addSelectedAnim(AnimInfo info) {
        selectedAnims.add(info);
        // Example: count 3 sets remainingCount to 3; the third addition makes the size 3, the
        // listener gets the list and remainingCount drops to 0, so the next randomAnims call is
        // accepted.
        if(selectedAnims.size() >= remainingCount) {
            listener.onAnimListReady(selectedAnims);
            remainingCount = 0;
        }
    }

    private void unzipAndAdd(AnimInfo info, String localZip) {
        try {
            // The zip is deleted only after a successful unzip; on IOException the temp file stays
            // and a placeholder takes this slot.
            FileUtils.unzip(localZip, info.getLocalFilePath());
            FileUtils.deleteAll(localZip);
        } catch (IOException e) {
            addNoneAnim();
            return;
        }
        info.setDownloaded(true);
        addSelectedAnim(info);
    }

    private void downloadAnim(AnimInfo info) {
        // Picking the same animation twice while its first download is pending gives the second
        // pick a placeholder instead of a second download.
        if(pendingDownloads.containsValue(info)) {
            addNoneAnim();
            return;
        }

        long id = info.hashCode();
        pendingDownloads.put(id, info);

        // The temp zip is named by the MD5 of the animation name.
        final String zipPath = PathUtils.getFilePath(PathUtils.getTempPath(),
            MD5.getMD5(info.getName())
        );
        DownLoadUtils download = new DownLoadUtils(context, id, info.getInternetFile(), zipPath);

        download.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
                // Do nothing.
            }
            @Override
            public void onFailed(long id, int errorCode) {
                pendingDownloads.remove(id);
                addNoneAnim();
            }
            @Override
            public void Finished(long id, String path) {
                // If the reported id is no longer pending, a placeholder still fills the slot so
                // the count completes.
                AnimInfo resource = pendingDownloads.remove(id);
                if(resource == null) {
                    addNoneAnim();
                    return;
                }

                unzipAndAdd(resource, path);
            }

            @Override
            public void Canceled(long id) {
                pendingDownloads.remove(id);
                addNoneAnim();
            }
        });
    }

    // Downloads the picked animation when it isn't stored locally yet.
    private void pickRandomAnim(List<AnimInfo> animInfos) {
        if(animInfos.size() <= 0) {
            addNoneAnim();
            return;
        }

        // Math.random() is in [0, 1), so with 4 entries the index is 0 to 3.
        int index = (int) (Math.random() * animInfos.size());
        AnimInfo selected = animInfos.get(index);
        // With no network (checkNetworkInfo returns 0), an animation that isn't downloaded can't
        // be fetched.
        if(selected == null || (!selected.isDownloaded() && CoreUtils.checkNetworkInfo(context) == 0)) {
            // A simple fallback
            addNoneAnim();
            return;
        }

        if(selected.isDownloaded()) {
            addSelectedAnim(selected);
            return;
        }

        downloadAnim(selected);
    }

    public void randomAnims(int count, int type) {
        // Ignores the call while a previous request is still collecting.
        if(remainingCount > 0)
            return;

        List<AnimInfo> animInfos = null;
        // Finds the category whose numeric type equals type, for example 2 for out animations.
        for(ISortApi api : sortList) {
            int cmp = Integer.parseInt(api.getType());
            if(cmp == type) {
                animInfos = animsByType.get(api.getType());
                break;
            }
        }

        if(animInfos == null) {
            // No animations loaded for this type yet.
            SysAlertDialog.cancelLoadingDialog();
            return;
        }

        // Update information.
        remainingCount = count;
        selectedAnims.clear();

        for(int i = 0; i < count; i++) {
            pickRandomAnim(animInfos);
        }
    }
}
