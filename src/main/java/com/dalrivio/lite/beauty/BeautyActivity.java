/*
 * Shows one still image in a VirtualVideo preview, lets the user pick a face, adjusts skin and
 * per-face settings through BeautyFragmentNew, then renders the result and saves it to the
 * gallery. onCreate reads the first path from the intent, attaches the fragment and calls init.
 * init creates the face analyzer and wraps the image in a MediaObject whose extra draw listener is
 * an ExtraPreviewFrameListener; after layout it fits the image into the preview and builds the
 * player. When that listener reports faces, one face is selected automatically; otherwise
 * DragMediaView draws the faces so the user can tap one. Fragment edits go into mBeautyInfo, and
 * modifyBeauty turns them into the media's filter list; saving returns the gallery Uri as the
 * activity result.
 */
package com.dalrivio.lite.beauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.R;
import com.dalrivio.lite.analyzer.MNNKitFaceManager;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.beauty.listener.ExtraPreviewFrameListener;
import com.dalrivio.lite.beauty.listener.OnBeautyListener;
import com.dalrivio.lite.beauty.widget.DragMediaView;
import com.dalrivio.lite.beauty.widget.ExportDialog;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.beauty.BeautyFragmentNew;
import com.dalrivio.publik.fragment.beauty.bean.BeautyFaceInfo;
import com.dalrivio.publik.fragment.beauty.bean.BeautyInfo;
import com.dalrivio.publik.utils.BitmapUtil;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;

import java.util.ArrayList;

/**
 * @Description 图片手动美颜
 */
public class BeautyActivity extends LiteBaseActivity implements OnBeautyListener {
    private Button mBtnSave;
    private RelativeLayout mRlVideo;
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;
    private DragMediaView mDragMediaView;
    private BeautyFragmentNew mBeautyFragmentNew;
    private ExportDialog mExportDialog;
    /**
     * Scene holding exactly one MediaObject; every access in this class goes through
     * getAllMedia().get(0).
     */
    private Scene mScene;
    private ExtraPreviewFrameListener mFrameListener;
    /**
     * Currently selected face. After onClickFive or getFace it points to the copy stored in
     * mBeautyInfo rather than the detector's instance, so edits land on the stored copy.
     */
    private BeautyFaceInfo mFaceInfo;
    /**
     * Holds the three skin slider values plus per-face settings keyed by face id; modifyBeauty
     * reads only from here.
     */
    private BeautyInfo mBeautyInfo;
    /**
     * Image placement inside the preview as fractions of the container (0 to 1), computed once
     * after layout; resetShow uses it to undo any drag.
     */
    private final RectF mMediaShow = new RectF();
    private String imageFile;

    /**
     * Only the first list entry is used; on success the activity returns RESULT_OK with the saved
     * image's Uri string under "edit_result".
     */
    public static void newInstance(Activity context, ArrayList<String> list, int code) {
        Intent intent = new Intent(context, BeautyActivity.class);
        intent.putExtra("extra_media_list", list);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_beauty);
        ArrayList<String> list = getIntent().getStringArrayListExtra("extra_media_list");
        if (list != null && list.size() > 0) {
            imageFile = list.get(0);
        }
        // A missing list, an empty list or an empty first path ends the activity before any view
        // or analyzer is set up.
        if (TextUtils.isEmpty(imageFile)) {
            finish();
            return;
        }
        initView();

