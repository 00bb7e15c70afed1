/*
 * Lets the user set a scene's canvas background to a palette colour, a style image or a blurred
 * copy of the scene's first media, and place that media with a drag box over the preview.
 * setLinearWords and setScene must run before onCreateView, because view creation reads the
 * scene's tag param and undo background info and then sizes the drag box to the preview container.
 * Each colour, style or blur change is written into the scene at once through updateScene. onSure
 * reports the current mode to the listener and records an undo entry. onBack either leaves or asks
 * before restoring the scene from the backup copy taken in setScene.
 */
package com.dalrivio.publik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.ImageAdapter;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.ExtSceneParam;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.model.MediaAnimParam;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.mvp.model.BackgroundFragmentModel;
import com.dalrivio.publik.ui.ColorDragScrollView;
import com.dalrivio.publik.ui.DragBorderLineView;
import com.dalrivio.publik.ui.DragMediaView;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.undo.handler.EditUndoHandler;
import com.dalrivio.publik.undo.listener.IUndoReductionListener;
import com.dalrivio.publik.undo.model.UndoInfo;
import com.dalrivio.publik.utils.MediaAnimHandler;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo and redo requests arrive through IUndoReductionListener and are passed to the shared
 * EditUndoHandler singleton.
 */
public class BackgroundNewFragment extends BaseFragment implements IUndoReductionListener {
    public static final int REQUESTCODE_FOR_BG = 878;
    /**
     * Timeline start of the scene in ms, subtracted from the player position so keyframe lookup
     * uses time inside the scene.
     */
    private int nTimeLineFrom = 0;
    private int nSceneIndex = 0;
    /**
     * Keyframe chosen when the drag box was built; fixAnimPointF measures every drag against this
     * frame.
     */
    private int nFrameIndex = 0;
    /**
     * Palette index of the chosen colour; -1 means none, and switchMenu then falls back to index
     * 1.
     */
    private int mColorPosition = -1;
    /**
     * Colour to reapply when the colour tab opens; -2 is the value onSure puts back when another
     * mode is committed.
     */
    private int mTempColor = -2;
    /**
     * Last colour applied by updateColorBG, compared with the param colour in onBack.
     */
    private int mNewColor;
    /**
     * Set by updateColorBG and cleared by initView and the style and blur tabs; while true, onBack
     * always asks before leaving.
     */
    private boolean isSwitch = false;
    private ImageAdapter mImgAdapter;
    /**
     * Adapter index of the style item; onSure only treats indices from 2 up as real assets, and
     * switchMenu moves 1 to 2.
     */
    private int mStylePosition = -1;
    /**
     * Style path captured when the style tab opens; setImage hands it back to the listener on
     * cancel.
     */
    private String mTempStylePath;
    private ColorDragScrollView mCdsColor;
    private LinearLayout mLlColor;
    private ExtTextView mBtnColor;
    private ExtTextView mBtnStyle;
    private ExtTextView mBtnBlur;
    private RecyclerView mRvStyle;
    private TextView mTvTitle;
    private CheckBox mCbAll;
    private ExtSeekBar2 mSbBlur;
    /**
     * Drag box rotation stored negated, so an angle of 30 from the box is saved as -30, and
     * initDragViewByRect negates it back when the box is rebuilt.
     */
    private float mAngle;
    public boolean isAlone = false;
    /**
     * 模板
     */
    private String mTempPath;
    /**
     * Current blur strength as slider progress divided by 100, so progress 35 gives 0.35.
     */
    private float mNewBlur;
    /**
     * Blur strength at opening or from undo; resetBlur moves the slider back to it.
     */
    private float mTempBlur;
    private IVideoEditorHandler mVideoEditorHandler;
    /**
     * Tab and mode ids, also stored as the byte type of undo background entries and read back
     * through getType.
     */
    private static final int COLOR = 1, STYLE = 2, BLUR = 3;
    /**
     * Per-scene settings held in the scene tag; init creates and attaches one when the tag holds
     * something else.
     */
    private ExtSceneParam mParam;
    private BackgroundFragmentModel mModel;
    private ArrayList<IStyle> mImageList = new ArrayList<>();
    private MediaObject mMediaObject;
    private ImageView mPlayBtn;

    public void setDragBorderLineView(DragBorderLineView dragBorderLineView) {
        this.mDragBorderLineView = dragBorderLineView;
    }

    /**
     * Optional; when null, onRectChange draws no centre guide lines and never vibrates.
     */
    private DragBorderLineView mDragBorderLineView;

    public void setPlayBtn(ImageView playBtn) {
        mPlayBtn = playBtn;
    }

    /**
     * Normalised rect last reported by the drag box; it stays null until the box moves, which
     * onBack treats as an untouched position.
     */
    private RectF mShowRectF;

    public void setListener(OnBackgroundListener listener) {
        mListener = listener;
    }

    private OnBackgroundListener mListener;

