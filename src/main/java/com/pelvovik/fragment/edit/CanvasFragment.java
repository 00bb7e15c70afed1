/*
 * Lets the user choose a canvas background for the current editor scene: a solid color, an image
 * from a style list, or a blurred copy of the scene's first media. onAttach takes the host
 * listener and the list URL; onCreateView inflates the layout and calls initView and then init,
 * which wires the controls, starts the list download and posts switchScene so restore can read the
 * current scene. Changes are written to the scene background and recorded in the ExtSceneParam
 * kept as the scene's tag, and most of them are then pushed with updateScene. scene, sceneParam,
 * sourceMedia and blurMedia are shared by all handlers and are reset by switchScene.
 */
package com.pelvovik.fragment.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.adapter.ImageAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnCollaageListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.ImageBean;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.AppConfiguration;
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

/**
 * 画布风格Fragment
 */
public class CanvasFragment extends BaseFragment {
    /**
     * The host activity, cast in onAttach; it supplies the editor, the current scene, the scene
     * list, the container size and playback control for background changes.
     */
    private VideoHandlerListener videoHandlerListener;
    private TextView titleView;
    private LinearLayout colorLayout;
    private RelativeLayout styleLayout;
    private LinearLayout blurLayout;
    private ColorDragView colorDragView;
    private HorizontalScrollView colorScrollView;
    private RecyclerView styleRecycler;
    private ImageAdapter imageAdapter;
    private CustomLoadingView loadingView;
    private ExtSeekBar2 blurSeekBar;
    /**
     * 0 selects the color panel, 1 the style image list and 2 the blur panel; any other value
     * hides all three panels.
     */
    private int tabIndex = 0;
    /**
     * The blurred background built from sourceMedia; while it is null, the next seek bar change
     * builds a new one. switchScene and the "no blur" button reset it.
     */
    private MediaObject blurMedia;
    /**
     * Read from the "data_url" argument; an empty value makes loadBackgroundList show an error
     * instead of loading.
     */
    private String dataUrl;
    /**
     * Index 0 is the "none" item, index 1 is the local-pick item, an optional user-picked local
     * image sits at index 2 with a file URL starting with "/", and network items follow.
     */
    private ArrayList<ImageBean> imageList = new ArrayList<>();
    /**
     * The scene being edited; null means it must be fetched again through switchScene before it is
     * used.
     */
    private Scene scene;
    /**
     * The scene's tag, holding which kind of background was chosen: a color, an image path or a
     * blur ratio, with -1 or null marking the unused fields.
     */
    private ExtSceneParam sceneParam;
    /**
     * The scene's first media, used as the source for every blurred background.
     */
    private MediaObject sourceMedia;
    private SortModel sortModel;
    private OnCollaageListener collageListener;
    /**
     * Makes the edit prompt show once per showing of the panel; onHiddenChanged clears it again.
     */
    private boolean promptShown = false;
    private boolean isPad = false;

    /**
     * Keeps the list URL in the arguments Bundle, which Android restores together with the
     * fragment, so onAttach can read it back.
     */
    public static CanvasFragment newInstance(String url) {
        CanvasFragment fragment = new CanvasFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener.
        videoHandlerListener = (VideoHandlerListener) context;
        Bundle arguments = getArguments();
        if (arguments != null) {
            dataUrl = arguments.getString("data_url");
        }
    }

    @Override
    public int onBackPressed() {
        // Turns off seeking in the host; the confirm button and the loading view's cancel both
        // come through here.
        videoHandlerListener.setSeekEnabled(false);
        return -1;
    }

