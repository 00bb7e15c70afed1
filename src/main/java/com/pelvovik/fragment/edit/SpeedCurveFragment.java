/*
 * Lets the user apply a speed curve to one target at a time: the first media of the current scene,
 * a collage's media, or a sound. Preset curves come from an asset JSON file into a list shown by
 * the adapter. Picking a preset makes it the working curveInfo, pushes its speed points to the
 * target and replays the affected range through the host VideoHandlerListener. The SpeedCurveView
 * editor lets points be dragged, and each change updates the target and duration labels live. The
 * target and current curve are shared through fields, so onCreateView must build views, adapter,
 * handler and data before restoreSelect or switchScene read them.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.SpeedCurveAdapter;
import com.pelvovik.api.ChangeLanguageHelper;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.PreviewListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.CurveInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.SpeedCurveInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.ui.edit.SpeedCurveView;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.utils.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeedCurveFragment extends BaseFragment implements PreviewListener {
    /**
     * Formats seconds and speeds to one decimal, e.g. 3.46 shows as "3.5".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("##0.0");
    private CollageInfo collageInfo;
    private SoundInfo soundInfo;
    /**
     * Index 0 is always the "original" entry (id 0, null points), and presets follow in JSON
     * order, so list indices match adapter positions after addData(curves, 0).
     */
    private final ArrayList<CurveInfo> curves = new ArrayList<>();
    private VideoHandlerListener videoHandler;
    private RecyclerView recyclerView;
    private SpeedCurveAdapter adapter;
    private LinearLayout editLayout;
    /**
     * -1 means nothing selected; reset only acts for indices above 0, so the original entry is
     * never reset.
     */
    private int selectedIndex = -1;
    private TextView nameText, speedText, changeText, pointButton, durationText;
    private SpeedCurveView curveView;
    /**
     * The working curve applied to the target; null means no curve and is passed on as a null
     * speed in setSpeed.
     */
    private CurveInfo curveInfo;
    private ImageView playButton;
    private Drawable addIcon, deleteIcon;
    private View maskView;
    private MediaObject mediaObject;
    private Scene scene;
    private Handler handler;
    /**
     * Makes setSpeed record the undo step only once per editing session; cleared in onBackPressed.
     */
    private boolean speedTipShown = false;
    private boolean isPad = false;

    /**
     * The clicked item is re-read from curves by index. Tapping the already applied curve again
     * (repeat clicks are enabled in init) opens the point editor, except for the original entry.
     * Any other preset is wrapped in a new CurveInfo built from it, so the object handed to the
     * target is not the list entry itself.
     */
    private void onCurveSelected(int index, CurveInfo info) {
        selectedIndex = index;
        info = curves.get(index);
        if (this.curveInfo != null && info.getId() == this.curveInfo.getId()) {
            if (index != 0) {
                customize(false);
            }
        } else {
            if (index > 0) {
                final CurveInfo preset = info;
                info = new CurveInfo(preset.getId(), preset.getName(), -1, null);
                info.setCurveInfo(preset);
            }
            this.curveInfo = info;
            setSpeed();
        }
    }

    public static SpeedCurveFragment newInstance() {
        return new SpeedCurveFragment();
    }

    /**
     * true hides the point editor; false pauses playback and opens the editor with the working
     * curve's points, and shows nothing when no curve is set.
     */
    private void customize(boolean bool) {
        if (bool) {
            editLayout.setVisibility(View.GONE);
        } else {
            videoPause();
            if (curveInfo != null) {
                editLayout.setVisibility(View.VISIBLE);
                nameText.setText(curveInfo.getName());
                curveView.initPoint(curveInfo.getCurveInfos());
            }
        }
    }


    /**
     * Bounds are set on the icons because setCompoundDrawables draws nothing without them. Pads
     * use a five-column vertical grid, other devices a horizontal list.
     */
    private void init() {
        addIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_symbol_add, null);
        if (addIcon != null) {
            addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
        }
        deleteIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_symbol_delete, null);
        if (deleteIcon != null) {
            deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
        }
        if (isPad) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SpeedCurveAdapter(Glide.with(this), context);
        adapter.setEnableRepeatClick(true);
        // Every item click goes through onCurveSelected.
        adapter.setOnItemClickListener((OnItemClickListener<CurveInfo>) (index, info) -> onCurveSelected(index, info));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Expects a JSON array of objects with id, name_zh or name_en, an icon file under assets/speed
     * and speed_points of {t, s}. Without a context only the original entry is added. A parse
     * error stops the loop, but entries already added stay in the list.
     */
    private void initData() {
        curves.clear();
        //原速
        curves.add(new CurveInfo(0, getString(R.string.original), R.drawable.none_gray, null));
        String text = null;
        boolean isZh = true;
        if (getContext() != null) {
            text = CoreUtils.getAssetText(getContext().getAssets(), "speed/curve_speed.json");
            isZh = ChangeLanguageHelper.isZh(getContext());
        }
        if (!TextUtils.isEmpty(text)) {
            try {
                final JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject object = array.getJSONObject(i);
                    final ArrayList<SpeedCurveInfo> points = new ArrayList<>();
                    final String name = object.optString(isZh ? "name_zh" : "name_en");
                    final int id = object.optInt("id");
                    final String icon = "file:///android_asset/speed/" + object.optString("icon");
                    final JSONArray speedPoints = object.optJSONArray("speed_points");
                    if (speedPoints != null) {
                        for (int j = 0; j < speedPoints.length(); j++) {
                            final JSONObject pointObject = speedPoints.getJSONObject(j);
                            // optDouble yields NaN for a missing t or s, and that value is stored
                            // as is.
                            points.add(new SpeedCurveInfo((float) pointObject.optDouble("t"), (float) pointObject.optDouble("s")));
                        }
                    }
                    final CurveInfo curveInfo = new CurveInfo(id, name, -1, points);
                    curveInfo.setCover(icon);
                    curves.add(curveInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter.addData(curves, 0);
    }

    private void initHandle() {
        // Message 20 fades out the speed label. onUp sends it one second after a drag ends, and
        // onSpeed removes it when a new drag starts. Returning false leaves the message to the
        // handler's default handling.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 20) {
                    speedText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out));
                    speedText.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
    }

    private void initView() {
        maskView = $(R.id.mask);
        recyclerView = $(R.id.rv_curve);
        editLayout = $(R.id.rl_edit);
        nameText = $(R.id.tvName);
        speedText = (TextView) $(R.id.tv_speed);
        changeText = (TextView) $(R.id.tv_change);
        durationText = (TextView) $(R.id.tv_duration);
        pointButton = (TextView) $(R.id.btn_point);
        playButton = $(R.id.btn_play);
        curveView = $(R.id.scv_curve);
        curveView.setListener(new SpeedCurveView.OnSpeedCurveListener() {
            // speeding is true while a speed drag is in progress; indexTime holds the scene's time
            // range captured on touch down.
            boolean speeding = false;
            int[] indexTime;

            @Override
            public void onChange(ArrayList<SpeedCurveInfo> points) {
                $(R.id.btnReset).setEnabled(true);
                curveInfo.setCurveInfos(points);
                if (mediaObject != null) {
                    mediaObject.setSpeed(curveInfo.getSpeedPoint());
                    final String time = decimalFormat.format(mediaObject.getDuration());
                    changeText.setText(getString(R.string.time_show, time));
                } else if (soundInfo != null) {
                    soundInfo.setCurveInfo(curveInfo);
                    final String time = decimalFormat.format(soundInfo.getDuration());
                    changeText.setText(getString(R.string.time_show, time));
                }
            }

            @Override
            public void onClickStatus(int status) {
                // Status 1 offers adding a point, status 2 deleting one; any other status shows
                // delete but disabled.
                if (status == 1) {
                    pointButton.setEnabled(true);
                    pointButton.setText(getText(R.string.add_point));
                    pointButton.setCompoundDrawables(addIcon, null, null, null);
                } else if (status == 2) {
                    pointButton.setEnabled(true);
                    pointButton.setText(getText(R.string.delete_point));
                    pointButton.setCompoundDrawables(deleteIcon, null, null, null);
                } else {
                    pointButton.setEnabled(false);
                    pointButton.setText(getText(R.string.delete_point));
                    pointButton.setCompoundDrawables(deleteIcon, null, null, null);
                }
            }

            @Override
            public void onDown() {
                // The range is captured before pausing so onProgress can turn the curve position
                // into an absolute time.
                indexTime = videoHandler.getIndexTime();
                videoHandler.onVideoPause();
                playButton.setImageResource(R.drawable.btn_edit_play);
            }

            @Override
            public void onProgress(float progress) {
                if (indexTime != null && mediaObject != null) {
                    // Progress (0 to 1) times the duration in seconds gives milliseconds inside
                    // the media, offset by the scene start and kept 50 ms inside each end. With
                    // start 2000 and duration 4 s, progress 0 seeks to 2050 and progress 1 seeks
                    // to 2000 + 4000 - 50 = 5950. Sounds do not seek here.
                    int current = Utils.s2ms(progress * mediaObject.getDuration());
                    if (current < 50) {
                        current += indexTime[0] + 50;
                    } else if (current >= Utils.s2ms(mediaObject.getDuration())) {
                        current += indexTime[0] - 50;
                    } else {
                        current += indexTime[0];
                    }
                    videoHandler.onSeekTo(current, true);
                }
            }

            @Override
            public void onSpeed(float speed) {
                // The first speed event of a drag cancels any pending fade and shows the label;
                // later events only update the text.
                if (!speeding) {
                    if (handler != null) handler.removeMessages(20);
                    speedText.setVisibility(View.VISIBLE);
                }
                speeding = true;
                final String show = decimalFormat.format(speed);
                speedText.setText(getString(R.string.speed_show, show));
            }

            @Override
            public void onUp() {
                // On release the whole curve is re-applied and replayed through setSpeed, then
                // paused. The fade is only scheduled if the drag changed speed.
                setSpeed();
                videoHandler.onVideoPause();
                if (handler != null && speeding) {
                    handler.removeMessages(20);
                    handler.sendEmptyMessageDelayed(20, 1000);
                }
                speeding = false;
            }
        });
        $(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the working curve from the preset at the selected position, redraws the
                // editor and disables reset until the next change.
                if (selectedIndex > 0 && selectedIndex < curves.size()) {
                    final CurveInfo info = adapter.getItem(selectedIndex);
                    curveInfo.setCurveInfo(info);
                    curveView.initPoint(curveInfo.getCurveInfos());
                    setSpeed();
                    $(R.id.btnReset).setEnabled(false);
                }
            }
        });
        $(R.id.btnDefine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customize(true);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the editor open it toggles a preview of just the target's range. Otherwise
                // it pauses, or asks the host to refresh and shows the pause icon.
                if (editLayout.getVisibility() == View.VISIBLE) {
                    if (videoHandler.getEditor().isPlaying()) {
                        videoHandler.onVideoPause();
                        playButton.setImageResource(R.drawable.btn_edit_play);
                    } else {
                        preview();
                    }
                } else {
                    if (videoHandler.getEditor().isPlaying()) {
                        videoPause();
                    } else {
                        videoHandler.refreshView();
                        playButton.setImageResource(R.drawable.btn_edit_pause);
                    }
                }
            }
        });
        pointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curveView.addOrDelete();
            }
        });
        $(R.id.btnReset).setEnabled(false);
    }

    /**
     * The range depends on the target: the scene's range shrunk by 50 ms at each end (e.g. [2000,
     * 6000] becomes [2050, 5950]), the collage's start and end cast to int, or the sound's start
     * and end. With no target nothing plays.
     */
    private void preview() {
        curveView.setProgress(0);
        int[] time;
        if (scene != null) {
            time = videoHandler.getIndexTime();
            time[0] += 50;
            time[1] -= 50;
        } else if (collageInfo != null) {
            time = new int[]{(int) collageInfo.getStart(), (int) collageInfo.getEnd()};
        } else if (soundInfo != null) {
            time = new int[]{soundInfo.getStart(), soundInfo.getEnd()};
        } else return;
        videoHandler.onPreview(-1, time[0], time[1]);
        playButton.setImageResource(R.drawable.btn_edit_pause);
    }

    /**
     * Reads the curve already stored on the target and syncs the UI to it: the original and
     * speed-adjusted durations, the editor points and the checked list item. For media the curve
     * lives on a VideoOb tag, and its points are refreshed from the media; without one the
     * original item is checked. For a sound with no curve the checked item is left unchanged.
     */
    private void restoreSelect() {
        curveInfo = null;
        if (mediaObject != null) {
            final String time = decimalFormat.format(mediaObject.getDurationNoneSpeed());
            durationText.setText(getString(R.string.time_show, time));
            final String duration = decimalFormat.format(mediaObject.getDuration());
            changeText.setText(getString(R.string.time_show, duration));
            final Object tag = mediaObject.getTag();
            if (tag instanceof VideoOb) {
                curveInfo = ((VideoOb) tag).getCurveInfo();
                if (curveInfo != null) {
                    curveInfo.setSpeedPoint(mediaObject.getSpeedCurvePoints());
                    curveView.initPoint(curveInfo.getCurveInfos());
                    if (adapter != null) {
                        adapter.setCheck(curveInfo.getId());
                        recyclerView.scrollToPosition(adapter.getChecked());
                    }
                } else {
                    adapter.setCheck(0);
                    recyclerView.scrollToPosition(adapter.getChecked());
                }
            } else {
                adapter.setCheck(0);
                recyclerView.scrollToPosition(adapter.getChecked());
            }
        } else if (soundInfo != null) {
            curveInfo = soundInfo.getCurveInfo();
            final String time = decimalFormat.format(soundInfo.getDurationNoneSpeed());
            durationText.setText(getString(R.string.time_show, time));
            final String duration = decimalFormat.format(soundInfo.getDuration());
            changeText.setText(getString(R.string.time_show, duration));
            if (curveInfo != null) {
                curveInfo.setSpeedPoint(soundInfo.getCurveInfo().getSpeedPoint());
                curveView.initPoint(curveInfo.getCurveInfos());
                if (adapter != null) {
                    adapter.setCheck(curveInfo.getId());
                    recyclerView.scrollToPosition(adapter.getChecked());
                }
            }
        }
        // The selection follows the checked item only when a curve was found; otherwise reset
        // stays inactive.
        selectedIndex = curveInfo != null && adapter != null ? adapter.getChecked() : -1;
    }

    /**
     * Applies the working curve to the target. The first call in a session records an undo step
     * whose type code differs between scene (1) and collage (5). For media the curve is also
     * stored on the VideoOb tag so restoreSelect can find it later, and the host replays the
     * changed range.
     */
    private void setSpeed() {
        if (mediaObject != null) {
            videoPause();
            if (!speedTipShown) {
                speedTipShown = true;
                if (scene != null) videoHandler.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_speed), 1);
                else if (collageInfo != null)
                    videoHandler.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_speed), 5);
            }
            mediaObject.setSpeed(1);
            if (curveInfo == null) {
                // A null curve means the original speed.
                mediaObject.setSpeed(null);
            } else {
                mediaObject.setSpeed(curveInfo.getSpeedPoint());
                final String duration = decimalFormat.format(mediaObject.getDuration());
                changeText.setText(getString(R.string.time_show, duration));
            }
            final Object tag = mediaObject.getTag();
            if (tag instanceof VideoOb) {
                ((VideoOb) tag).setCurveInfo(curveInfo);
            } else {
                // A media object without a VideoOb tag gets one whose three ranges all start from
                // the current trim, and its type flag is 1 for images and 0 otherwise.
                VideoOb videoOb = new VideoOb(mediaObject.getTrimStart(), mediaObject.getTrimEnd(), mediaObject.getTrimStart(), mediaObject.getTrimEnd(), mediaObject.getTrimStart(), mediaObject.getTrimEnd(), mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE ? 1 : 0, null, 1);
                videoOb.setCurveInfo(curveInfo);
                mediaObject.setTag(videoOb);
            }
            if (scene != null) {
                videoHandler.getEditorVideo().updateScene(scene);
                int[] times = videoHandler.getIndexTime();
                // Same 50 ms inset as preview, applied to the scene range before replay.
                times[0] = times[0] + 50;
                times[1] = times[1] - 50;
                videoHandler.onSpeed(false, times);
            } else if (collageInfo != null) {
                // The collage's timing is recomputed and written back to the editor before
                // replaying its start-to-end range.
                collageInfo.updateSpeed();
                DataManager.upInsertCollage(videoHandler.getEditorVideo(), collageInfo);
                int[] times = new int[]{(int) collageInfo.getStart(), (int) collageInfo.getEnd()};
                videoHandler.onSpeed(true, times);
            }

        } else if (soundInfo != null) {
            soundInfo.setCurveInfo(curveInfo);
            final String duration = decimalFormat.format(soundInfo.getDuration());
            changeText.setText(getString(R.string.time_show, duration));
        }
    }

    /**
     * Pauses through the host and keeps the play icon in step with it.
     */
    private void videoPause() {
        videoHandler.onVideoPause();
        playButton.setImageResource(R.drawable.btn_edit_play);
    }

    /**
     * A null collage is ignored and the previous target kept. Setting one before the fragment is
     * shown makes onCreateView and onHiddenChanged use restoreSelect instead of the scene.
     */
    public void setCollageInfo(CollageInfo info) {
        if (info != null) {
            collageInfo = info;
            mediaObject = info.getMediaObject();
        }
    }

    /**
     * A null sound is ignored; a set sound also stops switchScene from changing the target.
     */
    public void setSoundInfo(SoundInfo info) {
        if (info != null) {
            soundInfo = info;
        }
    }

    /**
     * The host context must implement VideoHandlerListener or the cast throws. Position callbacks
     * registered here are removed in onDestroy.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        videoHandler = (VideoHandlerListener) context;
        videoHandler.registerPositionListener(this);
    }

    /**
     * The first back press only closes the point editor. Later ones clear the target and session
     * flag so the next showing takes the current scene, and disable seeking. -1 is returned in
     * both cases.
     */
    @Override
    public int onBackPressed() {
        if (editLayout.getVisibility() == View.VISIBLE) {
            customize(true);
            return -1;
        }
        speedTipShown = false;
        collageInfo = null;
        soundInfo = null;
        mediaObject = null;
        scene = null;
        videoHandler.setSeekEnabled(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The pad flag chooses the layout here and the list layout manager in init.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_speed_curve, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_speed_curve, container, false);
        }
        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_speed_curve);

        // Order matters: init needs the views found by initView, initData fills the adapter
        // created by init, and restoreSelect and switchScene below need both.
        initView();
        init();
        initHandle();
        initData();

        if (collageInfo == null && soundInfo == null) {
            switchScene();
        } else {
            restoreSelect();
        }
        return rootView;
    }


    @Override
    public void onPreviewReady() {
        videoPause();
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending fade message so it cannot run after the fragment is destroyed.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        videoHandler.unregisterPositionListener(this);
    }

    @Override
    public void onGetPosition(int currentPosition) {
        // Ignored until views exist. The editor progress only follows playback while the editor is
        // open and playing.
        if (!created) return;
        if (editLayout.getVisibility() == View.VISIBLE && videoHandler.getEditor().isPlaying()) {
            if (this.mediaObject != null) {
                curveView.setProgress(mediaObject.getCurrentPosition() / mediaObject.getDurationNoneSpeed());
            } else if (soundInfo != null) {
                Log.e("===>", "===>" + currentPosition);
                // For sounds the position in milliseconds is turned into a fraction of the unsped
                // duration, e.g. 1500 ms over 3 s gives 0.5.
                curveView.setProgress(currentPosition / 1000f / soundInfo.getDurationNoneSpeed());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the target and selection are re-read.
        if (!hidden) {
            if (collageInfo == null && soundInfo == null) {
                switchScene();
            } else {
                restoreSelect();
            }
        }
    }

    @Override
    public void onPlayPause(boolean playPause) {
        // Keeps the play button icon in step with the host's playback state.
        if (playPause) {
            playButton.setImageResource(R.drawable.btn_edit_pause);
        } else {
            playButton.setImageResource(R.drawable.btn_edit_play);
        }
    }

    @Override
    public void switchScene() {
        // Keeps the current target while a collage or sound is set, or while the editor is open on
        // the current media, so a scene change cannot swap the media being edited.
        if (collageInfo != null || soundInfo != null || (mediaObject != null && editLayout.getVisibility() == View.VISIBLE))
            return;
        // The old media is dropped before the adapter check, so a call before onCreateView leaves
        // no target.
        mediaObject = null;
        if (adapter == null) return;
        scene = videoHandler.getCurrentScene();
        // The first media of the current scene becomes the target.
        final MediaObject object = scene.getAllMedia().get(0);
        mediaObject = object;
        // For images a mask covers the controls and restoreSelect is skipped, so the curve UI is
        // not refreshed.
        if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) maskView.setVisibility(View.VISIBLE);
        else {
            maskView.setVisibility(View.GONE);
            restoreSelect();
        }
    }
}
