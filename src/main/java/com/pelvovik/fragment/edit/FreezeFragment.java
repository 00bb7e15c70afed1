/*
 * Lets the user pick a freeze-frame effect and preview it on the timeline. SortModel first loads
 * categories from the type URL; onSort then fetches effects for the category named "Freeze-Frame"
 * or "定格". onData prepends two fixed entries, merges cached local paths and registered filter ids
 * from EffectData and EffectManager, and fills the adapter. Selecting an item builds an EffectInfo
 * and previews it through the listener. onSure and saveData commit the selection, and
 * onBackPressed reverts it. mMask is shown when the scene's first media is an image; at commit it
 * turns the result into a cleared effect.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.FreezeAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.database.EffectData;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.util.ArrayList;
import java.util.List;

public class FreezeFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private String mDataUrl;
    private String mTypeUrl;

    private FreezeAdapter mAdapter;
    /**
     * Index 0 is the "none" entry, index 1 the "no effect" entry, and server effects follow.
     */
    private final ArrayList<EffectFilterInfo> mList = new ArrayList<>();

    private SortModel mSortModel;

    private EffectInfo mEffectInfo;
    private String mGroupId;
    //是否已预览过定格效果
    private boolean mChanged = false;
    private View mMask;
    private CustomLoadingView mLoadingView;
    /**
     * Limits saveData to one run per showing; it is reset in onCreateView, onResume and when the
     * fragment is shown.
     */
    private boolean mSaved = false;

    /**
     * Needs mLoadingView and mAdapter, so initView and initRecycler must run first. When either
     * URL is empty, an error is shown with no request. Any previous SortModel is recycled before a
     * new one is made.
     */
    private void init() {

        if (TextUtils.isEmpty(mTypeUrl)
                || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
            return;
        }


        if (mSortModel != null) {
            mSortModel.recycle();
        }
        mSortModel = new SortModel(
                context,
                mTypeUrl,
                mDataUrl,
                "specialeffects", new SortModel.SortAndDataCallBack<EffectFilterInfo>() {

            @Override
            public void onData(List<EffectFilterInfo> list, String path) {
                mList.clear();
                mList.add(new EffectFilterInfo(getString(R.string.vemultitrack_none), null, String.valueOf(R.drawable.none_gray), 0, null));
                mList.add(new EffectFilterInfo(getString(R.string.vemultitrack_no_effect), null, String.valueOf(R.drawable.none_freeze), 0, null));
                for(int i=0; i<list.size(); i++) {
                    mList.add(list.get(i));
                }

                // A server entry reuses a cached entry with the same file only when its updatetime
                // is not newer than the cache's. It then takes the local path, plus the id, color
                // and duration of an existing registration, or registers itself when
                // EffectManager.init succeeds. Entries without a cache hit are added unchanged.
                List<EffectFilterInfo> preList = EffectData.getInstance().queryAll();
                EffectFilterInfo preInfo;
                List<EffectFilterInfo> filterList = new ArrayList<>();
                for(int i=0; i<mList.size(); i++) {
                    EffectFilterInfo info = mList.get(i);
                    preInfo = findEffectByFile(preList, info.getFile());
                    if (preInfo != null
                            && info.getUpdatetime() <= preInfo.getUpdatetime()) {
                        info.setLocalPath(preInfo.getLocalPath());
                        int id = EffectManager.getInstance().getRegistered(info.getFile());
                        if(id != 0) {
                            info.setCoreFilterId(id);
                            EffectFilterInfo preFilter = EffectManager.getInstance().getRegisterFilterInfo(id);
                            if(preFilter != null) {
                                info.setColor(preFilter.getColor());
                                info.setDuration(preFilter.getDuration());
                            }
                        } else {
                            if(EffectManager.getInstance().init(info)) {
                                EffectManager.getInstance().add(info.getFile(), info.getCoreFilterId());
                            }
                        }
                    }
                    filterList.add(info);
                }
                EffectManager.getInstance().setFilterList(filterList);
                mAdapter.addAll(mList, 0);
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSort(ArrayList<ISortApi> sortlist) {
                // Only the first matching category is fetched. If none matches, no effects request
                // is made and onData never runs.
                if (sortlist != null && sortlist.size() > 0) {
                    for (int i = 0; i < sortlist.size(); i++) {
                        ISortApi api = sortlist.get(i);
                        if ("Freeze-Frame".equals(api.getName().trim()) || "定格".equals(sortlist.get(i).getName().trim())) {
                            mSortModel.getEffectsData(api.getId(), api.getName());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(String err) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.loadError(err);
            }
        });
        mSortModel.getApiSort();
    }


    private void initRecycler() {
        RecyclerView recyclerView = $(R.id.rv_freeze);

        Context ctx = getContext();
        if (ctx == null) return;

        mAdapter = new FreezeAdapter(ctx, Glide.with(this));
        mAdapter.setCallBack(new FreezeAdapter.OnCallBack() {
            @Override
            public VirtualVideoView getPlayer() {
                return mListener.getEditor();
            }

            @Override
            public VirtualVideo getThumbVirtualVideo() {
                return mListener.getEditorVideo();
            }

            // Positions past 0 within the list count as selections. The default range starts at
            // the current position converted by Utils.ms2s and ends 3 later, capped at the
            // converted duration: a start of 8 with a duration of 10 gives 8 to 10. An earlier
            // EffectInfo's range overrides this, so switching effects keeps the range.
            @Override
            public void onItemSelected(int pos, String groupId) {
                mGroupId = groupId;
                if (pos > 0 && pos < mList.size()) {
                    EffectFilterInfo info = mAdapter.getItem(pos);
                    float start = Utils.ms2s(mListener.getCurrentPosition());
                    float end = Math.min(start + 3, Utils.ms2s(mListener.getDuration()));
                    if (mEffectInfo != null) {
                        start = mEffectInfo.getStartTime();
                        end = mEffectInfo.getEndTime();
                    }

                    mEffectInfo = new EffectInfo();
                    mEffectInfo.setTimelineRange(start, end);
                    EffectsTag tag = new EffectsTag(info.getFile(), info.getName(), info.getType(), Utils.getRandomId());
                    mEffectInfo.setTag(tag);
                    // Only a registered effect gets a filter id and tag metadata; an unregistered
                    // one keeps just the file, name, type and random id.
                    int id = EffectManager.getInstance().getRegistered(info.getFile());

                    if (id != 0) {
                        mEffectInfo.setFilterId(id);
                        tag.setLocalPath(info.getLocalPath());
                        tag.setCategory(info.getCategory());
                        tag.setResourceId(info.getResourceId());
                        tag.setDataId(info.getId());
                    }
                    mChanged = true;
                    // Position 1 previews no effect, though mEffectInfo still holds the range
                    // built above.
                    if (pos > 1)
                        mListener.applyEffect(mEffectInfo, mGroupId, true);
                    else mListener.applyEffect(null, mGroupId, false);
                } else {
                    // Position 0 or an out-of-range position clears both the pending effect and
                    // the preview.
                    mEffectInfo = null;
                    mListener.applyEffect(null, mGroupId, false);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        mMask = $(R.id.mask);
        mLoadingView = $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {

            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (mSortModel != null) {
                    mSortModel.getApiSort();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns the first entry whose file equals the path, or null for a null list or no match.
     */
    private EffectFilterInfo findEffectByFile(List<EffectFilterInfo> list, String path) {
        if(list != null) {
            int nSize = list.size();
            for(int i=0; i<nSize; i++) {
                EffectFilterInfo info = list.get(i);
                if(info.getFile().equals(path)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The URLs go through the arguments Bundle and are read back in onAttach.
     */
    public static FreezeFragment newInstance(String typeUrl,String dataUrl) {
        FreezeFragment freezeFragment = new FreezeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type_url", typeUrl);
        bundle.putString("data_url", dataUrl);
        freezeFragment.setArguments(bundle);

        return freezeFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;

        if(getArguments() != null){
            mTypeUrl = getArguments().getString("type_url");
            mDataUrl = getArguments().getString("data_url");
        }

    }

    @Override
    public int onBackPressed() {
        if (mChanged) {
            mListener.applyEffect(null, mGroupId, false);
        }
        mListener.setSeekEnabled(false);

        mEffectInfo = null;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mSaved = false;
        boolean pad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (pad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_freeze, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_freeze, container, false);
        }
        // The confirm button commits through onSure, not onBackPressed.
        $(R.id.btnSure).setOnClickListener(v -> onSure());

        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_freeze);

        initView();
        initRecycler();

        init();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment resets the flags, hides the mask and checks the "none" item, so
        // each showing starts with no effect selected.
        if (hidden) {
            SdkEntry.getSdkService().getUIConfig().isPad();
        } else {
            mSaved = false;
            mChanged = false;
            mMask.setVisibility(View.GONE);
            mEffectInfo = null;
            mAdapter.setCheckItem(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mSaved = false;
    }

    /**
     * When the mask is visible, the effect is cleared instead of applied. If applyEffect returns
     * false, the method returns early and keeps mEffectInfo and seeking as they are.
     */
    public void onSure() {
        if (mChanged) {
            mChanged = false;
        }

        if (mMask.getVisibility() == View.VISIBLE) {
            //对当前无效的不处理
            mListener.applyEffect(null, mGroupId, false);
        } else {
            if (!mListener.applyEffect(mEffectInfo, mGroupId, false))
                return;
        }
        mEffectInfo = null;
        mListener.setSeekEnabled(false);
    }

    /**
     * Works like onSure but does not change seeking. mSaved is set before applyEffect, so a failed
     * apply is not retried during the same showing.
     */
    public void saveData() {
        if (mSaved)
            return;
        mSaved = true;

        if (mChanged) {
            mChanged = false;
        }

        if (mMask.getVisibility() == View.VISIBLE) {
            //对当前无效的不处理
            mListener.applyEffect(null, mGroupId, false);
        } else {
            if (!mListener.applyEffect(mEffectInfo, mGroupId, false))
                return;
        }
        mEffectInfo = null;
    }

    @Override
    public void switchScene() {
        // Runs only after the views exist and while the listener reports the video playable; the
        // mask follows whether the new scene's first media is an image, and the selection resets
        // to "none".
        if (mMask != null && mListener.isPlayable()) {
            MediaObject obj = mListener.getCurrentScene().getAllMedia().get(0);
            if (obj.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mMask.setVisibility(View.VISIBLE);
            } else {
                mMask.setVisibility(View.GONE);
            }

            mEffectInfo = null;
            mAdapter.setCheckItem(0);
        }
    }
}
