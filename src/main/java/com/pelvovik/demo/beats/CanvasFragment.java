/*
 * Edits the background of the scene the host supplies through BackgroundListener: a solid color,
 * an image chosen from a downloaded style list or picked from the device, or a blurred copy of the
 * scene's first media. Each choice sets the Scene's background, records it in the ExtSceneParam
 * kept as the scene's tag (color, background path, and blur, where -1 means off), and passes the
 * scene to the listener's virtual video through updateScene. syncWithScene reloads the scene, its
 * first media and its param from the listener, then moves the color picker, blur bar and style
 * selection to match. selectTab runs that sync before showing one of three panels or the menu. The
 * apply-all button copies the open panel's choice to every scene in the listener's scene list.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.ImageAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.contracts.SelectMediaContract;
import com.pelvovik.demo.beats.listener.BackgroundListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.ImageBean;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

public class CanvasFragment extends BaseFragment {
    /**
     * Host activity, cast in onAttach; it supplies the current scene, the container size, the
     * video player and the full scene list.
     */
    private BackgroundListener listener;
    /**
     * Refreshed by syncWithScene. sceneMedia is the scene's first media and is the source that the
     * blur background copies.
     */
    private Scene scene;
    private ExtSceneParam sceneParam;
    private MediaObject sceneMedia;

    public static CanvasFragment newInstance() {
        return new CanvasFragment();
    }

    private ImageView sureButton;
    private TextView applyAllButton;

    private LinearLayout menuLayout;
    private LinearLayout colorLayout;
    private RelativeLayout styleLayout;
    private LinearLayout blurLayout;
    private ExtSeekBar2 blurSeekBar;

    private HorizontalScrollView colorScrollView;
    private ColorDragView colorDragView;
    private RecyclerView styleRecyclerView;
    private CustomLoadingView loadingView;

    private ImageAdapter imageAdapter;
    /**
     * Style list layout: index 0 clears the background, index 1 opens the media picker, and index
     * 2 may hold a picked local file (its file URL starts with "/"). Downloaded items follow.
     */
    private ArrayList<ImageBean> imageBeans = new ArrayList<>();
    private SortModel sortModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_canvas;
    }

    @Override
    public void initView(View view) {
        // The launcher is registered during view setup so that it exists before a tap on style
        // position 1 launches it.
        mediaPickerLauncher = registerForActivityResult(new SelectMediaContract(), data -> onMediaPicked(data));

        // Order matters: initView sets loadingView, which loadBackgroundStyles uses inside
        // setupViews, and it sets applyAllButton, which syncWithScene checks before doing
        // anything.
        initView();

        setupViews();

        // Starts on the menu with the confirm and apply-all buttons hidden.
        selectTab(-1);
    }

    private void setupViews() {
        menuLayout = $(R.id.llMenu);
        colorLayout = $(R.id.ll_color);
        styleLayout = $(R.id.rl_style);
        blurLayout = $(R.id.ll_blur);

        $(R.id.btnCanvasColor).setOnClickListener(v -> onColorTabClick(v));
        $(R.id.btnCanvasStyle).setOnClickListener(v -> onStyleTabClick(v));
        $(R.id.btnCanvasBlurry).setOnClickListener(v -> onBlurTabClick(v));

        colorScrollView = $(R.id.hsv_color);
        colorDragView = $(R.id.color);
        colorDragView.setColorChangedListener((color, position) -> onColorChanged(color, position));

        styleRecyclerView = $(R.id.rv_style);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        styleRecyclerView.setLayoutManager(layoutManager);
        imageAdapter = new ImageAdapter(getContext(), Glide.with(this));
        imageAdapter.setEnableRepeatClick(true);
        imageAdapter.setOnItemClickListener((OnItemClickListener<ImageBean>) (position, bean) -> onStyleItemClick(position, bean));
        styleRecyclerView.setAdapter(imageAdapter);
        // Needs imageAdapter from above and loadingView from initView, because the load callback
        // and the visibility check use both.
        loadBackgroundStyles();

        blurSeekBar = $(R.id.sb_blur);
        $(R.id.btn_blur_none).setOnClickListener(v -> onBlurNoneClick(v));
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Throttle state: ready is false while a blur background is being rebuilt.
            // lastUpdateTime marks the last rebuild, and drag updates only change the filter once
            // more than 500 ms have passed since it.
            boolean ready = true;
            long lastUpdateTime = 0L;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // Divides by 100 to get a fraction, so progress 40 gives 0.4.
                float value = progress / 100.0f;
                try {
                    // Rebuilds when there is no blur media yet or another choice has replaced it
                    // as the background. A new MediaObject is made from the scene's first media
                    // path, blurred to the container size and pushed to the player.
                    if (blurMedia == null || scene.getBackground() != blurMedia) {
                        ready = false;
                        blurMedia = new MediaObject(getContext(), sceneMedia.getMediaPath());
                        scene.setBackground(blurMedia);
                        Utils.setBlurBackground(sceneMedia, blurMedia, value, listener.getContainer().getWidth(), listener.getContainer().getHeight());
                        listener.getVirtualVideo().updateScene(scene);
                        lastUpdateTime = System.currentTimeMillis();
                        ready = true;
                    } else if (ready && System.currentTimeMillis() - lastUpdateTime > 500L) {
                        // update the background blur strength
                        blurMedia.changeFilter(65548, value);
                        // Drag updates inside the 500 ms window change nothing, so
                        // onStopTrackingTouch writes the final value.
                        sceneParam.setBgBlur(value);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused before any background edit, and the one-time hint may show.
                listener.onVideoPause();
                showPromptOnce();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final value uses getMax, so progress 30 out of 100 gives 0.3.
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                try {
                    if (blurMedia == null || scene.getBackground() != blurMedia) {
                        ready = false;
                        blurMedia = new MediaObject(getContext(), sceneMedia.getMediaPath());
                        scene.setBackground(blurMedia);
                        // In this branch the blur is stored before the rebuild, and the param's
                        // path and color are left as they were.
                        sceneParam.setBgBlur(value);
                        Utils.setBlurBackground(sceneMedia, blurMedia, value, listener.getContainer().getWidth(), listener.getContainer().getHeight());
                        listener.getVirtualVideo().updateScene(scene);
                        lastUpdateTime = System.currentTimeMillis();
                        ready = true;
                    } else {
                        blurMedia.changeFilter(65548, value);
                        sceneParam.setBgBlur(value);
                        // Blur replaces any image or color choice in the param.
                        sceneParam.setBgPath(null);
                        sceneParam.setColor(Color.WHITE);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    @SensorsDataInstrumented
    private void onColorTabClick(View v) {
        selectTab(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onStyleTabClick(View v) {
        selectTab(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBlurTabClick(View v) {
        selectTab(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A color choice turns blur off (-1) and clears the image path, so the param describes only
     * the color.
     */
    private void onColorChanged(int color, int position) {
        listener.onVideoPause();
        scene.setBackground(color);
        sceneParam.setBgBlur(-1);
        sceneParam.setBgPath(null);
        sceneParam.setColor(color);
        listener.getVirtualVideo().updateScene(scene);
        showPromptOnce();
    }

    private void onStyleItemClick(int position, ImageBean bean) {
        listener.onVideoPause();
        // Position 0 clears the background and resets the param to its default white, no-blur,
        // no-path state.
        if (position == 0) {
            scene.setBackground(null);
            sceneParam.setBgBlur(-1);
            sceneParam.setBgPath(null);
            sceneParam.setColor(Color.WHITE);
            listener.getVirtualVideo().updateScene(scene);
        } else if (position == 1) {
            // Position 1 does not change the scene. onMediaPicked applies the result.
            mediaPickerLauncher.launch(new SelectMediaContract.IParam(2, 1));
        } else if (!FileUtils.isExist(bean.getLocalPath())) {
            imageAdapter.startDown(position);
        } else {
            try {
                MediaObject object = new MediaObject(getContext(), bean.getLocalPath());
                // The image keeps its aspect ratio and expands to fill the frame.
                object.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                scene.setBackground(object);
                sceneParam.setBgBlur(-1);
                sceneParam.setColor(Color.WHITE);
                sceneParam.setBgPath(object.getMediaPath());

                listener.getVirtualVideo().updateScene(scene);
                showPromptOnce();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @SensorsDataInstrumented
    private void onBlurNoneClick(View v) {
        // Dropping blurMedia forces the next drag to rebuild the blur background from scratch.
        blurMedia = null;
        sceneParam.setBgBlur(-1);
        scene.setBackground(null);
        listener.getVirtualVideo().updateScene(scene);
        // A programmatic setProgress reports fromUser as false, so the drag listener ignores it.
        blurSeekBar.setProgress(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private ActivityResultLauncher<SelectMediaContract.IParam> mediaPickerLauncher;
    private MediaObject blurMedia;

    /**
     * Only the first picked path is used. It goes into slot 2, the slot used for a picked file,
     * and is applied muted as the background.
     */
    private void onMediaPicked(List<String> list) {
        if (list != null && list.size() > 0) {
            String path = list.get(0);

            ImageBean bean = new ImageBean(path, path);
            bean.setLocalPath(path);
            // A picked file in slot 2 is replaced, so there is at most one. Otherwise it is
            // inserted: [none, local, d1] becomes [none, local, picked, d1].
            if (imageBeans.size() > 2 && imageBeans.get(2).getFileUrl().startsWith("/")) {
                imageBeans.set(2, bean);
            } else {
                imageBeans.add(2, bean);
            }

            // Refreshes the adapter with slot 2 checked.
            imageAdapter.addAll(imageBeans, 2);
            try {
                MediaObject object = new MediaObject(getContext(), path);
                object.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                object.setAudioMute(true);
                scene.setBackground(object);
                sceneParam.setBgBlur(-1);
                sceneParam.setBgPath(path);
                sceneParam.setColor(Color.WHITE);
                listener.getVirtualVideo().updateScene(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            showPromptOnce();
        }
    }

    private void updateBlurProgress() {
        // Blur is a fraction of the bar's maximum, so 0.25 of 100 gives 25. The -1 off value gives
        // a negative progress, which SeekBar clamps to its minimum.
        blurSeekBar.setProgress((int) (sceneParam.getBgBlur() * blurSeekBar.getMax()));
    }

    /**
     * Asks SortModel for the background list. The callback rebuilds imageBeans with the two fixed
     * entries first, then the downloaded items.
     */
    private void loadBackgroundStyles() {
        UIConfiguration configuration = SdkEntry.getSdkService().getUIConfig();
        sortModel = new SortModel(getContext(), configuration.mResTypeUrl, configuration.backgroundUrl, "bg_style", new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String typeUrl) {
                if (imageBeans == null) {
                    imageBeans = new ArrayList<>();
                } else {
                    imageBeans.clear();
                }

                //none
                int res = R.drawable.none_gray;
                // The entry's file URL is a resource URI built from the drawable's id.
                imageBeans.add(new ImageBean("res://drawable-xhdpi/" + res, res));
                //local
                res = R.drawable.bg_style_local;
                imageBeans.add(new ImageBean("res://drawable-xhdpi/" + res, res));

                imageBeans.addAll(list);

                imageAdapter.addAll(imageBeans, 0);

                // If only the two fixed entries are present, the download returned nothing, so the
                // error state is shown.
                if (imageBeans.size() <= 2) {
                    this.onFailed(getString(R.string.data_null));
                } else {
                    // Syncs again now that the list exists, so the scene's current image can be
                    // marked.
                    syncWithScene();

                    // handler is null after onDestroy, so the loader is hidden at once. Otherwise
                    // any pending hide is dropped and rescheduled 500 ms later.
                    if (handler == null) {
                        loadingView.setVisibility(View.GONE);
                    } else {
                        handler.removeMessages(0x17);
                        handler.sendEmptyMessageDelayed(0x17, 500);
                    }
                }
            }

            @Override
            public void onFailed(String data) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.loadError(data);
            }
        });
        sortModel.getBackgroundData("0");
        // The loading view stays visible only while the style panel is open.
        if (tabIndex != 1) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading view when the delayed message from the style load arrives.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0x17: {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
                break;
            }

            return false;
        }
    });

    /**
     * -1 is the menu, 0 is color, 1 is style and 2 is blur.
     */
    private int tabIndex = -1;

    private void selectTab(int index) {
        tabIndex = index;
        // Syncs first. If the scene, its param or its first media is missing, the index falls back
        // to -1 and every panel stays as it was.
        syncWithScene();
        if (scene == null || sceneParam == null || sceneMedia == null) {
            tabIndex = -1;
            return;
        }
        colorLayout.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);
        blurLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);

        // The confirm and apply-all buttons show for the panels and are hidden again in the menu
        // branch.
        sureButton.setVisibility(View.VISIBLE);
        applyAllButton.setVisibility(View.VISIBLE);

        if (tabIndex == 0) {
            colorLayout.setVisibility(View.VISIBLE);
        } else if (tabIndex == 1) {
            styleLayout.setVisibility(View.VISIBLE);
        } else if (tabIndex == 2) {
            blurLayout.setVisibility(View.VISIBLE);
        } else {
            menuLayout.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.GONE);
            applyAllButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement BackgroundListener, or this cast throws
        // ClassCastException.
        listener = (BackgroundListener) context;
    }

    @Override
    public int onBackPressed() {
        // Both branches return -1. With a panel open, back returns to the menu.
        if (tabIndex != -1) {
            selectTab(-1);
            return -1;
        } else {
            return -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageAdapter != null) {
            imageAdapter.closeDown();
        }

        if (handler != null) {
            // Clears pending hide messages. A null handler also tells a late style-load callback
            // to hide the loader directly.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (sortModel != null) {
            sortModel.recycle();
        }
    }

    private void initView() {
        sureButton = $(R.id.btnSure);
        // Confirm acts like back, so it closes the panel and returns to the menu.
        sureButton.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        applyAllButton = $(R.id.btnApplyAll);
        applyAllButton.setOnClickListener(v -> {
            listener.onVideoPause();
            List<Scene> sceneList = listener.getSceneList();
            if (tabIndex == 0) {
                // Copies this scene's color to all scenes. A scene without an ExtSceneParam tag
                // gets a new one.
                int color = scene.getBackgroundColor();
                ExtSceneParam param;
                for (Scene item : sceneList) {
                    Object object = item.getTag();
                    if (object instanceof ExtSceneParam) {
                        param = (ExtSceneParam) object;
                    } else {
                        param = new ExtSceneParam();
                        item.setTag(param);
                    }

                    param.setBgBlur(-1);
                    param.setBgPath(null);
                    param.setColor(color);
                    item.setBackground(color);
                    listener.getVirtualVideo().updateScene(item);
                }
            } else if (tabIndex == 1) {
                // Every scene is given this same MediaObject instance, and its fit mode is set
                // once before the loop.
                MediaObject object = scene.getBackground();
                if (object != null) {
                    object.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                    ExtSceneParam param;
                    for (Scene item : sceneList) {
                        Object extScene = item.getTag();
                        if (extScene instanceof ExtSceneParam) {
                            param = (ExtSceneParam) extScene;
                        } else {
                            param = new ExtSceneParam();
                            item.setTag(param);
                        }

                        param.setBgBlur(-1);
                        param.setColor(Color.WHITE);
                        param.setBgPath(object.getMediaPath());
                        item.setBackground(object);
                        listener.getVirtualVideo().updateScene(item);
                    }
                } else {
                    ExtSceneParam param;
                    for (Scene item : sceneList) {
                        Object extScene = item.getTag();
                        if (extScene instanceof ExtSceneParam) {
                            param = (ExtSceneParam) extScene;
                        } else {
                            param = new ExtSceneParam();
                            item.setTag(param);
                        }
                        item.setBackground(null);
                        param.setBgBlur(-1);
                        param.setBgPath(null);
                        param.setColor(Color.WHITE);
                        listener.getVirtualVideo().updateScene(item);
                    }
                }
            } else if (tabIndex == 2) {
                // Each scene gets its own blurred copy of its own first media, built at the
                // container size.
                float value = blurSeekBar.getProgress() * 1.0f / blurSeekBar.getMax();
                ExtSceneParam param;
                for (Scene item : sceneList) {
                    Object object = item.getTag();
                    if (object instanceof ExtSceneParam) {
                        param = (ExtSceneParam) object;
                    } else {
                        param = new ExtSceneParam();
                        item.setTag(param);
                    }
                    param.setBgBlur(value);
                    param.setBgPath(null);
                    param.setColor(Color.WHITE);

                    try {
                        MediaObject blurObject = item.getAllMedia().get(0);
                        MediaObject mediaObject = new MediaObject(getContext(), blurObject.getMediaPath());
                        Utils.setBlurBackground(blurObject, mediaObject, param.getBgBlur(), listener.getContainer().getWidth(), listener.getContainer().getHeight());
                        item.setBackground(mediaObject);
                        listener.getVirtualVideo().updateScene(item);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }

            onToast(getString(R.string.set_to_all));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (sortModel != null) {
                    sortModel.getBackgroundData("0");
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void showPromptOnce() {
        // The hint shows once. Clearing the stored flag stops it from showing again.
        if (AppConfiguration.isShowCanvasPrompt()) {
            AppConfiguration.setShowCanvasPrompt(false);
            onToast(getString(R.string.prompt_canvas));
        }
    }

    protected void onToast(String text) {
        // Shows an auto-hiding dialog with an empty title.
        SysAlertDialog.showAutoHideDialog(getContext(), "", text, 0);
    }

    public void syncWithScene() {
        // Returns without doing anything until initView has set the buttons and onAttach has set
        // the listener.
        if (applyAllButton == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        Scene scene = listener.getScene();
        this.scene = scene;
        if (scene == null) {
            return;
        }

        // The first media is the blur source and is needed before any panel can open.
        sceneMedia = scene.getAllMedia().get(0);

        Object object = this.scene.getTag();
        if (object instanceof ExtSceneParam) {
            this.sceneParam = (ExtSceneParam) object;
        } else {
            this.sceneParam = new ExtSceneParam();
            this.scene.setTag(this.sceneParam);
        }

        if (scene == null || sceneParam == null) {
            return;
        }

        colorDragView.setShowSelect(true);
        // Posted to the seek bar's queue, so the progress is set after the current work.
        blurSeekBar.post(() -> updateBlurProgress());
        // setSelectColor returns an offset, and the color strip scrolls to it.
        int idx = colorDragView.setSelectColor(sceneParam.getColor());
        colorScrollView.smoothScrollTo(idx, 0);

        if (imageBeans.size() > 0) {
            String path = sceneParam.getBgPath();
            int position;
            // With no image path, any picked entry in slot 2 is removed and "none" is checked.
            if (TextUtils.isEmpty(path)) {
                if (imageBeans.size() > 2 && imageBeans.get(2).getFileUrl().startsWith("/")) {
                    imageBeans.remove(2);
                    imageAdapter.addAll(imageBeans, 0);
                }
                position = 0;
                imageAdapter.setChecked(position);
                styleRecyclerView.scrollToPosition(position);
            } else {
                // A result of 0 means no entry matched, since 0 is the "none" item. The path is
                // then placed in slot 2 and selected.
                position = imageAdapter.selectByLocalPath(path);
                if (imageBeans.size() > 2) {
                    if (position == 0) {
                        ImageBean bean = new ImageBean(path, path);
                        bean.setLocalPath(path);
                        if (imageBeans.get(2).getFileUrl().startsWith("/")) {
                            imageBeans.set(2, bean);
                        } else {
                            imageBeans.add(2, bean);
                        }
                        position = 2;
                    } else if (position > 2) {
                        if (imageBeans.get(2).getFileUrl().startsWith("/")) {
                            imageBeans.remove(2);
                            position -= 1;
                        }
                    }
                } else {
                    // Only the fixed entries are loaded, so the path is appended and selected at
                    // the end.
                    ImageBean bean = new ImageBean(path, path);
                    bean.setLocalPath(path);
                    imageBeans.add(bean);
                    position = imageBeans.size() - 1;
                }
                imageAdapter.addAll(imageBeans, position);
                styleRecyclerView.scrollToPosition(position);
            }
        }
    }
}
