/*
 * Runs the subtitle editing screen of the video editor. On entry it copies the captions from
 * TempVideoParams into mList, keeps backup copies, and shows each caption as a rectangle on the
 * scrolling thumbnail timeline and as a draggable frame over the preview. Scroll, touch and
 * player-progress callbacks all lead to onScrollThumbHLight, which selects the topmost caption at
 * the playhead. Adding, editing, restyling, retiming, deleting, dubbing with text-to-speech and
 * speech recognition all change mList and record steps with EditUndoHandler. Leaving either writes
 * mList back (saveData) or puts the backups back (restoreData). mHandler runs delayed menu actions
 * and the text-to-speech and player callbacks on its looper.
 */
package com.dalrivio.publik.fragment;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.adapter.SubtitleAdapter;
import com.dalrivio.publik.fragment.subtitle.FlowerFragment;
import com.dalrivio.publik.fragment.subtitle.FontFragment;
import com.dalrivio.publik.fragment.subtitle.SubtitleAnimFragment;
import com.dalrivio.publik.fragment.subtitle.SubtitleBubbleFragment;
import com.dalrivio.publik.fragment.subtitle.SubtitlePositionFragment;
import com.dalrivio.publik.fragment.subtitle.SubtitleStyleFragment;
import com.dalrivio.publik.fragment.subtitle.bean.PresetStyle;
import com.dalrivio.publik.fragment.subtitle.helper.EditDragHandler;
import com.dalrivio.publik.fragment.subtitle.helper.SubtitleFragmentHelper;
import com.dalrivio.publik.listener.ExitListener;
import com.dalrivio.publik.listener.InputListener;
import com.dalrivio.publik.listener.OnSubGlobalLayoutListener;
import com.dalrivio.publik.model.AnimInfo;
import com.dalrivio.publik.model.StyleInfo;
import com.dalrivio.publik.model.WordInfoExt;
import com.dalrivio.publik.model.bean.FindText;
import com.dalrivio.publik.model.flower.Flower;
import com.dalrivio.publik.mvp.model.SubtitleFragmentModel;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.tts.AudioPlayer;
import com.dalrivio.publik.tts.AudioPlayerCallback;
import com.dalrivio.publik.tts.SpeakerAdapter;
import com.dalrivio.publik.tts.SpeakerData;
import com.dalrivio.publik.tts.TtsBasic;
import com.dalrivio.publik.tts.TtsCallback;
import com.dalrivio.publik.tts.TtsErorr;
import com.dalrivio.publik.ui.CaptionDrawRect;
import com.dalrivio.publik.ui.IThumbLineListener;
import com.dalrivio.publik.ui.PopViewUtil;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.undo.handler.EditUndoHandler;
import com.dalrivio.publik.undo.listener.IUndoProcessChangeListener;
import com.dalrivio.publik.undo.listener.IUndoReductionListener;
import com.dalrivio.publik.undo.model.UndoInfo;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.SubPopHandler;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.widgets.IViewTouchListener;
import com.dalrivio.publik.widgets.ScrollViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * @desc :添加字幕界面
 */
