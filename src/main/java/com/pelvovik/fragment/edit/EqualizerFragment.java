/*
 * Edits the equalizer of one target: a sound info, a collage's media object, or the first media
 * object of the current scene. The target comes from setSoundInfo or setCollageInfo, or else from
 * the listener's current scene. onCreateView builds the band list and the preset list, then init
 * resets state, requests presets from SortModel and calls restoreSelect to load the target's
 * current bands into the adapter. Dragging a band saves one undo step per session and pauses
 * playback; releasing it writes the bands back without a preview. Picking a preset applies it with
 * a preview. onBackPressed clears the target and the session flags.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.EqualizerAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.equalizer.Equalizer;
import com.pelvovik.model.equalizer.EqualizerManager;
import com.pelvovik.model.equalizer.EqualizerResponse;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.EqualizerPopLayout;
import com.pelvovik.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EqualizerFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private EqualizerPopLayout mPresetLayout;
    private EqualizerAdapter mAdapter;
    private Equalizer mEqualizer;

    private SoundInfo mSoundInfo; //音乐
    private CollageInfo mCollageInfo; //画中画
    private Scene mScene; //当前场景

    //本次编辑是否已保存步骤
    private boolean mStepSaved = false;
    //步骤是否由预设触发保存
    private boolean mPresetStepSaved = false;
    /**
     * Position of the last preset clicked; onBackPressed checks it against 0.
     */
    private int mSelectedPosition = -1;
    private boolean mIsPad = false;

    /**
     * Needs mAdapter and mPresetLayout, so initView must run first; onCreateView keeps that order.
     */
    private void init() {
        mStepSaved = false;
        mEqualizer = new Equalizer(1);
        mAdapter.setEq(mEqualizer.getEq());

        UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
        // When data arrives, the single-label entry is put at index 0 again, so position 0 is the
        // same entry before and after loading; onFailed leaves the placeholder list from
        // setupPresets unchanged.
        new SortModel(getContext(), uiConfig.mResTypeUrl,uiConfig.backupUrl, "equalizer", new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String id) {
                ArrayList<EqualizerResponse> lis = new ArrayList<>();
                lis.addAll(list);
                lis.add(0, new EqualizerResponse(getString(R.string.vemultitrack_add_template)) );
                mPresetLayout.setItemsData(lis);
            }

            @Override
            public void onFailed(String err) {
            }
        }).getEqualizer();

        // Replaces the Equalizer(1) made above with the target's real settings.
        restoreSelect();
    }

    private void initRecycler() {
        RecyclerView recyclerView = $(R.id.rvEq);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new EqualizerAdapter();
        recyclerView.setAdapter(mAdapter);

        mAdapter.setChangeListener(new EqualizerAdapter.ChangeListener() {

            @Override
            public void onStart() {
                // Only the first drag of a session saves a step; the flag is cleared in
                // onBackPressed and init. The step code follows the target: 1 for a scene, 5 for a
                // collage, or the sound's own mode when it is 32, 33, 34 or 300. Any other mode
                // saves nothing but still sets the flag.
                if (!mStepSaved) {
                    mStepSaved = true;
                    if (mScene != null) {
                        mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 1);
                    } else if (mCollageInfo != null) {
                        mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 5);
                    } else if (mSoundInfo != null) {
                        if (mSoundInfo.getMode() == 32) {
                            mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 32);
                        } else if (mSoundInfo.getMode() == 33) {
                            mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 33);
                        } else if (mSoundInfo.getMode() == 34) {
                            mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 34);
                        } else if (mSoundInfo.getMode() == 300) {
                            mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 300);
                        }
                    }
                }

                mListener.onVideoPause();
                // A manual drag detaches the curve from any preset: entry 0 is highlighted and the
                // resource id becomes "0", which restoreSelect later passes to setSelectedId.
                mPresetLayout.setSelected(0);
                if (mEqualizer != null)
                    mEqualizer.setResourceId("0");
            }

            @Override
            public void onChange() {
            }

            @Override
            public void onStop() {
                // Bands are copied from the adapter only on release, so mid-drag values never
                // reach the target.
                mEqualizer.setEq(mAdapter.getEq());
                applyEqualizer(false);
            }
        });
    }


    private void initView() {
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());

        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_equalizer);

        initRecycler();
        setupPresets();
    }

    /**
     * Checks sound, then collage, then scene. The setters clear the other two fields, so at most
     * one of the first two is set. The scene preview trims 50 from each end of the listener's
     * index time: for [1000, 4000] it previews 1050 to 3950.
     */
    private void applyEqualizer(boolean showtick) {
        if (mSoundInfo != null) {
            mSoundInfo.setEqualizer(mEqualizer);
            if (showtick)
                mListener.onPreview(-1, mSoundInfo.getStart(), mSoundInfo.getEnd());
        } else if (mCollageInfo != null) {
            mCollageInfo.getMediaObject().setMusicFilter(mEqualizer.getSampleEQ(), mEqualizer.getGainEQ());
            if (showtick)
                mListener.onPreview(-1, (int) mCollageInfo.getStart(), (int) mCollageInfo.getEnd());
        } else if (mScene != null) {
            // Only the scene's first media object gets the filter.
            MediaObject obj = mScene.getAllMedia().get(0);
            obj.setMusicFilter(mEqualizer.getSampleEQ(), mEqualizer.getGainEQ());
            int[] time = mListener.getIndexTime();
            if (showtick)
                mListener.onPreview(-1, time[0] + 50, time[1] - 50);
        }
    }

    /**
     * The customize entry resets to a new Equalizer(1); any other entry is parsed from its config.
     * If parsing returns null, the previous equalizer is kept and is still applied with a preview.
     */
    private void applyPreset(EqualizerResponse response) {
        if (response.isCustomize()) {
            mEqualizer = new Equalizer(1);
            mAdapter.setEq(mEqualizer.getEq());
        } else {
            if (!mStepSaved) {
                // Marks that the step came from a preset, so onBackPressed can drop it when the
                // final choice is position 0.
                mPresetStepSaved = true;
                mStepSaved = true;
                if (mScene != null) {
                    mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 1);
                } else if (mCollageInfo != null) {
                    mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 5);
                } else if (mSoundInfo != null) {
                    if (mSoundInfo.getMode() == 32) {
                        mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 32);
                    } else if (mSoundInfo.getMode() == 33) {
                        mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 33);
                    } else if (mSoundInfo.getMode() == 34) {
                        mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 34);
                    } else if (mSoundInfo.getMode() == 300) {
                        mListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_equalizer), 300);
                    }
                }
            }

            Equalizer eq = EqualizerManager.getInstance().parsingConfig(response);
            if (eq != null) {
                mEqualizer = eq;
                mAdapter.setEq(mEqualizer.getEq());
            }
        }

        applyEqualizer(true);
    }

    /**
     * Shows the one-entry placeholder list until init's request fills in the real presets.
     */
    private void setupPresets() {
        mPresetLayout = $(R.id.spPresets);
        mPresetLayout.setListener(new EqualizerPopLayout.OnClickItemListener() {
            @Override
            public void onClickItem(EqualizerResponse response, int position) {
                mSelectedPosition = position;
                // Downloaded presets apply at once. Otherwise the preset is extracted from its URL
                // only when its local path does not exist yet; an IOException is printed and
                // nothing is applied.
                if (response.isDownload()) {
                    applyPreset(response);

                } else {
                    try {
                        if (!PathUtils.fileExists(response.getLocalPath())) {
                            // Clears whatever is at the target path before extracting into it.
                            FileUtils.deleteAll(response.getLocalPath());
                            FileUtils.unzip(context, response.getUrl(), response.getLocalPath());
                            applyPreset(response);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

        });

        ArrayList<EqualizerResponse> lis = new ArrayList<>();
        lis.add(new EqualizerResponse(getString(R.string.vemultitrack_add_template)));
        mPresetLayout.setItemsData(lis);
    }

    /**
     * Returns before initRecycler has run. For a sound, its own stored Equalizer is used. For a
     * collage or scene, a new one is built from the media object's sample and gain arrays. The
     * scene branch re-reads the current scene from the listener each time.
     */
    private void restoreSelect() {
        if (mAdapter == null)
            return;

        if (mSoundInfo != null) {
            mEqualizer = mSoundInfo.getEqualizer();
        } else if (mCollageInfo != null) {
            mEqualizer = new Equalizer(1);
            MediaObject mediaObject = mCollageInfo.getMediaObject();
            mEqualizer.setMusicFilter(mediaObject.getSampleEQ(),
                    mediaObject.getGainEQ());
        } else {
            mEqualizer = new Equalizer(1);
            mScene = mListener.getCurrentScene();
            MediaObject obj = mScene.getAllMedia().get(0);
            mEqualizer.setMusicFilter(obj.getSampleEQ(), obj.getGainEQ());
        }

        // A sound with no stored equalizer falls back to Equalizer(1).
        if (mEqualizer == null) {
            mEqualizer = new Equalizer(1);
        }
        mAdapter.setEq(mEqualizer.getEq());

        mPresetLayout.setSelectedId(mEqualizer.getResourceId());
    }

    public static EqualizerFragment newInstance() {
        return new EqualizerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // A step that a preset saved is removed again when the last click was on position 0, so
        // the session leaves no undo entry.
        if (mPresetStepSaved) {
            if (mSelectedPosition == 0) {
                mListener.getEditDataHandler().removeLastStep();
            }
        }

        mCollageInfo = null;
        mSoundInfo = null;
        mScene = null;
        mListener.setSeekEnabled(false);
        mStepSaved = false;
        mPresetStepSaved = false;

        // Always returns -1.
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mIsPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (mIsPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_equalizer, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_equalizer, container, false);
        }

        // initView must run before init, because init uses the adapter and preset layout that
        // initView creates.
        initView();
        init();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads each time the fragment is shown, because the setters may have changed the
            // target while it was hidden.
            restoreSelect();
        }
    }

    @Override
    public void switchScene() {
        super.switchScene();

        mScene = null;
        if (mListener != null && mSoundInfo == null && mCollageInfo == null) {
            mScene = mListener.getCurrentScene();
            restoreSelect();
        }
    }

    /**
     * Targets are exclusive; neither setter refreshes the UI, which happens on the next show
     * through onHiddenChanged.
     */
    public void setCollageInfo(CollageInfo collageInfo) {
        mCollageInfo = collageInfo;
        mSoundInfo = null;
        mScene = null;
    }

    public void setSoundInfo(SoundInfo soundInfo) {
        mSoundInfo = soundInfo;
        mCollageInfo = null;
        mScene = null;
    }

}