    /**
     * The arguments bundle is empty, so all real input comes from setScene and the setters.
     */
    public static BackgroundNewFragment newInstance() {
        Bundle args = new Bundle();
        BackgroundNewFragment fragment = new BackgroundNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isAlone hides the apply-to-all checkbox and the bottom menu, and it stops onRectChange from
     * touching the play button.
     */
    public static BackgroundNewFragment newInstanceAlone() {
        Bundle args = new Bundle();
        BackgroundNewFragment fragment = new BackgroundNewFragment();
        fragment.setArguments(args);
        fragment.isAlone = true;
        return fragment;
    }

    /**
     * Each callback gets the index passed to setScene, and isAll is the checkbox state on confirm;
     * the reset paths always pass false.
     */
    public interface OnBackgroundListener {
        void onColor(int nIndex, Scene scene, int color, boolean isAll);

        void onImage(int nIndex, Scene scene, String path, boolean isAll);

        void onBlur(int nIndex, Scene scene, float value, boolean isAll);

        void refreshPlayState();
    }

    /**
     * Copy of the scene taken in setScene and swtichMedia; restore takes its background or colour
     * back.
     */
    private Scene mBackup;

    /**
     * The host activity must implement IVideoEditorHandler, or this cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mVideoEditorHandler = (IVideoEditorHandler) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new BackgroundFragmentModel();
    }

    /**
     * initView must run before init, which fills the views it looks up. init may set mStatue from
     * undo info, so the colour tab is only the default. initDrag comes last because it needs the
     * media from setScene and the preview size.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_background_new, container, false);
        initView();
        init();
        if (mStatue == 0) {
            mStatue = COLOR;
        }
        switchMenu(mStatue);
        initDrag();
        return mRoot;
    }

    /**
     * Preview container that hosts the drag box; its width and height are the pixel space for all
     * normalised rects.
     */
    protected FrameLayout mLinearWords;

    public void setLinearWords(FrameLayout linearWords) {
        mLinearWords = linearWords;
    }

    private DragMediaView dragView;
    private int previewWidth;
    private int previewHeight;

    /**
     * Media with animation groups gets its box from the keyframe at the current time; other media
     * get it from the stored show rect. The preview size is read once here and reused by later
     * rect maths.
     */
    private void initDrag() {
        previewWidth = mLinearWords.getWidth();
        previewHeight = mLinearWords.getHeight();
        int[] resolution = {previewWidth, previewHeight};
        if (mMediaObject.getAnimGroupList() != null && mMediaObject.getAnimGroupList().size() > 0) {
            initDragViewByAnim(mMediaObject, resolution);
        } else {
            initDragViewByRect(mMediaObject, resolution);
        }
        dragView.setControl(true);
        // Deleting only removes the box and leaves the media unchanged; copy and flip are ignored.
        dragView.setDelListener(new DragMediaView.onDelListener() {
            @Override
            public void onDelete(DragMediaView dragMediaView) {
                removeDragView();
            }

            @Override
            public void onCopy() {

            }

            @Override
            public void onFlip() {

            }
        });
        dragView.setTouchListener(new DragMediaView.OnTouchListener() {

            // Vibration state: time and centre of the last buzz, with a 20 dp snap distance.
            private long nLastVibTime = 0l;
            private int nLastX = 0;
            private int nLastY = 0;
            private final int OFF_PIXIL = CoreUtils.dpToPixel(20);

            // Runs on every box change: it updates the guide lines, stores the new rect and angle,
            // and writes them into the media.
            @Override
            public void onRectChange() {
                RectF rectF = dragView.getSrcRectF();
                if (mDragBorderLineView != null) {
                    //显示中线
                    int outW = mLinearWords.getWidth();
                    Point iCenter = dragView.getCenter();
                    // A guide shows when the box centre lies within 20 dp of the preview midline;
                    // with outW 1080 and a centre x of 550, the gap is 10 px.
                    boolean needDrawHor = (Math.abs(iCenter.x - outW / 2) < OFF_PIXIL);
                    mDragBorderLineView.drawHorLine(needDrawHor);
                    int outH = mLinearWords.getHeight();
                    boolean needDrawVer = (Math.abs(iCenter.y - outH / 2) < OFF_PIXIL);
                    mDragBorderLineView.drawVerLine(needDrawVer);
                    if (needDrawHor || needDrawVer) {
                        // Buzz at most once per second, and only after the centre has moved more
                        // than the snap distance since the last buzz, so holding the box on a
                        // guide does not keep vibrating.
                        if (System.currentTimeMillis() - nLastVibTime > 1000 &&
                                (Math.abs(nLastX - iCenter.x) > OFF_PIXIL || Math.abs(nLastY - iCenter.y) > OFF_PIXIL)) {
                            nLastVibTime = System.currentTimeMillis();
                            nLastX = iCenter.x;
                            nLastY = iCenter.y;
                            Utils.onVibrator(getActivity());
                        }
                    }
                }
                mShowRectF = rectF;
                int dstAngle = dragView.getRotateAngle();
                mAngle = -dstAngle;
                // Animated media have every keyframe rewritten; static media just take the new
                // show angle and rect.
                if (mMediaObject.getAnimGroupList() != null && mMediaObject.getAnimGroupList().size() > 0) {
                    fixAnimPointF(dstAngle, rectF);
                } else {
                    mMediaObject.setShowAngle((int) mAngle);
                    mMediaObject.setShowRectF(rectF);
                    mMediaObject.refresh();
                }
                if (!isAlone) {
                    // Shows the play image again, since the preview is now paused at an edited
                    // state.
                    mPlayBtn.setImageResource(com.dalrivio.publik.R.drawable.vepub_btn_edit_play);
                }
            }

            @Override
            public void onTouchUp() {
                if (mDragBorderLineView != null) {
                    mDragBorderLineView.drawHorLine(false);
                    mDragBorderLineView.drawVerLine(false);
                }
            }
        });
        dragView.setId(mScene.hashCode());
        mLinearWords.addView(dragView);
    }

    private float lastLinePx = 0;

    /**
     * Finds the keyframe in force at the current position, then rebuilds an unrotated box for it.
     * The loop stops at the first frame whose time exceeds t, and the index is decreased by one
     * and clamped: with frames at 0, 1 and 2 s, t = 1.5 stops at 2 and selects 1, a time before 0
     * selects 0, and a time past the end selects the last frame.
     */
    private void initDragViewByAnim(MediaObject src, int[] resolution) {
        float fTimeInS = MiscUtils.ms2s(mVideoEditorHandler.getCurrentPosition() - nTimeLineFrom);
        //查询到当前帧位置
        VideoOb videoOb = (VideoOb) src.getTag();
        MediaAnimParam animParam = videoOb.getAnimParam();
        int nSize = animParam.getList().size();
        nFrameIndex = 0;
        for (; nFrameIndex < nSize; nFrameIndex++) {
            if (animParam.getList().get(nFrameIndex).getAnimationObject().getAtTime() > fTimeInS)
                break;
        }
        nFrameIndex = Math.max(0, Math.min(nSize - 1, nFrameIndex - 1));
        MediaAnimParam.IFrame iFrame = animParam.getList().get(nFrameIndex);
        float dstCurFrameAngle = iFrame.getDstAngle();
        // The first group's object at the same index is the rotated box on screen; rotating its
        // corners back by the frame's destination angle about its centre gives the axis-aligned
        // rect that DragMediaView expects, with the angle passed separately.
        AnimationGroup group = src.getAnimGroupList().get(0);
        //通过anim 数据恢复旋转角
        AnimationObject iSrcAnimObj = group.getAnimationObjectList().get(nFrameIndex);
        // Keyframe corners are normalised, so they are scaled by the preview size to get pixels.
        PointF iSrclt = new PointF(iSrcAnimObj.getLt().x * previewWidth, iSrcAnimObj.getLt().y * previewHeight);
        PointF iSrcrb = new PointF(iSrcAnimObj.getRb().x * previewWidth, iSrcAnimObj.getRb().y * previewHeight);
        PointF iSrcCenter = new PointF((iSrcrb.x + iSrclt.x) * 0.5f, (iSrcrb.y + iSrclt.y) * 0.5f);
        Matrix iMatrix = new Matrix();
        iMatrix.setRotate(-dstCurFrameAngle, iSrcCenter.x, iSrcCenter.y);
        float[] iLt = new float[2];
        float[] iRb = new float[2];
        float[] fSrclt = new float[]{iSrclt.x, iSrclt.y};
        float[] fSrcRb = new float[]{iSrcrb.x, iSrcrb.y};
        iMatrix.mapPoints(iLt, fSrclt);
        iMatrix.mapPoints(iRb, fSrcRb);
        Rect iRect = new Rect((int) iLt[0], (int) iLt[1], (int) iRb[0], (int) iRb[1]);
        AnimationObject iMediaAnimObj = iFrame.getAnimationObject();
        //查询当前media位置
        PointF iMediaLt = new PointF(iMediaAnimObj.getLt().x * previewWidth, iMediaAnimObj.getLt().y * previewHeight);
        PointF iMediaRb = new PointF(iMediaAnimObj.getRb().x * previewWidth, iMediaAnimObj.getRb().y * previewHeight);
        PointF ciCenter = new PointF((iMediaLt.x + iMediaRb.x) * 0.5f, (iMediaLt.y + iMediaRb.y) * 0.5f);
        Matrix iIMatrix = new Matrix();
        iIMatrix.setRotate(-iFrame.getAngle(), ciCenter.x, ciCenter.y);
        float[] iiLt = new float[2];
        float[] iiRb = new float[2];
        float[] fMediaLt = new float[]{iMediaLt.x, iMediaLt.y};
        float[] fMediaRb = new float[]{iMediaRb.x, iMediaRb.y};
        iIMatrix.mapPoints(iiLt, fMediaLt);
        iIMatrix.mapPoints(iiRb, fMediaRb);
        Rect iMediaRect = new Rect((int) iiLt[0], (int) iiLt[1], (int) iiRb[0], (int) iiRb[1]);
        lastLinePx = iMediaRect.width();
        dragView = new DragMediaView(mLinearWords.getContext(), dstCurFrameAngle, resolution, iRect, FlipType.FLIP_TYPE_NONE);
    }

    /**
     * Turns the drag result into an angle delta, a scale and a centre shift measured from the
     * keyframe chosen at open. MediaAnimHandler.fixAnimPointFs then applies them to a copy() of
     * every keyframe object. Each call starts again from the frames' stored objects, so successive
     * drags are not added together. The new list replaces the media animation.
     */
    private void fixAnimPointF(int dstAngle, RectF rectF) {
        VideoOb videoOb = (VideoOb) mMediaObject.getTag();
        MediaAnimParam animParam = videoOb.getAnimParam();
        List<MediaAnimParam.IFrame> frameList = animParam.getList();
        int nSize = frameList.size();
        MediaAnimParam.IFrame iFrame = frameList.get(nFrameIndex);
        AnimationObject animObj = iFrame.getAnimationObject().copy();
        Point it1 = new Point((int) (animObj.getLt().x * previewWidth), (int) (animObj.getLt().y * previewHeight));
        Point it2 = new Point((int) (animObj.getRt().x * previewWidth), (int) (animObj.getRt().y * previewHeight));
        Point it3 = new Point((int) (animObj.getRb().x * previewWidth), (int) (animObj.getRb().y * previewHeight));
        Point it4 = new Point((int) (animObj.getLb().x * previewWidth), (int) (animObj.getLb().y * previewHeight));
        // The selected frame is unrotated by its own angle to get the reference rect whose centre
        // the offsets are measured from.
        float srcAngle = iFrame.getAngle();
        PointF itCenter = new PointF((it1.x + it3.x) * 0.5f, (it1.y + it3.y) * 0.5f);
        Matrix matrix = new Matrix();
        matrix.setRotate(-srcAngle, itCenter.x, itCenter.y);
        float[] a = new float[2];
        float[] c = new float[2];
        float[] fLt = new float[]{it1.x, it1.y};
        float[] fRb = new float[]{it3.x, it3.y};
        matrix.mapPoints(a, fLt);
        matrix.mapPoints(c, fRb);
        Rect iRect = new Rect((int) (a[0]), (int) (a[1]), (int) (c[0]), (int) (c[1]));

        //计算到达角度需要旋转的增量
        float angleOffset = dstAngle - srcAngle;
        //计算安全区域缩放
        float scale = rectF.width() * previewWidth / lastLinePx;
        //计算中心点的差值
        int offsetX = (int) (rectF.centerX() * previewWidth - iRect.centerX());
        int offsetY = (int) (rectF.centerY() * previewHeight - iRect.centerY());
        List<AnimationObject> list = new ArrayList<>();
        for (int i = 0; i < nSize; i++) {
            MediaAnimParam.IFrame iSrcFrame = animParam.getList().get(i);
            AnimationObject copy = iSrcFrame.getAnimationObject().copy();
            float angle = MediaAnimHandler.fixAnimPointFs(i, copy, offsetX, offsetY, previewWidth, previewHeight, angleOffset, iSrcFrame.getAngle(), scale);
            // The returned angle is stored on the frame as its destination angle, which
            // initDragViewByAnim reads the next time the box is built.
            iSrcFrame.setDstAngle(angle);
            list.add(copy);
        }
        mMediaObject.setAnimationList_2(list);
        mMediaObject.refresh();
    }

    /**
     * A non-empty rect that is not exactly the full 1 by 1 frame is replaced by the media's stored
     * show rect when one exists. Otherwise the full frame is shrunk to 0.8 about its centre and
     * saved on the media, so a full-frame picture opens as a box with margins.
     */
    private void initDragViewByRect(MediaObject src, int[] resolution) {
        RectF rectF = MediaAnimHandler.getShowRectF(src, previewWidth, previewHeight);
        //区域为空或铺满时，缩小到0.8显示
        if (!rectF.isEmpty() && (rectF.width() != rectF.height() || rectF.width() != 1)) {
            RectF showRectF = src.getShowRectF();
            if (showRectF != null && !showRectF.isEmpty()) {
                rectF = showRectF;
            }
        } else {
            rectF = MiscUtils.zoomRectF(new RectF(0, 0, 1, 1), 0.8F, 0.8F);
            src.setShowRectF(rectF);
            src.refresh();
        }
        Rect iRect = rectF2Px(rectF, previewWidth, previewHeight);
        // The show angle is negated for the box, which undoes the negation applied in
        // onRectChange.
        dragView = new DragMediaView(mLinearWords.getContext(), -src.getShowAngle(), resolution, iRect, FlipType.FLIP_TYPE_NONE);
    }

    /**
     * Binds the title, the cancel and confirm buttons, and the three mode tabs; each tab pauses
     * playback before switching.
     */
    private void initView() {
        isSwitch = false;
        if (isAlone) {
            // hideButton reads from mRoot, which onCreateView inflates before calling initView.
            hideButton();
        }

        mTvTitle = $(R.id.tvBottomTitle);
        mTvTitle.setText(getString(R.string.canvas));
        $(R.id.ivCancel).setOnClickListener(v -> {
            onBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivSure).setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnColor = $(R.id.btn_color);
        mBtnStyle = $(R.id.btn_style);
        mBtnBlur = $(R.id.btn_blur);
        $(R.id.btn_color).setOnClickListener(v -> {
            mVideoEditorHandler.pause();
            switchMenu(COLOR);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btn_style).setOnClickListener(v -> {
            mVideoEditorHandler.pause();
            switchMenu(STYLE);
            isSwitch = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btn_blur).setOnClickListener(v -> {
            mVideoEditorHandler.pause();
            isSwitch = false;
            switchMenu(BLUR);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mLlColor = $(R.id.ll_color);
        mLlStyle = $(R.id.ll_style);
        mLlBlur = $(R.id.ll_blur);
        mCbAll = $(R.id.cb_All);
        mCdsColor = $(R.id.cds_color);
        mRvStyle = $(R.id.rv_style);
        mSbBlur = $(R.id.sb_blur);
    }

    /**
     * Hides the apply-to-all checkbox and the bottom menu.
     */
    public void hideButton() {
        mRoot.findViewById(R.id.cb_All).setVisibility(View.GONE);
        mRoot.findViewById(R.id.menu_bottom).setVisibility(View.GONE);
    }

    private LinearLayout mLlStyle;
    private LinearLayout mLlBlur;
    /**
     * Tab now shown; 0 means no tab was chosen yet. mTempStatue is the mode of the last real edit
     * (-1 for none), and onSure copies it into mStatue.
     */
    private int mStatue = 0;
    private int mTempStatue = -1;

    /**
     * Loads the starting state: the blur from the scene param, then the mode and value of the undo
     * handler's background entry, which win when present. It then selects the scene colour in the
     * palette when the colour is found there, and wires the colour, style and blur controls so
     * that each applies its change at once.
     */
    private void init() {
        Object objectTag = mScene.getTag();
        if (objectTag instanceof ExtSceneParam) {
            mParam = (ExtSceneParam) objectTag;
        } else {
            mParam = new ExtSceneParam();
            mScene.setTag(mParam);
        }
        mTempBlur = mNewBlur = mParam.getBgBlur();
        EditUndoHandler.BackGroundInfo eBgInfo = EditUndoHandler.getInstance(getContext()).getBgInfo();
        if (eBgInfo != null) {
            mStatue = eBgInfo.getType();
            if (mStatue == BLUR) {
                mTempBlur = mNewBlur = (float) eBgInfo.getValue();
            } else if (mStatue == STYLE) {
                mTempPath = (String) eBgInfo.getValue();
            }
        }
        int backgroundColor = mScene.getBackgroundColor();
        if (backgroundColor != Integer.MIN_VALUE) {//背景为颜色
            mColorPosition = mCdsColor.getIndex(backgroundColor);
            // getIndex gives a negative value for a colour outside the palette, and then nothing
            // is selected.
            if (mColorPosition >= 0) {
                mTempColor = backgroundColor;
                mCdsColor.setCheckIndex(mColorPosition);
            }
        }

        mCdsColor.setColorChangedListener((color, position) -> {
            mVideoEditorHandler.pause();
            mTempStatue = COLOR;
            mColorPosition = position;
            mTempColor = color;
            updateColorBG(color);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvStyle.setLayoutManager(layoutManager);

        mImgAdapter = new ImageAdapter(getContext(), Glide.with(this));
        // Position 0 is the item that clears the style image.
        mImgAdapter.setOnItemClickListener((OnItemClickListener<IStyle>) (position, t) -> {
            mVideoEditorHandler.pause();
            mTempStatue = STYLE;
            if (position == 0) {//取消选中
                setStyle(null);
            } else {
                setStyle(t.getAssetFile());
            }
        });
        mRvStyle.setAdapter(mImgAdapter);
        getStyle();
        mSbBlur.setIsAlwayPrompt(false);
        mSbBlur.setProgressColor(Color.WHITE);
        mSbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The blur is reapplied only for user moves; setProgress calls from code update
                // mNewBlur without touching the preview.
                mNewBlur = progress / 100.0f;
                if (fromUser) {
                    setFilter(mNewBlur);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {//结束重置状态
                // Releasing the slider commits the blur to the param and clears its colour to -1.
                mTempStatue = BLUR;
                mNewBlur = seekBar.getProgress() / 100.0f;
                mParam.setColor(-1);
                mParam.setBgBlur(mNewBlur);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mSbBlur.setProgress((int) (mNewBlur * 100));
        // Needs mImageList, which getStyle has just filled.
        getStylePosition();
    }

    /**
     * Linear search for the first list item whose asset path equals mTempPath; mStylePosition is
     * left unchanged when the list is empty, no path is saved, or nothing matches.
     */
    private void getStylePosition() {
        if (mImageList.isEmpty() || TextUtils.isEmpty(mTempPath)) {
            return;
        }
        for (int i = 0; i < mImageList.size(); i++) {
            if (mImageList.get(i).getAssetFile().equals(mTempPath)) {
                mStylePosition = i;
                break;
            }
        }
    }

    private void getStyle() {
        mImageList = mModel.getImageList();
        mImgAdapter.addAll(mImageList, 0);
    }

    /**
     * Shows only the chosen panel, colours its tab with the theme colour, and reapplies that
     * mode's saved value to the scene. Entering the colour tab goes through updateColorBG, so it
     * sets isSwitch. Entering the style tab records mTempStylePath for cancel. Entering the blur
     * tab drops the cached blur media so setFilter builds a fresh one. It ends by pausing the
     * editor and asking the listener to refresh the play state.
     */
    private void switchMenu(int type) {
        mStatue = type;
        mLlColor.setVisibility(View.GONE);
        mLlStyle.setVisibility(View.GONE);
        mLlBlur.setVisibility(View.GONE);
        int white = ContextCompat.getColor(getContext(), R.color.transparent_white);
        mBtnColor.setTextColor(white);
        mBtnStyle.setTextColor(white);
        mBtnBlur.setTextColor(white);
        int theme = ContextCompat.getColor(getContext(), R.color.theme_color);
        if (mStatue == COLOR) {
            mLlColor.setVisibility(View.VISIBLE);
            if (mColorPosition < 0) {
                mColorPosition = 1;
            }
            mCdsColor.setCheckIndex(mColorPosition);
            updateColorBG(mTempColor);
            mBtnColor.setTextColor(theme);
        } else if (mStatue == STYLE) {
            if (mStylePosition == 1) {
                mStylePosition = 2;
            }
            mImgAdapter.setCheck(mStylePosition);
            mLlStyle.setVisibility(View.VISIBLE);
            setStyle(mTempPath);
            mBtnStyle.setTextColor(theme);
            mTempStylePath = mTempPath;
        } else if (mStatue == BLUR) {
            mLlBlur.setVisibility(View.VISIBLE);
            mBlurMedia = null;
            setFilter(mNewBlur);
            mBtnBlur.setTextColor(theme);
        }
        mVideoEditorHandler.getEditor().pause();
        if (mListener != null) {
            mListener.refreshPlayState();
        }
    }

    /**
     * The first picked album path goes to index 2. If that slot already holds an absolute path it
     * is replaced, otherwise the path is inserted, so at most one picked picture stays in the
     * list. The picture is then applied as the background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra("album_result");
            if (result != null && result.size() > 0) {
                String path = result.get(0);
                if (mImageList.get(2).getAssetFile().startsWith("/")) {
                    mImageList.set(2, new IStyle(path, path));
                } else {
                    mImageList.add(2, new IStyle(path, path));
                }
                mImgAdapter.addAll(mImageList, 2);
                setStyle(result.get(0));
            }
        }
    }

    /**
     * Any style choice clears the param colour and blur to -1. An empty or null path removes the
     * background media. A bad path is only printed, and the scene is still refreshed. The param
     * path is not set here; onSure sets it, and onBack relies on that gap to see an unsaved style.
     */
    private void setStyle(String path) {
        mParam.setColor(-1);
        mParam.setBgBlur(-1.0F);
        if (TextUtils.isEmpty(path)) {
            mScene.setBackground((MediaObject) null);
            mParam.setBgPath(null);
        } else {
            try {
                MediaObject mediaObject = new MediaObject(getContext(), path);
                mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                mScene.setBackground(mediaObject);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        mVideoEditorHandler.getEditorVideo().updateScene(mScene);
    }

    private MediaObject mBlurMedia;

    /**
     * Lazily builds a muted copy of the main media with the same trim, clip and angle, plus a
     * background show angle from Utils.getBGShowAngle. It attaches the copy as the scene
     * background once; later calls only change the filter value on that same object.
     */
    private void setFilter(float value) {
        try {
            if (mBlurMedia == null) {
                mBlurMedia = new MediaObject(getContext(), mMediaObject.getMediaPath());
                mBlurMedia.setTimeRange(mMediaObject.getTrimStart(), mMediaObject.getTrimEnd());
                mBlurMedia.setClipRectF(mMediaObject.getClipRectF());
                mBlurMedia.setAngle(mMediaObject.getAngle());
                mBlurMedia.setShowAngle(Utils.getBGShowAngle(mMediaObject.getShowAngle()));
                mBlurMedia.changeFilter(65548, value);
                mBlurMedia.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                mBlurMedia.setAudioMute(true);
                mScene.setBackground(mBlurMedia);
                mVideoEditorHandler.getEditorVideo().updateScene(mScene);
            } else {
                mBlurMedia.changeFilter(65548, value);
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm dialog for leaving with changes: cancel keeps editing, while sure reverts the
     * current tab's mode, removes the drag box and leaves the editor.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(getActivity(), mContext.getString(R.string.dialog_tips),
                mContext.getString(R.string.cancel_all_changed),
                mContext.getString(R.string.cancel), (dialog, which) -> {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                },
                mContext.getString(R.string.sure), (dialog, which) -> {
                    dialog.dismiss();
                    if (mStatue == COLOR) {
                        resetColorMode();
                    } else if (mStatue == STYLE) {
                        setImage();
                    } else if (mStatue == BLUR) {
                        resetBlur();
                    }
                    removeDragView();
                    mVideoEditorHandler.onBack();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, false, null).show();
    }

    /**
     * Leaves at once only when nothing differs from the param: no colour was picked, the scene's
     * background media path equals the saved path (or there is no background media), and the
     * angle, colour and box rect all match. An untouched box (null rect) still runs restore.
     * Example: picking a style image without confirming leaves the param path different, so the
     * dialog shows.
     */
    public void onBack() {
        boolean isSameMode = false;
        MediaObject mediaObject = mScene.getBackground();
        String newStylePath = null;
        if (mediaObject != null) {
            newStylePath = mediaObject.getMediaPath();
        }
        if (!TextUtils.isEmpty(newStylePath)) {
            isSameMode = TextUtils.equals(mParam.getBgPath(), newStylePath);
        } else {
            isSameMode = true;
        }
        // Check background modified
        if (!isSwitch && isSameMode && mScene.getBackground() == mScene.getBackground() &&
                mParam.getAngle() == mAngle && mParam.getColor() == mNewColor) {
            if (mShowRectF == null || mShowRectF.equals(mParam.getMediaShowRectF())) {
                if (mShowRectF == null) {
                    restore();
                }
                removeDragView();
                mVideoEditorHandler.onBack();
                return;
            }
        }
        onShowAlert();
    }

    /**
     * Scales a normalised rect to pixels and truncates each edge; (0.1, 0.1, 0.9, 0.9) on 1000 by
     * 500 gives (100, 50, 900, 450).
     */
    private Rect rectF2Px(RectF rectF, int w, int h) {
        Rect r = new Rect((int) (rectF.left * w), (int) (rectF.top * h), (int) (rectF.right * w),
                (int) (rectF.bottom * h));
        return r;
    }

    /**
     * Nulls the field after removal, so repeat calls do nothing.
     */
    private void removeDragView() {
        if (mLinearWords != null && dragView != null) {
            mLinearWords.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * Does nothing while there is no drag box.
     */
    public void setDragViewControl(boolean control) {
        if (dragView != null) {
            dragView.setControl(control);
        }
    }


    /**
     * Puts back the media angle and rect from the param and the background from the backup, then
     * resets the working colour, blur and angle to the param values so a later onBack comparison
     * matches.
     */
    private void restore() {
        RectF rectF = mParam.getMediaShowRectF();
        mMediaObject.setShowAngle(mParam.getAngle());
        mMediaObject.setShowRectF(rectF);
        mMediaObject.refresh();
        MediaObject preObj = mBackup.getBackground();
        // The backup's media background is reused when it has one. Otherwise the backup's colour
        // is put back.
        if (preObj != null) {
            mScene.setBackground(preObj);
        } else {
            mScene.setBackground(mBackup.getBackgroundColor());
        }
        mVideoEditorHandler.getEditorVideo().updateScene(mScene);
        mNewColor = mParam.getColor();
        mNewBlur = mParam.getBgBlur();
        mAngle = mParam.getAngle();
    }

    /**
     * A colour overrides blur and style in the param, so only one background kind stays recorded.
     */
    private void updateColorBG(int color) {
        isSwitch = true;
        mNewColor = color;
        mParam.setColor(color);
        mParam.setBgBlur(-1.0F);
        mParam.setBgPath(null);
        mScene.setBackground(color);
        mVideoEditorHandler.getEditorVideo().updateScene(mScene);
    }

    /**
     * Integer.MIN_VALUE is the same value init treats as the scene having no background colour.
     */
    private void resetColorMode() {
        restore();
        if (mListener != null) {
            mListener.onColor(nSceneIndex, mScene, Integer.MIN_VALUE, false);
        }
    }

    /**
     * Moves the slider back to the opening blur and reports a blur of 0 to the listener.
     */
    private void resetBlur() {
        restore();
        mSbBlur.setProgress((int) (mTempBlur * 100));
        if (mListener != null) {
            mListener.onBlur(nSceneIndex, mScene, 0, false);
        }
    }

    /**
     * The param path is set to the path captured when the style tab opened before restore runs,
     * and the listener gets that same path.
     */
    private void setImage() {
        mParam.setBgPath(mTempStylePath);
        restore();
        if (mListener != null) {
            mListener.onImage(nSceneIndex, mScene, mTempStylePath, false);
        }
    }


    /**
     * Reports the current tab's value to the listener and records an undo entry, both only when a
     * listener is set. A style index below 2 reports a null path, which means no image. It then
     * clears the saved values of the modes other than the last edited one, so reopening does not
     * bring back stale choices. mStatue takes mTempStatue, which stays -1 if nothing was edited.
     */
    private void onSure() {
        if (mListener != null) {
            mParam.setAngle((int) mAngle);
            mParam.setMediaShowRectF(mShowRectF);
            if (mStatue == COLOR) {
                mListener.onColor(nSceneIndex, mScene, mNewColor, mCbAll.isChecked());
                EditUndoHandler.getInstance(getContext()).addBackGround(mScene, (byte) COLOR, mNewColor);
            } else if (mStatue == STYLE) {
                int checked = mImgAdapter.getChecked();
                String path = null;
                if (checked >= 2) {
                    path = mImageList.get(mImgAdapter.getChecked()).getAssetFile();
                }
                mStylePosition = checked;
                mTempPath = path;
                mParam.setBgPath(path);
                mListener.onImage(nSceneIndex, mScene, path, mCbAll.isChecked());
                EditUndoHandler.getInstance(getContext()).addBackGround(mScene, (byte) STYLE, path);
            } else if (mStatue == BLUR) {
                mListener.onBlur(nSceneIndex, mScene, mNewBlur, mCbAll.isChecked());
                EditUndoHandler.getInstance(getContext()).addBackGround(mScene, (byte) BLUR, mNewBlur);
            }
        }
        if (mTempStatue == COLOR) {
            mStylePosition = 0;
            mTempPath = null;
            mTempBlur = 0;
        } else if (mTempStatue == STYLE) {
            mTempBlur = 0;
            mTempColor = -2;
            mColorPosition = -1;
        } else if (mTempStatue == BLUR) {
            mStylePosition = 0;
            mTempColor = -2;
            mColorPosition = -1;
            mTempPath = null;
        }
        mStatue = mTempStatue;
        removeDragView();
        mVideoEditorHandler.onSure();
    }

    /**
     * Same commit and clean-up as onSure, but records no undo entry, keeps the drag box and does
     * not call the editor's onSure.
     */
    public void onSureForEdit() {
        if (mListener != null) {
            mParam.setAngle((int) mAngle);
            mParam.setMediaShowRectF(mShowRectF);
            if (mStatue == COLOR) {
                mListener.onColor(nSceneIndex, mScene, mNewColor, mCbAll.isChecked());
            } else if (mStatue == STYLE) {
                int checked = mImgAdapter.getChecked();
                String path = null;
                if (checked >= 2) {
                    path = mImageList.get(mImgAdapter.getChecked()).getAssetFile();
                }
                mStylePosition = checked;
                mTempPath = path;
                mParam.setBgPath(path);
                mListener.onImage(nSceneIndex, mScene, path, mCbAll.isChecked());
            } else if (mStatue == BLUR) {
                mListener.onBlur(nSceneIndex, mScene, mNewBlur, mCbAll.isChecked());
            }
        }
        if (mTempStatue == COLOR) {
            mStylePosition = 0;
            mTempPath = null;
            mTempBlur = 0;
        } else if (mTempStatue == STYLE) {
            mTempBlur = 0;
            mTempColor = -2;
            mColorPosition = -1;
        } else if (mTempStatue == BLUR) {
            mStylePosition = 0;
            mTempColor = -2;
            mColorPosition = -1;
            mTempPath = null;
        }
        mStatue = mTempStatue;
    }

    /**
     * Steps back in the shared undo history and reloads this screen only when the resulting
     * entry's mode equals 8.
     */
    @Override
    public void onUndo() {
        EditUndoHandler.getInstance(getContext()).onClickUndo();
        UndoInfo iUndoInfo = EditUndoHandler.getInstance(getContext()).getUndoInfo();
        if (iUndoInfo != null && iUndoInfo.getMode() == 8) {
            processUndoUI();
        }
    }

    /**
     * Same as onUndo, using onClickReduction and getReductionInfo.
     */
    @Override
    public void onReduction() {
        EditUndoHandler.getInstance(getContext()).onClickReduction();
        UndoInfo iUndoInfo = EditUndoHandler.getInstance(getContext()).getReductionInfo();
        if (iUndoInfo != null && iUndoInfo.getMode() == 8) {
            processUndoUI();
        }
    }

    /**
     * Reads the mode and value from the undo handler's background entry into the working fields,
     * finds the matching palette or style index, then refreshes the panels.
     */
    private void processUndoUI() {
        EditUndoHandler.BackGroundInfo eBgInfo = EditUndoHandler.getInstance(getContext()).getBgInfo();
        if (eBgInfo != null) {
            mStatue = eBgInfo.getType();
            if (mStatue == BLUR) {
                float f = (float) eBgInfo.getValue();
                mNewBlur = f;
                mTempBlur = f;
                mSbBlur.setProgress((int) (mTempBlur * 100));
            } else if (mStatue == STYLE) {
                mTempPath = (String) eBgInfo.getValue();
                getStylePosition();
            } else if (mStatue == COLOR) {
                mTempColor = (int) eBgInfo.getValue();
                mColorPosition = mCdsColor.getIndex(mTempColor);
            }
            switchMenu();
        }
    }

    /**
     * Unlike switchMenu(int), it keeps mStatue as it is, does not write any background to the
     * scene, and does not notify the listener; the only scene-side effect is pausing the editor.
     */
    private void switchMenu() {
        mLlColor.setVisibility(View.GONE);
        mLlStyle.setVisibility(View.GONE);
        mLlBlur.setVisibility(View.GONE);
        int white = ContextCompat.getColor(getContext(), R.color.transparent_white);
        mBtnColor.setTextColor(white);
        mBtnStyle.setTextColor(white);
        mBtnBlur.setTextColor(white);
        int theme = ContextCompat.getColor(getContext(), R.color.theme_color);
        if (mStatue == COLOR) {
            mLlColor.setVisibility(View.VISIBLE);
            if (mColorPosition < 0) {
                mColorPosition = 1;
            }
            mCdsColor.setCheckIndex(mColorPosition);
            mBtnColor.setTextColor(theme);
        } else if (mStatue == STYLE) {
            if (mStylePosition == 1) {
                mStylePosition = 2;
            }
            mImgAdapter.setCheck(mStylePosition);
            mLlStyle.setVisibility(View.VISIBLE);
            mBtnStyle.setTextColor(theme);
            mTempStylePath = mTempPath;
        } else if (mStatue == BLUR) {
            mLlBlur.setVisibility(View.VISIBLE);
            mBlurMedia = null;
            mBtnBlur.setTextColor(theme);
        }
        mVideoEditorHandler.getEditor().pause();
    }

    /**
     * Must be called before onCreateView. The scene is handed to the undo handler only when that
     * handler has none yet. A backup copy is kept for cancel, and the first media item is cast to
     * MediaObject as the draggable target.
     */
    public void setScene(int nIndex, Scene scene, int nTimeLineFrom) {
        nSceneIndex = nIndex;
        mScene = scene;
        if (EditUndoHandler.getInstance(getContext()).getScene() == null) {
            EditUndoHandler.getInstance(getContext()).setScene(scene);
        }
        this.nTimeLineFrom = nTimeLineFrom;
        mBackup = mScene.copy();
        mMediaObject = (MediaObject) mScene.getAllMedia().get(0);
        mMediaObject.setClearImageDefaultAnimation(true);
    }

    private Scene mScene;

    /**
     * Retargets an open fragment to another scene: a null scene is ignored, the undo handler's
     * scene is left as is, and the drag box is rebuilt for the new media.
     */
    public void swtichMedia(int nIndex, Scene scene, int nTimeLineFrom) {
        if (scene == null)
            return;
        nSceneIndex = nIndex;
        mScene = scene;
        this.nTimeLineFrom = nTimeLineFrom;
        mBackup = mScene.copy();
        mMediaObject = (MediaObject) mScene.getAllMedia().get(0);
        mMediaObject.setClearImageDefaultAnimation(true);
        removeDragView();
        initDrag();
    }
}