public class SubtitleFragment extends SSBaseFragment<WordInfoExt, SubtitleAdapter, SubtitleFragmentModel> implements
        IWindowFocusChangedCallback, IUndoReductionListener {
    /**
     * Argument key for the cover image path. When the file exists, initView gives the timeline a
     * single one-picture scene built from it instead of the editor's scene list.
     */
    private static final String COVER_PATH = "cover_path";
    /**
     * The Param_sub url.
     */
    private static final String PARAM_SUBURL = "param_subUrl";//配置字幕时需要显示外链的地址
    /**
     * The constant DEFAULT_TIME.
     */
    private static final int DEFAULT_TIME = 3000;//默认字幕长度
    /**
     * The constant DEFAULT_FIFTY.
     */
    private static final int DEFAULT_FIFTY = 50;
    /**
     * Static, so once set it holds for every instance in the process. It is set when recognition
     * returns the server-error string, and showAI stays false while it is true.
     */
    private static boolean bAudioMonthRunOutTime;
    private static float[] mBackupLastCenter = null;
    private final String DEFAULT_STYLE_CODE = "text_sample";
    /**
     * Values for the what field of messages sent to mHandler. Its switch tells them apart, so each
     * value must stay distinct from all the others.
     */
    private final int MSG_ICON = 5665;
    private final int MSG_TIMEOUT = 5701;
    private final int MSG_DATA = 5691;
    private final int MSG_CANCEL_DIALOG = 5693;
    /**
     * MENU_SURE and MENU_CANCEL are sent with a 150 ms delay after the keyboard is hidden.
     * removeMessages runs before each send, so several quick taps end in one action.
     */
    private final int MENU_SURE = 100;
    private final int MENU_CANCEL = 101;
    private final int MSG_SPEAKER_SUCCESS = 71357;
    private final int MSG_SPEAKER_START = 52701;
    private final int MSG_SPEAKER_EROOR = 315310;
    private final int MSG_PLAY_START = 71358;
    private final int MSG_PLAY_OVER = 71359;
    private final int MSG_ADD_MUSIC = 71360;
    /**
     * Read from the arguments in onCreate. A null or missing path makes initView use the editor's
     * scene list instead.
     */
    private String mCoverPath = null;
    private EditText mEtSubtitle;
    private ImageView ivCancel, ivSure, mIvClear;
    private View mTvSave;
    private LinearLayout tmpBar, speaker_layout;
    private TextView tvBottomTitle;
    /**
     * The TTS engine and its audio player are created only in initSpeaker. initSpeaker runs from
     * onViewCreated when typeFunction equals 1002 and TtsBasic reports that it is available;
     * otherwise both stay null.
     */
    private TtsBasic tts;
    private AudioPlayer mAudioTrack;
    /**
     * Dubbing tracks taken from TempVideoParams in onCreate. Each entry is matched to a caption by
     * comparing its getId with the caption's id, and addMusic loads the whole list into the
     * player.
     */
    private ArrayList<AudioInfo> mMusicinfos;
    private RecyclerView speaker_rv;
    private SpeakerAdapter speakerAdapter;
    /**
     * Position of the speaker picked in the speaker list. It is stored in the AudioInfo so
     * onTtsClick can check the same speaker again when a dubbed caption is reopened.
     */
    private int speakerId;
    private ViewGroup mLlSubtitleMenu;
    private ExitListener mExitListener;
    private IExtractAudio mExtractAudio;
    private FlowerFragment mFlowerFragment;
    private DisplayMetrics mDisplay;
    private IUndoProcessChangeListener mChangeListener;
    /**
     * Created in onCreateView and given the draw rect in init. It registers the edited caption and
     * syncs it to the playhead through mEditorHandler.
     */
    private EditDragHandler mDragHandler;
    private View mTreeView;
    private VirtualVideoView mPlayer;
    private VirtualVideo mVirtualVideo;
    private SubPopHandler subPopHandler;
    /**
     * Handles the position tab. onChangePosition snaps the current caption's rect to a preset
     * slot; onMove shifts the rect by dx and dy in the rect's own units. Both refresh the caption
     * and then sync the drag handler to the playhead. mCurrentInfo must not be null, which holds
     * while the edit menu is open.
     */
    private SubtitlePositionFragment.IPositionChangeListener mPositionChangeListener = new SubtitlePositionFragment.IPositionChangeListener() {
        @Override
        public void onChangePosition(int position) {
            RectF showRectF = mCurrentInfo.getShowRectF();
            PointF fixCenter = SubtitlePositionFragment.getFixCenter(showRectF, position);
            mCurrentInfo.refreshShow(fixCenter);
            refresh();
            mDragHandler.onGetPosition(mEditorHandler.getCurrentPosition());
        }

        @Override
        public void onMove(float dx, float dy) {
            RectF showRectF = mCurrentInfo.getShowRectF();
            showRectF.offset(dx, dy);
            mCurrentInfo.refreshShow(showRectF);
            refresh();
            mDragHandler.onGetPosition(mEditorHandler.getCurrentPosition());
        }
    };
    private SubtitleAnimFragment mSubtitleAnimFragment;
    /**
     * The M linear words.
     */
    private FrameLayout mLinearWords;
    /**
     * 字幕样式模块
     */
    private SubtitleStyleFragment mSubtitleStyleFragment;
    /**
     * 文字编辑区域
     */
    private View mLlWordEditer;
    private SubtitlePositionFragment mSubtitlePositionFragment;
    private SubtitleBubbleFragment mSubtitleBubbleFragment;
    private View mFragmentContainer;
    private OnSubGlobalLayoutListener mGlobalLayoutListener;
    private FontFragment mFontFragment;
    private CaptionDrawRect mCaptionDrawRect;
    private RadioGroup mRgMenu;
    /**
     * 当前编辑的字幕内容
     */
    private WordInfoExt mWordInfo = null;
    /**
     * Category id of the last style or bubble chosen. onEditWordImp sets it from the caption's
     * category only when a style for the caption's id is found.
     */
    private String mCurrentId = null;
    /**
     * Set by a timeline drag in updateThumb. onAddBackPressed then shows the discard prompt even
     * when mList still equals the stored list.
     */
    private boolean mIsUpdate = false;
    /**
     * Placeholder size, replaced in init by the width and height of the preview parent that holds
     * the draw rect.
     */
    private int mLayoutWidth = 1024, mLayoutHeight = 1024;
    private boolean bShowPlayMenu = false;
    /**
     * Records an add request that arrived before the timeline was ready; restoreImp sees it and
     * calls onBtnAddClick again.
     */
    private boolean mIsUp = false;

    private List<Scene> mAudioSceneList = null;
    /**
     * Style template for the next added caption. onMenuSureClick stores a copy of the saved
     * caption with the hint text. onAddImp only checks whether it is null, to decide the isNew
     * flag passed to onStartSub.
     */
    private WordInfoExt mPreviousWord = null;//配置预推荐的字幕样式
    /**
     * Id of the caption that moveEdit opened for inline editing, or -1 when none is open.
     * onStartSub pauses playback only when it is -1.
     */
    private int mEditId = -1;//当前编辑的id
    /**
     * Id of the caption the highlight last selected. Setting it to -1 makes the next
     * onScrollThumbHLight select the top item again even if that item is the same.
     */
    private int lastPreId = -1;
    /**
     * When true, the next onResetDrawRect(false) keeps the current draw-rect points, and the flag
     * is then cleared.
     */
    private boolean isSetInputTTF = false;
    /**
     * Set by the timeline touch listener on finger up and cleared on finger down.
     */
    private boolean isScrollIngTouchUp = false;
    private boolean bRegisterKeyBoard = false;
    /**
     * Total duration in ms, read from the editor in init. It is used to map times to scroll
     * offsets and as the end for the fast-end button.
     */
    private int mDuration = 1000;
    /**
     * Set in init when the screen was entered directly and no caption covers the start time. The
     * next onAddImp then swaps the add layout for the menu layout and clears it.
     */
    private boolean bNeedGoneAddLayout = false;
    /**
     * True once restoreImp has filled the timeline. Until then, scroll callbacks do not seek and
     * onAddImp only records the request in mIsUp. onDestroy and onBackToActivity clear it.
     */
    private boolean bUIPrepared = false;
    /**
     * In this mode initView gives the timeline the editor's snapshot video instead of a scene
     * list.
     */
    private boolean bExMode = false;
    /**
     * Adapter position last scrolled to. setProgressText scrolls the RecyclerView only when the
     * position changes.
     */
    private int nLastRVPosition = 0;
    /**
     * True from onAddImp until the new caption is saved, committed by onWordEnd or cancelled;
     * false means an existing caption is being edited.
     */
    private boolean mIsAddCaption = false;
    /**
     * onBtnAddClick only adds while this is true. Starting playback clears it; pausing and ending
     * a scroll while not playing set it again.
     */
    private boolean isStopSilding = true;
    private boolean isClickPlay = false;
    /**
     * True when audio scenes exist but the first media of each is not a video. onResume then turns
     * recognition back on.
     */
    private boolean mIsNoneAudio = false;
    private boolean bShowAutoRecognition = SubtitleFragmentModel.isVoiceEnable();
    private boolean hideAI = false;
    private boolean isThumbMoveItem = true;
    /**
     * Player position captured in onCreateView. init seeks back to it, and the view uses it for
     * the first scroll offset and highlight.
     */
    private int mCurrentTime = 0;
    private boolean mIsEnter = false;
    private boolean mHideAnim = false;
    /**
     * Cover-text mode. New captions span the whole duration, the canAddSub check is skipped, and
     * backing out of the menu leaves the whole screen.
     */
    private boolean mIsCoverUI = false;
    /**
     * Set when the loading dialog is cancelled, so a late recognition result is dropped.
     */
    private boolean cancelAILoading = false;
    /**
     * Remembers that the highlight found the same caption during playback. When playback has
     * stopped, lastPreId is reset so that caption is selected again.
     */
    private boolean isPlaying = false;
    /**
     * Caption text when editing began. onSaveBtnItemImp compares it with the new text, with
     * newlines removed, to decide whether to offer re-dubbing.
     */
    private String mSavedWordText = null;

    /**
     * 播放/暂停按钮
     */
    private View.OnClickListener onStateChangeListener = v -> {
        if (mIsAddCaption) {
            onWordEnd();
            mThumbNailLine.clearCurrent();
        } else if (mEditorHandler.isPlaying()) {
            isStopSilding = true;
            btnAdd.setEnabled(true);
            isClickPlay = false;
            pauseVideo();
        } else {
            if (Math.abs(mEditorHandler.getCurrentPosition() - mEditorHandler.getDuration()) < 300) {
                mEditorHandler.seekTo(0);
            }
            isClickPlay = true;
            isStopSilding = false;
            btnAdd.setEnabled(false);
            onPlayUI();
            playVideo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * Font tab callbacks. They read and write the font file of mCurrentInfo's caption item and
     * then re-render it.
     */
    private FontFragment.OnFontListener mOnFontListener = new FontFragment.OnFontListener() {

        @Override
        public String getInitFont() {
            return mCurrentInfo.getCaptionItem().getFontFile();
        }

        @Override
        public void onChangeFont(String font) {
            mCurrentInfo.getCaptionItem().setFontFile(font);
            refresh();
        }
    };
    /**
     * The text watcher copies input into the caption only when mIsSetWatcher and
     * isChangedByInputManager are both true. isEditSure tells moveEdit to use the adapter's
     * checked item once instead of the top item at the playhead.
     */
    private boolean mIsSetWatcher, isChangedByInputManager = true, isEditSure = false;

    /**
     * Instantiates a new Subtitle fragment.
     */
    public SubtitleFragment() {
    }

    /**
     * 保存界面参数
     *
     * @param subUrl         the sub url
     * @param title          the title
     * @param goneBottomMenu the gone bottom menu
     * @param smallFunction  the small function
     * @param type           the type
     * @param coverPath      封面的地址   @return the subtitle fragment
     */
    public static SubtitleFragment newInstance(String subUrl, String title, boolean goneBottomMenu, boolean smallFunction, int type, String coverPath) {
        // Packs the screen parameters into the arguments bundle; of these, only COVER_PATH is read
        // in this class.
        SubtitleFragment fragment = new SubtitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SUBURL, subUrl);
        bundle.putString(COVER_PATH, coverPath);
        bundle.putBoolean("param_gone_bottom_menu", goneBottomMenu);
        bundle.putBoolean("Small_function", smallFunction);
        bundle.putInt("TYPE_function", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 控制弹出窗的布局
     */
    private void controlKeyboardLayout() {
        // Drops any earlier keyboard listener first, so at most one global-layout listener is
        // registered. It registers only when the content root, container and editor views all
        // exist, and bRegisterKeyBoard then blocks onEditClick from the draw rect.
        removeInputListener();
        if (mTreeView != null && mFragmentContainer != null && mLlWordEditer != null) {
            // Masks the window flags, so the result is true only when FLAG_FULLSCREEN is set on
            // the activity window.
            boolean isFullScreen = (getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mGlobalLayoutListener = new OnSubGlobalLayoutListener(mTreeView, mFragmentContainer, mLlWordEditer, $(R.id.ivAddSubSure), mRgMenu, isFullScreen, new InputListener() {
                @Override
                public void onInput(boolean isShowInput) {
                }
            });
            mTreeView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            bRegisterKeyBoard = true;
        }
    }

    /**
     * Sets text changed by input manager.
     * 设置输入状态
     *
     * @param changedByInputManager the changed by input manager
     */
    public void setTextChangedByInputManager(boolean changedByInputManager) {
        this.isChangedByInputManager = changedByInputManager;
    }

    /**
     * 封面文字模式：隐藏动画菜单并使用封面界面
     */
    public void enableCoverText() {
        // Must be called before onViewCreated, which reads mHideAnim to hide the animation tab.
        mHideAnim = true;
        mIsCoverUI = true;
    }

    /**
     * Sets exit listener.
     *
     * @param exitListener the exit listener
     */
    public void setExitListener(ExitListener exitListener) {
        mExitListener = exitListener;
    }

    /**
     * Sets previous word.
     *
     * @param previousWord the previous word
     */
    public void setPreviousWord(WordInfoExt previousWord) {
        this.mPreviousWord = previousWord;
    }

    /**
     * Sets enter directly.
     */
    public void setEnterDirectly() {
        // With this set, init hides the add layout on the first add when no caption covers the
        // starting time.
        this.mIsEnter = true;
    }

    public void setExMode(boolean bExMode) {
        this.bExMode = bExMode;
    }

    /**
     * The scene list is read once here. onAutoRecognition, checkEnableAI and init use this stored
     * list.
     */
    public void setExtractAudio(@NonNull IExtractAudio extractAudio) {
        this.mExtractAudio = extractAudio;
        mAudioSceneList = extractAudio.getAudioSceneList();
    }

    /**
     * The container is needed by controlKeyboardLayout; without it no keyboard listener is
     * registered. Returns this so calls can be chained.
     */
    public SubtitleFragment setFragmentContainer(View fragmentContainer) {
        this.mFragmentContainer = fragmentContainer;
        return this;
    }

    public void setHideAI() {
        hideAI = true;
    }

    public void setThumbMoveItem(boolean thumbMoveItem) {
        this.isThumbMoveItem = thumbMoveItem;
    }

    /**
     * Can be called before the view exists; the flag is stored and initView applies it again in ex
     * mode.
     */
    public void showPlayMenu(boolean showPlayMenu) {
        this.bShowPlayMenu = showPlayMenu;
        if (mPlayState != null) {
            mPlayState.setVisibility(showPlayMenu ? View.VISIBLE : View.GONE);
        }
    }

    public void previewVideo() {
    }

    /**
     * 保存修改的结果到编辑主界面
     */
    private void backtoMain() {
        // Used when nothing changed. It stores the backup copies taken in onListReset, not the
        // working objects. Each track's end becomes its start plus its intrinsic duration
        // converted by Utils.s2ms.
        onBackToActivity(false);
        mLinearWords.removeAllViews();
        if (mBackupList != null) {
            int size = mBackupList.size();
            for (int i = 0; i < size; i++) {

            }
        }
        TempVideoParams.getInstance().setSubs(mBackupList);
        for (int j = 0; j < mMusicinfos.size(); j++) {
            AudioInfo audioInfo = mMusicinfos.get(j);
            int i = Utils.s2ms(audioInfo.getmMusic().getIntrinsicDuration());
            audioInfo.setEndRecordTime(i + audioInfo.getStartRecordTime());
        }
        TempVideoParams.getInstance().setAudioList(mMusicinfos);
        mEditorHandler.onBack();
    }

    /**
     * 重新加载所有配音
     */
    private void addMusic() {
        // Rebuilds the player's music from mMusicinfos, so it must run after every change to that
        // list. If addMusic throws, the exception is printed, the rest of the tracks are not added
        // and updateMusic is not called.
        try {
            mVirtualVideo.clearMusic();
            for (int i = 0; i < mMusicinfos.size(); i++) {
                mVirtualVideo.addMusic(mMusicinfos.get(i).getAudio());
            }
            mVirtualVideo.updateMusic(mPlayer);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新绑定监听
     */
    private void bindWatcher() {
        // Removing before adding keeps the watcher registered once; EditText accepts the same
        // watcher twice and would then call it twice.
        mEtSubtitle.removeTextChangedListener(mTextWatcher);
        mEtSubtitle.addTextChangedListener(mTextWatcher);
    }

    /**
     * 检查编辑模式的ai按钮
     */
    private void checkEditUIGone() {
        // Only disables the AI button when showAI is false; it never enables it.
        if (!showAI()) {
            btnAI.setEnabled(false);
        }
    }

    /**
     * Check exit boolean.
     * 检查该id的字幕是否存在
     *
     * @param id the id
     * @return 是否存在 boolean
     */
    private boolean checkExit(int id) {
        // Linear search by id; it returns true when a caption with this id is in mList.
        boolean isExit = false;
        for (int i = 0; i < mList.size(); i++) {
            WordInfoExt info = mList.get(i);
            if (info.getId() == id) {
                isExit = true;
                break;
            }
        }
        return isExit;
    }

    //检测字幕展示的可见度

    /**
     * Check visible.
     *
     * @param wordInfo the word info
     */
    private void checkVisible(WordInfoExt wordInfo) {
        // Ignored while a caption is being added. A non-null word enables delete, edit and
        // dubbing; the button reads "dubbed" when any track's id equals mCurrentInfo's id. Null
        // disables the buttons.
        if (!mIsAddCaption) {
            if (wordInfo != null) {
                btnDel.setEnabled(true);
                btnEdit.setEnabled(true);
                btn_text_to_music_item.setEnabled(true);
                btn_text_to_music_item.setText(R.string.dubbing);
                if (mMusicinfos != null) {
                    for (int i = 0; i < mMusicinfos.size(); i++) {
                        AudioInfo ainfo = mMusicinfos.get(i);
                        if (ainfo.getId() == mCurrentInfo.getId()) {
                            btn_text_to_music_item.setText(R.string.dubbed);
                        }
                    }
                }
                mThumbNailLine.showCurrent(wordInfo.getId(), false);
            } else {
                checkEditUIGone();
                btnEdit.setEnabled(false);
                btnDel.setEnabled(false);
                btn_text_to_music_item.setEnabled(false);
            }
        }
    }

    /**
     * Turns one recognized text segment into a caption and adds it to mList, the timeline and the
     * undo history.
     */
    private void createWord(FindText.TextInfo textInfo) {
        WordInfoExt wordInfo = SubtitleFragmentHelper.createWord(textInfo, mVirtualVideo, mPlayer);
        mList.add(wordInfo);
        mThumbNailLine.addRect(wordInfo.getStart(), wordInfo.getEnd(), wordInfo.getText(), wordInfo.getId());
        EditUndoHandler.getInstance(getContext()).addWordInfo(wordInfo);
    }

    private WordInfoExt getCurSelectedTemp() {
        // Returns null when the list is empty or the adapter has no checked row (-1).
        return !mList.isEmpty() && mAdapter.getChecked() >= 0 ? mList.get(mAdapter.getChecked()) : null;
    }

    private int getIndex(int id) {
        return Utils.getIndex(mList, id);
    }

    private List<PointF> getPointList(CaptionExtObject captionExtObject) {
        return SubtitleFragmentHelper.getPointList(captionExtObject, mCaptionDrawRect);
    }

    /**
     * Converts a time to a scroll offset by the ratio of thumb width to duration. With a thumb
     * width of 6000 and a duration of 3000, 1500 ms maps to 3000 px.
     */
    private int getScrollX(long progress) {
        return (int) (progress * (mThumbNailLine.getThumbWidth() / mDuration));
    }

    /**
     * 放弃添加
     */
    private void giveUpAdd() {
        // Taken when the input is empty on confirm. After 150 ms, MENU_CANCEL deletes the caption
        // when editing an existing one, or cancels the add otherwise.
        removeWatcher();
        mHandler.removeMessages(MENU_CANCEL);
        mHandler.sendEmptyMessageDelayed(MENU_CANCEL, 150);
        if (mChangeListener != null) {
            mChangeListener.onSetUndoVisiable(View.VISIBLE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments bundle is used without a null check, so the fragment must be created
        // through newInstance. exportDefault prepares SubUtils's defaults before any style lookup.
        super.onCreate(savedInstanceState);
        TAG = "SubtitleFragment";
        Bundle bundle = getArguments();
        mCoverPath = bundle.getString(COVER_PATH);
        SubUtils subUtils = SubUtils.getInstance();
        subUtils.exportDefault(getContext());
        mMusicinfos = TempVideoParams.getInstance().getAudios();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // enableScrollListener starts false, so scroll callbacks read the player position until
        // the first scroll end or touch. The drag handler reads position and editor from
        // mEditorHandler, which must already be attached here.
        enableScrollListener = false;
        mDragHandler = new EditDragHandler(getActivity(), new EditDragHandler.OnWordListener() {
            @Override
            public int getCurrentPosition() {
                return mEditorHandler.getCurrentPosition();
            }

            @Override
            public VirtualVideoView getEditor() {
                return mEditorHandler.getEditor();
            }
        });
        misClickReturn = false;
        mRoot = inflater.inflate(R.layout.vepub_fragment_subtitle_layout, container, false);
        mModel = new SubtitleFragmentModel(getContext());
        mCurrentTime = mEditorHandler.getCurrentPosition();
        mCurrentInfo = null;
        return mRoot;
    }


    /**
     * 删除制定的字幕内容
     *
     * @param showTip 是否记录撤销
     */
    private void deleteText(boolean showTip) {
        // showTip is false for undo and redo replays, so they do not record the delete again. If
        // no remaining caption carries the recognition flag, recognition is offered again.
        if (mCurrentInfo != null) {
            if (showTip) {
                EditUndoHandler.getInstance(getContext()).deleteWordInfo(mCurrentInfo);
            }
            onDelWordItem(mCurrentInfo);
        }
        boolean isTencentAI = false;
        for (int i = 0, size = mList.size(); i < size; i++) {
            WordInfoExt info = mList.get(i);
            if (info.isTencentAI()) {
                isTencentAI = true;
                break;
            }
        }
        if (!isTencentAI) {
            bShowAutoRecognition = SubtitleFragmentModel.isVoiceEnable();
            resetAudioAI();
        }
        resetUI();
        resetCaptionDrawRect();
        onScrollThumbHLight(mEditorHandler.getCurrentPosition());
        // The caption list is shown only when more than one item sits at the playhead.
        if (mAdapter.getViewItem(mEditorHandler.getCurrentPosition()) > 1) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Clears every pending message and runnable, so delayed menu, music and TTS work cannot
        // run after destruction.
        super.onDestroy();
        bUIPrepared = false;
        if (mThumbNailLine != null) {
            mThumbNailLine.recycle();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (btn_text_to_music_item != null) {
            btn_text_to_music_item.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        // Detaches the listeners set in initListener, onStartSub and init before the views go
        // away.
        mRgMenu.setOnCheckedChangeListener(null);
        mScrollView.removeScrollListener(mThumbOnScrollListener);
        mScrollView.setViewTouchListener(null);
        mEditorHandler.unregisterEditorProgressListener(mEditorPreivewPositionListener);
        super.onDestroyView();
        removeInputListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only resets the play icon; it does not change the playback state.
        onPlayerPauseUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets recognition be offered again after the none-audio case was seen.
        if (mIsNoneAudio) {
            bShowAutoRecognition = true;
        }
    }


    /**
     * Init speaker.
     */
    private void initSpeaker() {
        // Builds the speaker panel. The player and TTS callbacks post messages to mHandler, which
        // makes the UI changes.
        speakerAdapter = new SpeakerAdapter();
        speaker_rv = $(R.id.speaker_rv);
        speaker_rv.setAdapter(speakerAdapter);
        tmpBar = $(R.id.tmpBar);
        tvBottomTitle = $(R.id.tvBottomTitle);
        ivCancel = $(R.id.ivCancel);
        ivSure = $(R.id.ivSure);
        speaker_layout = $(R.id.speaker_layout);
        mAudioTrack = new AudioPlayer(new AudioPlayerCallback() {
            @Override
            public void playStart() {
                mHandler.sendEmptyMessage(MSG_PLAY_START);
            }

            @Override
            public void playOver() {
                mHandler.sendEmptyMessage(MSG_PLAY_OVER);

            }
        });
        tts = new TtsBasic(getContext(), mAudioTrack, new TtsCallback() {
            @Override
            public void ttsStart(boolean success) {
                // A failed start sends nothing; only a successful start shows the dubbing dialog.
                if (success) {
                    mHandler.sendEmptyMessage(MSG_SPEAKER_START);
                }
            }

            @Override
            public void ttsError(int code) {
                // Shows the mapped error text in a dialog, then closes the loading dialog and the
                // panel through MSG_SPEAKER_EROOR.
                String eror = TtsErorr.getErorrStr(code);
                SysAlertDialog.showAutoHideDialog(getContext(), "", eror, Toast.LENGTH_SHORT);
                mHandler.sendEmptyMessage(MSG_SPEAKER_EROOR);
            }

            @Override
            public void ttsEnd() {
                // Swaps in the new track for the current caption. Entries with its id are removed,
                // then one is added that starts at the caption start and ends at the video end;
                // save later sets the end from the clip's length. addMusic then reloads the
                // player.
                AudioInfo audioInfo = new AudioInfo();
                for (int j = 0; j < mMusicinfos.size(); j++) {
                    AudioInfo audioInfo1 = mMusicinfos.get(j);
                    if (audioInfo1.getId() == mCurrentInfo.getId()) {
                        mMusicinfos.remove(j);
                    }
                }
                audioInfo.setAudioInfoId(mCurrentInfo.getId());
                audioInfo.setStartRecordTime(mCurrentInfo.getStart());
                audioInfo.setEndRecordTime(Utils.s2ms(mVirtualVideo.getDuration()));
                audioInfo.setAudiopath(tts.musicPath);
                audioInfo.setText(mCurrentInfo.getText());
                audioInfo.setFontName(fontName);
                audioInfo.setSepakerId(speakerId);
                mMusicinfos.add(audioInfo);
                addMusic();
                SysAlertDialog.showAutoHideDialog(getContext(), "", getString(R.string.dubbed_txt), Toast.LENGTH_SHORT);
                mHandler.sendEmptyMessage(MSG_SPEAKER_SUCCESS);

            }
        });
        // Tapping a speaker previews the caption with that voice without saving a file.
        speakerAdapter.setOnItemClickListener((position, model) -> onSpeakerClick(position, model));
        btn_text_to_music_item.setOnClickListener(v -> {
            onTtsClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // With no speaker checked it just closes. For a dubbed caption, the same speaker name
        // closes without work and another one regenerates and replaces the track. An undubbed
        // caption gets a new track.
        ivSure.setOnClickListener(v ->{
            if (speakerAdapter.getLastCheck() == -1) {
                reSpeakerUi();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            for (int i = 0; i < mMusicinfos.size(); i++) {
                AudioInfo model = mMusicinfos.get(i);
                if (model.getId() == mCurrentInfo.getId()) {
                    if (model.getFontName().equals(fontName)) {
                        reSpeakerUi();
                    } else {
                        Tts(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            Tts(false);
            if (mChangeListener != null) {
                mChangeListener.onSetUndoVisiable(View.VISIBLE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivCancel.setOnClickListener(v -> {
            reSpeakerUi();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private String fontName = "";

    /**
     * The adapter's model must be a String, the speaker's name. A running synthesis is cancelled
     * before the preview starts.
     */
    private void onSpeakerClick(int id, Object object) {
        fontName = (String) object;
        speakerId = id;
        if (tts.initialized) {
            tts.ttsCancel();
        }
        tts.startTts(mCurrentInfo.getText(), false, fontName, "", "");

    }


    /**
     * With isReplace, this caption's old tracks are removed first. Synthesis runs on the pool with
     * saving on, in mp3 at 44100, and ttsEnd handles the result. mCurrentInfo is read on the
     * worker thread when the task runs.
     */
    private void Tts(boolean isReplace) {
        if (isReplace) {
            for (int i = 0; i < mMusicinfos.size(); i++) {
                AudioInfo model = mMusicinfos.get(i);
                if (model.getId() == mCurrentInfo.getId()) {
                    mMusicinfos.remove(i);
                }
            }
        }
        if (tts.initialized) {
            tts.ttsCancel();
        }
        ThreadPoolUtils.executeEx(() -> {
            String text = mCurrentInfo.getText();
            tts.startTts(text, true, fontName, "mp3", "44100");
        });
    }

    /**
     * 打开配音选择界面
     */
    private void onTtsClick() {
        // Pauses playback and stops if the TTS engine fails to start. When the button reads
        // "dubbed", the stored speaker and voice are checked again; otherwise nothing is checked.
        // The check compares the button text with the string resource.
        pauseVideo();
        if (!tts.initTts()) {
            reSpeakerUi();
            onToast(R.string.vepub_tts_init_failed);
            return;
        }
        tvBottomTitle.setText(R.string.speaker_bar_txt);
        tmpBar.setVisibility(View.GONE);
        speaker_layout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        speakerAdapter.addAll(SpeakerData.getData(getContext()));
        if (mChangeListener != null) {
            mChangeListener.onSetUndoVisiable(View.INVISIBLE);
        }
        if (btn_text_to_music_item.getText().equals(getString(R.string.dubbed))) {
            if (mMusicinfos != null && mCurrentInfo != null) {
                for (int i = 0; i < mMusicinfos.size(); i++) {
                    AudioInfo model = mMusicinfos.get(i);
                    if (model.getId() == mCurrentInfo.getId()) {
                        fontName = model.getFontName();
                        speakerAdapter.setChecked(model.getSepakerId());
                        speakerAdapter.setCurrent(false);
                        return;
                    }
                }
                speakerAdapter.setChecked(-1);
            }
        } else {
            speakerAdapter.setChecked(-1);
        }
    }

    /**
     * 恢复配音之前的界面
     */
    private void reSpeakerUi() {
        // Brings back the bar and list, shuts the engine and stops any voice preview.
        tmpBar.setVisibility(View.VISIBLE);
        speaker_layout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        tts.ttsQuit();
        speakerAdapter.setVoiseCancel();
        if (mChangeListener != null) {
            mChangeListener.onSetUndoVisiable(View.VISIBLE);
        }
    }


    private void initThumbTimeLineImp() {
        // Called once the player is prepared, when the timeline is not yet filled.
        onScrollProgress(mCurrentTime, false);
        restoreImp();
    }

    private void initView() {
        // Finds the editor views and sets the click handlers for the edit bar, save, clear and
        // fast buttons.
        mLlWordEditer = $(R.id.thelocation);
        mLlSubtitleMenu = $(R.id.llSubtitleMenu);
        //文字编辑
        $(R.id.ivAddSubCancel).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivAddSubSure).setOnClickListener(v -> {
            if (TextUtils.isEmpty(mEtSubtitle.getText().toString())) {
                giveUpAdd();
            } else {
                subPopHandler = null;
                onMenuSureClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //字幕编辑
        mMenuLayout = $(R.id.subtitle_menu_layout);
        mIvClear = $(R.id.ivClear);
        mTvSave = $(R.id.subtitle_save);
        mTvSave.setOnClickListener(onSaveChangeListener);
        mEtSubtitle = $(R.id.subtitle_et);
        mRgMenu = $(R.id.subtitle_menu_group);
        mIvClear.setOnClickListener(mClearSubtitle);

        // The activity's content root; controlKeyboardLayout watches its layout to follow the
        // keyboard.
        mTreeView = getActivity().findViewById(android.R.id.content);
        mDisplay = CoreUtils.getMetrics();
        if (bExMode) {
            mThumbNailLine.setVirtualVideo(mEditorHandler.getSnapshotEditor());
            showPlayMenu(bShowPlayMenu);
        } else {
            // The cover scene gets an intrinsic duration of 1 so the timeline shows one picture.
            // If the scene cannot be built, an empty list is passed.
            if (FileUtils.isExist(mCoverPath)) {
                List<Scene> sceneList = new ArrayList<>();
                try {
                    Scene scene = new Scene(mCoverPath);
                    MediaObject model = scene.getAllMedia().get(0);
                    model.setIntrinsicDuration(1);
                    sceneList.add(scene);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                mThumbNailLine.setSceneList(sceneList);
            } else {
                mThumbNailLine.setSceneList(mVideoHandleListener.getSceneList());
            }
            if (isSmallFunction) {
                mThumbNailLine.smallFunctionLoadPicture();
                mPlayState.setVisibility(View.VISIBLE);
            }
        }
        mTvDuration.setText(DateTimeUtils.stringForMillisecondTime(mEditorHandler.getDuration(), true, true));
        // Fast start pauses and jumps to 0; fast end jumps to mDuration, mapped through
        // getScrollX.
        mFastStart.setOnClickListener(v -> {
            pauseVideo();
            onScrollTo(0);
            setProgressText(0, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mFastEnd.setOnClickListener(v -> {
            pauseVideo();
            onScrollTo(getScrollX(mDuration));
            setProgressText(mDuration, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Is can add boolean.
     *
     * @param time the time
     * @return the boolean
     */
    private boolean isCanAdd(int time) {
        // Returns true when the time is rejected, without toasts. The highlight code negates it
        // again to enable the add button.
        return !isCanAdd(time, false);
    }

    /**
     * 退出字幕界面，有改动时弹出提示
     */
    private void onAddBackPressed() {
        // Compares mList with the stored captions. A difference or a timeline drag asks before
        // discarding; otherwise it leaves through backtoMain.
        mEditId = -1;
        mCaptionDrawRect.mIsCanvasEditBtn = false;
        boolean equal = CommonStyleUtils.isEqualsSource(mList, TempVideoParams.getInstance().getSubsDuraionChecked());
        if (!equal || mIsUpdate) {
            onShowAlert();
        } else {
            backtoMain();
        }
    }

    /**
     * 插入文字
     *
     * @param wordInfo 相似的字幕类
     */
    private void onAddImp(WordInfoExt wordInfo) {
        // Creates a new caption at the playhead. The undo button is hidden first, and calls made
        // before the UI is ready are only remembered.
        if (mChangeListener != null) {
            mChangeListener.onSetUndoVisiable(View.GONE);
        }
        // restoreImp replays this add through onBtnAddClick once the timeline is ready.
        if (!bUIPrepared) {
            mIsUp = true;
            return;
        }
        SysAlertDialog.cancelLoadingDialog();
        mIsUp = false;
        if (mEditorHandler != null && mEditorHandler.isPlaying()) {
            pauseVideo();
        }
        PopViewUtil.cancelPopWind();
        final int dur = mEditorHandler.getCurrentPosition();
        int ds = TempVideoParams.getInstance().getThemeHeader();
        int de = TempVideoParams.getInstance().getThemeLast();
        int all = mDuration - de - ds;
        // Cover mode skips this, since its caption spans the whole clip.
        if (!mIsCoverUI && !mThumbNailLine.canAddSub(dur, mDuration, mThumbNailLine.getWidth(), ds, de)) {
            onToast(R.string.addsub_video_between_failed);
            return;
        }

        // The two-argument check toasts the reason when the time is in the header, the tail or the
        // last gap.
        if (!isCanAdd(dur, true)) {
            return;
        }
        if (bNeedGoneAddLayout) {
            bNeedGoneAddLayout = false;
            mAddLayout.setVisibility(View.GONE);
            mMenuLayout.setVisibility(View.VISIBLE);
        }
        mIsAddCaption = true;//false代表编辑
        String text = getString(R.string.sub_hint);
        mCurrentInfo = new WordInfoExt();
        mCurrentInfo.initDefault(text);
        mCurrentInfo.getCaption().setCenter(new PointF(0.5f, 0.5f));
        mCurrentInfo.getCaption().setCenter(new PointF(0.5f, 0.5f));
        mCurrentInfo.setVirtualVideo(mVirtualVideo, mPlayer);
        // Times under 50 ms are raised to 50 ms so that start minus DEFAULT_FIFTY is never
        // negative.
        int start = dur < DEFAULT_FIFTY ? DEFAULT_FIFTY : dur;
        int id = Utils.getWordId();
        mCurrentInfo.setId(id);
        int end;
        // In cover mode the caption covers 0 to the full duration.
        if (mIsCoverUI) {
            end = mEditorHandler.getDuration();
            mCurrentInfo.setTimeline(0, end);
        } else {
            // The caption is shifted 50 ms earlier than its rect. For example, playhead 20 with
            // duration 10000 and no theme gives rect 50..3050 and caption 0..3000; the end is
            // capped at mDuration minus the tail.
            end = Math.min(start + DEFAULT_TIME, ds + all);
            mCurrentInfo.setTimeline(start - DEFAULT_FIFTY, end - DEFAULT_FIFTY);
        }
        // The rect starts with an empty label; saving replaces it with the text.
        mThumbNailLine.addRect(start, end, "", mCurrentInfo.getId());
        mCurrentInfo.setText(text);
        // Registers the caption with the player, then renders it so the hint appears at once.
        mCurrentInfo.registeredCaption();
        mCurrentInfo.refresh(false);
        onStartSub(wordInfo == null, true);
    }

    /**
     * 自动字幕：执行语音识别功能并处理结果
     */
    private void onAutoRecognition() {
        // Checks the network and the audio scenes first. The loading dialog's cancel sets
        // cancelAILoading and cancels the model, so a late callback is dropped.
        PopViewUtil.cancelPopWind();
        if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
            onToast(R.string.please_check_network);
            return;
        }
        if (mExtractAudio == null || mAudioSceneList == null || mAudioSceneList.size() <= 0) {
            onToast(R.string.auto_recognition_failed);
            return;
        }
        cancelAILoading = false;
        SysAlertDialog.showLoadingDialog(getContext(), R.string.auto_recognition_ing).setOnCancelListener(dialog -> {
            cancelAILoading = true;
            mModel.cancel();
        });
        pauseVideo();
        ((SubtitleFragmentModel) mModel).onAI(getContext(), mAudioSceneList, (word, errorStr) -> {
            // A result that arrives after the fragment has stopped running or was cancelled is
            // ignored.
            if (!isRunning) {
                return;
            }
            if (cancelAILoading) {
                return;
            }
            // An empty result sets flags from the error text. The server error marks the quota,
            // the none-audio text sets mIsNoneAudio, "Cancel AI" changes nothing, and any other
            // text turns recognition off.
            if (word == null || word.size() <= 0) {
                SysAlertDialog.cancelLoadingDialog();
                if (!TextUtils.isEmpty(errorStr)) {
                    if (TextUtils.equals(mContext.getString(R.string.auto_server_error), errorStr)) {
                        bAudioMonthRunOutTime = true;
                    }
                    onToast(errorStr);
                    if (!"Cancel AI".equals(errorStr)) {
                        if (getString(R.string.prompt_none_audio).equals(errorStr)) {
                            mIsNoneAudio = true;
                        } else {
                            bShowAutoRecognition = false;
                        }
                    }
                    checkEditUIGone();
                } else {
                    onToast(R.string.auto_recognition_failed);
                }
                mEditorHandler.getEditor().refresh();
                return;
            }
            // On success recognition is turned off, each segment becomes a caption, and the list
            // and preview are refreshed.
            bShowAutoRecognition = false;
            checkEditUIGone();
            long st = System.currentTimeMillis();
            for (int i = 0, size = word.size(); i < size; i++) {
                createWord(word.get(i));
            }
            LogUtil.i(TAG, "onBackground: " + word.size() + "   > " + (System.currentTimeMillis() - st));
            SysAlertDialog.cancelLoadingDialog();
            mAdapter.addAll(mList, -1);
            mEditorHandler.getEditor().refresh();

        });


    }

    /**
     * 退出到主界面
     */
    private void onBackToActivity(boolean isSave) {
        // With an exit listener set, this returns at once and none of the teardown runs.
        if (mExitListener != null) {
            return;
        }
        mIsUpdate = false;
        // Commits a pending add before the optional save and before the timeline and draw rect are
        // cleared.
        if (mIsAddCaption) {
            onWordEnd();
        }
        if (isSave) {
            onSaveToList(true, false);
        }
        mHandler.removeMessages(MSG_ICON);
        mAddLayout.setVisibility(View.GONE);
        if (mThumbNailLine != null)
            mThumbNailLine.recycle();
        resetCaptionDrawRect();
        mEditorHandler.unregisterEditorProgressListener(mEditorPreivewPositionListener);
        mThumbNailLine.clearAll();
        bUIPrepared = false;
        mCaptionDrawRect.recycle();
        if (mChangeListener != null) {
            mChangeListener.onChange();
        }
        // Puts the undo handler back into main-editor mode after leaving.
        EditUndoHandler.getInstance(getContext()).setMainEdit(true);
    }

    /**
     * 选择列表中的存在的一个
     *
     * @param wordInfo the word info ext
     */
    private void onCheckItem(WordInfoExt wordInfo) {
        // Selects a caption from the list. While playing the frame is hidden; when paused it shows
        // the controls and edit button. lastPreId is set so the highlight does not reselect the
        // caption.
        mAdapter.setChecked(wordInfo);
        mCurrentInfo = wordInfo;
        mThumbNailLine.showCurrent(wordInfo.getId(), false);
        btnDel.setEnabled(true);
        btnEdit.setEnabled(true);
        btn_text_to_music_item.setEnabled(true);
        btn_text_to_music_item.setText(R.string.dubbing);
        if (mMusicinfos != null) {
            for (int i = 0; i < mMusicinfos.size(); i++) {
                AudioInfo ainfo = mMusicinfos.get(i);
                if (ainfo.getId() == mCurrentInfo.getId()) {
                    btn_text_to_music_item.setText(R.string.dubbed);
                }
            }
        }
        onResetDrawRect(false);
        registerDrawRectListener();
        if (mPlayer.isPlaying()) {
            mCaptionDrawRect.setVisibleUI(false);
        } else {
            mCaptionDrawRect.setIsCanvasEditBtn(true);
            mCaptionDrawRect.setVisibleUI(true);
            mCaptionDrawRect.setShowControl(true);
        }
        lastPreId = wordInfo.getId();
    }

    /**
     * 删除特定的一个
     *
     * @param wordInfo the word info
     */
    private void onDelWordItem(WordInfoExt wordInfo) {
        // If the caption is dubbed, a dialog asks whether to drop the track too. The dialog
        // returns at once, so the caption is removed either way. The player caption removed is
        // mCurrentInfo's, so callers pass mCurrentInfo.
        pauseVideo();
        //先处理删除音频的部分
        if (mMusicinfos != null) {
            for (int i = 0; i < mMusicinfos.size(); i++) {
                AudioInfo ainfo = mMusicinfos.get(i);
                if (ainfo.getId() == wordInfo.getId()) {
                    showUpdateDialog(getString(R.string.text_delete_txt), getString(R.string.not_delete_content), getString(R.string.delete_content), false, wordInfo.getId());
                    break;
                }
            }
        }
        mThumbNailLine.removeById(wordInfo.getId());
        removeById(wordInfo.getId());
        mThumbNailLine.setHideCurrent();
        removeCaption(mCurrentInfo.getCaption());
        mCurrentInfo = null;
        unRegisterDrawRectListener();
        if (mMenuLayout.getVisibility() == View.VISIBLE) {
            mMenuLayout.setVisibility(View.GONE);
        }
        if (mAddLayout.getVisibility() != View.VISIBLE) {
            mAddLayout.setVisibility(View.VISIBLE);
        }
        isMenuIng = false;
        if (null != mBarCallBack) {
            mBarCallBack.onTitleBar(true);
        }
        mIsAddCaption = false;
        mAdapter.addAll(mList, -1);
        checkVisible(null);
    }

    /**
     * True while a timeline item is dragged; the highlight then does nothing.
     */
    private boolean isScrollIngItem = false;
    /**
     * True while the menu edits an existing caption. Unless the canvas edit button is set, the
     * highlight then keeps the selection.
     */
    private boolean isMenuIng = false;

    /**
     * 编辑文字
     *
     * @param currentInfo 要编辑的字幕
     */
    private void onEditWordImp(boolean isScrollThumb, WordInfoExt currentInfo) {
        // Makes mBkEdit a copy so onRevoke can restore it. The frame is shown without the canvas
        // edit button. When the style is not found and the id is the default, the default style is
        // used so the category check can pass.
        isEditSure = true;
        mIsAddCaption = false;
        pauseVideo();
        if (currentInfo == null) {
            return;
        }
        mSavedWordText = currentInfo.getText();
        currentInfo.setVirtualVideo(mVirtualVideo, mPlayer);
        mBkEdit = currentInfo.copy();
        int currentPlayerTime = mEditorHandler.getCurrentPosition();
        lastPreId = -1;
        isMenuIng = true;
        onScrollProgress(currentPlayerTime, false);
        mCurrentInfo = currentInfo;
        mIsAddCaption = false;
        boolean canvasEdit = false;
        resetCaptionDrawRect(currentInfo, currentPlayerTime, canvasEdit);

        StyleInfo style = SubUtils.getInstance().getStyleInfo(currentInfo.getStyleId());
        if (style == null && currentInfo.getStyleId() == SubUtils.DEFAULT_STYLE_ID) {
            style = SubUtils.getInstance().initDefaultStyle();
        }
        onStartSub(false, isScrollThumb);

        if (!TextUtils.isEmpty(mCurrentInfo.getCategory()) && style != null) {
            mCurrentId = mCurrentInfo.getCategory();
        }
    }

    /**
     * 加载本地已经存在的文字墙编辑
     */
    private void onListReset() {
        // mList holds the stored objects and mBackupList holds copies. restoreData and backtoMain
        // use the copies.
        mList.clear();
        mBackupList.clear();
        ArrayList<WordInfoExt> subs = TempVideoParams.getInstance().getSubsDuraionChecked();
        for (int i = 0, size = subs.size(); i < size; i++) {
            WordInfoExt word1 = subs.get(i);
            word1.setVirtualVideo(mVirtualVideo, mPlayer);
            mList.add(word1);
            mBackupList.add(word1.copy());
        }
        mPlayer.refresh();
    }

    @Override
    protected void onBtnLeftClick() {
        // Clears a selected row and pauses before the exit check.
        if (mAdapter.getChecked() >= 0) {
            resetUI();
            resetCaptionDrawRect();
            pauseVideo();
        }
        onAddBackPressed();
    }

    /**
     * 点击完成主编辑界面
     */
    @Override
    public void onBtnRightClick() {
        // misClickReturn keeps saveInfo from recording an edit undo during this final save. An
        // open canvas edit is saved before the list is written back.
        pauseVideo();
        misClickReturn = true;
        if (mCaptionDrawRect.mIsCanvasEditBtn) {
            isEditSure = false;
            onMenuSureClick();
        }
        if (mAdapter.getChecked() >= 0) {
            resetUI();
            mAdapter.setChecked(-1);
        }
        saveData();

    }

    /**
     * Hide input.
     */
    private void hideInput() {
        InputUtls.hideKeyboard(mEtSubtitle);
    }

    /**
     * Init.
     */
    private void init() {
        // Order matters. The draw rect is sized to the preview parent and added before the list
        // reset and timeline setup, and the position listener is registered before the seek back
        // to mCurrentTime.
        mVirtualVideo = mEditorHandler.getEditorVideo();
        mLinearWords = mEditorHandler.getSubEditorParent();
        mPlayer = mEditorHandler.getEditor();
        mDuration = mEditorHandler.getDuration();
        mIsAddCaption = false;
        mLayoutWidth = mLinearWords.getWidth();
        mLayoutHeight = mLinearWords.getHeight();
        mCaptionDrawRect = new CaptionDrawRect(mContext, null);
        RectF rectF = new RectF(0, 0, mLayoutWidth, mLayoutHeight);
        mCaptionDrawRect.setShowRect(rectF);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCaptionDrawRect.setLayoutParams(layoutParams);
        mCaptionDrawRect.initbmp();
        mCaptionDrawRect.setClickListener(mOnCheckedListener);
        mLinearWords.addView(mCaptionDrawRect);
        mMenuLayout.setVisibility(View.GONE);
        mAddLayout.setVisibility(View.VISIBLE);
        mDragHandler.setCaptionDrawRect(mCaptionDrawRect);
        SubUtils.getInstance().recycle();

        onListReset();
        initThumbTimeLine();
        setImage(R.drawable.vepub_edit_music_play);
        mEditorHandler.registerEditorPostionListener(mEditorPreivewPositionListener);
        mEditorHandler.seekTo(mCurrentTime);
        mThumbNailLine.setCantouch(true);
        mThumbNailLine.setEnableAnim(false);
        mThumbNailLine.setMoveItem(isThumbMoveItem);
        mPlayState.setOnClickListener(onStateChangeListener);
        mAdapter.addAll(mList, -1);
        mCaptionDrawRect.setVisibleUI(false);
        mAddLayout.setVisibility(View.VISIBLE);
        mMenuLayout.setVisibility(View.GONE);
        // Decides whether a direct entry should hide the add layout on the first add.
        boolean isContains = containsItem(mList, mCurrentTime);
        bNeedGoneAddLayout = false;
        if (mIsEnter && !isContains) {
            bNeedGoneAddLayout = true;
        } else {
            mIsEnter = false;
        }
        mIsNoneAudio = false;
        // Looks at the first media of each scene; finding no video marks the clip as having no
        // audio to recognize.
        if (mAudioSceneList != null && mAudioSceneList.size() > 0) {
            boolean isVideo = false;
            for (Scene model : mAudioSceneList) {
                if (model != null && model.getAllMedia().size() > 0) {
                    MediaObject mediaObject = model.getAllMedia().get(0);
                    if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                        isVideo = true;
                        break;
                    }
                }
            }
            mIsNoneAudio = !isVideo;
        }
        btnAI.setVisibility(SubtitleFragmentModel.isVoiceEnable()?View.VISIBLE:View.GONE);

    }

    /**
     * Init item sub.
     *
     * @param isClick the is click
     */
    private void initItemSub(boolean isClick) {
        // The flag is not used; it only delegates to initItemWord.
        initItemWord(mCurrentInfo);

    }

    /**
     * Init item word.
     *
     * @param wordInfo the word info
     */
    private void initItemWord(WordInfoExt wordInfo) {
        // The hint text shows as an empty input, so the user does not edit the placeholder.
        // priorSaveWordInfo saves a snapshot before any change.
        mDragHandler.registeredCaption(wordInfo);
        mDragHandler.editWordExt(wordInfo);
        String text = wordInfo.getText();
        if (TextUtils.equals(text, getString(R.string.sub_hint))) {
            setEditInputText("");
        } else {
            setEditInputText(text);
        }
        setTextChangedByInputManager(false);
        EditUndoHandler.getInstance(getContext()).priorSaveWordInfo();
        registerDrawRectListener();
        setTextChangedByInputManager(true);
    }


    /**
     * Init thumb time line.
     */
    private void initThumbTimeLine() {
        // Passes half the screen width together with the duration and scroll view to fixThumbNail.
        fixThumbNail(mDisplay.widthPixels / 2, mThumbNailLine, mDuration, mScrollView);
    }

    /**
     * 判断当前位置
     *
     * @param time the time
     * @param drag the drag
     * @return boolean can add
     */
    private boolean isCanAdd(int time, boolean drag) {
        // Negative times count as 0. With header 0, tail 0 and duration 10000, endtime is 9990 and
        // the last gap is min(499, 500), so times above 9491 are rejected.
        time = Math.max(time, 0);
        int themeHeader = TempVideoParams.getInstance().getThemeHeader();
        if (time < themeHeader) {
            if (drag) {
                onToast(R.string.addsub_video_head_failed);
            }
            return false;
        }
        int themeLast = TempVideoParams.getInstance().getThemeLast();
        int endtime = mEditorHandler.getDuration() - 10 - themeLast - themeHeader;
        if (time > endtime) {
            if (drag) {
                onToast(R.string.addsub_video_end_failed);
            }
            return false;
        }
        if (time > themeHeader + endtime - Math.min(endtime / 20, 500)) {
            if (drag) {
                onToast(R.string.addsub_video_between_failed);
            }
            return false;
        }
        return true;
    }

    private boolean isPreviewCaptionAnim = false;
    /**
     * Built in a field initializer, so it uses the looper of the thread that created the fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LogUtil.i(TAG, "handleMessage: " + msg.what + " >" + isRunning);
            switch (msg.what) {
                case MSG_ICON:
                    break;
                case MSG_DATA:
                    break;
                case MENU_SURE:
                    onMenuSureClick();
                    break;
                case MENU_CANCEL:
                    // Cancel deletes an existing caption, or backs out of an add.
                    if (!mIsAddCaption) {
                        onDeleteClick();
                    } else {
                        onMenuBackClick();

                    }
                    break;
                case MSG_ADD_MUSIC:
                    addMusic();
                    break;
                case MSG_CANCEL_DIALOG:
                    mAdapter.notifyDataSetChanged();
                    break;
                case MSG_SPEAKER_SUCCESS:
                    SysAlertDialog.cancelLoadingDialog();
                    btn_text_to_music_item.setText(R.string.dubbed);
                    reSpeakerUi();
                    break;
                case MSG_TIMEOUT:
                    onToast(R.string.timeout);
                    break;
                case MSG_SPEAKER_START:
                    // The dialog's button stops saving the file and closes the panel.
                    SysAlertDialog.showLoadingListerDialog(getContext(), R.string.dubbing_txt, (v) -> {
                        tts.b_savewav = false;
                        reSpeakerUi();
                        SysAlertDialog.cancelLoadingDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    speakerAdapter.setPlaying(true);
                    break;
                case MSG_PLAY_START:
                    speakerAdapter.setPlaying(true);
                    break;
                case MSG_PLAY_OVER:
                    speakerAdapter.setPlaying(false);
                    break;
                case MSG_SPEAKER_EROOR:
                    SysAlertDialog.cancelLoadingDialog();
                    reSpeakerUi();
                    break;

            }
            return false;
        }
    });

    /**
     * Clears the menu, hides the frame, removes the keyboard listener, and runs the touch-up code
     * to re-highlight.
     */
    private void onMenuBackPressed() {
        onMenuViewOnBackpressed();
        resetCaptionDrawRect();
        removeInputListener();
        mViewTouchListener.onActionUp();
    }


    /**
     * Sets image.
     *
     * @param id the id
     */
    public void setImage(int id) {
        if (mPlayState != null) {
            mPlayState.setImageResource(id);
        }
    }

    /**
     * 保存当前编辑的字幕
     */
    private void onMenuSureClick() {
        // Saves the caption and shows its controls again. A copy with the hint text becomes
        // mPreviousWord.
        mEditId = -1;
        isMenuIng = false;
        mLlWordEditer.setVisibility(View.GONE);
        if (mCurrentInfo != null) {
            onSaveBtnItem();
        }
        mCaptionDrawRect.setIsCanvasEditBtn(true);
        mCaptionDrawRect.setShowControl(true);
        if (mCurrentInfo != null) {
            mPreviousWord = mCurrentInfo.copy();
            mPreviousWord.setText(getString(R.string.sub_hint));
        }
        setWordUIVisibility();
        if (mChangeListener != null) {
            mChangeListener.onSetUndoVisiable(View.VISIBLE);
        }

    }

    private void onMenuViewOnBackpressed() {
        // The watcher is removed before clearing, so clearing cannot change the caption.
        mHandler.removeMessages(MSG_DATA);
        removeWatcher();
        mEtSubtitle.setText("");
        if (mMenuLayout.getVisibility() == View.VISIBLE) {
            mMenuLayout.setVisibility(View.GONE);
        }
        if (mAddLayout.getVisibility() != View.VISIBLE) {
            mAddLayout.setVisibility(View.VISIBLE);
        }
        if (null != mBarCallBack) {
            mBarCallBack.onTitleBar(true);
        }
    }

    /**
     * On none edit ui.
     */
    private void onNoneEditUI() {
        // Nothing is selected: the frame is hidden, selection is cleared, and edit, delete and
        // dubbing are disabled.
        mEditId = -1;
        resetCaptionDrawRect();
        mThumbNailLine.setShowCurrentFalse();
        mAdapter.setChecked(-1);
        checkEditUIGone();
        btnDel.setEnabled(false);
        btnEdit.setEnabled(false);
        btn_text_to_music_item.setEnabled(false);
        btn_text_to_music_item.setText(R.string.dubbing);
    }

    /**
     * 编辑字幕界面回退出来
     */
    @Override
    public void onMenuBackClick() {
        // Editing an existing caption restores the backup. Adding drops the new rect and caption.
        // moveEdit runs 60 ms later, and in cover mode the whole screen closes.
        isMenuIng = false;
        if (!mIsAddCaption) {
            if (mBkEdit != null) {
                onRevoke(mBkEdit);
            }
        } else {
            if (mCurrentInfo != null) {
                mThumbNailLine.removeById(mCurrentInfo.getId());
                removeCaption(mCurrentInfo.getCaption());
            }
            onMenuBackPressed();
            isEditSure = false;
            mCaptionDrawRect.mIsCanvasEditBtn = false;
            mCurrentInfo = null;
        }
        mIsAddCaption = false;
        mMenuLayout.setVisibility(View.GONE);
        mHandler.removeCallbacks(runnableMoveEdit);
        mHandler.postDelayed(runnableMoveEdit, 60);
        if (mIsCoverUI) {
            onBtnLeftClick();
        }
    }

    /**
     * Posted by onMenuBackClick, which first removes any pending copy so only one runs.
     */
    private Runnable runnableMoveEdit = new Runnable() {
        @Override
        public void run() {
            moveEdit();
        }
    };

    /**
     * 根据当前播放位置切换编辑的字幕
     */
    private void moveEdit() {
        // isEditSure uses the checked item once; otherwise the top item at the playhead is used. A
        // different id without canvas edit opens it inline. A playhead outside the current word's
        // range saves the edit.
        int currentPosition = mEditorHandler.getCurrentPosition();
        WordInfoExt info;
        if (isEditSure) {
            isEditSure = false;
            if (mList.size() < 1 || mAdapter.getChecked() < 0) {
                return;
            }
            info = mList.get(mAdapter.getChecked());
        } else {
            info = (WordInfoExt) Utils.getTopItem(mList, currentPosition, -1);
        }
        if (mAdapter.getChecked() < 0 && info != null) {
            mAdapter.setChecked(info);
        }
        if (info != null) {
            if (mEditId != info.getId() && !mCaptionDrawRect.mIsCanvasEditBtn) {
                mWordInfo = info;
                mCurrentInfo = info;
                onEditWordImp(false, info);
                mMenuLayout.setVisibility(View.GONE);
                mAddLayout.setVisibility(View.VISIBLE);
                mCaptionDrawRect.setIsCanvasEditBtn(true);
                removeWatcher();
            } else if (mWordInfo != null
                    && (mWordInfo.getStart() > currentPosition || currentPosition >= mWordInfo.getEnd())) {
                mCaptionDrawRect.setIsCanvasEditBtn(false);
                mEditId = -1;
                mWordInfo = null;
                onMenuSureClick();
                return;
            }
            lastPreId = info.getId();
            mEditId = info.getId();
        } else {
            // No caption here: any open inline edit is saved and the canvas edit button is
            // cleared.
            if (mEditId != -1) {
                onMenuSureClick();
                mEditId = -1;
            }
            mEditId = -1;
            mCaptionDrawRect.setIsCanvasEditBtn(false);
        }
    }

    public void playSure() {
        // Saves only when an inline edit is open and the canvas edit button is set.
        boolean sure = mEditId != -1 && mCaptionDrawRect.mIsCanvasEditBtn;
        if (sure) {
            onMenuSureClick();
            mEditId = -1;
            mCaptionDrawRect.setIsCanvasEditBtn(false);
        }
    }

    public void onPlayUI() {
        // Hides the frame during playback only in canvas edit mode.
        if (mCaptionDrawRect.mIsCanvasEditBtn) {
            mCaptionDrawRect.setVisibleUI(false);
        }
    }

    @Override
    public void onPlayerPauseUI() {
        setImage(R.drawable.vepub_edit_music_play);
    }

    private void pauseVideo() {
        mEditorHandler.pause();
        onPlayerPauseUI();
    }

    /**
     * With a caption selected and no add running, resetUI refreshes the adapter and the code
     * returns early.
     */
    private void playVideo() {
        mEditorHandler.start();
        setImage(R.drawable.vepub_edit_music_pause);
        if (mCurrentInfo != null && !mIsAddCaption) {
            resetUI();
            return;
        }
        mAdapter.addAll(mList, mAdapter.getChecked());
    }

    /**
     * Waits 100 ms so the editor layout is visible before the keyboard opens; any pending request
     * is replaced.
     */
    private void postShowInput() {
        mHandler.removeCallbacks(mInputRunnable);
        mHandler.postDelayed(mInputRunnable, 100);
    }

    /**
     * 针对不同模式的滑动控制
     */
    private ScrollViewListener mThumbOnScrollListener = new ScrollViewListener() {
        // Before the first scroll end, the scroll view's progress is not used and the player
        // position is read instead.
        private int getProgress() {
            return enableScrollListener ? mScrollView.getProgress() : mEditorHandler.getCurrentPosition();
        }

        @Override
        public void onScrollBegin(View scrollView, int l, int t, boolean fromUser) {
            int progress = getProgress();
            // Seeks only for scrolls not made by the user, or user scrolls where getPressedThumb()
            // returns 0 and nothing is playing.
            if (bUIPrepared && (!fromUser || mThumbNailLine.getPressedThumb() == 0 && !mEditorHandler.isPlaying())) {
                pauseVideo();
                mEditorHandler.seekTo(progress);
                setProgressText(progress, false);
            }
        }

        @Override
        public void onScrollEnd(View scrollView, int l, int t, boolean fromUser) {

            int progress = getProgress();
            mThumbNailLine.setProgress(progress);
            if (!isClickPlay) {
                isStopSilding = true;
            }
            // Clamps to 0..duration before seeking.
            progress = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
            if (bUIPrepared) {
                if (!fromUser || mThumbNailLine.getPressedThumb() == 0 && !mEditorHandler.isPlaying()) {
                    mEditorHandler.seekTo(progress);
                    onScrollThumbHLight(progress);
                }
                setProgressText(progress, false);
                mThumbNailLine.invalidate();

            }
            if (!enableScrollListener)
                enableScrollListener = true;
            if (isScrollIngTouchUp) {
                for (WordInfoExt word : mList) {
                    if (word.getStart() > progress || progress > word.getEnd()) {
                    }
                }
            }
        }

        @Override
        public void onScrollProgress(View scrollView, int l, int t, boolean fromUser) {
            int progress = getProgress();
            mThumbNailLine.setProgress(progress);
            if (isSmallFunction) {
                mThumbNailLine.startLoadPicture();
            }
            progress = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
            if (bUIPrepared) {
                // A user scroll seeks only while the timeline is loading progress and nothing is
                // playing.
                if (!fromUser || (mThumbNailLine.isLoadProgress() && !mEditorHandler.isPlaying())) {
                    mEditorHandler.seekTo(progress);
                    setProgressText(progress, false);
                    onScrollThumbHLight(progress);
                    isStopSilding = false;
                    isClickPlay = false;
                }
            }

        }
    };
    /**
     * 编辑界面输入框的内容监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
            // Updates the caption only while the keyboard is shown and the watcher is on. Empty
            // input falls back to the hint, so the caption never goes blank; refreshMeasuring
            // resizes it.
            if (mIsSetWatcher && isChangedByInputManager && mCurrentInfo != null && mGlobalLayoutListener != null && mGlobalLayoutListener.isShowInput()) {
                String String = charSequence.toString();
                if (charSequence.length() <= 0) {
                    String = mEtSubtitle.getHint().toString();
                    mCurrentInfo.setText(String);
                } else {
                    String = charSequence.toString();
                    mCurrentInfo.setText(String);
                }
                mCurrentInfo.refreshMeasuring();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };

    /**
     * 移除通过键盘已经输入了文字监听
     */
    private void removeWatcher() {
        // Hides the keyboard and removes the watcher; bindWatcher adds it again.
        InputUtls.hideKeyboard(mEtSubtitle);
        mEtSubtitle.removeTextChangedListener(mTextWatcher);
    }

    /**
     * 点击编辑界面的保存
     */
    private View.OnClickListener onSaveChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Empty input gives up the add or edit; otherwise MENU_SURE saves 150 ms after the
            // keyboard closes.
            if (TextUtils.isEmpty(mEtSubtitle.getText().toString())) {
                giveUpAdd();
            } else {
                removeWatcher();
                mHandler.removeMessages(MENU_SURE);
                mHandler.sendEmptyMessageDelayed(MENU_SURE, 150);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private Runnable mInputRunnable = new Runnable() {
        @Override
        public void run() {
            // Binds the watcher again and opens the keyboard. The caret moves to the end unless
            // the text is the hint.
            bindWatcher();
            InputUtls.showInput(mEtSubtitle);
            String s = mEtSubtitle.getText().toString();
            if (!getString(R.string.sub_hint).equals(s))//提示文字时不移动光标
                mEtSubtitle.setSelection(s.length());
        }
    };

    /**
     * 清空输入框
     */
    private View.OnClickListener mClearSubtitle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEtSubtitle.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private boolean misClickReturn = false;

    /**
     * 时间轴上字幕条的拖动、选择
     */
    private IThumbLineListener mSubtitleListener = new IThumbLineListener() {
        // tempId, tempStart and tempEnd hold the drag result until touch up. bUpdate makes the
        // whole-clip widening run once per drag. overall is true when the whole item moves rather
        // than an edge thumb.
        private boolean bUpdate;
        private int oldstart;
        boolean overall;
        private int tempEnd;
        private int tempId;
        private int tempStart;

        @Override
        public void onCheckItem(boolean isClick, int id) {
            // Pauses and selects a new WordInfoExt built from the list entry; a click also loads
            // it into the editor.
            if (mEditorHandler != null) {
                mEditorHandler.pause();
            }
            int index = getIndex(id);
            if (index >= 0 && index < mList.size()) {
                WordInfoExt info = mList.get(index);
                mCurrentInfo = new WordInfoExt(info);
                mCurrentInfo.setVirtualVideo(mVirtualVideo, mPlayer);
                checkVisible(mCurrentInfo);
                if (isClick) {
                    initItemSub(false);
                }
            }
        }

        @Override
        public void onDown() {
            enableScrollListener = true;
            pauseVideo();
        }

        @Override
        public void onTouchUp() {
            // Applies the dragged times (converted by ms2s), moves the dubbing track with them,
            // and sorts the list. The item stays checked only if the playhead is still inside it.
            LTime.setVisibility(View.VISIBLE);
            if (overall) {
                mEditorHandler.seekTo(mScrollView.getProgress());
                $(R.id.arrow_left).setVisibility(View.GONE);
                $(R.id.arrow_right).setVisibility(View.GONE);
            }
            isScrollIngItem = false;
            int currentPosition = mEditorHandler.getCurrentPosition();
            int index = getIndex(tempId);
            if (index >= 0) {
                WordInfoExt info = mList.get(index);
                if (info != null && tempId == info.getId()) {
                    mEditorHandler.pause();
                    info.getCaption().setTimeline(Utils.ms2s(tempStart), Utils.ms2s(tempEnd));
                    info.refreshMeasuring();
                    mPlayer.refresh();
                    mCurrentInfo = info;
                    mList.set(index, info);
                    SubtitleFragment.this.onScrollProgress(currentPosition);
                }
            }
            if (mMusicinfos != null) {
                for (int i = 0; i < mMusicinfos.size(); i++) {
                    AudioInfo audioInfo = mMusicinfos.get(i);
                    if (audioInfo.getId() == mCurrentInfo.getId()) {
                        audioInfo.setStartRecordTime(tempStart);
                        audioInfo.setEndRecordTime(tempEnd);
                        audioInfo.syncMusicLine();
                        addMusic();
                    }
                }
            }
            Collections.sort(mList);
            int checkIndex = getIndex(tempId);
            if (checkIndex >= 0) {
                WordInfoExt info = mList.get(checkIndex);
                if (info.getStart() > currentPosition || currentPosition > info.getEnd()) {
                    checkIndex = -1;
                }
            }
            mAdapter.addSortAll(mList, checkIndex);
            tempId = 0;
            bUpdate = false;
            if (checkIndex >= 0) {
                onScrollThumbHLightByHand(currentPosition, checkIndex);
            } else {
                onNoneEditUI();
            }
        }

        @Override
        public void updateThumb(int id, int start, int end) {
            LTime.setVisibility(View.GONE);
            oldstart = tempStart;
            overall = false;
            mIsUpdate = true;
            // The start is snapped by the editor; the end is kept as given.
            int startTime = mEditorHandler.getEditor().getCorrectTimeStamp(start);
            if (mEditorHandler != null) {
                int progress = mScrollView.getProgress();
                int pressedThumb = mThumbNailLine.getPressedThumb();
                if (pressedThumb != 1 && pressedThumb != 2) {
                    isScrollIngItem = true;
                    if (pressedThumb == 0) {
                        mEditorHandler.seekTo(progress);
                        setProgressTextImp(progress);
                    }
                    overall = true;
                } else {
                    isScrollIngItem = true;
                    mEditorHandler.seekTo(progress);
                    setProgressTextImp(progress);
                }
            }
            tempId = id;
            tempStart = startTime;
            tempEnd = end;
            int index = getIndex(id);
            if (index >= 0) {
                WordInfoExt info = mList.get(index);
                if (info != null && tempId == info.getId() && !bUpdate) {
                    mCurrentInfo = info;
                    info.getCaption().setTimeline(Utils.ms2s(0), Utils.ms2s(mEditorHandler.getDuration()));
                    info.refreshMeasuring();
                    mPlayer.refresh();
                    mList.set(index, info);
                    bUpdate = true;
                }
            }
            if (overall) {
                if (startTime > oldstart) {
                    $(R.id.arrow_left).setVisibility(View.GONE);
                    $(R.id.arrow_right).setVisibility(View.VISIBLE);
                } else if (startTime < oldstart) {
                    $(R.id.arrow_left).setVisibility(View.VISIBLE);
                    $(R.id.arrow_right).setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 滑动时间轴的触摸监听
     */
    private IViewTouchListener mViewTouchListener = new IViewTouchListener() {
        @Override
        public void onActionDown() {
            isScrollIngTouchUp = false;
            enableScrollListener = true;
            pauseVideo();
            if (mIsAddCaption) {
                btnAdd.setText(R.string.add_text);
                onWordEnd();
                resetUI();
            } else {
                int progress = mScrollView.getProgress();
                mEditorHandler.seekTo(progress);
                setProgressText(progress, false);
            }
        }

        @Override
        public void onActionMove() {
            int progress = mScrollView.getProgress();
            progress = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
            mEditorHandler.seekTo(progress);
            setProgressText(progress, false);
            onScrollThumbHLight(progress);
        }

        @Override
        public void onActionUp() {
            isScrollIngTouchUp = true;
            mScrollView.resetForce();
            int progress = mScrollView.getProgress();
            progress = Math.max(0, Math.min(mEditorHandler.getDuration(), progress));
            setProgressText(progress, false);
            if (!mCaptionDrawRect.mIsCanvasEditBtn) {
                onScrollThumbHLight(progress);
            }
        }
    };

    /**
     * 点击预览区域的字幕
     */
    private CaptionDrawRect.onClickListener mOnCheckedListener = new CaptionDrawRect.onClickListener() {
        @Override
        public void onClick(float x, float y) {
            if (mMenuLayout.getVisibility() == View.VISIBLE) {
                if (mCaptionDrawRect.isVisible() && mCaptionDrawRect.isShowControl()) {
                    bindWatcher();
                    InputUtls.showInput(mEtSubtitle);
                } else {
                    getCurSelectedTemp();
                }
            }
        }
    };

    /**
     * All three callbacks are skipped while isPreviewCaptionAnim is set.
     */
    private IVideoEditorHandler.EditorPreivewPositionListener mEditorPreivewPositionListener = new IVideoEditorHandler.EditorPreivewPositionListener() {
        @Override
        public void onEditorGetPosition(int position, int duration) {
            if (!isPreviewCaptionAnim) {
                SubtitleFragment.this.onScrollProgress(position);
            }
        }

        @Override
        public void onEditorPrepred() {
            if (mEditorHandler != null) {
                mEditorHandler.cancelLoading();
            }
            if (!isPreviewCaptionAnim && !bUIPrepared) {
                initThumbTimeLineImp();
            }
        }

        @Override
        public void onEditorPreviewComplete() {
            if (!isPreviewCaptionAnim) {
                onScrollCompleted();
            }
        }
    };

    /**
     * 字幕样式
     */
    private SubtitleStyleFragment.StyleListener mStyleListener = new SubtitleStyleFragment.StyleListener() {
        // Each setter changes mCurrentInfo's caption item, re-renders it, and resets the frame,
        // since the size may change. onSpacing and onUnderline do not check for null.
        @Override
        public boolean isFlower() {
            if (mCurrentInfo == null) {
                return false;
            }
            return mCurrentInfo.getFlower() != null;
        }

        @Override
        public void onAlpha(float alpha) {
            if (mCurrentInfo != null) {
                mCurrentInfo.getCaptionItem().setAlpha(alpha);
                refresh();
                onResetDrawRect(true);
            }
        }

        @Override
        public void onBold(boolean bold) {
            if (mCurrentInfo != null) {
                mCurrentInfo.getCaptionItem().setBold(bold);
                refresh();
                onResetDrawRect(true);
            }
        }

        @Override
        public void onColor(int color) {
            if (mCurrentInfo != null) {
                mCurrentInfo.getCaptionItem().setTextColor(color);
                refresh();
                onResetDrawRect(true);
            }
        }

        @Override
        public void onItalic(boolean italic) {
            if (mCurrentInfo != null) {
                mCurrentInfo.getCaptionItem().setItalic(italic);
                refresh();
                onResetDrawRect(true);
            }
        }

        @Override
        public void onLabel(int color) {
            if (mCurrentInfo != null) {
                mCurrentInfo.getCaptionItem().setBackgroundColor(color);
                refresh();
                onResetDrawRect(true);
            }
        }

        @Override
        public void onPreset(PresetStyle style) {
            if (mCurrentInfo != null) {
                mCurrentInfo.setStyleId(style.getId());
                CaptionItem captionItem = mCurrentInfo.getCaptionItem();
                captionItem.setBold(style.isBold());
                captionItem.setItalic(style.isItalic());
                captionItem.setTextColor(style.getTextColor());
                captionItem.setAlpha(style.getAlpha());
                captionItem.setBackgroundColor(style.getLabel());
                // A stroke colour of 0 turns the outline off; otherwise the width is the value
                // divided by 5, so 10 gives 2.0. A shadow colour of 0 turns it off; otherwise the
                // shadow is offset by its value on both axes with radius 0.
                if (style.getStrokeColor() == 0) {
                    captionItem.setOutline(false);
                } else {
                    captionItem.setOutline(true);
                    captionItem.setOutlineColor(style.getStrokeColor());
                    captionItem.setOutlineWidth(style.getStrokeValue() / 5.0f);
                }
                if (style.getShadowColor() == 0) {
                    captionItem.setShadow(false);
                } else {
                    captionItem.setShadow(style.getShadowColor(), style.getShadowValue(), style.getShadowValue(), 0.0f);
                }
                captionItem.refreshEffect();
                refresh();
                onResetDrawRect(true);
            }
        }

        @Override
        public void onShadow(int color, float dx, float dy, float radius, float alpha) {
            if (mCurrentInfo != null) {
                // A colour of 0 turns the shadow off; alpha is applied only when a shadow is set.
                if (color == 0) {
                    mCurrentInfo.getCaptionItem().setShadow(false);
                } else {
                    mCurrentInfo.getCaptionItem().setShadow(color, dx, dy, radius);
                    mCurrentInfo.getCaptionItem().setShadowAlpha(alpha);
                }
                refresh();
                onResetDrawRect(true);
            }
        }

        @Override
        public void onSpacing(float wordKerning, float lineSpacing) {
            CaptionItem captionItem = mCurrentInfo.getCaptionItem();
            captionItem.setLineSpacing(lineSpacing);
            captionItem.setWordKerning(wordKerning);
            mCurrentInfo.refreshMeasuring();
        }

        @Override
        public void onStroke(int color, float width) {
            if (mCurrentInfo != null) {
                if (color == 0) {
                    mCurrentInfo.getCaptionItem().setOutline(false);
                } else {
                    mCurrentInfo.getCaptionItem().setOutline(true);
                    mCurrentInfo.getCaptionItem().setOutlineColor(color);
                    mCurrentInfo.getCaptionItem().setOutlineWidth(width);
                }
                refresh();
                onResetDrawRect(true);
            }
        }

        @Override
        public void onUnderline(boolean underline) {
            mCurrentInfo.getCaptionItem().setUnderline(underline);
            refresh();
            onResetDrawRect(true);
        }
    };

    /**
     * 显示更新字幕的提示
     *
     * @param suretip 确定提示
     * @param tip     提示
     * @param canccel 取消提示
     * @param isTts   是刷新音效还是删除字幕
     */
    private void showUpdateDialog(String suretip, String tip, String canccel, boolean isTts, int id) {

        // isTts true regenerates dubbing on confirm. false removes the tracks with this id, then
        // reloads music after 1 s through MSG_ADD_MUSIC.
        int dialogSubType = isTts ? 17 : 19;
        SysAlertDialog.createSingleAlertDialog(getContext(), "", suretip, "", tip, null, canccel, (dialog, which) -> {
            if (isTts) {
                Tts(false);
            } else {
                if (mMusicinfos != null && mMusicinfos.size() > 0) {
                    for (int i = 0; i < mMusicinfos.size(); i++) {
                        AudioInfo audioInfo1 = mMusicinfos.get(i);
                        if (audioInfo1.getId() == id) {
                            mMusicinfos.remove(i);
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ADD_MUSIC, 1000);
                }
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }, false, null, dialogSubType).show();
    }

    /**
     * 放弃所有修改的提示
     */
    private void onShowAlert() {
        // Only the confirm button restores the entry state through restoreData.
        SysAlertDialog.createAlertDialog(getActivity(), mContext.getString(R.string.dialog_tips),
                mContext.getString(R.string.cancel_all_changed), mContext.getString(R.string.cancel),
                (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which),
                mContext.getString(R.string.sure), (dialog, which) -> {
                    dialog.dismiss();
                    restoreData();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, false, null).show();
    }

    /**
     * Each tab creates a new child fragment, replaces the container and hides the keyboard.
     */
    private void swtichMenu(int checkedId) {
        if (checkedId == R.id.subtitle_font) {
            mFontFragment = FontFragment.newInstance();
            mFontFragment.setListener(mOnFontListener);
            changeFragment(R.id.fragment, mFontFragment);
            onMenuHideInput();
        } else if (checkedId == R.id.subtitle_flower) {
            mFlowerFragment = FlowerFragment.newInstance();
            mFlowerFragment.setListener(new FlowerFragment.OnFlowerListener() {
                @Override
                public Flower getInitFlower() {
                    return mCurrentInfo.getFlower();
                }

                @Override
                public void onChangeFlower(Flower flower) {
                    mCurrentInfo.setFlower(flower);
                    refresh();
                }
            });
            changeFragment(R.id.fragment, mFlowerFragment);
            onMenuHideInput();
        } else if (checkedId == R.id.subtitle_bubble) {
            onMenuHideInput();
            mSubtitleBubbleFragment = SubtitleBubbleFragment.newInstance();
            mSubtitleBubbleFragment.setListener(new SubtitleBubbleFragment.BubbleListener() {
                @Override
                public void onFailed() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onSelect(int position, StyleInfo styleInfo, String id) {
                    pauseVideo();
                    mCurrentId = id;
                    // The caption is unregistered before the bubble changes. Auto-sized captions
                    // refresh and resync; the others are moved to the drag receiver.
                    mDragHandler.unRegisteredCaption(mCurrentInfo);
                    mCurrentInfo.setBubble(styleInfo, true);
                    if (mCurrentInfo.getCaption().isAutoSize()) {
                        mCurrentInfo.refresh(true);
                        mDragHandler.onGetPosition(mEditorHandler.getCurrentPosition());
                    } else
                        mCurrentInfo.getCaption().cutoverCaption(mDragHandler.getReceiver());
                }
            });
            changeFragment(R.id.fragment, mSubtitleBubbleFragment);
        } else if (checkedId == R.id.subtitle_anim) {
            mSubtitleAnimFragment = SubtitleAnimFragment.newInstance();
            mSubtitleAnimFragment.setListener(new SubtitleAnimFragment.OnAnimListener() {

                @Override
                public void previewAnim(int type, AnimInfo inAnim, AnimInfo outAnim, AnimInfo loopAnim) {
                    // Picks the preview window by type. Type 1: start 1000 with a 500 ms in-anim
                    // previews 1000..1450. Type 2: end 4000 becomes 3950, and a 500 ms out-anim
                    // gives 3450..3950. Type 3 previews the whole caption.
                    if (mCurrentInfo == null)
                        return;
                    mCurrentInfo.setAnim(inAnim, outAnim, loopAnim);
                    refresh();
                    int position = mEditorHandler.getCurrentPosition();
                    int startTime = position;
                    int endTime = position;
                    if (type == 1) {
                        startTime = mCurrentInfo.getStart();
                        if (inAnim == null)
                            endTime = startTime - DEFAULT_FIFTY;
                        else
                            endTime = startTime + Utils.s2ms(inAnim.getAnimDuration()) - DEFAULT_FIFTY;
                    } else if (type == 2) {
                        endTime = mCurrentInfo.getEnd() - DEFAULT_FIFTY;
                        if (outAnim == null)
                            startTime = mCurrentInfo.getStart() + DEFAULT_FIFTY;
                        else
                            startTime = endTime - Utils.s2ms(outAnim.getAnimDuration());
                    } else if (type == 3) {
                        startTime = mCurrentInfo.getStart();
                        endTime = mCurrentInfo.getEnd() - DEFAULT_FIFTY;
                    }
                    mEditorHandler.onPreview(-1, startTime, endTime);
                }

                @Override
                public void onVideoPause() {
                    pauseVideo();
                }

                @Override
                public VirtualVideoView getEditor() {
                    return mPlayer;
                }

                @Override
                public void changKokColor(int textColor) {
                    // Previews the whole caption after the colour change, ending 50 ms early.
                    mCurrentInfo.setKokColor(textColor);
                    refresh();
                    mEditorHandler.onPreview(-1, mCurrentInfo.getStart(), mCurrentInfo.getEnd() - DEFAULT_FIFTY);
                }
            });
            changeFragment(R.id.fragment, mSubtitleAnimFragment);
            onMenuHideInput();
        } else if (checkedId == R.id.subtitle_position) {
            mSubtitlePositionFragment = SubtitlePositionFragment.newInstance();
            mSubtitlePositionFragment.setListener(mPositionChangeListener);
            changeFragment(R.id.fragment, mSubtitlePositionFragment);
            onMenuHideInput();
        } else if (checkedId == R.id.subtitle_style) {
            mSubtitleStyleFragment = SubtitleStyleFragment.newInstance();
            mSubtitleStyleFragment.setListener(mStyleListener);
            changeFragment(R.id.fragment, mSubtitleStyleFragment);
            onMenuHideInput();
        }
    }

    /**
     * 隐藏输入法
     */
    private void onMenuHideInput() {
        hideInput();
    }

    /**
     * 打开字幕编辑菜单
     */
    private void onStartSub(boolean isNew, boolean showInput) {
        // Order matters. The keyboard listener comes first, the radio listener is set before
        // swtichMenu, and the font tab opens by default.
        controlKeyboardLayout();
        mIsSetWatcher = true;
        if (mEditorHandler != null && mEditId == -1) {
            pauseVideo();
        }
        mRgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            if (mGlobalLayoutListener != null) {
                mGlobalLayoutListener.setResetRbMenu(false);
            }
            swtichMenu(checkedId);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        if (null != mBarCallBack) {
            mBarCallBack.onTitleBar(false);
        }
        mAddLayout.setVisibility(View.GONE);
        mMenuLayout.setVisibility(View.VISIBLE);
        if (showInput) {
            postShowInput();
        }
        initItemSub(isNew);
        onResetDrawRect(true);
        mCaptionDrawRect.setShowControl(true);
        mCaptionDrawRect.setVisibleUI(true);
        swtichMenu(R.id.subtitle_font);
    }

    /**
     * reset recomputes the rotation and points. Otherwise only the angle is set, and the rect is
     * recomputed unless isSetInputTTF skips it once.
     */
    private void onResetDrawRect(boolean reset) {
        if (mCurrentInfo != null) {
            if (reset) {
                mCaptionDrawRect.setAngle(mCurrentInfo.getCaption().getRotateCaption());
                mCaptionDrawRect.setDrawRect(getPointList(mCurrentInfo.getCaption()));
            } else {
                mCaptionDrawRect.setAngle(mCurrentInfo.getCaption().getRotateCaption());
                if (!isSetInputTTF) {
                    resetCaptionDrawRectImp(mCurrentInfo, mEditorHandler.getCurrentPosition());
                }
                isSetInputTTF = false;
            }
        }
    }

    /**
     * Shows a loading dialog, turns the watcher off, updates the label, saves, and re-highlights
     * at the playhead.
     */
    private void onSaveBtnItem() {
        SysAlertDialog.showLoadingDialog(mContext, R.string.isloading);
        mIsSetWatcher = false;
        mThumbNailLine.replace(mCurrentInfo.getId(), mCurrentInfo.getText());
        removeInputListener();
        InputUtls.hideKeyboard(mEtSubtitle);
        onSaveBtnItemImp();
        lastPreId = mCurrentInfo.getId();
        onScrollThumbHLight(mEditorHandler.getCurrentPosition());
        mEditId = -1;
    }

    private void onSaveBtnItemImp() {
        if (mIsAddCaption) {
            // Seeking to start plus 50 puts the playhead inside the caption. A caption at 0..3000
            // seeks to 50.
            int seekTime = mCurrentInfo.getStart() + DEFAULT_FIFTY;
            mIsAddCaption = false;
            pauseVideo();
            onSaveToList(false, true);
            mThumbNailLine.replace(mCurrentInfo.getId(), mCurrentInfo.getStart(), mCurrentInfo.getEnd());
            // If saveInfo did not add the caption, its rect is removed.
            if (checkExit(mCurrentInfo.getId())) {
                mThumbNailLine.replace(mCurrentInfo.getId(), mCurrentInfo.getText());
            } else {
                mThumbNailLine.removeById(mCurrentInfo.getId());
            }
            resetUI();
            mEditorHandler.seekTo(seekTime);
            onScrollProgress(seekTime);
        } else {
            onSaveToList(false, true);
            mPlayer.refresh();
            setProgressTextImp(mEditorHandler.getCurrentPosition());
            // Offers re-dubbing when the text changed, ignoring newlines, and a track exists.
            if (isEditSure && mMusicinfos != null
                    && !TextUtils.equals(mSavedWordText, mCurrentInfo.getText().replace("\n", ""))) {
                for (int i = 0; i < mMusicinfos.size(); i++) {
                    if (mMusicinfos.get(i).getId() == mCurrentInfo.getId()) {
                        showUpdateDialog(getString(R.string.text_update_txt), getString(R.string.not_update_content),
                                getString(R.string.update_content), true, mCurrentInfo.getId());
                    }
                }
            }
        }
        onMenuViewOnBackpressed();
        SysAlertDialog.cancelLoadingDialog();
    }

    private void onSaveToList(boolean clearCurrent, boolean recordUndo) {
        // Hides the frame and saves; clearCurrent also clears the timeline selection.
        unRegisterDrawRectListener();
        saveInfo(recordUndo);
        if (clearCurrent) {
            mThumbNailLine.clearCurrent();
        }
    }

    private void onScrollCompleted() {
        // At the end of playback it scrolls to the end and disables add.
        onScrollTo((int) mThumbNailLine.getThumbWidth());
        setProgressText(mDuration, false);
        mPlayState.setImageResource(R.drawable.vepub_edit_music_play);
        btnAdd.setEnabled(false);
    }

    private void onScrollThumbHLight(int progress) {
        // Uses the last selected id's index as a hint.
        onScrollThumbHLightByHand(progress, getIndex(lastPreId));
    }

    /**
     * 高亮当前时间点的字幕
     */
    private void onScrollThumbHLightByHand(int progress, int index) {
        // Skipped while dragging. The add button follows the time unless playback was started by
        // the button. In menu mode the selection is kept, and the same id during playback is
        // remembered without reselecting.
        WordInfoExt topItem = (WordInfoExt) Utils.getTopItem(mList, progress, index);
        if (isScrollIngItem) {
            return;
        }
        if (!isClickPlay) {
            btnAdd.setEnabled(!isCanAdd(progress));
        }
        if (isMenuIng && !mCaptionDrawRect.mIsCanvasEditBtn) {
            return;
        }
        if (topItem != null) {
            if (isPlaying && !mEditorHandler.isPlaying()) {
                isPlaying = false;
                lastPreId = -1;
            }
            if (topItem.getId() != lastPreId) {
                onCheckItem(topItem);
            } else if (mEditorHandler.isPlaying()) {
                isPlaying = true;
                return;
            }
            btnEdit.setEnabled(true);
            btnDel.setEnabled(true);
            btn_text_to_music_item.setEnabled(true);
            if (mMusicinfos != null && mCurrentInfo != null) {
                for (int i = 0; i < mMusicinfos.size(); i++) {
                    if (mMusicinfos.get(i).getId() == mCurrentInfo.getId()) {
                        btn_text_to_music_item.setText(R.string.dubbed);
                    }
                }
            }
        } else {
            onNoneEditUI();
        }
    }

    private void onScrollTo(int scrollX) {
        // Scrolls without animation.
        mScrollView.appScrollTo(scrollX, false);
    }

    private int onSeekItem(WordInfoExt wordInfo) {
        // Captions with animations seek to their midpoint, so 1000..3000 seeks to 2000; otherwise
        // it returns -1.
        if (mEditorHandler.isPlaying()) {
            pauseVideo();
        }
        if (wordInfo != null && wordInfo.getAnimList() != null && wordInfo.getAnimList().size() > 0) {
            int time = wordInfo.getStart() + (wordInfo.getEnd() - wordInfo.getStart()) / 2;
            mEditorHandler.seekTo(time);
            return time;
        }
        return -1;
    }

    private void onWordEnd() {
        // Takes the times from the timeline rect if it exists, then saves without undo. The rect
        // is removed if the caption did not reach the list.
        if (mCurrentInfo == null) {
            return;
        }
        mIsAddCaption = false;
        pauseVideo();
        int[] current = mThumbNailLine.getCurrent(mCurrentInfo.getId());
        if (current != null) {
            mCurrentInfo.setTimeline(current[0], current[1]);
        }
        onSaveToList(false, false);
        int end = mCurrentInfo.getEnd();
        mThumbNailLine.replace(mCurrentInfo.getId(), mCurrentInfo.getStart(), end);
        if (checkExit(mCurrentInfo.getId())) {
            mThumbNailLine.replace(mCurrentInfo.getId(), mCurrentInfo.getText());
        } else {
            mThumbNailLine.removeById(mCurrentInfo.getId());
        }
    }

    /**
     * Puts a caption back for undo of a delete or redo of an add, adds its rect and highlights it.
     */
    private void reductionInfo() {
        if (mCurrentInfo != null) {
            unRegisterDrawRectListener();
            int index = getIndex(mCurrentInfo.getId());
            if (index > -1) {
                mList.set(index, mCurrentInfo);
            } else {
                mList.add(mCurrentInfo);
                index = mList.size() - 1;
            }
            mAdapter.addAll(mList, index);
            checkVisible(mCurrentInfo);
        }
        mThumbNailLine.addRect(mCurrentInfo.getStart(), mCurrentInfo.getEnd(), mCurrentInfo.getText(),
                mCurrentInfo.getId());
        onScrollThumbHLightByHand(mEditorHandler.getCurrentPosition(), getIndex(mCurrentInfo.getId()));
        mEditorHandler.getEditor().refresh();
    }

    private void refresh() {
        // Re-renders the current caption if there is one.
        if (mCurrentInfo != null) {
            mCurrentInfo.refresh(false);
        }
    }

    private void registerDrawRectListener() {
        // Sets the frame's listeners again on each call. Align, delete and edit act on
        // mCurrentInfo.
        mCaptionDrawRect.SetOnAlignClickListener(new CaptionDrawRect.OnUIClickListener() {
            @Override
            public void onAlignClick(int align) {
                if (mCurrentInfo != null) {
                    mCurrentInfo.getCaptionItem().setAlignment(align, align);
                    refresh();
                    onResetDrawRect(true);
                }
            }

            @Override
            public void onDeleteClick() {
                InputUtls.hideKeyboard(mEtSubtitle);
                SubtitleFragment.this.onDeleteClick();
            }

            @Override
            public void onEditClick() {
                // Edit is ignored while the keyboard listener is registered.
                if (!bRegisterKeyBoard) {
                    SubtitleFragment.this.onEditClick();
                } else {
                    LogUtil.i(TAG, "onEditClick: state error ");
                }
            }
        });
        mCaptionDrawRect.SetOnTouchListener(new CaptionDrawRect.OnTouchListener() {
            @Override
            public float getHeight() {
                return mLinearWords.getHeight();
            }

            @Override
            public float getWidth() {
                return mLinearWords.getWidth();
            }

            @Override
            public void onEndTouch() {
                if (mCurrentInfo != null) {
                    mCurrentInfo.refresh(false);
                }
            }

            @Override
            public boolean onRectChange(RectF rectF, float angle) {
                if (mCurrentInfo != null) {
                    rectF.left /= getWidth();
                    rectF.top /= getHeight();
                    rectF.right /= getWidth();
                    rectF.bottom /= getHeight();
                    mCurrentInfo.setAngle(angle);
                    mCurrentInfo.refreshShow(rectF);
                    List<AnimationObject> keyFrameAnimateList = mCurrentInfo.getCaption().getKeyFrameAnimateList();
                    if (keyFrameAnimateList == null || keyFrameAnimateList.size() <= 0) {
                        mCurrentInfo.refresh(false);
                    }
                }
                return false;
            }

            @Override
            public void onBeginTouch() {
            }

            @Override
            public void onPreTouchDown() {
            }
        });
    }

    private int removeById(int id) {
        // Returns the index that was removed, or -1.
        int index = getIndex(id);
        if (index > -1 && index <= mList.size() - 1) {
            mList.remove(index);
        }
        return index;
    }

    private void removeCaption(CaptionExtObject captionExtObject) {
        // Takes the caption off the player and redraws.
        if (captionExtObject != null) {
            captionExtObject.removeListLiteObject();
            mPlayer.refresh();
        }
    }

    private void removeInputListener() {
        // Detaches and resets the keyboard listener. The flag is cleared even when nothing was
        // registered.
        if (mTreeView != null && mGlobalLayoutListener != null) {
            mTreeView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener.resetUI();
            mGlobalLayoutListener = null;
        }
        bRegisterKeyBoard = false;
    }

    private void resetCaptionDrawRect() {
        // Hides the frame only when no inline edit is open.
        lastPreId = -1;
        if (mEditId == -1) {
            mCaptionDrawRect.setShowControl(false);
            mCaptionDrawRect.setVisibleUI(false);
        }
    }

    private void resetCaptionDrawRect(WordInfoExt wordInfo, int time, boolean canvasEdit) {
        // Shows the frame with controls; canvasEdit sets the edit button.
        resetCaptionDrawRectImp(wordInfo, time);
        mCaptionDrawRect.setIsCanvasEditBtn(canvasEdit);
        mCaptionDrawRect.setShowControl(true);
        mCaptionDrawRect.setVisibleUI(true);
    }

    private void resetCaptionDrawRectImp(WordInfoExt wordInfo, int time) {
        // Copies the caption's rotation and corner points to the frame.
        float rotateCaption = wordInfo.getCaption().getRotateCaption();
        mCaptionDrawRect.setAngle(rotateCaption);
        mCaptionDrawRect.setDrawRect(getPointList(wordInfo.getCaption()));
    }

    /**
     * 放弃修改，恢复进入时的字幕
     */
    private void restoreData() {
        // Removes every working caption from the player and re-renders the backups. The backups
        // are stored, an exit listener gets 1, and the code goes back.
        bShowAutoRecognition = true;
        if (mCurrentInfo != null) {
            removeCaption(mCurrentInfo.getCaption());
            mCurrentInfo = null;
        }
        onBackToActivity(false);
        for (WordInfoExt wordInfo : mList) {
            removeCaption(wordInfo.getCaption());
        }
        if (mBackupList != null) {
            int size = mBackupList.size();
            for (int i = 0; i < size; i++) {
                mBackupList.get(i).refresh(false);
            }
            mPlayer.refresh();
        }
        TempVideoParams.getInstance().setSubs(mBackupList);
        if (mExitListener != null) {
            mExitListener.exit(1);
        }
        mEditorHandler.onBack();
    }

    private void restoreImp() {
        // Fills the timeline with one labelled rect per caption, then marks the UI ready and
        // replays a pending add.
        ArrayList<SubInfo> list = new ArrayList<>();
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            WordInfoExt wordInfo = mList.get(i);
            SubInfo subInfo = new SubInfo(wordInfo);
            subInfo.setStr(wordInfo.getText());
            list.add(subInfo);
        }
        mThumbNailLine.prepareData(list);
        if (mCurrentInfo != null) {
            mThumbNailLine.showCurrent(mCurrentInfo.getId());
        }
        mThumbNailLine.setProgress(mEditorHandler.getCurrentPosition());
        bUIPrepared = true;
        lastPreId = -1;
        onScrollThumbHLight(mCurrentTime);
        if (mIsUp) {
            onBtnAddClick();
        }
    }

    /**
     * 保存字幕并返回
     */
    private void saveData() {
        // onBackToActivity(true) saves the open caption first. Track ends are recomputed from the
        // clip length. mList must be an ArrayList for the cast.
        onBackToActivity(true);
        TempVideoParams.getInstance().setSubs(mList);
        for (int i = 0; i < mMusicinfos.size(); i++) {
            AudioInfo audioInfo = mMusicinfos.get(i);
            audioInfo.setEndRecordTime(Utils.s2ms(audioInfo.getmMusic().getIntrinsicDuration()) + audioInfo.getStartRecordTime());
        }
        TempVideoParams.getInstance().setAudioList(mMusicinfos);
        mEditId = -1;
        mEditorHandler.onSure();
        EditUndoHandler.getInstance(getContext()).setWordList((ArrayList<WordInfoExt>) mList);
    }

    private void saveInfo(boolean recordUndo) {
        // Saves only when the frame has points. An existing id is replaced, recording an edit
        // unless misClickReturn is set; a new id is appended and recorded as an add.
        if (mCurrentInfo != null && mCaptionDrawRect.getList() != null) {
            unRegisterDrawRectListener();
            int index = getIndex(mCurrentInfo.getId());
            if (index > -1) {
                mList.set(index, mCurrentInfo);
                if (!misClickReturn) {
                    EditUndoHandler.getInstance(getContext()).editWordInfo(mCurrentInfo);
                }
            } else {
                mList.add(mCurrentInfo);
                index = mList.size() - 1;
                EditUndoHandler.getInstance(getContext()).addWordInfo(mCurrentInfo);
            }
            mAdapter.addAll(mList, index);
            checkVisible(mCurrentInfo);
        }
    }

    private void setChildEnable(View view, boolean enable) {
        // Walks the view tree and sets clickable and enabled on every leaf.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setChildEnable(group.getChildAt(i), enable);
            }
        } else if (view != null) {
            view.setClickable(enable);
            view.setEnabled(enable);
        }
    }

    private void setEditInputText(String text) {
        // Moves the caret to the end after setting the text.
        mEtSubtitle.setText(text);
        mEtSubtitle.setSelection(text.length());
    }

    private void setProgressText(int progress, boolean noScroll) {
        // Negative values count as 0. The list scrolls only when the adapter position changes and
        // noScroll is false.
        if (progress < 0) {
            progress = 0;
        }
        setProgressTextImp(progress);
        mThumbNailLine.setProgress(progress);
        int position = mAdapter.setProgress(progress);
        if (position != nLastRVPosition) {
            if (!noScroll) {
                BaseFragment.scrollToPosition(position, mRecyclerView);
            }
            nLastRVPosition = position;
        }
    }

    private void setProgressTextImp(int progress) {
        mTvProgress.setText(DateTimeUtils.stringForMillisecondTime(progress, true, true));
        setWordUIVisibility();
    }

    private void setWordUIVisibility() {
        // Shows the list only for more than one item at the playhead while the speaker panel is
        // gone.
        int currentPosition = mEditorHandler.getCurrentPosition();
        if (mAdapter.getViewItem(currentPosition) > 1
                && (speaker_layout == null || speaker_layout.getVisibility() == View.GONE)) {
            mRecyclerView.setVisibility(View.VISIBLE);
            return;
        }
        mRecyclerView.setVisibility(View.GONE);
    }

    private boolean showAI() {
        // The voice must be enabled, the quota not used up, recognition still offered, and AI not
        // hidden.
        return SubtitleFragmentModel.isVoiceEnable() && !bAudioMonthRunOutTime && bShowAutoRecognition && !hideAI;
    }

    private void unRegisterDrawRectListener() {
        // Hides the frame; the listeners stay set.
        mCaptionDrawRect.setShowControl(false);
        mCaptionDrawRect.setVisibleUI(false);
    }

    private void undoEdit() {
        // Puts the restored version back and updates its label. Selection is cleared, then
        // re-highlighted; a refresh failure is printed.
        if (mCurrentInfo != null) {
            int index = getIndex(mCurrentInfo.getId());
            if (index > -1) {
                mList.set(index, mCurrentInfo);
            } else {
                mList.add(mCurrentInfo);
                index = mList.size() - 1;
            }
            mAdapter.addAll(mList, index);
            checkVisible(mCurrentInfo);
        }
        mThumbNailLine.replace(mCurrentInfo.getId(), mCurrentInfo.getText());
        onNoneEditUI();
        onScrollThumbHLightByHand(mEditorHandler.getCurrentPosition(), getIndex(mCurrentInfo.getId()));
        try {
            mEditorHandler.getEditor().refresh();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    boolean checkEnableAI() {
        // Asks the model only when AI is shown and scenes exist.
        if (showAI() && mAudioSceneList != null && mAudioSceneList.size() > 0) {
            return ((SubtitleFragmentModel) mModel).checkEnableAI(mAudioSceneList);
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button mBtnAI = btnAI;
        if (mBtnAI != null) {
            mBtnAI.setOnClickListener(v -> {
                onAutoRecognition();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        $(R.id.subtitle_anim).setVisibility(mHideAnim ? View.GONE : View.VISIBLE);
        initView();
        init();
        if (mAdapter.getViewItem(mEditorHandler.getCurrentPosition()) > 1) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        btnAdd.setText(R.string.add_text);
        mScrollView.setPreScrollX(getScrollX(mCurrentTime));
        setProgressText(mCurrentTime, false);
        mScrollView.post(() -> {
            mViewHint.setVisibility(View.GONE);
            restoreImp();
        });
        if (typeFunction == 1002 && TtsBasic.isAvailable()) {
            btn_text_to_music_item.setVisibility(View.VISIBLE);
            TtsBasic.initToken(getContext());
            initSpeaker();
        }

        if (mIsCoverUI && TempVideoParams.getInstance().getWordInfos().size() == 0) {
            mAddLayout.setVisibility(View.GONE);
            mMenuLayout.setVisibility(View.VISIBLE);
            mHandler.postDelayed(() -> onBtnAddClick(), 200);

        }
        if (!bGoneMenu) {
            $(R.id.llPlay).setVisibility(View.GONE);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (mEditorHandler.isPlaying()) {
                playVideo();
            } else {
                pauseVideo();
            }
        }
    }

    @Override
    void initListener() {
        mScrollView.addScrollListener(mThumbOnScrollListener);
        mScrollView.setViewTouchListener(mViewTouchListener);
        mThumbNailLine.setSubtitleThumbNailListener(mSubtitleListener);
    }

    @Override
    SubtitleAdapter initAdapter() {
        return new SubtitleAdapter(Glide.with(this));
    }

    @Override
    public int onBackPressed() {
        if (mChangeListener != null) {
            mChangeListener.onSetUndoVisiable(View.VISIBLE);
        }
        if (isPreviewCaptionAnim) {
            return -1;
        }
        if (subPopHandler != null) {
            return -1;
        }
        if (mMenuLayout != null && mMenuLayout.getVisibility() == View.VISIBLE) {
            onMenuBackClick();
            if (mIsCoverUI) {
                return 0;
            }
            return -1;
        }
        onBtnLeftClick();
        return 0;
    }

    @Override
    void resetUI() {
        if (null != mBarCallBack) {
            mBarCallBack.onTitleBar(true);
        }
        btnAdd.setText(R.string.add_text);
        checkEditUIGone();
        mAdapter.addAll(mList, mAdapter.getChecked());
    }

    @Override
    void onBtnAddClick() {
        mCaptionDrawRect.mIsCanvasEditBtn = false;
        mEditId = -1;
        isEditSure = true;
        if (isStopSilding) {
            onAddImp(mPreviousWord);
        }
    }

    @Override
    void onDeleteClick() {
        deleteText(true);
    }

    @Override
    void onEditClick() {
        onSeekItem(mCurrentInfo);
        onEditWordImp(true, mCurrentInfo);
    }

    @Override
    void onAdapterItemClick(int position, WordInfoExt wordInfoExt) {
        pauseVideo();
        onScrollThumbHLightByHand(mEditorHandler.getCurrentPosition(), position);
    }

    /**
     * 撤销编辑，恢复编辑前的字幕
     */
    @Override
    void onRevoke(WordInfoExt info) {
        mThumbNailLine.replace(info.getId(), info.getText());
        if (mCurrentInfo != null) {
            removeCaption(mCurrentInfo.getCaption());
        }
        onMenuBackPressed();
        info.setVirtualVideo(mVirtualVideo, mPlayer);
        info.registeredCaption();
        info.refresh(false);
        mPlayer.refresh();
        mCurrentInfo = info;
        int index = getIndex(info.getId());
        if (index >= 0) {
            mList.set(index, info);
            mAdapter.addAll(mList, index);
            checkVisible(info);
        }
        onResetDrawRect(true);
        mThumbNailLine.showCurrent(info.getId());
    }

    @Override
    void onScrollProgress(int progress) {
        onScrollThumbHLight(progress);
        onScrollProgress(progress, false);
    }

    @Override
    void onScrollProgress(int progress, boolean noScroll) {
        onScrollTo(getScrollX(progress));
        setProgressText(progress, noScroll);
    }

    /**
     * Sets change listener.
     *
     * @param mChangeListener the m change listener
     */
    public void setChangeListener(IUndoProcessChangeListener mChangeListener) {
        this.mChangeListener = mChangeListener;
    }

    @Override
    public void onUndo() {
        EditUndoHandler.getInstance(getContext()).onClickUndo();
        UndoInfo undoInfo = EditUndoHandler.getInstance(getContext()).getUndoInfo();
        if (undoInfo != null && undoInfo.getMode() == 30) {
            if (EditUndoHandler.getInstance(getContext()).isAdd(undoInfo.getName())) {
                undoInfo = EditUndoHandler.getInstance(getContext()).getReductionInfo();
                pauseVideo();
                WordInfoExt wordInfo = (WordInfoExt) undoInfo.getObject();
                int wordinfoId = wordInfo.getId();

                for (WordInfoExt wordInfoExt : mList) {
                    if (wordInfoExt.getId() == wordinfoId) {
                        mCurrentInfo = wordInfoExt;
                        break;
                    }
                }
                deleteText(false);
                mEditorHandler.getEditor().refresh();
            }
            if (EditUndoHandler.getInstance(getContext()).isDelete(undoInfo.getName())) {
                pauseVideo();
                mCurrentInfo = (WordInfoExt) undoInfo.getObject();
                reductionInfo();
            }
            if (EditUndoHandler.getInstance(getContext()).isAdjust(undoInfo.getName())) {
                pauseVideo();
                WordInfoExt wordInfo = (WordInfoExt) undoInfo.getObject();
                int wordinfoId = wordInfo.getId();
                for (int i = 0; i < undoInfo.getList().size(); i++) {
                    if (wordinfoId == ((WordInfoExt) undoInfo.getList().get(i)).getId()) {
                        mCurrentInfo = (WordInfoExt) undoInfo.getList().get(i);
                        break;
                    }
                }
                undoEdit();
            }


        }
    }

    @Override
    public void onReduction() {
        EditUndoHandler.getInstance(getContext()).onClickReduction();
        UndoInfo undoInfo = EditUndoHandler.getInstance(getContext()).getReductionInfo();
        if (undoInfo != null && undoInfo.getMode() == 30) {
            if (EditUndoHandler.getInstance(getContext()).isDelete(undoInfo.getName())) {
                pauseVideo();
                mCurrentInfo = (WordInfoExt) undoInfo.getObject();
                deleteText(false);
            }
            if (EditUndoHandler.getInstance(getContext()).isAdd(undoInfo.getName())) {
                undoInfo = EditUndoHandler.getInstance(getContext()).getUndoInfo();
                pauseVideo();
                WordInfoExt wordInfo = (WordInfoExt) undoInfo.getObject();
                int wordinfoId = wordInfo.getId();
                for (int i = 0; i < undoInfo.getList().size(); i++) {
                    if (wordinfoId == ((WordInfoExt) undoInfo.getList().get(i)).getId()) {
                        mCurrentInfo = (WordInfoExt) undoInfo.getList().get(i);
                        lastPreId = -1;
                        break;
                    }
                }
                reductionInfo();
            }
            if (EditUndoHandler.getInstance(getContext()).isAdjust(undoInfo.getName())) {
                pauseVideo();
                UndoInfo undoInfo1 = EditUndoHandler.getInstance(getContext()).getUndoInfo();

                WordInfoExt wordInfo = (WordInfoExt) undoInfo1.getObject();
                int wordinfoId = wordInfo.getId();
                for (int i = 0; i < undoInfo1.getList().size(); i++) {
                    if (wordinfoId == ((WordInfoExt) undoInfo1.getList().get(i)).getId()) {
                        mCurrentInfo = (WordInfoExt) undoInfo1.getList().get(i);
                        break;
                    }
                }
                undoEdit();
            }


        }
    }

    /**
     * Supplies the audio scenes used by speech recognition.
     */
    public interface IExtractAudio {
        List<Scene> getAudioSceneList();
    }

}
