/*
 * Fragment with a single seek bar that sets the opacity of either the selected collage item or the
 * first media of the current scene. Which one it edits depends on whether the edit data handler
 * reports mode 5. The host context must implement VideoHandlerListener; onAttach casts it and
 * builds the keyframe handler from it. Progress maps linearly to alpha in the range 0 to 1 against
 * the bar's maximum, both when loading the current value and when writing user changes back. The
 * first touch after the fragment is shown or the scene switches pauses playback and starts an edit
 * with a prompt.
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

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

/**
 * 透明度
 */
public class AlphaFragment extends BaseFragment {
    private VideoHandlerListener listener;
    /**
     * 设置透明度
     */
    private ExtSeekBar2 alphaSeekBar;
    /**
     * true 已显示提示
     */
    private boolean promptShown = false;

    /**
     * 当前场景
     */
    private Scene scene;

    /**
     * When the mode is 5, this must be set through setCollageInfo before the view is created,
     * because initView reads it without a null check.
     */
    private CollageInfo collageInfo;

    /**
     * 编辑关键帧
     */
    private EditKeyframeHandler keyframeHandler;

    public static AlphaFragment newInstance() {
        return new AlphaFragment();
    }

    /**
     * Before the view exists, only the info is stored; after that, the bar is synced too. A
     * visible collage reads its alpha from its media object and a hidden one from the collage info
     * itself. For example, alpha 0.4 on a bar with max 100 gives progress 40.
     */
    public void setCollageInfo(CollageInfo collageInfo) {
        this.collageInfo = collageInfo;
        if (alphaSeekBar != null) {
            float alpha = collageInfo.isVisible() ? this.collageInfo.getMediaObject().getAlpha() : this.collageInfo.getAlpha();
            alphaSeekBar.setProgress((int) (alpha * alphaSeekBar.getMax()));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener.
        listener = (VideoHandlerListener) context;
        keyframeHandler = new EditKeyframeHandler(listener);
    }

    @Override
    public int onBackPressed() {
        listener.setSeekEnabled(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SdkEntry.getSdkService().getUIConfig().isPad()) { //平板
            rootView = inflater.inflate(R.layout.fragment_edit_pad_alpha, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_alpha, container, false);
        }

        $(R.id.btnSure).setOnClickListener(v -> {
            listener.setSeekEnabled(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.subtitle_alpha);
        initView();
        return rootView;
    }

    private void applyAlphaProgress(float alpha) {
        alphaSeekBar.setProgress((int) (alpha * alphaSeekBar.getMax()));
    }

    private void initView() {
        alphaSeekBar = $(R.id.sb_alpha);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are written back, so the bar's own setProgress syncs do not
                // re-run the keyframe updates.
                if (!fromUser) {
                    return;
                }
                float alpha = progress * 1.0f / alphaSeekBar.getMax();
                if (listener.getEditDataHandler().getEditMode() == 5) {
                    if (collageInfo != null) {
                        // A visible collage takes the alpha on its media object, which then gets
                        // its keyframes updated and is refreshed when the handler exists. A hidden
                        // collage only stores the alpha on the collage info.
                        if (collageInfo.isVisible()) {
                            collageInfo.getMediaObject().setAlpha(alpha);
                            if (keyframeHandler != null) {
                                keyframeHandler.updateCollageAnimation(collageInfo, true);
                                collageInfo.getMediaObject().refresh();
                            }
                        } else {
                            collageInfo.setAlpha(alpha);
                        }
                    }

                } else {
                    // The scene is cached on first use and cleared by switchScene.
                    if (scene == null) {
                        scene = listener.getCurrentScene();
                    }

                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    VideoOb videoOb = (VideoOb) mediaObject.getTag();
                    // A hidden VideoOb tag keeps the alpha itself. Otherwise the media object
                    // takes it, and its keyframe animation is updated at the listener's current
                    // time.
                    if (videoOb != null && !videoOb.isVisible()) {
                        videoOb.setAlpha(alpha);
                    } else {
                        mediaObject.setAlpha(alpha);
                        if (keyframeHandler != null) {
                            keyframeHandler.updateMediaAnimation(mediaObject, listener.getIndexTime(), true);
                            mediaObject.refresh();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onVideoPause();
                // Playback pauses on every touch, but the edit starts only once per shown period.
                // In mode 5 it also needs a collage; in any other mode the edit starts with mode
                // 1.
                if (!promptShown) {
                    promptShown = true;
                    if (listener.getEditDataHandler().getEditMode() == 5) {
                        if (collageInfo != null) {
                            listener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_alpha), 5);
                        }
                    } else {
                        listener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_alpha), 1);
                    }
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // The initial value is read by the same rules as the change handler and posted to the bar,
        // so it is applied in a later UI-thread pass.
        if (listener.getEditDataHandler().getEditMode() == 5) {
            float alpha = collageInfo.isVisible() ? collageInfo.getMediaObject().getAlpha() : collageInfo.getAlpha();
            alphaSeekBar.post(() -> applyAlphaProgress(alpha));
        } else {
            MediaObject mediaObject = listener.getCurrentScene().getAllMedia().get(0);
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            float alpha = videoOb != null && !videoOb.isVisible() ? videoOb.getAlpha() : mediaObject.getAlpha();
            alphaSeekBar.post(() -> applyAlphaProgress(alpha));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again re-arms the prompt.
        if (!hidden) {
            promptShown = false;
        }
    }

    @Override
    public void switchScene() {
        // The cached scene is dropped. When the view exists, the scene is reloaded and the bar
        // resynced by the same VideoOb rule as the change handler.
        scene = null;
        if (alphaSeekBar != null) {
            promptShown = false;
            scene = listener.getCurrentScene();
            MediaObject mediaObject = scene.getAllMedia().get(0);
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            float alpha = videoOb != null && !videoOb.isVisible() ? videoOb.getAlpha() : mediaObject.getAlpha();
            alphaSeekBar.setProgress((int) (alpha * alphaSeekBar.getMax()));
        }
    }
}
