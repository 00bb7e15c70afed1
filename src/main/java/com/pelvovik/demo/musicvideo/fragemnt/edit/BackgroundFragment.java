/*
 * Lets the user pick a background for the current scene of the video being edited, either from a
 * downloadable style list or from an album image, and set its transparency with a slider. onAttach
 * takes the host as VideoHandlerListener and reads the data URL. onCreateView runs initView, which
 * wires the loading view and slider and reads the starting alpha, and then init, which builds the
 * horizontal style list and requests the styles through SortModel. The scene field is shared by
 * the click handler, slider and setCustomBackground.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.adapter.ImageAdapter;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.ImageBean;
import com.pelvovik.model.VideoOb;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

public class BackgroundFragment extends BaseFragment {
    private VideoHandlerListener listener;
    private TextView titleView;
    private RecyclerView styleList;
    private ImageAdapter adapter;
    private String dataUrl;
    private CustomLoadingView loadingView;
    private ArrayList<ImageBean> imageBeans = new ArrayList<>();
    private SortModel sortModel;
    private int selectedIndex = 0;
    private Scene scene;
    private ExtSeekBar2 seekBar;
    /**
     * Message 23 hides the loading view; onData posts it with a 500 ms delay once styles arrive.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 23 && loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            return false;
        }
    });

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        styleList.setLayoutManager(layoutManager);
        adapter = new ImageAdapter(getContext(), Glide.with(this));
        adapter.setEnableRepeatClick(true);
        // With repeat clicks enabled, tapping the already selected style applies it again.
        adapter.setOnItemClickListener(new OnItemClickListener<ImageBean>() {
            @Override
            public void onItemClick(int position, ImageBean item) {
                // Playback is paused and the current scene cached before either branch runs.
                listener.onVideoPause();
                prepareScene();
                if (position == 0) {
                    // Position 0 is the fixed local entry that onData puts first; it opens the
                    // album instead of applying a style.
                    SelectMediaActivity.openAlbum(getContext(), true, 2, 1, 602);
                } else if (created) {
                    // A style that is not yet on disk only starts its download; nothing is applied
                    // on this tap.
                    if (!FileUtils.isExist(item.getLocalPath())) {
                        adapter.startDown(position);
                        return;
                    }
                    // The new scene holds only the style and replaces scene 0 in the listener's
                    // list. This local shadows the scene field, which keeps the cached current
                    // scene.
                    Scene scene = VirtualVideo.createScene();
                    try {
                        MediaObject mediaObject = new MediaObject(getContext(), item.getLocalPath());
                        mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                        // The background spans from 0 to the full duration reported by the
                        // listener, in ms, e.g. 5000 ms becomes 0 to 5 s.
                        mediaObject.setTimelineRange(0, Utils.ms2s(listener.getDuration()));
                        scene.addMedia(mediaObject);
                        listener.getSceneList().set(0, scene);
                        listener.onRefresh(false);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        styleList.setAdapter(adapter);
        // Loading starts only after the adapter is attached, since onData fills that adapter.
        loadBackgroundData();
        titleView.setText(getText(R.string.edit_menu_canvas_style));
    }

    private void initView() {
        titleView = $(R.id.tvTitle);
        styleList = $(R.id.rv_style);
        loadingView = $(R.id.loading);
        seekBar = (ExtSeekBar2) $(R.id.sb_transparency);

        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // A reload needs the sortModel that loadBackgroundData creates. Returning false
                // means no reload started, as when the data URL is empty.
                if (sortModel != null) {
                    sortModel.getBackgroundData("0");
                    return true;
                }
                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change alpha, so the programmatic setProgress in
                // applySeekProgress does not write back into the scene.
                if (fromUser) {
                    // Progress is scaled to 0..1 by the bar's max; e.g. progress 30 with max 100
                    // gives alpha 0.3.
                    float alpha = progress * 1.0f / BackgroundFragment.this.seekBar.getMax();
                    if (scene == null) {
                        scene = listener.getCurrentScene();
                    }
                    // The scene's first media carries the alpha; the scene must hold at least one
                    // media or get(0) throws.
                    MediaObject spriteObject = scene.getAllMedia().get(0);
                    VideoOb videoOb = (VideoOb) spriteObject.getTag();
                    // When the media is tagged with a VideoOb that is not visible, the alpha goes
                    // to that tag instead of to the media.
                    if (videoOb != null && !videoOb.isVisible()) {
                        videoOb.setAlpha(alpha);
                    } else {
                        spriteObject.setAlpha(alpha);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });


        // The slider starts from the first media's alpha, read by the same tag rule as the drag
        // handler.
        MediaObject object = listener.getCurrentScene().getAllMedia().get(0);
        float alpha = 0;
        VideoOb videoOb = (VideoOb) object.getTag();
        if (videoOb != null && !videoOb.isVisible()) {
            alpha = videoOb.getAlpha();
        } else {
            alpha = object.getAlpha();
        }
        float finalAlpha = alpha;
        // A lambda may only capture an effectively final local, hence finalAlpha. post runs the
        // update on a later pass of the UI message queue.
        seekBar.post(() -> {
            applySeekProgress(finalAlpha);
        });
    }

    private void prepareScene() {
        if (listener == null) {
            return;
        }
        scene = listener.getCurrentScene();
    }

    private void applySeekProgress(float alpha) {
        // This is the inverse of the drag mapping, truncated: alpha 0.257 with max 100 gives
        // progress 25.
        seekBar.setProgress((int) (alpha * seekBar.getMax()));
    }

    private void loadBackgroundData() {
        // With no data URL an error is shown and sortModel stays null, so reloading from the
        // loading view does nothing.
        if (TextUtils.isEmpty(dataUrl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
            return;
        }
        sortModel = new SortModel(getContext(), null, dataUrl, null, new SortModel.DataCallBack() {
            @Override
            public void onData(List t, String partId) {
                // The list is rebuilt on every delivery, so repeated callbacks do not stack
                // entries.
                if (imageBeans == null) {
                    imageBeans = new ArrayList<>();
                } else {
                    imageBeans.clear();
                }
                imageBeans.add(new ImageBean("res://drawable-xhdpi/" + R.drawable.bg_style_local,R.drawable.bg_style_local));
                imageBeans.addAll(t);
                adapter.addAll(imageBeans, -1);
                // Counting the fixed entry, a size of 2 or less means at most one style came back,
                // and that counts as failure. E.g. one fetched style gives size 2 and the error
                // shows, though the adapter already holds both entries.
                if (imageBeans.size() <= 2) {
                    onFailed(getString(R.string.data_null));
                    return;
                }
                // handler is null after onDestroy, so the loading view is hidden at once instead
                // of after the delay.
                if (handler == null) {
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                // Removing a pending message first restarts the 500 ms delay when data arrives
                // twice.
                handler.removeMessages(23);
                handler.sendEmptyMessageDelayed(23, 500);
            }

            @Override
            public void onFailed(String msg) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.loadError(msg);
            }
        });
        sortModel.getBackgroundData("0");
    }


    public static BackgroundFragment newInstance(String dataUrl) {
        Bundle args = new Bundle();
        // The URL is stored under "data_url", the key that onAttach reads back.
        args.putString("data_url", dataUrl);
        BackgroundFragment fragment = new BackgroundFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data is handled, whatever the request code. Only the first path in
        // "album_result" is used, and a missing or empty list is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("album_result");
            if (paths == null || paths.size() <= 0) {
                return;
            }
            setCustomBackground(paths.get(0));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        listener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            dataUrl = getArguments().getString("data_url");
        }
    }

    @Override
    public int onBackPressed() {
        // The sure button and the loading view's cancel both end here, and they only disable
        // seeking on the host.
        listener.setSeekEnabled(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_background, container, false);

        $(R.id.btnSure).setOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // initView must run before init, because init uses the title, list and loading views that
        // initView looks up.
        initView();
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Stops adapter downloads, drops pending messages and nulls the handler so a late
            // onData hides the loading view directly, then releases the data model.
            adapter.closeDown();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (sortModel != null) {
            sortModel.recycle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the loading view stays up only while no entries are
        // loaded.
        if (!hidden) {
            if (imageBeans != null && imageBeans.size() > 0) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setCustomBackground(String path) {
        ImageBean customBean = new ImageBean(path, path);
        customBean.setLocalPath(path);
        // Needs at least three entries, or get(2) throws. The custom image always sits at index 2,
        // after the fixed entry and the first style.
        ImageBean imageBean = imageBeans.get(2);
        // An entry whose URL starts with "/" counts as an earlier custom image and is replaced, so
        // repeated picks keep one; otherwise the image is inserted. E.g. [local, A, B] becomes
        // [local, A, custom, B], and a second pick replaces custom.
        if (imageBean.getFileUrl().startsWith("/")) {
            imageBeans.set(2, customBean);
        } else {
            imageBeans.add(2, customBean);
        }
        adapter.addAll(imageBeans, 1);

        if (scene == null) {
            switchScene();
        }
        try {
            // The picked image becomes the scene's muted background and the scene is pushed to the
            // editor. A file the media layer rejects is only logged.
            MediaObject object = new MediaObject(getContext(), path);
            object.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
            object.setAudioMute(true);
            scene.setBackground(object);
            listener.getEditorVideo().updateScene(scene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

    }
}
