/*
 * Lets the user choose an in, out or combined animation for one media clip, set its length with a
 * seek bar, apply it to the clip and preview the time span it covers. The host sets the mode, and
 * for a collage item the CollageInfo, on the fragment. onCreateView wires the views in initView
 * and then loads the animation list in init. The target clip is the collage's media object, or
 * without one the current scene's first media held in media. Choices go through
 * applyAnimAndRefresh and applyAnim, which write the animation id to the MediaObject and the
 * AnimInfo to its VideoOb tag; syncFromMedia reads that tag back to restore the list and seek bar.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.AnimDataAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.mvp.model.AnimationModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;

/**
 * 简单动画
 */
public class AnimNewFragment extends BaseFragment {
    /**
     * Read from the arguments in onAttach; if either URL is empty, init shows an error instead of
     * loading.
     */
    private String typeUrl;

    private String dataUrl;

    private RecyclerView recyclerView;

    /**
     * Chosen animation for the current mode, carrying the seek bar duration; null when none is
     * chosen. This is the value stored in the VideoOb tag.
     */
    private AnimInfo selectedAnim;

    /**
     * When set, the fragment edits this collage item's media object and ignores scene switches;
     * when null it edits media.
     */
    private CollageInfo collageInfo;

    private CustomLoadingView loadingView;

    private AnimDataAdapter animAdapter;

    private ExtSeekBar2 seekBar;

    private RelativeLayout timeLayout;
    /**
     * First media of the current scene, used as the target when there is no collage; cleared in
     * onBackPressed.
     */
    private MediaObject media;
    private VideoHandlerListener videoHandler;
    // 1 入场，2 出场，3 组合
    private int animMode = 0;
    private int lastAnimMode = -1;
    /**
     * mediaDuration is the target clip's length in seconds; durationRange is that length minus 0.1
     * and is the span the seek bar covers above minDuration, so the bar runs from 0.1 s up to the
     * clip length.
     */
    private float mediaDuration = 10.0f;
    private float durationRange = 10.0f;
    private final float minDuration = 0.1f; //最小动画时间
    private float animDuration = 1f;
    /**
     * List position of the selection; 0 is the "none" entry added in init, which applyAnim treats
     * as removing the animation.
     */
    private int selectedIndex = 0;
    /**
     * Makes only the first selection or drag after each showing save an edit step; reset in
     * onHiddenChanged.
     */
    private boolean promptShown = false;
    private boolean isPad = false;

    /**
     * Applies info to mediaObject for the current mode. Returns true when it stops early: either
     * the animation is not downloaded yet, so the adapter starts the download, or registerAnim
     * fails. Slot 1 of setAnimation_2 holds the in or combined animation and slot 2 the out one,
     * and id 0 clears a slot.
     */
    private boolean applyAnim(AnimInfo info, MediaObject mediaObject) {
        if (selectedIndex == 0 || info == null) {
            selectedAnim = null;
            if (animMode == 1) {
                mediaObject.setAnimation_2(1, 0, animDuration);
            } else if (animMode == 2) {
                mediaObject.setAnimation_2(2, 0, animDuration);
            } else if (animMode == 3) {
                // A combined animation uses slot 1 alone, so slot 2 is cleared as well.
                mediaObject.setAnimation_2(2, 0, animDuration);
                mediaObject.setAnimation_2(1, 0, animDuration);
            }
        } else {
            selectedAnim = info.copy();
            selectedAnim.setAnimDuration(animDuration);
            if (!selectedAnim.isDownloaded()) {
                animAdapter.startDown(selectedIndex);
                return true;
            } else {
                // An id of -1 goes through registerAnim first; if that returns false, nothing is
                // applied.
                if (selectedAnim.getAnimId() == -1) {
                    if (!animModel.registerAnim(selectedAnim)) {
                        return true;
                    }
                }
                if (animMode == 1) {
                    mediaObject.setAnimation_2(1, selectedAnim.getAnimId(), animDuration);
                } else if (animMode == 2) {
                    mediaObject.setAnimation_2(2, selectedAnim.getAnimId(), animDuration);
                } else if (animMode == 3) {
                    mediaObject.setAnimation_2(2, 0, animDuration);
                    mediaObject.setAnimation_2(1, selectedAnim.getAnimId(), animDuration);
                }
            }
        }
        // Without a tag the clip gets a new VideoOb built from its trim range, so the choice can
        // be recorded below.
        VideoOb videoOb = (VideoOb) mediaObject.getTag();
        if (videoOb == null) {
            videoOb = new VideoOb(mediaObject.getTrimStart(),
                    mediaObject.getTrimEnd(), mediaObject.getTrimStart(),
                    mediaObject.getTrimEnd(),
                    mediaObject.getTrimStart(), mediaObject.getTrimEnd(), 0, null, 1);
            mediaObject.setTag(videoOb);
        }
        if (animMode == 1) {
            videoOb.setGroupAnimInfo(null);
            videoOb.setInAnimInfo(selectedAnim);
        } else if (animMode == 2) {
            // A combined animation sits in slot 1, so choosing an out animation also clears that
            // slot before the group info is dropped.
            if (videoOb.getGroupAnimInfo() != null) {
                mediaObject.setAnimation_2(1, 0, animDuration);
            }
            videoOb.setGroupAnimInfo(null);
            videoOb.setOutAnimInfo(selectedAnim);
        } else if (animMode == 3) {
            videoOb.setInAnimInfo(null);
            videoOb.setOutAnimInfo(null);
            videoOb.setGroupAnimInfo(selectedAnim);
        }
        mediaObject.setBlendEnabled(true);
        mediaObject.refresh();
        // Plays the span the new animation covers, or the whole clip when none is chosen.
        previewAnim(selectedAnim);
        return false;
    }