        // The callbacks below read mBeautyInfo, which init creates further down. changeFragment
        // only schedules its transactions, so the fragment comes up after init has run.
        if (mBeautyFragmentNew == null) {
            mBeautyFragmentNew = BeautyFragmentNew.newInstance();
            mBeautyFragmentNew.setFiveListener(new BeautyFragmentNew.OnFiveSensesListener() {

                @Override
                public float getDefault(int type) {
                    // Type codes 1, 2 and 3 mean beautify, whitening and ruddy, the same as in
                    // onChange(float, int); any other type reports 0.
                    if (type == 1) {
                        return mBeautyInfo.getValueBeautify();
                    } else if (type == 2) {
                        return mBeautyInfo.getValueWhitening();
                    } else if (type == 3) {
                        return mBeautyInfo.getValueRuddy();
                    }
                    return 0;
                }

                @Override
                public BeautyFaceInfo getFace() {
                    // The first lookup for a face id copies the detected face into mBeautyInfo;
                    // later lookups return that stored copy. mFaceInfo must already be set.
                    BeautyFaceInfo faceInfo = mBeautyInfo.getBeautyFace(mFaceInfo.getFaceId());
                    if (faceInfo == null) {
                        faceInfo = mFaceInfo.copy();
                        mBeautyInfo.addBeautyFace(faceInfo);
                    }
                    mFaceInfo = faceInfo;
                    return mFaceInfo;
                }

                @Override
                public int getFaceNum() {
                    // Counts the faces from the latest detection; 0 before the frame listener
                    // exists.
                    if (mFrameListener != null) {
                        return mFrameListener.getFaceList().size();
                    }
                    return 0;
                }

                @Override
                public void onChange() {
                    modifyBeauty();
                }

                @Override
                public void onSwitchFace() {
                    // Restores the fitted placement, undoing any drag, and turns face boxes back
                    // on so the user can tap another face.
                    resetShow();
                    mDragMediaView.setDrawFace(true);
                }

                @Override
                public void onChange(float value, int type) {
                    // Only stores the value; the image changes when the no-argument onChange calls
                    // modifyBeauty.
                    if (type == 1) {
                        mBeautyInfo.setValueBeautify(value);
                    } else if (type == 2) {
                        mBeautyInfo.setValueWhitening(value);
                    } else if (type == 3) {
                        mBeautyInfo.setValueRuddy(value);
                    }
                }

                @Override
                public int getCurrent(int type) {
                    // Fixed answers: type 6 gives 1, type 5 and every other type give 0.
                    if (type == 5) {
                        return 0;
                    } else if (type == 6) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
        changeFragment(mBeautyFragmentNew);

        init();

    }

    private void initView() {
        initDemoTitleBar(R.string.camare_fu_beauty);
        mBtnSave = $(R.id.btnRight);
        mRlVideo = $(R.id.rl_video);
        mVirtualVideoView = $(R.id.beauty_video);

        mDragMediaView = $(R.id.drag_media);
        mDragMediaView.setListener(new DragMediaView.OnDragListener() {
            // Reused on every rect change to avoid allocating a new RectF per drag event.
            final RectF showRectF = new RectF();

            @Override
            public ArrayList<BeautyFaceInfo> getFaceList() {
                // Returns null when detection has not been set up yet.
                if (mFrameListener != null) {
                    return mFrameListener.getFaceList();
                }
                return null;
            }

            @Override
            public void onMove() {

            }

            @Override
            public void onFace(BeautyFaceInfo faceInfo) {
                // A tapped face becomes the selection. With the fragment present, it is told to
                // reload its values and face boxes are hidden; otherwise onClickFive does the
                // selection.
                mFaceInfo = faceInfo;
                if (mBeautyFragmentNew != null) {
                    mBeautyFragmentNew.recover();
                    mDragMediaView.setDrawFace(false);
                } else {
                    onClickFive();
                }
            }

            @Override
            public boolean onRectChange(RectF rect) {
                // Converts DragMediaView's pixel rect into container fractions for the media.
                // Example: a 1000x800 container and a rect of 100,200,900,600 give
                // 0.1,0.25,0.9,0.75. Returning true accepts the change.
                int width = mRlVideo.getWidth();
                int height = mRlVideo.getHeight();
                showRectF.set(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height);
                MediaObject mediaObject = mScene.getAllMedia().get(0);
                mediaObject.setShowRectF(showRectF);
                mediaObject.refresh();
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        MNNKitFaceManager.getInstance().release();
    }

    private void changeFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        // A fragment that is not yet added is removed and then added into the R.id.fragment
        // container in separate transactions. commitAllowingStateLoss lets these commit even after
        // the state is saved.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment)
                    .commitAllowingStateLoss();
        }
        // The container is made visible and slides in every time, whether the fragment was newly
        // added or only shown again.
        View view = $(R.id.fragment);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in));
    }

    private void init() {
        // The analyzer is created before the media is set up with the frame listener.
        MNNKitFaceManager.getInstance().createFaceAnalyzer(this);
        mBeautyInfo = new BeautyInfo();
        mFrameListener = new ExtraPreviewFrameListener();
        // Acts only while face boxes are shown. Exactly one face is selected through onClickFive.
        // With no face, mFaceDetect rises: values 1 to 3 each trigger another detectFace, and the
        // fourth empty result shows a toast without retrying. With several faces the view is only
        // redrawn so the user can tap one.
        mFrameListener.setFaceListener(() -> {
            if (mDragMediaView.isDrawFace()) {
                ArrayList<BeautyFaceInfo> face = mFrameListener.getFaceList();
                if (face.size() == 1) {
                    mFaceInfo = face.get(0);
                    onClickFive();
                } else {
                    if (face.size() <= 0) {
                        mFaceDetect++;
                        if (mFaceDetect > 3) {
                            onToast("未检测到人脸");
                        } else {
                            detectFace();
                        }
                    }
                    mDragMediaView.invalidate();
                }
            }
        });
        // If the image cannot be wrapped in a MediaObject, the activity closes.
        try {
            MediaObject mediaObject = new MediaObject(this, imageFile);
            mediaObject.setExtraDrawListener(mFrameListener);
            mScene = VirtualVideo.createScene();
            mScene.addMedia(mediaObject);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Runs before layout; with no faces detected yet it turns on face boxes and starts
        // detection.
        onClickFive();
        // Posted so that the container's width and height are known.
        mRlVideo.post(() -> {
            // 重设预览比例
            float previewAspectRatio = mRlVideo.getWidth() * 1.0f / mRlVideo.getHeight();
            float ratio = mScene.getAllMedia().get(0).getWidth() * 1.0f / mScene.getAllMedia().get(0).getHeight();
            RectF media;
            // The image keeps its ratio and is centred. A wider preview gives full height and side
            // bars: preview 2.0 and image 1.0 give left (2-1)/2/2 = 0.25 and right 0.75. Otherwise
            // it gives full width and top and bottom bars: preview 0.5 and image 1.0 give top
            // (2-1)/2*0.5 = 0.25 and bottom 0.75.
            if (previewAspectRatio > ratio) {
                media = new RectF((previewAspectRatio - ratio) / 2 / previewAspectRatio, 0,
                        (previewAspectRatio + ratio) / 2 / previewAspectRatio, 1);
            } else {
                media = new RectF(0, (1 / previewAspectRatio - 1 / ratio) / 2 * previewAspectRatio, 1,
                        (1 / previewAspectRatio + 1 / ratio) / 2 * previewAspectRatio);
            }
            mScene.getAllMedia().get(0).setShowRectF(media);
            // DragMediaView gets the same placement in pixels; mMediaShow keeps the fractional
            // copy.
            mDragMediaView.setData(new RectF(media.left * mRlVideo.getWidth(), media.top * mRlVideo.getHeight(), media.right * mRlVideo.getWidth(), media.bottom * mRlVideo.getHeight()));
            mMediaShow.set(media);

            // mVirtualVideo stays null until this posted block runs. A build failure is only
            // logged.
            mVirtualVideo = new VirtualVideo();
            mVirtualVideoView.setPreviewAspectRatio(previewAspectRatio);
            mVirtualVideo.setPreviewAspectRatio(previewAspectRatio);
            mVirtualVideo.addScene(mScene);
            try {
                mVirtualVideo.build(mVirtualVideoView);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        });
    }

    private static final int MAX_DETECT = 3;
    /**
     * Counts detection rounds that found no face; init's callback compares it with 3.
     */
    private int mFaceDetect = 0;

    /**
     * Restores the fitted placement, sets the frame listener's time to -1 and refreshes the media,
     * so it is drawn again and the listener sees a new frame.
     */
    private void detectFace() {
        if (mFrameListener != null) {
            resetShow();
            mFrameListener.setTime(-1);
            mScene.getAllMedia().get(0).refresh();
        }

    }

    private void resetShow() {
        MediaObject mediaObject = mScene.getAllMedia().get(0);
        if (mediaObject != null) {
            // Placement is applied twice, in pixels to the drag view and as fractions to the
            // media, so the two stay aligned.
            mDragMediaView.setData(new RectF(mMediaShow.left * mRlVideo.getWidth(), mMediaShow.top * mRlVideo.getHeight(), mMediaShow.right * mRlVideo.getWidth(), mMediaShow.bottom * mRlVideo.getHeight()));
            mediaObject.setShowRectF(mMediaShow);
            mediaObject.refresh();
        }
    }

    private void exportDialog() {
        // A dialog that is already showing is not opened twice.
        if (mExportDialog != null && mExportDialog.isShowing()) {
            return;
        }
        mExportDialog = new ExportDialog.Builder(this)
                .setListener(new ExportDialog.OnExportListener() {
                    private void dismiss() {
                        if (mExportDialog != null) {
                            mExportDialog.dismiss();
                            mExportDialog = null;
                        }
                    }

                    @Override
                    public void onSize(int size) {
                        dismiss();
                        // The dialog is closed and cleared before saving so that a later click can
                        // build a new one.
                        save(size);
                    }
                }).create();
        mExportDialog.show();
    }

    /**
     * Shows a loading dialog, then renders on a pool thread and reports back on the UI thread.
     */
    private void save(int size) {
        SysAlertDialog.showLoadingDialog(this, R.string.velite_saving);
        ThreadPoolUtils.executeEx(() -> {
            VirtualVideo virtualVideo = new VirtualVideo();
            // Renders a copy of the scene so the preview's media keeps its on-screen placement;
            // the copy's showRectF is cleared.
            Scene scene = mScene.copy();
            virtualVideo.addScene(scene);
            MediaObject object = scene.getAllMedia().get(0);
            object.setShowRectF(null);
            float aspectRatio = object.getWidth() * 1.0f / object.getHeight();
            virtualVideo.setPreviewAspectRatio(aspectRatio);
            int width;
            int height;
            // A size of 0 or above 2160 keeps the image's own pixel size. Otherwise the shorter
            // side becomes size and the other side scales: a 3000x2000 image (ratio 1.5) at size
            // 1080 gives a height of 1080 and a width of 1620.
            if (size == 0 || size > 2160) {
                width = object.getWidth();
                height = object.getHeight();
            } else if (aspectRatio > 1) {
                height = size;
                width = (int) (size * aspectRatio);
            } else {
                width = size;
                height = (int) (size / aspectRatio);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Draws time 0 into the bitmap. Only on success is the file written and inserted into
            // the gallery, under the app name and the SDK's export relative path.
            boolean snapshot = virtualVideo.getSnapshot(this, 0, bitmap, true);
            Uri uri = null;
            if (snapshot) {
                String path = PathUtils.getEditPicture();
                BitmapUtil.saveBitmap(bitmap, path);
                ExportConfiguration config = BaseSdkEntry.getSdkService().getExportConfig();
                uri = InsertToGalleryUtils.insertImageToGallery(this, path, getString(R.string.app_name),config.getRelative_path());

            }
            // The renderer and bitmap are freed before switching back to the UI thread, whatever
            // the outcome.
            virtualVideo.release();
            bitmap.recycle();
            Uri finalUri = uri;
            runOnUiThread(() -> {
                SysAlertDialog.cancelLoadingDialog();
                // With a Uri the activity returns it and closes; without one it shows a failure
                // toast and stays open.
                if (finalUri != null) {
                    Intent intent = new Intent();
                    intent.putExtra("edit_result", finalUri.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    onToast(getString(R.string.save_file_failed));
                }
            });
        });
    }


    /**
     * Rebuilds the whole filter list on every call: one SkinBeauty from the three slider values
     * first, then each stored face's FaceAdjustment and FaceAdjustmentExtra when present. The list
     * replaces the media's filters, and a rejected list is only logged.
     */
    private void modifyBeauty() {
        MediaObject mediaObject = mScene.getAllMedia().get(0);
        ArrayList<VisualFilterConfig> configs = new ArrayList<>();

        VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(mBeautyInfo.getValueBeautify());   //美肤
        skinBeauty.setWhitening(mBeautyInfo.getValueWhitening());//美白(增白)
        skinBeauty.setRuddy(mBeautyInfo.getValueRuddy());//红润
        configs.add(skinBeauty);

        ArrayList<BeautyFaceInfo> beautyFaceList = mBeautyInfo.getFaceList();
        if (beautyFaceList != null && beautyFaceList.size() > 0) {
            for (BeautyFaceInfo face : beautyFaceList) {
                VisualFilterConfig.FaceAdjustment faceConfig = face.getFaceConfig();  //单个人脸配置信息
                if (faceConfig != null) {
                    configs.add(faceConfig);
                }
                VisualFilterConfig.FaceAdjustmentExtra fiveSensesConfig = face.getFiveSensesConfig();  //单个人脸五官配置信息
                if (fiveSensesConfig != null) {
                    configs.add(fiveSensesConfig);
                }
            }
        }
        try {
            mediaObject.changeFilterList(configs);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNextClick() {
        // The title bar's next action opens the export size dialog.
        exportDialog();
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return null;
    }

    @Override
    public void onExportVideo() {

    }

    @Override
    public void onBackPressed() {
        // While face boxes are shown, back only hides them; otherwise normal back handling runs.
        if (mDragMediaView.isDrawFace()) {
            mDragMediaView.setDrawFace(false);
            return;
        }
        $(R.id.fragment).getVisibility();
        super.onBackPressed();
    }

    public void hideFragment() {
    }

    @Override
    public void onSure() {
        hideFragment();
        mDragMediaView.setDrawFace(false);
    }

    /**
     * Same selection steps as onClickFive without reloading the fragment.
     */
    private void onClickFace() { //<显示或隐藏人脸框
        if (mFaceInfo == null && mFrameListener != null) {
            ArrayList<BeautyFaceInfo> face = mFrameListener.getFaceList();
            if (face != null && face.size() == 1) {
                mFaceInfo = face.get(0);
            }
        }
        if (mFaceInfo == null) {
            mDragMediaView.setDrawFace(true);
            detectFace();
        } else {
            BeautyFaceInfo beautyFaceInfo = mBeautyInfo.getBeautyFace(mFaceInfo.getFaceId());
            if (beautyFaceInfo == null) {
                beautyFaceInfo = mFaceInfo.copy();
                mBeautyInfo.addBeautyFace(beautyFaceInfo);
            }
            mFaceInfo = beautyFaceInfo;
            mDragMediaView.setDrawFace(false);
        }
    }

    /**
     * With no selection, a single detected face is taken. If there is still none, face boxes are
     * shown and detection runs again. Otherwise the face is mapped to its stored copy in
     * mBeautyInfo, which is created on first use, boxes are hidden and the fragment reloads that
     * face's values.
     */
    private void onClickFive() { //<显示或隐藏人脸框
        if (mFaceInfo == null && mFrameListener != null) {
            ArrayList<BeautyFaceInfo> face = mFrameListener.getFaceList();
            if (face != null && face.size() == 1) {
                mFaceInfo = face.get(0);
            }
        }
        if (mFaceInfo == null) {
            mDragMediaView.setDrawFace(true);
            detectFace();
        } else {
            BeautyFaceInfo beautyFaceInfo = mBeautyInfo.getBeautyFace(mFaceInfo.getFaceId());
            if (beautyFaceInfo == null) {
                beautyFaceInfo = mFaceInfo.copy();
                mBeautyInfo.addBeautyFace(beautyFaceInfo);
            }
            mFaceInfo = beautyFaceInfo;
            mDragMediaView.setDrawFace(false);
            if (mBeautyFragmentNew != null) {
                mBeautyFragmentNew.recover();
            }

        }
    }
}
