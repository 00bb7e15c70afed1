/*
 * Lets the user change the voice of the media being edited, either by dragging a pitch slider or
 * by picking a preset filter from a list. Which object receives the change is chosen from the
 * handler's edit mode: the current scene's first media in mode 1, a SoundInfo or the global audio
 * settings in mode 4, and a CollageInfo's media in mode 5. onCreateView binds the views in
 * initView and then runs init, which seeds the slider, builds the preset list and marks the
 * current preset through reset. The isAdjusting flag is shared by the slider, list and back
 * handling, so startEdit runs once per adjustment and onBackPressed closes it with endEdit. Two
 * panels, the pitch slider and the preset list, are swapped by visibility, and back presses step
 * from the slider panel back to the list.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.VoiceChangerAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.MusicEffectInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.alvaza.models.MediaType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * Hosted by an activity that must implement VideoHandlerListener, which provides the edit mode,
 * the current scene, pausing and preview.
 */
public class VoiceChangerFragment extends BaseFragment {
    private View pitchParent, effectParent;
    private RecyclerView filterList;
    private VoiceChangerAdapter adapter;
    private ExtSeekBar2 pitchSeekBar;

    /**
     * Pitch as a float; the slider shows it scaled by 100, so a pitch of 0.5 appears as progress
     * 50.
     */
    private float pitch = 0f;
    private View maskView;
    private Scene scene;
    private SoundInfo soundInfo;
    private CollageInfo collageInfo;
    private VideoHandlerListener videoHandler;
    /**
     * Set from the UI config in onCreateView and used in init to choose between a grid and a
     * horizontal list.
     */
    private boolean isPad = false;
    /**
     * Holds the presets in list order, so that an adapter position is also an index into this list
     * for getCheckIndex.
     */
    private final ArrayList<MusicEffectInfo> effectInfos = new ArrayList<>();