    /**
     * 首次背景文件是否进行提示
     */
    private void showCanvasTip() {
        // The flag is cleared before the toast, so the tip appears only the first time and later
        // calls do nothing.
        if (AppConfiguration.isCanvasPrompt()) {
            AppConfiguration.setCanvasPrompt(false);
            onToast(getString(R.string.prompt_canvas));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Decided before inflation; init also uses isPad to choose between a grid and a horizontal
        // list.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_canvas, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_canvas, container, false);
        }
        $(R.id.btnSure).setOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // initView must run first, because init reads views and fields that initView binds.
        initView();
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the adapter stop its own work, such as downloads started with startDown.
        if (imageAdapter != null) {
            imageAdapter.closeDown();
        }
        if (uiHandler != null) {
            // Drops any pending hide message; the list callback checks for a null handler and
            // hides the loading view directly in that case.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (sortModel != null) {
            sortModel.recycle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the panel is shown again, the prompt is re-armed and the loading view stays visible
        // only on the style tab while the list is still empty.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            promptShown = false;
            if (tabIndex == 1) {
                if (imageList != null && imageList.size() > 0) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置背景类型
     */
    public void setCurrentTab(int index) {
        // The index is stored even before the views exist; init later calls updateTabViews, which
        // applies it. For example, setCurrentTab(2) before onCreateView still opens on the blur
        // panel.
        tabIndex = index;
        if (titleView == null || !isAdded()) {
            return;
        }

        updateTabViews();
    }

    /**
     * Shows exactly one panel and sets its title; for an unknown index all panels are hidden and
     * the title keeps its old text.
     */
    private void updateTabViews() {
        if (tabIndex == 0) {
            colorLayout.setVisibility(View.VISIBLE);
            styleLayout.setVisibility(View.GONE);
            blurLayout.setVisibility(View.GONE);
            titleView.setText(getText(R.string.edit_menu_canvas_color));
        } else if (tabIndex == 1) {
            colorLayout.setVisibility(View.GONE);
            styleLayout.setVisibility(View.VISIBLE);
            blurLayout.setVisibility(View.GONE);
            titleView.setText(getText(R.string.edit_menu_canvas_style));
        } else if (tabIndex == 2) {
            colorLayout.setVisibility(View.GONE);
            styleLayout.setVisibility(View.GONE);
            blurLayout.setVisibility(View.VISIBLE);
            titleView.setText(getText(R.string.edit_menu_canvas_blurry));
        } else {
            colorLayout.setVisibility(View.GONE);
            styleLayout.setVisibility(View.GONE);
            blurLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Message 23 is sent 500 ms after the list loads and hides the loading view; returning false
     * lets the Handler run its own handleMessage as well.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 23) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
            return false;
        }
    });

    private void initView() {
        titleView = $(R.id.tvTitle);
        colorLayout = $(R.id.ll_color);
        styleLayout = $(R.id.rl_style);
        blurLayout = $(R.id.ll_blur);
        colorScrollView = $(R.id.hsv_color);
        colorDragView = $(R.id.color);
        styleRecycler = $(R.id.rv_style);
        blurSeekBar = $(R.id.sb_blur);
        // Clears the blur: blurMedia is nulled so the next drag rebuilds it, -1 marks the blur as
        // unset, and the seek bar is reset. setProgress reports fromUser as false, so it does not
        // build a new blur.
        $(R.id.btn_blur_none).setOnClickListener(v -> {
            blurMedia = null;
            sceneParam.setBgBlur(-1);
            scene.setBackground((MediaObject) null);
            videoHandlerListener.getEditorVideo().updateScene(scene);
            blurSeekBar.setProgress(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        colorDragView.setShowSelect(true);
        $(R.id.btnApplyAll).setVisibility(View.VISIBLE);
        // Copies the current scene's kind of background to each scene in the list, creating an
        // ExtSceneParam tag where a scene has none and clearing the other two fields so only one
        // kind stays recorded.
        $(R.id.btnApplyAll).setOnClickListener(v -> {
            videoHandlerListener.onVideoPause();
            if (scene == null) {
                // restore, called from switchScene, fills scene and sceneParam before they are
                // read below.
                switchScene();
            }
            List<Scene> sceneList = videoHandlerListener.getSceneList();
            if (tabIndex == 0) {
                // Color tab: the same color int is set on every scene.
                int color = scene.getBackgroundColor();
                for (Scene tempScene : sceneList) {
                    ExtSceneParam sceneParam;
                    Object tag = tempScene.getTag();
                    if (tag instanceof ExtSceneParam) {
                        sceneParam = (ExtSceneParam) tag;
                    } else {
                        sceneParam = new ExtSceneParam();
                        tempScene.setTag(sceneParam);
                    }
                    sceneParam.setColor(color);
                    sceneParam.setBgBlur(-1);
                    sceneParam.setBgPath(null);

                    tempScene.setBackground(color);
                    videoHandlerListener.getEditorVideo().updateScene(tempScene);
                }
            } else if (tabIndex == 1) {
                // Style tab: every scene receives the same MediaObject instance; if the current
                // scene has no background image, all scenes are cleared instead.
                MediaObject mediaObject = scene.getBackground();
                if (mediaObject != null) {
                    mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                    for (Scene tempScene : sceneList) {
                        ExtSceneParam sceneParam;
                        Object tag = tempScene.getTag();
                        if (tag instanceof ExtSceneParam) {
                            sceneParam = (ExtSceneParam) tag;
                        } else {
                            sceneParam = new ExtSceneParam();
                            tempScene.setTag(sceneParam);
                        }
                        sceneParam.setBgPath(mediaObject.getMediaPath());
                        sceneParam.setBgBlur(-1);
                        sceneParam.setColor(-1);
                        tempScene.setBackground(mediaObject);
                        videoHandlerListener.getEditorVideo().updateScene(tempScene);
                    }
                } else {
                    for (Scene tempScene : sceneList) {
                        ExtSceneParam sceneParam;
                        Object tag = tempScene.getTag();
                        if (tag instanceof ExtSceneParam) {
                            sceneParam = (ExtSceneParam) tag;
                        } else {
                            sceneParam = new ExtSceneParam();
                            tempScene.setTag(sceneParam);
                        }

                        tempScene.setBackground((MediaObject) null);
                        sceneParam.setBgBlur(-1);
                        sceneParam.setBgPath(null);
                        sceneParam.setColor(-1);
                        videoHandlerListener.getEditorVideo().updateScene(tempScene);
                    }
                }

            } else if (tabIndex == 2) {
                // Turns the seek bar position into a ratio, so progress 50 with max 100 gives 0.5.
                // Each scene then gets its own blur built from its own first media, sized to the
                // container.
                float currValue = blurSeekBar.getProgress() * 1.0f / blurSeekBar.getMax();
                for (Scene tempScene : sceneList) {
                    ExtSceneParam sceneParam;
                    Object tag = tempScene.getTag();
                    if (tag instanceof ExtSceneParam) {
                        sceneParam = (ExtSceneParam) tag;
                    } else {
                        sceneParam = new ExtSceneParam();
                        tempScene.setTag(sceneParam);
                    }
                    sceneParam.setBgBlur(currValue);
                    sceneParam.setBgPath(null);
                    sceneParam.setColor(-1);
                    try {
                        MediaObject sourceMedia = tempScene.getAllMedia().get(0);
                        MediaObject blurMedia = new MediaObject(getContext(), sourceMedia.getMediaPath());
                        Utils.setBlurBackground(sourceMedia, blurMedia, sceneParam.getBgBlur(), videoHandlerListener.getContainer().getWidth(), videoHandlerListener.getContainer().getHeight());
                        tempScene.setBackground(blurMedia);
                        videoHandlerListener.getEditorVideo().updateScene(tempScene);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The toast appears for any tab, including an index with no matching branch.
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
                    // Reloads page "0" and returns true only when a SortModel exists, that is,
                    // when the URL was not empty.
                    sortModel.getBackgroundData("0");
                    return true;
                }
                return false;
            }
        });
    }

    private void init() {
        colorDragView.setColorChangedListener((color, range) -> applyCanvasColor(color, range));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Pad layouts use a vertical grid with five columns; otherwise a horizontal list.
        if (isPad) {
            styleRecycler.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
        } else {
            styleRecycler.setLayoutManager(layoutManager);
        }
        imageAdapter = new ImageAdapter(getContext(), Glide.with(this));
        // Repeat clicks are allowed, so choosing the selected item again applies it again.
        imageAdapter.setEnableRepeatClick(true);
        imageAdapter.setOnItemClickListener(new OnItemClickListener<ImageBean>() {
            // Holds whether the editor was playing before the click paused it; refreshView is
            // called only in that case.
            boolean isPause;

            @Override
            public void onItemClick(int pos, ImageBean data) {
                isPause = videoHandlerListener.getEditor().isPlaying();
                if (scene == null) {
                    switchScene();
                } else {
                    videoHandlerListener.onVideoPause();
                }
                // Position 0 removes the background image, position 1 asks for a local image, and
                // the other positions apply a style item.
                if (pos == 0) {
                    scene.setBackground((MediaObject) null);
                    sceneParam.setBgBlur(-1);
                    sceneParam.setBgPath(null);
                    sceneParam.setColor(-1);
                    videoHandlerListener.getEditorVideo().updateScene(scene);
                    if (isPause) {
                        videoHandlerListener.refreshView();
                    }
                } else if (pos == 1) {
                    if (isPad && collageListener != null) {
                        collageListener.onCollageRefresh();
                    } else {
                        // The album result comes back through onActivityResult, which passes the
                        // first path to setImageBackground.
                        SelectMediaActivity.openAlbum(getContext(), true, 2, 1, 602);
                    }

                } else {
                    // Items are applied only once the created flag, set outside this class, is
                    // true.
                    if (created) {
                        if (!promptShown) {
                            promptShown = true;
                            videoHandlerListener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_canvas), 1);
                        }
                        // A style item that is not on disk yet starts downloading at this position
                        // and the scene is not changed.
                        if (!FileUtils.isExist(data.getLocalPath())) {
                            imageAdapter.startDown(pos);
                            return;
                        }
                        try {
                            MediaObject mediaObject = new MediaObject(getContext(), data.getLocalPath());
                            mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            scene.setBackground(mediaObject);
                            sceneParam.setBgBlur(-1);
                            sceneParam.setColor(-1);
                            sceneParam.setBgPath(mediaObject.getMediaPath());
                            videoHandlerListener.getEditorVideo().updateScene(scene);
                            showCanvasTip();
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                        if (isPause) {
                            videoHandlerListener.refreshView();
                        }
                    }
                }
            }
        });
        styleRecycler.setAdapter(imageAdapter);
        //获取背景列表
        loadBackgroundList();
        // Syncs the seek bar and color selection when a scene is already held; on the first init
        // scene is still null until switchScene runs.
        if (scene != null) {
            blurSeekBar.post(() -> syncBlurProgress());
            int scroll = colorDragView.setSelectColor(sceneParam.getColor());
            colorScrollView.smoothScrollTo(scroll, 0);
        }
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Limits live blur updates: after a build, changeFilter runs during a drag only if the
            // build succeeded and more than 500 ms have passed. With a build at t=1000, a change
            // at 1300 is skipped and one at 1600 is applied.
            long oldTime = 0;
            boolean isSuccess = true;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (scene == null) {
                    switchScene();
                }
                if (fromUser) {
                    // A live drag uses progress / 100, so progress 40 gives 0.4.
                    float progressValue = progress / 100f;
                    try {
                        if (blurMedia == null) {
                            // isSuccess stays false if the build throws, which stops live updates
                            // until a later build succeeds; onStopTrackingTouch still applies the
                            // filter.
                            isSuccess = false;
                            blurMedia = new MediaObject(getContext(), sourceMedia.getMediaPath());
                            scene.setBackground(blurMedia);
                            Utils.setBlurBackground(sourceMedia, blurMedia, progressValue, videoHandlerListener.getContainer().getWidth(), videoHandlerListener.getContainer().getHeight());
                            videoHandlerListener.getEditorVideo().updateScene(scene);
                            oldTime = System.currentTimeMillis();
                            isSuccess = true;
                        } else {
                            if (isSuccess && System.currentTimeMillis() - oldTime > 500) {
                                blurMedia.changeFilter(65548, progressValue);
                                sceneParam.setBgBlur(progressValue);
                            }
                        }
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses playback, shows the edit prompt once, and shows the first-time tip when a
                // drag starts.
                videoHandlerListener.onVideoPause();
                if (!promptShown) {
                    promptShown = true;
                    videoHandlerListener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_canvas), 1);
                }
                showCanvasTip();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (scene == null) {
                    switchScene();
                }
                // On release the ratio uses getMax; an existing blur is updated and recorded,
                // clearing the path and color so blur becomes the recorded kind.
                float progress = (seekBar.getProgress() * 1.0f / seekBar.getMax());
                try {
                    if (blurMedia == null) {
                        isSuccess = false;
                        blurMedia = new MediaObject(getContext(), sourceMedia.getMediaPath());
                        scene.setBackground(blurMedia);
                        sceneParam.setBgBlur(progress);
                        Utils.setBlurBackground(sourceMedia, blurMedia, progress, videoHandlerListener.getContainer().getWidth(), videoHandlerListener.getContainer().getHeight());
                        videoHandlerListener.getEditorVideo().updateScene(scene);
                        oldTime = System.currentTimeMillis();
                        isSuccess = true;
                    } else {
                        blurMedia.changeFilter(65548, progress);
                        sceneParam.setBgBlur(progress);
                        sceneParam.setBgPath(null);
                        sceneParam.setColor(-1);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // Applies tabIndex now that the views and listeners are ready.
        updateTabViews();

        // Posted so it runs after the current message; switchScene then fetches the current scene
        // and fills the controls.
        blurSeekBar.post(() -> switchScene());
    }

    /**
     * Sets a color background from the color strip, records it as the only kind, and pushes the
     * scene to the editor.
     */
    private void applyCanvasColor(int color, int range) {
        if (!promptShown) {
            promptShown = true;
            videoHandlerListener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_canvas), 1);
        }
        if (scene == null) {
            switchScene();
        }
        videoHandlerListener.onVideoPause();
        scene.setBackground(color);
        sceneParam.setBgBlur(-1);
        sceneParam.setBgPath(null);
        sceneParam.setColor(color);
        videoHandlerListener.getEditorVideo().updateScene(scene);
        showCanvasTip();
    }

    /**
     * Reloads the current scene and moves the seek bar, color strip and style list to match its
     * ExtSceneParam; it does nothing if no scene is available.
     */
    private void restore() {
        fetchScene();
        if (scene == null || sceneParam == null) {
            return;
        }
        // Posted, so the seek bar is set after the views have been laid out.
        blurSeekBar.post(() -> restoreBlurProgress());
        int scroll = colorDragView.setSelectColor(sceneParam.getColor());
        colorScrollView.smoothScrollTo(scroll, 0);
        if (imageList.size() > 0) {
            String bgPath = sceneParam.getBgPath();

            // No image path: any user image at index 2 is dropped and "none" is selected.
            if (TextUtils.isEmpty(bgPath)) {
                if (imageList.size() > 2 && imageList.get(2).getFileUrl().startsWith("/")) {
                    imageList.remove(2);
                    imageAdapter.addAll(imageList, 0);
                }
                imageAdapter.setChecked(0);
                styleRecycler.scrollToPosition(0);
            } else {
                // The adapter's match position; a result of 0 is handled as "no match", because
                // slot 0 is the "none" item.
                int position = imageAdapter.selectByLocalPath(bgPath);
                if (imageList.size() > 2) {
                    // Unmatched path: a new item fills slot 2, replacing an earlier user image or
                    // being inserted before the network items.
                    if (position == 0) {
                        ImageBean imageBean = new ImageBean(bgPath, bgPath);
                        imageBean.setLocalPath(bgPath);
                        ImageBean lastImageBean = imageList.get(2);
                        if (lastImageBean.getFileUrl().startsWith("/")) {
                            imageList.set(2, imageBean);
                        } else {
                            imageList.add(2, imageBean);
                        }
                        position = 2;
                    } else if (position > 2) {
                        if (imageList.get(2).getFileUrl().startsWith("/")) {
                            imageList.remove(2);
                            position = position - 1;
                        }
                    }
                } else {
                    // Only the two fixed items exist, so the path is appended and lands at index
                    // 2.
                    ImageBean imageBean = new ImageBean(bgPath, bgPath);
                    imageBean.setLocalPath(bgPath);
                    imageList.add(imageBean);
                    position = imageList.size() - 1;
                }
                imageAdapter.addAll(imageList, position);
                styleRecycler.scrollToPosition(position);
            }
        }
    }

    /**
     * Loads the current scene from the host, with its first media and its ExtSceneParam, creating
     * and attaching the tag if it is missing.
     */
    private void fetchScene() {
        if (videoHandlerListener == null) {
            return;
        }
        scene = videoHandlerListener.getCurrentScene();
        if (scene == null) {
            return;
        }
        // Requires the scene to hold at least one media; get(0) throws on an empty list.
        sourceMedia = scene.getAllMedia().get(0);
        Object tag = scene.getTag();
        if (tag instanceof ExtSceneParam) {
            sceneParam = (ExtSceneParam) tag;
        } else {
            sceneParam = new ExtSceneParam();
            scene.setTag(sceneParam);
        }

    }

    /**
     * Starts the style list download, or shows an error when there is no URL.
     */
    private void loadBackgroundList() {
        if (TextUtils.isEmpty(dataUrl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        } else {
            sortModel = new SortModel(getContext(), null, dataUrl, null, new SortModel.DataCallBack() {
                @Override
                public void onData(List list, String netUrl) {

                    // Each callback rebuilds the list: the two fixed resource items come first and
                    // the network items follow.
                    if (imageList == null) {
                        imageList = new ArrayList<>();
                    } else {
                        imageList.clear();
                    }

                    int defaultResource = R.drawable.none_gray;
                    imageList.add(new ImageBean("res://drawable-xhdpi/" + defaultResource, defaultResource));
                    int imgIndex = R.drawable.bg_style_local;
                    imageList.add(new ImageBean("res://drawable-xhdpi/" + imgIndex, imgIndex));

                    imageList.addAll(list);
                    imageAdapter.addAll(imageList, 0);
                    // Two items or fewer means the network returned nothing, which is reported as
                    // a failure and restore is skipped.
                    if (imageList.size() <= 2) {
                        onFailed(getString(R.string.data_null));
                        return;
                    } else {
                        restore();
                    }
                    // The loading view is hidden 500 ms later through message 23, or at once if
                    // onDestroy has already released the handler.
                    if (uiHandler == null) {
                        loadingView.setVisibility(View.GONE);
                    } else {
                        uiHandler.removeMessages(23);
                        uiHandler.sendEmptyMessageDelayed(23, 500);
                    }
                }

                @Override
                public void onFailed(String error) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.loadError(error);
                }
            });
            sortModel.getBackgroundData("0");
        }
        // The loading view is shown only on the style tab.
        if (tabIndex != 1) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void syncBlurProgress() {
        // Turns the stored ratio into a progress value: 0.3 with max 100 gives 30. An unset value
        // of -1 gives a negative progress, which ProgressBar clamps to its minimum.
        blurSeekBar.setProgress((int) (sceneParam.getBgBlur() * blurSeekBar.getMax()));
    }

    private void restoreBlurProgress() {
        // Same conversion as syncBlurProgress, used when restore runs.
        blurSeekBar.setProgress((int) (sceneParam.getBgBlur() * blurSeekBar.getMax()));
    }

    /**
     * 设置背景图
     */
    public void setImageBackground(String bgPath) {
        // Shows a picked local image as the background, keeps it at slot 2 of the style list, and
        // records its path as the only kind of background.
        if (!promptShown) {
            promptShown = true;
            videoHandlerListener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_canvas), 1);
        }
        ImageBean imageBean = new ImageBean(bgPath, bgPath);
        imageBean.setLocalPath(bgPath);

        // Index 2 is the single slot kept for a user-picked local image, marked by a file URL
        // starting with "/"; a new pick replaces that slot or is inserted there, ahead of the
        // network items. With only the two fixed items, the pick is appended at index 2.
        ImageBean lastImageBean = imageList.size() > 2 ? imageList.get(2) : null;
        if (lastImageBean != null && lastImageBean.getFileUrl().startsWith("/")) {
            imageList.set(2, imageBean);
        } else {
            imageList.add(2, imageBean);
        }

        imageAdapter.addAll(imageList, 2);

        if (scene == null) {
            switchScene();
        }
        try {
            MediaObject mediaObject = new MediaObject(getContext(), bgPath);
            mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
            // The picked file may be a video, so its audio is muted in the background.
            mediaObject.setAudioMute(true);
            scene.setBackground(mediaObject);
            sceneParam.setBgBlur(-1);
            sceneParam.setBgPath(bgPath);
            sceneParam.setColor(-1);

            videoHandlerListener.getEditorVideo().updateScene(scene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        showCanvasTip();
    }

    public void setOnCollageListener(OnCollaageListener collageListener) {
        this.collageListener = collageListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first path of a successful album result is used.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                ArrayList<String> albumResult = data.getStringArrayListExtra("album_result");
                if (null != albumResult && albumResult.size() > 0) {
                    setImageBackground(albumResult.get(0));
                }
            }
        }
    }

    @Override
    public void switchScene() {
        // Drops the cached scene and blur, so the next change or restore works on the host's
        // current scene; restore runs only after the views are bound.
        blurMedia = null;
        scene = null;
        if (blurSeekBar != null) {
            videoHandlerListener.onVideoPause();
            restore();
        }
    }
}