    /**
     * Passes the current mode to the model. Also used as the loading view's retry action and rerun
     * each time the fragment is shown again.
     */
    private void getData() {
        if (animModel != null) {
            animModel.applyAnimType(animMode);
        }
    }

    private AnimationModel animModel;

    /**
     * Needs initView to have run first, since it uses loadingView and recyclerView. The list
     * callback puts a "none" entry first so position 0 always means no animation; a list holding
     * only that entry is reported as a failure.
     */
    private void init() {
        if (getContext() == null)
            return;
        animModel = new AnimationModel(getContext());
        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        } else {
            animModel.loadAnimList(typeUrl, dataUrl, new AnimationModel.CallBackData() {
                @Override
                public void onAnimList(ArrayList<AnimInfo> anims, int res) {
                    ArrayList<AnimInfo> data = new ArrayList<>();
                    data.add(new AnimInfo(getString(R.string.anim_none), null, Integer.toString(R.drawable.none_gray)));
                    if (anims != null && anims.size() > 0) {
                        data.addAll(anims);
                    }
                    animAdapter.addStyles(data);
                    // Runs after addStyles so setCheckItem in syncFromMedia can find the stored
                    // animation in the list.
                    restoreSelect();
                    if (data.size() <= 1)
                        this.onFailed(context.getString(R.string.data_null));
                    else
                        loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String error) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.loadError(error);
                }
            });
        }
        animAdapter = new AnimDataAdapter(getContext(), Glide.with(this));
        // On a pad the list is a vertical grid of 5 columns, otherwise a single horizontal row.
        if (isPad) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
        recyclerView.setAdapter(animAdapter);

        animAdapter.setOnItemClickListener((OnItemClickListener<AnimInfo>) (position, t) -> onAnimSelected(position, t));
        getData();
        showTime();
    }

    private void initView() {
        recyclerView = $(R.id.rv_anim);
        seekBar = (ExtSeekBar2) $(R.id.sb_anim);
        timeLayout = $(R.id.ll_time);
        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (animModel != null) {
                    getData();
                    return true;
                }
                return false;
            }
        });
        // The bar maps progress p to 0.1 + p / max * durationRange seconds. With the starting
        // range of 10 and a max of 100, the default 1 s gives (0.9 / 10) * 100 = 9.
        seekBar.setProportion(seekBar.getMax() / durationRange);
        seekBar.setMinValue((minDuration / durationRange) * seekBar.getMax());
        seekBar.setProgress((int) (((animDuration - minDuration) / durationRange) * seekBar.getMax()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Inverse of the progress formula: with durationRange 4.9 and max 100,
                    // progress 18 gives 0.1 + 0.18 * 4.9 ≈ 0.98 s. Only user drags change the
                    // duration, and it is applied when the drag ends.
                    animDuration = 0.1f + progress * 1f / seekBar.getMax() * durationRange;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Saves an edit step once per showing, before the first drag changes anything;
                // collage edits also pass 5.
                if (!promptShown) {
                    promptShown = true;
                    //第一次，提示时间进度条可以改变
                    if (collageInfo == null) {
                        videoHandler.getEditDataHandler().saveStep(context.getString(R.string.edit_menu_anim_time));
                    } else {
                        videoHandler.getEditDataHandler().saveStep(context.getString(R.string.edit_menu_anim_time), 5);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Re-applies the current selection with the new duration; with index 0 this clears
                // the slot again using the new length.
                applyAnimAndRefresh(selectedAnim);
            }
        });
    }

    /**
     * Negative positions are ignored.
     */
    private void onAnimSelected(int position, AnimInfo info) {
        if (position >= 0) {
            if (!promptShown) {
                promptShown = true;
                //第一次，提示动画已经添加到媒体上
                if (collageInfo == null) {
                    videoHandler.getEditDataHandler().saveStep(context.getString(R.string.edit_menu_anim));
                } else {
                    videoHandler.getEditDataHandler().saveStep(context.getString(R.string.edit_menu_anim), 5);
                }
            }

            selectedIndex = position;
            applyAnimAndRefresh(info);
        }
    }

    /**
     * Without a collage, switchScene sets up the scene's first media; with one, the collage media
     * sets the range here.
     */
    private void restoreSelect() {
        if (collageInfo == null) {
            switchScene();
        } else {
            MediaObject mediaObject = collageInfo.getMediaObject();
            // Default length is the clip length capped at 1 s: a 0.6 s clip gives 0.6, a 3 s clip
            // gives 1. A combined animation (mode 3) spans the whole clip.
            if (mediaObject.getDuration() < 1.0f) {
                animDuration = mediaObject.getDuration();
            } else if (mediaObject.getDuration() >= 1.0f) {
                animDuration = 1.0f;
            }
            mediaDuration = mediaObject.getDuration();
            // For a 5 s clip durationRange is 4.9, so the bar covers 0.1 to 5 s and the 1 s
            // default lands at (0.9 / 4.9) * max, which is 18 for a max of 100.
            durationRange = mediaObject.getDuration() - 0.1f;
            if (animMode == 3) {
                animDuration = mediaDuration;
            }
            seekBar.setProportion(seekBar.getMax() / durationRange);
            seekBar.setMinValue((minDuration / durationRange) * seekBar.getMax());
            seekBar.setProgress((int) (((animDuration - minDuration) / durationRange) * seekBar.getMax()));
            // Any animation already stored on the clip replaces these defaults.
            syncFromMedia(mediaObject);
        }
    }

    public AnimNewFragment() {
    }

    /**
     * The arguments are read back in onAttach.
     */
    public static AnimNewFragment newInstance(String typeUrl, String dataUrl) {
        AnimNewFragment fragment = new AnimNewFragment();
        Bundle args = new Bundle();
        args.putString("type_url", typeUrl);
        args.putString("data_url", dataUrl);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The duration controls are visible only while an animation is selected.
     */
    private void showTime() {
        if (timeLayout == null)
            return;
        timeLayout.setVisibility(View.INVISIBLE);
        if (selectedAnim != null) {
            timeLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 预览动画所在的时间段
     */
    private void previewAnim(AnimInfo animInfo) {
        // With no animation it previews the whole clip, 50 inside each end for a scene clip.
        // Otherwise in and combined animations preview from the clip start for their duration, and
        // out animations preview the final stretch. For example, clip times 2000 and 8000 with an
        // s2ms result of 1500 give 2000 to 3500 for an in animation and 6500 to 7950 for an out
        // one. Any other type previews an empty span at the current position.
        int start = videoHandler.getCurrentPosition();
        int end = start;
        if (animInfo == null) {
            videoHandler.onVideoPause();
            int[] times;
            if (collageInfo == null) {
                times = videoHandler.getIndexTime();
                start = times[0] + 50;
                end = times[1] - 50;
            } else {
                start = (int) collageInfo.getStart();
                end = (int) collageInfo.getEnd();
            }
            videoHandler.onRefresh(true);
            videoHandler.onPreview(-1, start, end);
            return;
        }
        if (collageInfo == null) {
            int[] times = videoHandler.getIndexTime();
            if (animInfo.getAnimType() == 1) {
                start = times[0];
                end = times[0] + Utils.s2ms(animInfo.getAnimDuration());
            } else if (animInfo.getAnimType() == 2) {
                start = times[1] - Utils.s2ms(animInfo.getAnimDuration());
                end = times[1] - 50;
            } else if (animInfo.getAnimType() == 3) {
                start = times[0];
                end = times[0] + Utils.s2ms(animInfo.getAnimDuration());
            }
        } else {
            if (animInfo.getAnimType() == 1) {
                start = (int) collageInfo.getStart();
                end = start + Utils.s2ms(animInfo.getAnimDuration());
            } else if (animInfo.getAnimType() == 2) {
                // For a collage item the out span is measured back from the end minus 50, while
                // the scene case measures it from the true end.
                end = (int) (collageInfo.getEnd() - 50);
                start = end - Utils.s2ms(animInfo.getAnimDuration());
            } else if (animInfo.getAnimType() == 3) {
                start = (int) collageInfo.getStart();
                end = start + Utils.s2ms(animInfo.getAnimDuration());
            }

        }
        videoHandler.onRefresh(true);
        videoHandler.onPreview(-1, start, end);
    }


    /**
     * 从 MediaObject 恢复 UI 状态
     */
    private void syncFromMedia(MediaObject obj) {


        // Leaves durationRange unchanged, so callers set the range before calling this.
        if (obj == null) {
            selectedAnim = null;
        } else {
            VideoOb tag = (VideoOb) obj.getTag();
            if (tag == null) {
                selectedAnim = null;
            } else {
                // 根据模式获取对应动画
                if (animMode == 1) {
                    selectedAnim = tag.getInAnimInfo();
                } else if (animMode == 2) {
                    selectedAnim = tag.getOutAnimInfo();
                } else if (animMode == 3) {
                    selectedAnim = tag.getGroupAnimInfo();
                }
            }
        }
        // 更新列表选中
        if (selectedAnim == null) {
            animAdapter.setChecked(0);
            recyclerView.scrollToPosition(animAdapter.getChecked());
        } else {
            // Selects by resource id, then takes the adapter's checked position as selectedIndex,
            // so a later seek bar change re-applies the same item.
            animAdapter.setCheckItem(selectedAnim.getResourceId());
            recyclerView.scrollToPosition(animAdapter.getChecked());
            selectedIndex = animAdapter.getChecked();
            // 同步进度条时长
            animDuration = selectedAnim.getAnimDuration();
            seekBar.setProgress((int) (((animDuration - minDuration) / durationRange) * seekBar.getMax()));
        }
        showTime();
    }

    /**
     * 保存当前动画到 MediaObject
     */
    private void saveAnimToMedia(MediaObject obj) {

        // Writes selectedAnim only into the slot for the current mode and leaves the other slots
        // as they are.
        if (obj == null) return;

        VideoOb tag = (VideoOb) obj.getTag();
        if (tag == null) {
            tag = new VideoOb(obj.getTrimStart(),
                    obj.getTrimEnd(), obj.getTrimStart(),
                    obj.getTrimEnd(),
                    obj.getTrimStart(), obj.getTrimEnd(), 0, null, 1);
            obj.setTag(tag);
        }
        if (animMode == 1) {
            tag.setInAnimInfo(selectedAnim);
        } else if (animMode == 2) {
            tag.setOutAnimInfo(selectedAnim);
        } else if (animMode == 3) {
            tag.setGroupAnimInfo(selectedAnim);
        }
    }

    /**
     * 添加动画并刷新
     */
    private void applyAnimAndRefresh(AnimInfo animInfo) {
        // Does nothing until created is true.
        if (!created)
            return;
        // 对应的动画添加到媒体对象上
        if (collageInfo == null) {
            // On a pad in edit mode 1 the target may still be unset, so on first use it is taken
            // from the scene's first media and the bar range is set up as in switchScene.
            if (isPad && videoHandler.getEditDataHandler().getEditMode() == 1 && media == null) {
                media = videoHandler.getCurrentScene().getAllMedia().get(0);
                if (media.getDuration() < 1.0f) {
                    animDuration = media.getDuration();
                } else if (media.getDuration() >= 1.0f) {
                    animDuration = 1.0f;
                }
                mediaDuration = media.getDuration();
                durationRange = media.getDuration() - 0.1f;
                if (animMode == 3) {
                    animDuration = mediaDuration;
                }
                seekBar.setProportion(seekBar.getMax() / durationRange);
                seekBar.setMinValue((minDuration / durationRange) * seekBar.getMax());
                seekBar.setProgress((int) (((animDuration - minDuration) / durationRange) * seekBar.getMax()));
                syncFromMedia(media);
            }
            if (media == null)
                return;
            // True means a download is pending or registration failed, so showTime is skipped.
            if (applyAnim(animInfo, media))
                return;
        } else {
            if (applyAnim(animInfo, collageInfo.getMediaObject())) {
                return;
            }
        }
        showTime();
    }

    /**
     * Set this before the view is created; the title, the data request and the default length all
     * depend on the mode.
     */
    public void setAnimMode(int mode) {
        lastAnimMode = animMode;
        animMode = mode;

    }


    public void setCollageInfo(CollageInfo collageInfo) {
        this.collageInfo = collageInfo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or the cast throws.
        videoHandler = (VideoHandlerListener) context;
        if (getArguments() != null) {
            typeUrl = getArguments().getString("type_url");
            dataUrl = getArguments().getString("data_url");
        }
    }

    @Override
    public int onBackPressed() {
        // Clears the mode and the target references so the next opening starts fresh, and turns
        // seeking off in the host.
        lastAnimMode = 0;
        animMode = 0;
        saveAnimToMedia(collageInfo == null ? media : collageInfo.getMediaObject());
        media = null;
        collageInfo = null;
        videoHandler.setSeekEnabled(false);
        return -1;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_new_anim, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_new_anim, container, false);
        }
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
        });

        // Mode 3, and any other value, shows the combined-animation title.
        if (animMode == 1) {
            ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_anim_in);
        } else if (animMode == 2) {
            ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_anim_out);
        } else {
            ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_anim_group);
        }
        initView();
        init();
        return rootView;
    }

    /**
     * Stops pending downloads in the adapter and releases the model.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animAdapter != null) {
            animAdapter.closeDown();
        }
        if (animModel != null)
            animModel.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the panel is shown again, the first change saves a new step and data is
            // requested for the current mode.
            promptShown = false;
            getData();
        }
    }

    @Override
    public void switchScene() {
        // Collage items are not tied to the scene, so scene switches are ignored while one is
        // being edited.
        if (collageInfo != null)
            return;
        // Stores the selection on the previous clip before moving to the new one.
        saveAnimToMedia(media);
        if (videoHandler != null && videoHandler.isPlayable()) {
            // Only edit mode 1 takes the scene's first media; in other modes, while playable,
            // media keeps its previous value.
            if (videoHandler.getEditDataHandler().getEditMode() == 1) {
                media = null;
                media = videoHandler.getCurrentScene().getAllMedia().get(0);
            }
        } else {
            // Not playable: there is no target, so nothing below runs.
            media = null;
        }
        if (media == null)
            return;

        if (media.getDuration() < 1.0f) {
            animDuration = media.getDuration();
        } else if (media.getDuration() >= 1.0f) {
            animDuration = 1.0f;
        }
        mediaDuration = media.getDuration();
        durationRange = media.getDuration() - 0.1f;
        if (animMode == 3) {
            animDuration = mediaDuration;
        }
        seekBar.setProportion(seekBar.getMax() / durationRange);
        seekBar.setMinValue((minDuration / durationRange) * seekBar.getMax());
        seekBar.setProgress((int) (((animDuration - minDuration) / durationRange) * seekBar.getMax()));
        syncFromMedia(media);
    }
}