    /**
     * True while an edit session opened by startEdit is still open; it stops a second startEdit
     * during the same adjustment and tells onBackPressed whether endEdit is due.
     */
    private boolean isAdjusting = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener; every
        // later use of videoHandler relies on this cast.
        videoHandler = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        // The layout must be inflated into rootView before any $ lookup, because the lookups
        // search inside it.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_voice_changer, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_voice_changer, container, false);
        }
        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_voice_changer);
        // initView must run before init, since init uses pitchSeekBar, filterList and the two
        // panels right away.
        initView();
        init();
        return rootView;
    }

    /**
     * Re-reads the pitch of whichever object the edit mode points to and moves the slider to
     * match. A NaN pitch shows as 0, and in mode 5 without a collage the last stored pitch is
     * kept.
     */
    private void updatePitchProgress() {
        if (videoHandler == null)
            return;
        int type = videoHandler.getEditDataHandler().getEditMode();
        if (type == 1) {
            if (scene == null)
                return;
            // Only the first media of the scene is read, matching where the slider and list write
            // their changes.
            pitch = scene.getAllMedia().get(0).getPitch();
        } else if (type == 4) {
            if (soundInfo != null)
                pitch = soundInfo.getPitch();
            else
                pitch = videoHandler.getEditDataHandler().getAudioPitch();
        } else if (type == 5) {
            if (collageInfo != null)
                pitch = collageInfo.getMediaObject().getPitch();
        }
        int progress = 0;
        if (!Float.isNaN(pitch)) {
            // Truncates toward zero, so a pitch of 0.257 becomes progress 25.
            progress = (int) (pitch * 100f);
        }
        pitchSeekBar.setProgress(progress);
    }

    /**
     * Returns the first position whose type id equals typeId; with no match it falls back to 0,
     * the custom entry. For example, a type id equal to MUSIC_FILTER_GIRL's ordinal yields 3.
     */
    private int getCheckIndex(ArrayList<MusicEffectInfo> infos, int typeId) {
        int checkIndex = 0;
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            if (infos.get(i).getTypeId() == typeId) {
                checkIndex = i;
                break;
            }
        }
        return checkIndex;
    }

    /**
     * Seeds the slider from the current object, attaches the slider and list listeners, fills the
     * list and finally marks the active preset.
     */
    private void init() {
        int type = videoHandler.getEditDataHandler().getEditMode();
        if (type == 1) {
            // switchScene assigns scene only in mode 1, which holds here; its own reset call
            // returns early because the adapter does not exist yet.
            if (scene == null)
                switchScene();
            pitch = scene.getAllMedia().get(0).getPitch();
        } else if (type == 4) {
            if (soundInfo != null)
                pitch = soundInfo.getPitch();
            else
                pitch = videoHandler.getEditDataHandler().getAudioPitch();
        } else if (type == 5) {
            if (collageInfo != null)
                pitch = collageInfo.getMediaObject().getPitch();
        }

        int progress = 0;
        if (!Float.isNaN(pitch)) {
            progress = (int) (pitch * 100f);
        }
        pitchSeekBar.setProgress(progress);
        pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // 最近一次拖动时的编辑模式
            int type;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are written back, so the setProgress calls in
                // updatePitchProgress do not produce edits.
                if (fromUser) {
                    // Reverses the x100 scale: progress 50 is sent as 0.5 under the custom filter
                    // type.
                    float value = progress / 100f;
                    type = videoHandler.getEditDataHandler().getEditMode();
                    if (type == 1) {
                        if (scene == null)
                            switchScene();
                        scene.getAllMedia().get(0).setMusicFilterType(MusicFilterType.MUSIC_FILTER_CUSTOM, value);
                    } else if (type == 4) {
                        if (soundInfo != null)
                            soundInfo.setMusicFilterType(MusicFilterType.MUSIC_FILTER_CUSTOM, value);
                        else
                            videoHandler.getEditDataHandler().setAudioPitch(value);
                    } else if (collageInfo != null) {
                        collageInfo.getMediaObject().setMusicFilterType(MusicFilterType.MUSIC_FILTER_CUSTOM, value);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused and the edit mode is stored in type before the drag, so
                // onStopTrackingTouch previews under the same mode.
                videoHandler.onVideoPause();
                type = videoHandler.getEditDataHandler().getEditMode();
                if (!isAdjusting) {
                    isAdjusting = true;
                    if (type == 1) {
                        videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_sound_effect), 1);
                    } else if (type == 4) {
                        if (soundInfo == null)
                            videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust), 61);
                        else
                            videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_sound_effect), soundInfo.getMode());
                    } else if (type == 5) {
                        if (collageInfo != null)
                            videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_sound_effect), 5);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Previews the edited range once the drag ends; in mode 1 the scene's index range
                // is trimmed by 50 at each end, so {1000, 5000} plays 1050 to 4950.
                if (type == 1) {
                    int idxs[] = videoHandler.getIndexTime();
                    videoHandler.onPreview(-1, idxs[0] + 50, idxs[1] - 50);
                } else if (type == 4) {
                    if (soundInfo != null) {
                        videoHandler.onPreview(-1, soundInfo.getStart(), soundInfo.getEnd());
                    }
                } else if (type == 5) {
                    if (collageInfo != null) {
                        videoHandler.onPreview(-1, (int) collageInfo.getStart(), (int) collageInfo.getEnd());
                    }
                }
            }
        });
        if (isPad) {
            // Tablet layouts show the presets as a five-column vertical grid, phones as a single
            // horizontal row.
            filterList.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
        } else {
            filterList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
        filterList.setItemAnimator(new DefaultItemAnimator());
        adapter = new VoiceChangerAdapter(getContext());
        adapter.setEnableRepeatClick(true);
        adapter.setOnItemClickListener(new OnItemClickListener<MusicEffectInfo>() {
            @Override
            public void onItemClick(int position, MusicEffectInfo item) {
                videoHandler.onVideoPause();
                int type = videoHandler.getEditDataHandler().getEditMode();
                if (type == 1) {
                    if (!isAdjusting) {
                        isAdjusting = true;
                        videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_sound_effect), 1);
                    }
                    if (scene == null)
                        switchScene();
                    // MusicFilterType.valueOf takes the item's type id, which initData built from
                    // the enum ordinals.
                    scene.getAllMedia().get(0).setMusicFilterType(MusicFilterType.valueOf(item.getTypeId()));
                    if (position == 0) {
                        isAdjusting = false;
                        pitchParent.setVisibility(View.VISIBLE);
                        effectParent.setVisibility(View.GONE);
                    } else {
                        int idxs[] = videoHandler.getIndexTime();
                        videoHandler.onPreview(-1, idxs[0] + 50, idxs[1] - 50);
                    }
                } else if (type == 4) {
                    if (soundInfo == null) {
                        if (!isAdjusting) {
                            isAdjusting = true;
                            videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust), 62);
                        }
                        // With no SoundInfo the effect is stored as a type id on the handler, and
                        // reset later reads it back through getAudioEffect.
                        videoHandler.getEditDataHandler().setAudioEffect(item.getTypeId());
                    } else {
                        if (!isAdjusting) {
                            isAdjusting = true;
                            videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_sound_effect), soundInfo.getMode());
                        }
                        soundInfo.setMusicFilterType(MusicFilterType.valueOf(item.getTypeId()));
                    }
                    if (position == 0) {
                        isAdjusting = false;
                        pitchParent.setVisibility(View.VISIBLE);
                        effectParent.setVisibility(View.GONE);
                    } else {
                        // No preview is started for the global audio case, because there is no
                        // SoundInfo range to play.
                        if (soundInfo != null) {
                            videoHandler.onPreview(-1, soundInfo.getStart(), soundInfo.getEnd());
                        }
                    }
                } else if (type == 5) {
                    if (collageInfo != null) {
                        if (!isAdjusting) {
                            isAdjusting = true;
                            videoHandler.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_sound_effect), 5);
                        }
                        collageInfo.getMediaObject().setMusicFilterType(MusicFilterType.valueOf(item.getTypeId()));
                        if (position == 0) {
                            isAdjusting = false;
                            pitchParent.setVisibility(View.VISIBLE);
                            effectParent.setVisibility(View.GONE);
                        } else {
                            videoHandler.onPreview(-1, (int) collageInfo.getStart(), (int) collageInfo.getEnd());
                        }
                    }
                }

            }

        });
        filterList.setAdapter(adapter);
        ArrayList<MusicEffectInfo> effectInfos = initData();
        // The field list is cleared first so a repeated init does not add the presets twice.
        this.effectInfos.clear();
        if (effectInfos.size() > 0)
            this.effectInfos.addAll(effectInfos);
        adapter.addData(this.effectInfos, 1);
        reset();
    }

    /**
     * Builds the fourteen presets, pairing each title in the string array with a filter's ordinal
     * as its type id. The order here fixes the list positions: position 0 must stay the custom
     * entry and position 1 the normal one, because the click handler and reset rely on them, and
     * the titles array must hold at least fourteen entries in the same order.
     */
    private ArrayList<MusicEffectInfo> initData() {
        ArrayList<MusicEffectInfo> infos = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.music_filter_titles);
        int index = 0;
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_NORMAL.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_BOY.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_GIRL.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_MONSTER.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_CARTOON.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_REVERB.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_ECHO.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_ROOM.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_DANCE.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_KTV.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_FACTORY.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_ARENA.ordinal()));
        infos.add(new MusicEffectInfo(array[index++], MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal()));
        return infos;
    }

    private void initView() {
        pitchParent = $(R.id.pitchParent);
        effectParent = $(R.id.effectParent);
        filterList = $(R.id.recyclerViewFilter);
        pitchSeekBar = $(R.id.sbarPitch);
        maskView = $(R.id.mask);
    }


    /**
     * Marks the list entry matching the filter already set on the current object, then scrolls so
     * it is in view. A null filter type marks position 1, the normal preset; the early return
     * covers calls made before init creates the adapter.
     */
    private void reset() {
        if (adapter == null)
            return;
        int type = videoHandler.getEditDataHandler().getEditMode();
        if (type == 1) {
            if (scene == null)
                switchScene();
            MusicFilterType type2 = scene.getAllMedia().get(0).getMusicFilterType();
            if (type2 == null)
                adapter.setChecked(1);
            else {
                int index = getCheckIndex(effectInfos, type2.ordinal());
                adapter.setChecked(index);
            }
        } else if (type == 4) {
            if (soundInfo == null) {
                int audioEffect = videoHandler.getEditDataHandler().getAudioEffect();//获取当前已有效果
                int index = getCheckIndex(effectInfos, audioEffect);
                adapter.setChecked(index);
            } else {
                if (soundInfo.getMusicFilterType() != null) {
                    int index = getCheckIndex(effectInfos, soundInfo.getMusicFilterType().ordinal());
                    adapter.setChecked(index);
                } else {
                    adapter.setChecked(1);
                }
            }
        } else if (5 == type) {
            if (collageInfo != null) {
                MusicFilterType type2 = collageInfo.getMediaObject().getMusicFilterType();
                if (type2 == null)
                    adapter.setChecked(1);
                else {
                    int index = getCheckIndex(effectInfos, type2.ordinal());
                    adapter.setChecked(index);
                }
            }
        }
        // When mode 5 has no collage, nothing is re-marked and the list just scrolls to the
        // existing checked item.
        filterList.scrollToPosition(adapter.getChecked());
    }

    /**
     * Stores the sound being edited and refreshes the slider at once, so it shows that sound's
     * pitch.
     */
    public void setSoundInfo(SoundInfo soundInfo) {
        this.soundInfo = soundInfo;
        updatePitchProgress();
    }

    /**
     * Only stores the collage; the slider shows its pitch after the next updatePitchProgress call.
     */
    public void setCollageInfo(CollageInfo collageInfo) {
        this.collageInfo = collageInfo;
    }

    /**
     * Closes any open edit session under the current mode first. If the pitch panel is showing,
     * back only returns to the preset list; otherwise seeking is disabled. It always returns -1.
     */
    @Override
    public int onBackPressed() {
        if (isAdjusting) {
            int type = videoHandler.getEditDataHandler().getEditMode();
            if (type == 5) {
                videoHandler.getEditDataHandler().endEdit(5);
            } else if (type == 4) {
                videoHandler.getEditDataHandler().endEdit(4);
            } else if (type == 1) {
                videoHandler.getEditDataHandler().endEdit(1);
            }
        }
        if (pitchParent.getVisibility() == View.VISIBLE) {
            isAdjusting = false;
            pitchParent.setVisibility(View.GONE);
            effectParent.setVisibility(View.VISIBLE);
        } else {
            videoHandler.setSeekEnabled(false);
        }
        return -1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isAdjusting = false;
            maskView.setVisibility(View.GONE);
            switchScene();
        }
    }

    @Override
    public void switchScene() {
        if (videoHandler.getEditDataHandler().getEditMode() == 1) {
            scene = videoHandler.getCurrentScene();
            if (scene.getAllMedia().get(0).getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                maskView.setVisibility(View.VISIBLE);//图片类型不能使用
            } else {
                maskView.setVisibility(View.GONE);
                updatePitchProgress();
                reset();
            }
        } else {
            reset();
        }
    }
}
