/*
 * Runs the screen that turns the current draft into a reusable template. It previews the draft,
 * lists its replaceable media, lets the user lock, group and describe them, and then exports the
 * media, music, video and cover, packs the template, and may upload it. onCreate loads the draft
 * from DraftManager and runs initView, which builds the widgets and adapters, before init, which
 * builds the preview and the replace rows. The first tap on the next button validates the rows and
 * opens the info panel through fillTemplateGroups. The second tap reaches saveTemplateInfo, either
 * directly or through a local broadcast. From there the calls run in order: prepareMediaAndExport,
 * exportMusicTrack, exportVideo, the cover step, packTemplate, and then uploadTemplate or
 * exitWithSaveResult. These steps share replaceMediaList, templateInfo and the exporting flag.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.GroupAdapter;
import com.pelvovik.adapter.TrackAdapter;
import com.pelvovik.adapter.TrackInfoAdapter;
import com.pelvovik.adapter.UploadAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.UploadModel;
import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.model.template.bean.TemplateMedia;
import com.pelvovik.model.template.bean.TemplateOverlay;
import com.pelvovik.model.template.bean.TemplateScenes;
import com.pelvovik.model.template.bean.TemplateSubtitle;
import com.pelvovik.model.template.bean.TemplateWordExt;
import com.pelvovik.model.template.bean.TemplateWordTemplate;
import com.pelvovik.model.template.group.GroupFragment;
import com.pelvovik.model.template.group.GroupInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.TitledListDialog;
import com.pelvovik.ui.SwitchButton;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.ModeDataUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.UriUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.SubUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 模板制作
 */
public class TemplateMakeActivity extends BaseActivity implements VideoListener {

    /**
     * Draft being turned into a template, taken from DraftManager in onCreate. The activity
     * finishes at once when there is none, so every later method can rely on it being set.
     */
    private ShortVideoInfoImp shortVideoInfo;
    /**
     * Export settings passed by startForResult. A default ExportInfo is used when the extra is
     * missing, and its getMinSide() sizes the template when the draft has no preview size.
     */
    private ExportInfo exportInfo;
    
    /**
     * Preview player and the VirtualVideo built into it. releaseEditor nulls both, so code that
     * may run after an exit has to check them for null.
     */
    private VirtualVideoView editorView;
    private VirtualVideo editorVideo;
    private EditDataHandler editDataHandler;
    /**
     * Timeline length in milliseconds. init first takes it from the draft, and the player's own
     * duration replaces it on every prepare. It scales the seek bar and clamps seeks.
     */
    private int totalDuration = 0;
    /**
     * Copy of the draft's scenes used for the preview. init appends the ending scene only after
     * the replace rows are built, so the ending plays but never becomes a scene row.
     */
    private final List<Scene> sceneList = new ArrayList<>();

    /**
     * Counters shown in the media summary by fillTemplateGroups. buildReplaceMediaList resets and
     * fills them. wordCount stays 0 when template groups are written, because text rows are only
     * built otherwise.
     */
    private int videoCount = 0;
    private int imageCount = 0;
    private int wordCount = 0;
    private int musicCount = 0;

    /**
     * Created in init. fillTemplateGroups, saveTemplateInfo and the export chain fill it step by
     * step, and packTemplate finally writes it.
     */
    private TemplateInfo templateInfo;

    private ImageView playButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ExtSeekBar2 progressBar;
    private ScrollView infoScrollView;
    private TextView nextButton;

    private EditText nameInput;
    private EditText descriptionInput;
    private TextView nameCountText;
    private TextView descriptionCountText;
    private TextView mediaInfoText;
    private GroupAdapter groupAdapter;
    /**
     * Rebuilt from scratch by fillTemplateGroups each time the info panel opens, then handed to
     * groupAdapter.
     */
    private final ArrayList<GroupInfo> groupInfoList = new ArrayList<>();
    private SwitchButton draftSwitch;
    private RelativeLayout reverseLayout;
    private SwitchButton reverseSwitch;
    private TrackAdapter trackAdapter;
    private TrackInfoAdapter trackInfoAdapter;
    private TextView groupButton;
    private RecyclerView trackInfoRecycler;

    /**
     * Built on the first tap of the type label and reused afterwards.
     */
    private TitledListDialog typeDialog;
    private UploadAdapter uploadAdapter;
    private TextView typeText;
    private EditText typeEdit;

    private LoadingDialog loadingDialog;
    private SortModel sortModel;
    private UploadModel uploadModel;

    private UIConfiguration uiConfig;
    private ExportConfiguration exportConfig;
    /**
     * An empty uploadContent means the template is only packed and the screen exits. An empty
     * uploadType means no "new type" entry is offered. sortSource selects the type list and is
     * sent with every upload call.
     */
    private String uploadType, uploadContent, sortSource;
    /**
     * Set before the video and cover exports. Both export listeners return it from onExporting,
     * and a back press, a failed export or a pack error clears it.
     */
    private boolean exporting = false;//是否正在导出

    /**
     * Section names, in the same order as the title rows of replaceMediaList. The track list shows
     * them, and its click handler uses their count to choose the scroll target.
     */
    private final ArrayList<String> trackTitles = new ArrayList<>();
    /**
     * Flat list of rows: a title row opens each section and item rows follow. The next button
     * validates these rows, fillTemplateGroups passes them to templateInfo, and
     * prepareMediaAndExport makes thumbnails from them.
     */
    private final ArrayList<ReplaceMedia> replaceMediaList = new ArrayList<>();

    // 导出可播放音乐列表
    private final ArrayList<SoundInfo> pendingMusicList = new ArrayList<>();
    /**
     * Set to false in onCreate and not changed elsewhere. It is passed to GroupAdapter and to
     * templateInfo.
     */
    private boolean writeGroup;//是否编组

    /**
     * 是否由编辑界面返回退出
     *
     * @param data 返回值
     * @return true 返回退出
     */
    public static boolean isTemplateSavedResult(Intent data) {
        if (data == null) {
            return false;
        }
        // Returns true only when the extra holds 21, the value exitWithBackResult writes. A result
        // from exitWithSaveResult (20), a missing extra (read as 20) or a null intent all give
        // false.
        return data.getIntExtra("TemplateMakeActivity", 20) == 21;
    }

    /**
     * @param activity    Activity
     * @param requestCode request code
     */
    public static void startForResult(Activity activity, ExportInfo exportInfo, int requestCode) {
        // ExportInfo travels as a parcelable extra that onCreate reads back. The fade animation
        // pair replaces the default transition.
        Intent intent = new Intent(activity, TemplateMakeActivity.class);
        intent.putExtra("ExportInfo", exportInfo);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_make);
        shortVideoInfo = DraftManager.getInstance().getShortVideoInfoImp();
        // Without a draft there is nothing to build, so the activity closes before any field is
        // set. The return keeps initView and init from running with a null draft.
        if (shortVideoInfo == null) {
            finish();
            return;
        }
        exportInfo = getIntent().getParcelableExtra("ExportInfo");
        if (exportInfo == null) {
            exportInfo = new ExportInfo();
        }
        uiConfig = shortVideoInfo.getUIConfiguration();
        exportConfig = shortVideoInfo.getExportConfiguration();

        // Both configs are replaced together from the SDK service when either one is missing, so
        // uiConfig and exportConfig always come from the same source.
        if (null == uiConfig || null == exportConfig) {
            uiConfig = SdkEntry.getSdkService().getUIConfig();
            exportConfig = SdkEntry.getSdkService().getExportConfig();
        }
        writeGroup = false;
        uploadContent = uiConfig.uploadContent;
        uploadType = uiConfig.uploadType;
        // Matches the books switch, which starts unchecked in initView.
        sortSource = "templateapi";
        // initView must run first. init drives editorView, progressBar and totalTimeText, and
        // buildReplaceMediaList feeds trackAdapter and trackInfoAdapter, all created in initView.
        // initView in turn needs uiConfig and the draft set above.
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only on the custom export guide path and also unregisters
        // itself on receipt. releaseEditor does nothing the second time, because it nulls what it
        // releases.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exportReceiver);
        releaseEditor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPause();
    }

    @Override
    public void onBackPressed() {
        // While an export runs, back only clears the flag and stays on screen. The export
        // listeners return this flag from onExporting, so the next progress callback reports
        // false.
        if (exporting) {
            exporting = false;
            return;
        }
        // With the info panel open, back closes it and restores the next-step label. From the
        // preview, back leaves with result code 21.
        if (infoScrollView.getVisibility() == View.VISIBLE) {
            infoScrollView.setVisibility(View.GONE);
            nextButton.setText(getString(R.string.next_step));
        } else {
            exitWithBackResult();
        }
    }

    @Override
    public void onSeekTo(int time, boolean isDraging) {
        // The player gets the time clamped to [0, totalDuration], while onProgress gets the raw
        // time and clamps only the text. For totalDuration 10000 and time 12000, the player seeks
        // to 10000 converted by Utils.ms2s.
        int seekTime = Math.max(0, Math.min(time, totalDuration));
        if (editorView != null) {
            editorView.seekTo(Utils.ms2s(seekTime));
        }
        onProgress(time);
    }

    @Override
    public EditDataHandler getEditDataHandler() {
        return editDataHandler;
    }

    @Override
    public int getCurrentPosition() {
        // Converts the player position with Utils.s2ms to the scale used by the rest of the
        // screen. It returns 0 before the view exists or after it is released.
        return editorView == null ? 0 : Utils.s2ms(editorView.getCurrentPosition());
    }

    @Override
    public boolean isPlaying() {
        return editorView != null && editorView.isPlaying();
    }

    private void init() {
        AnalyzerManager.getInstance().init(this);
        // Starting length from the draft. buildReplaceMediaList uses it for the watermark row
        // before the player has prepared, and onPlayerPrepared overwrites it.
        totalDuration = Utils.s2ms(shortVideoInfo.getDuration());

        sceneList.addAll(shortVideoInfo.getSceneList());
        editDataHandler = new EditDataHandler(this, null, null);
        // The handler has to hold the draft before buildReplaceMediaList, which reads the
        // collages, words, watermark and cover back from it.
        editDataHandler.setShortVideoInfo(shortVideoInfo);
        buildReplaceMediaList();
        // 添加片尾
        if (shortVideoInfo.isEnding()) {
            // If the MediaObject for the ending file cannot be built, the exception is logged and
            // the preview simply has no ending scene.
            String fileName = PathUtils.getFilePathWithSuffix("ending", ".mp4");
            try {
                MediaObject mediaObject = new MediaObject(this, fileName);
                editDataHandler.setEnding(mediaObject);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mediaObject);
                sceneList.add(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        // Only the editor accessors do anything here. getEditor, getEditorVideo and getSceneList
        // read the fields on each call, so the handler sees editorVideo even though it is created
        // further down. Every other callback is empty or returns a neutral value.
        editDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public void onChange(boolean fromUser) {
            }

            @Override
            public int getProgress() {
                return 0;
            }

            @Override
            public void onSeekTo(int time, boolean isDraging) {

            }

            @Override
            public void onItemChanged(TimeDataInfo info, int index) {

            }

            @Override
            public void onThumbnailChanged() {

            }

            @Override
            public boolean isMenuHidden() {
                return false;
            }

            @Override
            public void onTimeChanged(int index) {

            }

            @Override
            public void refreshDataGroup() {

            }

            @Override
            public FrameLayout getContainer() {
                return null;
            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {

            }

            @Override
            public VirtualVideoView getEditor() {
                return editorView;
            }

            @Override
            public VirtualVideo getEditorVideo() {
                return editorVideo;
            }

            @Override
            public List<Scene> getSceneList() {
                return sceneList;
            }

            @Override
            public void setAsp(float asp) {

            }

            @Override
            public void onRefresh(boolean updateCollage) {

            }

            @Override
            public void onUndoReduction(int seekTime, boolean close) {

            }
        });
        // The subtitle model is fetched only when the draft has subtitles and nothing is cached
        // under SubUtils.MODEL_KEY.
        if (editDataHandler.getSubtitleInfo() != null) {
            String sub_model = SubUtils.getInstance().getModel(SubUtils.MODEL_KEY);
            if (sub_model == null) {
                SubUtils.getInstance().loadModel();
            }
        }

        templateInfo = new TemplateInfo();
        // 设置片段效果位置
        ArrayList<EffectInfo> effectList = editDataHandler.getEffectList();
        ArrayList<CollageInfo> collageList = editDataHandler.getCollageList();
        // Effects with apply range 0 that carry a picture-in-picture media object are repointed to
        // the collage whose id equals the tag's pipId. Setting i to the list size ends the search
        // after the first match. Effects without a tag or a match keep their object.
        if (effectList != null && effectList.size() > 0 && collageList != null && collageList.size() > 0) {
            for (EffectInfo effectInfo : effectList) {
                if (effectInfo.getApplyRange() == 0 && effectInfo.getPIPMediaobject() != null) {
                    EffectsTag tag = (EffectsTag) effectInfo.getTag();
                    if (tag != null) {
                        for (int i = 0; i < collageList.size(); i++) {
                            if (collageList.get(i).getId() == tag.getPipId()) {
                                effectInfo.setPIPMediaobject(collageList.get(i).getMediaObject());
                                i = collageList.size();
                            }
                        }
                    }
                }
            }
        }

        // Created before the playback listener and loadVideo, because both use it.
        editorVideo = new VirtualVideo();
        editorView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            // One flag per listener. The first prepare restores the draft data and rebuilds the
            // preview once. Later prepares, including the one that rebuild causes, only refresh
            // the duration and progress.
            boolean firstPrepare = true;

            @Override
            public void onPlayerPrepared() {
                totalDuration = Utils.s2ms(editorView.getDuration());
                totalTimeText.setText(getTime(totalDuration));
                progressBar.setProgress(0);
                if (firstPrepare) {
                    firstPrepare = false;
                    shortVideoInfo.restoreData(TemplateMakeActivity.this, true);
                    loadVideo();
                }
            }

            @Override
            public void onPlayerCompletion() {
                // On completion the player pauses and returns to 0, so the next play starts from
                // the beginning.
                videoPause();
                onSeekTo(0, false);
                onProgress(Utils.s2ms(0.0f));
            }

            @Override
            public void onGetCurrentPosition(float position) {
                onProgress(Utils.s2ms(position));
            }
        });
        // First build of the preview. onPlayerPrepared builds it once more after restoreData.
        loadVideo();
    }

    /**
     * Creates and wires every widget and adapter and starts the first type-list request. It reads
     * uiConfig and shortVideoInfo, which onCreate sets beforehand.
     */
    private void initView() {
        //返回按钮
        $(R.id.btnClose).setOnClickListener((v) -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 下一步/导出
        nextButton = $(R.id.btnExport);
        nextButton.setText(getString(R.string.next_step));
        // Two-step button. From the preview it validates the rows and opens the info panel. With
        // the panel open, it either hands control to the SDK's custom export guide, which answers
        // through exportReceiver, or saves directly.
        nextButton.setOnClickListener(v -> {
            videoPause();
            if (infoScrollView.getVisibility() != View.VISIBLE) {
                //判断导出的模板中的资源是否都锁定、是否都处于正序状态
                boolean isReverse = true;// true 表示全部为正序
                // isLocking stays true only if every row with a media object is locked. Rows
                // without one, such as title and text rows, are not counted. isReverse turns false
                // as soon as any clip's VideoObjectPack is reversed.
                boolean isLocking = true;
                for (ReplaceMedia replaceMedia : replaceMediaList) {
                    MediaObject mediaObject = replaceMedia.getMediaObject();
                    if (mediaObject != null) {
                        if (!replaceMedia.isLocking() && isLocking) {
                            isLocking = false;
                        }
                        if (isReverse) {
                            VideoOb videoOb = (VideoOb) mediaObject.getTag();
                            if (videoOb != null) {
                                VideoObjectPack objectPack = videoOb.getVideoObjectPack();
                                if (objectPack != null && objectPack.isReverse) {
                                    isReverse = false;
                                }
                            }
                        }
                        // The loop stops early once both flags have flipped, unless the
                        // picture-in-picture group check below still has rows to inspect.
                        if (!isLocking && !isReverse && !uiConfig.templateWriteGroup) {
                            break;
                        }
                    }
                    //配置角标中是否有画中画选项，是否已编组
                    if (uiConfig.templateWriteGroup &&
                            replaceMedia.getMediaType() == ReplaceType.TypePip && replaceMedia.getGroup() <= 0) {
                        // With template groups written, each picture-in-picture row must belong to
                        // a group above 0. The first ungrouped row stops the step with a prompt,
                        // before the lock check runs.
                        onToast(getString(R.string.group_prompt_2));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // When every media row is locked, the step stops with the locking error and the
                // panel stays closed.
                if (isLocking) {
                    onToast(getString(R.string.error_locking));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The panel opens only from GONE. The reverse switch row appears only when at
                // least one clip is reversed, and fillTemplateGroups rebuilds the groups on every
                // opening.
                if (infoScrollView.getVisibility() == View.GONE) {
                    reverseLayout.setVisibility(isReverse ? View.GONE : View.VISIBLE);
                    infoScrollView.setVisibility(View.VISIBLE);
                    nextButton.setText(getString(R.string.export_template));
                    fillTemplateGroups();
                }
            } else if (exportConfig.isUseCustomExportGuide()){
                // The receiver is registered before the SDK call, so a broadcast sent during
                // onExportTemplateClick already reaches it. It removes itself when the message
                // arrives.
                LocalBroadcastManager.getInstance(TemplateMakeActivity.this).registerReceiver(exportReceiver,
                        new IntentFilter("msg_export_template"));
                SdkEntryHandler.getInstance().onExportTemplateClick(TemplateMakeActivity.this);
            }else {
                saveTemplateInfo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        infoScrollView = $(R.id.sv_info);
        nameInput = $(R.id.et_name);
        descriptionInput = $(R.id.et_description);
        nameCountText = $(R.id.tv_name_num);
        descriptionCountText = $(R.id.tv_description_num);
        // The counters show the current length against 14 for the name and 60 for the description.
        // The watchers below only update this text.
        nameCountText.setText(getString(R.string.edit_num, 0, 14));
        descriptionCountText.setText(getString(R.string.edit_num,0,60));
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null or empty Editable counts as 0. Otherwise the counter shows the string
                // length, so "abc" shows 3 of 14.
                int length = s == null || TextUtils.isEmpty(s.toString()) ? 0 : s.toString().length();
                nameCountText.setText(getString(R.string.edit_num, length,14));
            }
        });
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s == null || TextUtils.isEmpty(s.toString()) ? 0 : s.toString().length();
                descriptionCountText.setText(getString(R.string.edit_num, length, 60));
            }
        });
        // Tapping the panel background closes the keyboard opened for the name field.
        infoScrollView.setOnClickListener(v -> {
            InputUtls.hideKeyboard(nameInput);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mediaInfoText = $(R.id.media_info);
        RecyclerView groupRecycler = $(R.id.rv_group);
        // Receives writeGroup, which is false here.
        groupAdapter = new GroupAdapter(this, writeGroup);
        groupRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        groupRecycler.setAdapter(groupAdapter);
        // The draft switch starts on, and the reverse and books switches start off.
        // saveTemplateInfo reads the first two when saving.
        draftSwitch = $(R.id.sw_draft);
        draftSwitch.toggle(true);
        draftSwitch.setShadowEffect(false);
        draftSwitch.setEnableEffect(true);
        draftSwitch.setChecked(true);

        reverseLayout = $(R.id.rl_reverse);
        reverseSwitch = $(R.id.sw_reverse);
        reverseSwitch.toggle(true);
        reverseSwitch.setShadowEffect(false);
        reverseSwitch.setEnableEffect(true);
        reverseSwitch.setChecked(false);

        SwitchButton sortSwitch = $(R.id.sw_books);
        sortSwitch.toggle(true);
        sortSwitch.setShadowEffect(false);
        sortSwitch.setEnableEffect(true);
        sortSwitch.setChecked(false);
        // Every change of the books switch swaps sortSource and requests the type list again.
        sortSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSortSourceChanged(buttonView, isChecked);
        });


        PreviewFrameLayout player = $(R.id.pfl_video);
        // The preview frame takes the draft's aspect ratio before the player inside it is built.
        player.setAspectRatio(shortVideoInfo.getProportionAsp());
        editorView = $(R.id.vvp_video);
        playButton = $(R.id.btn_full_play);
        currentTimeText = $(R.id.tv_current_time);
        totalTimeText = $(R.id.tv_total_time);
        progressBar = $(R.id.sb_time);
        playButton.setOnClickListener(v -> {
            togglePlayback();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        progressBar.setHidePrompt();
        progressBar.setProgress(0);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean press;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek. The bar maps linearly onto the timeline, so progress
                    // 250 of max 1000 on an 8000 ms timeline seeks to 2000.
                    onSeekTo((int) (progress * 1.0f / progressBar.getMax() * totalDuration), false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Remembers whether playback was running before the drag, so onStopTrackingTouch
                // resumes it only in that case.
                press = isPlaying();
                videoPause();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (press) {
                    startPlayback();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // 编组按钮
        groupButton = $(R.id.btn_group);
        groupButton.setOnClickListener(v -> {
            // Toggles between entering selection mode and confirming it. Confirming keeps
            // selection mode when createGroup returns false. With template groups written,
            // confirming also needs isSceneSelected() to be true.
            if (trackInfoAdapter.isSelectMode()) {
                //配置角标中是否有场景选项，是否已全部选中
                if (uiConfig.templateWriteGroup && !trackInfoAdapter.isSceneSelected()) {
                    onToast(getString(R.string.group_prompt_1));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                boolean result = trackInfoAdapter.createGroup();
                if (result) {
                    trackInfoAdapter.setSelectMode(false);
                    groupButton.setText(getString(R.string.group));
                    $(R.id.btn_group_cancel).setVisibility(View.GONE);
                }
            } else {
                trackInfoAdapter.setSelectMode(true);
                groupButton.setText(getString(R.string.sure));
                $(R.id.btn_group_cancel).setVisibility(View.VISIBLE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Leaves selection mode without creating a group and restores the group label.
        $(R.id.btn_group_cancel).setOnClickListener(v -> {
            trackInfoAdapter.setSelectMode(false);
            groupButton.setText(getString(R.string.group));
            $(R.id.btn_group_cancel).setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        RecyclerView trackRecycler = $(R.id.rv_track);
        trackRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        trackAdapter = new TrackAdapter();
        trackAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            private void scrollToItem(RecyclerView recyclerView, int position) {
                // bottomPos holds the position of the first attached child and topPos that of the
                // last. A target before the first or after the last uses smoothScrollToPosition. A
                // target already on screen is scrolled by its child's top, which moves it to the
                // top edge; with first 3, last 7 and target 5, it scrolls by the top of child 2.
                int bottomPos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                int topPos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                if (position < bottomPos) {
                    recyclerView.smoothScrollToPosition(position);
                } else if (position <= topPos) {
                    int top = position - bottomPos;
                    if (top >= 0 && top < recyclerView.getChildCount()) {
                        View view = recyclerView.getChildAt(top);
                        recyclerView.smoothScrollBy(0, view.getTop());
                    }
                } else {
                    recyclerView.smoothScrollToPosition(position);
                }
            }

            @Override
            public void onItemClick(int position, String item) {
                // Looks up the detail row for the clicked title. When the title is one of the last
                // two (positions 2 and 3 of 4), the target is the row after it. A result of 0 or
                // less scrolls to the top.
                int pos = trackInfoAdapter.getPosition(item);
                if (pos > 0) {
                    if (trackTitles.size() - position <= 2) {
                        scrollToItem(trackInfoRecycler, pos + 1);
                    } else {
                        scrollToItem(trackInfoRecycler, pos);
                    }
                } else {
                    scrollToItem(trackInfoRecycler, 0);
                }
            }
        });
        trackRecycler.setAdapter(trackAdapter);
        trackInfoRecycler = $(R.id.rv_track_info);
        trackInfoRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        trackInfoAdapter = new TrackInfoAdapter(this, uiConfig.templateWriteGroup, Glide.with(TemplateMakeActivity.this));
        trackInfoAdapter.setListener(new TrackInfoAdapter.TrackInfoListener() {
            @Override
            public void onLimitClick(View anchorView, ReplaceMedia replaceMedia, int position) {
                // Popup for choosing one row's lock type. The current type is checked before any
                // listener is attached, so that setChecked call does not fire setLockingType.
                View contentView = LayoutInflater.from(TemplateMakeActivity.this).inflate(R.layout.popup_limit, null);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setClippingEnabled(false);
                RadioButton noneButton = contentView.findViewById(R.id.rb_none);
                RadioButton imageButton = contentView.findViewById(R.id.rb_picture);
                RadioButton videoButton = contentView.findViewById(R.id.rb_video);
                //设置当前的状态
                if (replaceMedia.getLockingType() == LockingType.LockingImage) {
                    imageButton.setChecked(true);
                } else if (replaceMedia.getLockingType() == LockingType.LockingVideo) {
                    videoButton.setChecked(true);
                } else {
                    noneButton.setChecked(true);
                }
                //设置状态改变时的效果
                noneButton.setOnCheckedChangeListener((view, isChecked) -> {
                    if (isChecked) {
                        setLockingType(LockingType.LockingNone, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                imageButton.setOnCheckedChangeListener((view, isChecked) -> {
                    if (isChecked) {
                        setLockingType(LockingType.LockingImage, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                videoButton.setOnCheckedChangeListener((view, isChecked) -> {
                    if (isChecked) {
                        setLockingType(LockingType.LockingVideo, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                popupWindow.setAnimationStyle(R.style.vemultitrack_popup);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The activity window is dimmed to alpha 0.6 while the popup is up, and the
                // dismiss listener restores 1.0.
                Window window = TemplateMakeActivity.this.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 0.6f;
                window.setAttributes(lp);
                popupWindow.setOnDismissListener(() -> {
                    Window window1 = TemplateMakeActivity.this.getWindow();
                    WindowManager.LayoutParams lp1 = window1.getAttributes();
                    lp1.alpha = 1.0f;
                    window1.setAttributes(lp1);
                });
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // The position from computePosition is moved 20 px right and 20 dp up before the
                // popup is shown at screen coordinates.
                int[] position1 = computePosition(anchorView, contentView);
                position1[0] += 20;
                position1[1] -= CoreUtils.dip2px(TemplateMakeActivity.this,20);
                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, position1[0], position1[1]);
            }

            /**
             * 计算弹窗位置，空间不足时显示在锚点的左侧或上方
             */
            private int[] computePosition(View anchorView, View contentView) {
                int[] windowPos = new int[2];
                int[] anchorLoc = new int[2];
                anchorView.getLocationOnScreen(anchorLoc);
                int anchorHeight = anchorView.getHeight();
                int screenHeight = CoreUtils.getMetrics().heightPixels;
                int screenWidth = CoreUtils.getMetrics().widthPixels;
                // measure(0, 0) passes the unspecified spec for both sides, so the popup reports
                // its natural size before it is shown.
                contentView.measure(0, 0);
                int windowHeight = contentView.getMeasuredHeight();
                int windowWidth = contentView.getMeasuredWidth();
                // Flips left when the space right of the anchor is narrower than the popup: screen
                // 1080, anchor x 900 and popup width 300 give x 600. Flips above when the space
                // below the anchor is shorter than the popup.
                if (screenWidth - anchorLoc[0] < windowWidth) {
                    windowPos[0] = anchorLoc[0] - windowWidth;
                } else {
                    windowPos[0] = anchorLoc[0];
                }
                if (screenHeight - anchorLoc[1] - anchorHeight < windowHeight) {
                    windowPos[1] = anchorLoc[1] - windowHeight;
                } else {
                    windowPos[1] = anchorLoc[1];
                }
                return windowPos;
            }

            private void setLockingType(LockingType lockingType, int position) {
                // Writes the lock type into the adapter row at position, then closes whichever
                // popup is stored in the shared field.
                trackInfoAdapter.setLockingType(lockingType, position);
                popupWindow.dismiss();
            }

            // Shared by both popups. setLockingType and the cancel button dismiss whichever popup
            // was created last.
            private PopupWindow popupWindow;

            @Override
            public void onGroupClick(View anchorView, int position) {
                // Popup with a single action that removes the row's group through
                // trackInfoAdapter.removeGroup. It uses the same dimming and placement as the lock
                // popup.
                View contentView = LayoutInflater.from(TemplateMakeActivity.this).inflate(R.layout.popup_group, null);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setClippingEnabled(false);
                View cancelButton = contentView.findViewById(R.id.btn_cancel);
                cancelButton.setOnClickListener(v -> {
                    trackInfoAdapter.removeGroup(position);
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                popupWindow.setAnimationStyle(R.style.vemultitrack_popup);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = TemplateMakeActivity.this.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 0.6f;
                window.setAttributes(lp);
                popupWindow.setOnDismissListener(() -> {
                    Window window1 = TemplateMakeActivity.this.getWindow();
                    WindowManager.LayoutParams lp1 = window1.getAttributes();
                    lp1.alpha = 1.0f;
                    window1.setAttributes(lp1);
                });
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                int[] position1 = computePosition(anchorView, contentView);
                position1[0] += 20;
                position1[1] -= CoreUtils.dip2px(TemplateMakeActivity.this,20);
                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, position1[0], position1[1]);
            }
        });
        trackInfoRecycler.setAdapter(trackInfoAdapter);
        typeText = $(R.id.species);
        typeEdit = $(R.id.et_type);
        uploadAdapter = new UploadAdapter();
        // Selecting a type closes the dialog and may open the free-text field through
        // onTypeSelected.
        uploadAdapter.setOnItemClickListener((position, item) -> {
            onTypeSelected(position, (ISortApi) item);
        });
        // 类型
        typeText.setOnClickListener(v -> {
            // The type dialog is built on the first tap. It opens only when
            // CoreUtils.checkNetworkInfo returns a value other than 0; otherwise the tap only
            // records the click.
            if (typeDialog == null) {
                typeDialog = new TitledListDialog.Builder(this)
                        .setCancelable(true)
                        .setTitle(getString(R.string.upload_species))
                        .setCanceledOnTouchOutside(true)
                        .setAdapter(uploadAdapter)
                        .create();
            }
            if (CoreUtils.checkNetworkInfo(this) != 0) {
                typeDialog.show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Loads the type list for sortSource. getTemplateSort is called here and again whenever
        // the books switch changes.
        sortModel = new SortModel(this, uiConfig.mResTypeUrl, uiConfig.getEffectUrl(), sortSource, new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> listData) {
                // Works on a copy, so a null or empty result still yields a list. When uploadType
                // is set, a "new type" entry with id -1 is appended, and the free-text field is
                // shown only if the server returned nothing.
                ArrayList<ISortApi> list = new ArrayList<>();
                if (listData != null && listData.size() > 0) {
                    list.addAll(listData);
                }
                if (!TextUtils.isEmpty(uploadType)) {
                    if (list.size() <= 0) {
                        typeEdit.setVisibility(View.VISIBLE);
                    } else {
                        typeEdit.setVisibility(View.GONE);
                    }
                    list.add(new ISortApi("-1", getString(R.string.new_type)));
                }
                // The first entry becomes the displayed type (no URLs and no list: none).
                if (list.size() > 0) {
                    typeText.setText(list.get(0).getName());
                }
                uploadAdapter.addData(list);
            }

            @Override
            public void onFailed(String error) {
                // With no network, the type label explains the failure and the list is left as it
                // was. Any other failure falls back to onSort(null), which leaves only the
                // new-type entry when uploadType is set.
                if (CoreUtils.checkNetworkInfo(TemplateMakeActivity.this) == 0) {
                    typeText.setText(getString(R.string.new_type) + "(" + getString(R.string.please_check_network) + ")");
                } else {
                    onSort(null);
                }
            }
        });
        sortModel.getTemplateSort(sortSource);
    }

    private void onTypeSelected(int position, ISortApi item) {
        // Picking the -1 entry shows the free-text field, focuses it and moves the cursor after
        // any text kept from earlier. Any other pick hides the field. saveTemplateInfo and
        // uploadTemplate use that visibility to decide whether a new type must be created.
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
        typeText.setText(item.getName());
        boolean isNewType = "-1".equals(item.getId());
        typeEdit.setVisibility(isNewType ? View.VISIBLE : View.GONE);
        if (isNewType) {
            focusAndShowInput(typeEdit);
            Editable editable = typeEdit.getText();
            if (!TextUtils.isEmpty(editable)) {
                typeEdit.setSelection(editable.length());
            }
        }
    }

    private void onSortSourceChanged(SwitchButton buttonView, boolean isChecked) {
        // Switches between the books source and the plain template source, then requests that
        // list.
        if (isChecked) {
            sortSource = "templateapi_books";
        } else {
            sortSource = "templateapi";
        }
        sortModel.getTemplateSort(sortSource);
    }

    /**
     * 弹起键盘
     *
     * @param editText Edit
     */
    private void focusAndShowInput(EditText editText) {
        // Makes the field focusable in touch mode before requesting focus, then opens the keyboard
        // for it.
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputUtls.showInput(editText);
    }

    private void addDataSource(VirtualVideo video) {
        // Adds every scene of sceneList, including the appended ending, to the given video. It
        // then passes the scenes to AnalyzerManager.extraMedia and the video to
        // DataManager.loadPreview with editDataHandler.
        for (Scene scene : sceneList) {
            video.addScene(scene);
        }
        AnalyzerManager.getInstance().extraMedia(sceneList, false);
        DataManager.loadPreview(video, editDataHandler, 0, false);
    }

    /**
     * 构建可替换媒体列表
     */
    private void buildReplaceMediaList() {
        // Builds the rows shown by the track detail list. A title row with duration -1 opens each
        // section and item rows follow, while trackTitles receives each section name in the same
        // order.
        ReplaceMedia replaceMedia;
        videoCount = imageCount = wordCount = 0;
        musicCount = shortVideoInfo.getMusicNum();
        replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
        replaceMedia.setName(getString(R.string.track_main));
        replaceMedia.setDuration(-1);
        replaceMediaList.add(replaceMedia);
        trackTitles.add(getString(R.string.track_main));
        int start = 0;
        // Each scene contributes its first media. start adds up the scene's timeline duration, not
        // the media duration, so scene timelines of 3000 and 5000 give rows starting at 0 and
        // 3000.
        for (int i = 0; i < sceneList.size(); i++) {
            Scene scene = sceneList.get(i);
            MediaObject mediaObject = scene.getAllMedia().get(0);
            replaceMedia = new ReplaceMedia(scene.identifier, ReplaceType.TypeScene);
            replaceMedia.setCover(mediaObject.getMediaPath());
            replaceMedia.setMediaObject(mediaObject.copy());
            replaceMedia.setDuration(Utils.s2ms(mediaObject.getDuration()));
            int duration = Utils.s2ms(scene.getTimeLineDuation());
            replaceMedia.setBackgroundMedia(scene.getBackground());
            replaceMedia.setBackgroundColor(scene.getBackgroundColor());
            replaceMedia.setTransitionInfo(scene.getTransition());
            replaceMedia.setTimeLineStart(start);
            start += duration;
            // Images default to image-only lock and videos to video-only lock. Other media types
            // keep the row's default lock type and are not counted.
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                replaceMedia.setLockingType(LockingType.LockingImage);
                imageCount++;
            } else if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                replaceMedia.setLockingType(LockingType.LockingVideo);
                videoCount++;
            }
            replaceMediaList.add(replaceMedia);
        }
        // getCollageList must be non-null. The picture-in-picture section appears only when the
        // list has entries, and those rows take their start from the collage.
        ArrayList<CollageInfo> pipInfoList = editDataHandler.getCollageList();
        if (pipInfoList.size() > 0) {
            replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
            replaceMedia.setName(getString(R.string.edit_menu_pip));
            replaceMedia.setDuration(-1);
            replaceMediaList.add(replaceMedia);
            trackTitles.add(getString(R.string.edit_menu_pip));
            for (int i = 0; i < pipInfoList.size(); i++) {
                CollageInfo info = pipInfoList.get(i);
                MediaObject mediaObject = info.getMediaObject();
                replaceMedia = new ReplaceMedia(info.identifier, ReplaceType.TypePip);
                replaceMedia.setCover(mediaObject.getMediaPath());
                replaceMedia.setMediaObject(mediaObject.copy());
                replaceMedia.setDuration(Utils.s2ms(mediaObject.getDuration()));
                replaceMedia.setTimeLineStart((int) info.getStart());
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    replaceMedia.setLockingType(LockingType.LockingImage);
                    imageCount++;
                } else if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    replaceMedia.setLockingType(LockingType.LockingVideo);
                    videoCount++;
                }
                replaceMediaList.add(replaceMedia);
            }
        }
        // Text, watermark, cover and ending sections are listed only when template groups are not
        // written.
        if (!uiConfig.templateWriteGroup) {
            ArrayList<WordInfoExt> wordInfoExtArrayList = editDataHandler.getWordInfoExtList();
            ArrayList<WordTemplateInfo> wordTemplateInfoList = editDataHandler.getWordTemplateList();
            ArrayList<WordInfo> wordInfos = editDataHandler.getWordInfoList();
            if (wordInfoExtArrayList.size() > 0 || wordTemplateInfoList.size() > 0 || wordInfos.size() > 0) {
                replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
                replaceMedia.setName(getString(R.string.edit_menu_text));
                replaceMedia.setDuration(-1);
                replaceMediaList.add(replaceMedia);
                trackTitles.add(getString(R.string.edit_menu_text));
            }
            wordCount = wordInfos.size() + wordInfoExtArrayList.size() + wordTemplateInfoList.size();
            if (wordTemplateInfoList.size() > 0) {
                for (int i = 0; i < wordTemplateInfoList.size(); i++) {
                    WordTemplateInfo templateInfo = wordTemplateInfoList.get(i);
                    replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                    replaceMedia.setWordInfoTemplate(templateInfo.copy());
                    replaceMedia.setDuration(Utils.s2ms(templateInfo.getDuration()));
                    replaceMedia.setLockingType(LockingType.LockingNone);
                    // Each text row's cover is the first media path of the scene returned by
                    // findSceneAtTime for the text's start.
                    Scene scene = findSceneAtTime(templateInfo.getStart());
                    replaceMedia.setCover(scene.getAllMedia().get(0).getMediaPath());
                    replaceMediaList.add(replaceMedia);
                }
            }
            if (wordInfoExtArrayList.size() > 0) {
                for (int i = 0; i < wordInfoExtArrayList.size(); i++) {
                    WordInfoExt info = wordInfoExtArrayList.get(i);
                    replaceMedia = new ReplaceMedia(info.getIdentifier(), ReplaceType.TypeWord);
                    replaceMedia.setWordInfoExt(info.copy());
                    replaceMedia.setDuration(Utils.s2ms(info.getDuration()));
                    replaceMedia.setLockingType(LockingType.LockingNone);
                    Scene scene = findSceneAtTime(info.getStart());
                    replaceMedia.setCover(scene.getAllMedia().get(0).getMediaPath());
                    replaceMediaList.add(replaceMedia);
                }
            }
            if (wordInfos.size() > 0) {
                for (int i = 0; i < wordInfos.size(); i++) {
                    WordInfo info = wordInfos.get(i);
                    replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                    replaceMedia.setWordInfo(info.copy());
                    replaceMedia.setDuration(Utils.s2ms(info.getDuration()));
                    replaceMedia.setLockingType(LockingType.LockingNone);
                    Scene scene = findSceneAtTime((int) info.getStart());
                    replaceMedia.setCover(scene.getAllMedia().get(0).getMediaPath());
                    replaceMediaList.add(replaceMedia);
                }
            }
            CollageInfo waterInfo = editDataHandler.getWatermarkCollage();
            if (waterInfo != null) {
                replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
                replaceMedia.setName(getString(R.string.edit_menu_watermark));
                replaceMedia.setDuration(-1);
                replaceMediaList.add(replaceMedia);
                trackTitles.add(getString(R.string.edit_menu_watermark));
                replaceMedia = new ReplaceMedia(ReplaceType.TypeWater);
                // Uses totalDuration as it stands during init, which is still the draft's length.
                replaceMedia.setDuration(totalDuration);
                replaceMedia.setMediaObject(waterInfo.getMediaObject().copy());
                replaceMedia.setLockingType(LockingType.LockingImage);
                replaceMedia.setCover(waterInfo.getMediaObject().getMediaPath());
                replaceMediaList.add(replaceMedia);
                imageCount++;
            }
            // getCoverInfo() must be non-null here. The cover section appears only when it holds a
            // cover. If MediaObject rejects the cover path, the exception fires before the title
            // row is added, so the section is left out entirely.
            CaptionLiteObject liteObject = editDataHandler.getCoverInfo().getCover();
            if (liteObject != null) {
                String path = liteObject.getPath();
                try {
                    MediaObject mediaObject = new MediaObject(this, path);
                    replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
                    replaceMedia.setName(getString(R.string.edit_menu_cover));
                    replaceMedia.setDuration(-1);
                    replaceMediaList.add(replaceMedia);
                    trackTitles.add(getString(R.string.edit_menu_cover));
                    replaceMedia = new ReplaceMedia(ReplaceType.TypeCover);
                    replaceMedia.setDuration(Utils.s2ms(EditValueUtils.COVER_DURATION));
                    replaceMedia.setMediaObject(mediaObject);
                    // Cover and ending rows are created as LockingType.Locking, unlike the media
                    // rows above, whose lock type follows their media type.
                    replaceMedia.setLockingType(LockingType.Locking);
                    replaceMedia.setCover(path);
                    replaceMediaList.add(replaceMedia);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (shortVideoInfo.isEnding()) {
                String path = PathUtils.getFilePathWithSuffix("ending", ".mp4");
                try {
                    MediaObject mediaObject = new MediaObject(this, path);
                    replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
                    replaceMedia.setName(getString(R.string.edit_menu_ending));
                    replaceMedia.setDuration(-1);
                    replaceMediaList.add(replaceMedia);
                    trackTitles.add(getString(R.string.edit_menu_ending));
                    replaceMedia = new ReplaceMedia(ReplaceType.TypeEnding);
                    replaceMedia.setDuration(Utils.s2ms(mediaObject.getDuration()));
                    replaceMedia.setMediaObject(mediaObject);
                    replaceMedia.setLockingType(LockingType.Locking);
                    replaceMedia.setCover(path);
                    replaceMediaList.add(replaceMedia);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // Both adapters receive the lists only after every section is added. trackAdapter and
        // trackInfoAdapter come from initView, which is why onCreate runs initView before init.
        trackAdapter.addStyles(trackTitles);
        trackInfoAdapter.addStyles(replaceMediaList);
    }

    /**
     * 根据模板数据生成分组
     */
    private void fillTemplateGroups() {
        // Rebuilds groupInfoList from the TemplateInfo produced from the draft and the replace
        // rows. Group ids already on scenes and overlays are kept. The highest one is found first
        // so that new groups get ids above it.
        mediaInfoText.setText(getString(R.string.media_info_num, videoCount, imageCount, wordCount, musicCount));
        nextButton.setText(getString(R.string.export_template));
        templateInfo.setShortVideo(shortVideoInfo);
        templateInfo.setWriteGroup(writeGroup);
        templateInfo.setReplaceList(replaceMediaList);
        groupInfoList.clear();
        ArrayList<TemplateScenes> scenesList = templateInfo.getScenesList();
        ArrayList<TemplateOverlay> overlayList = templateInfo.getOverlayList();
        ArrayList<TemplateSubtitle> subtitleList = templateInfo.getSubtitleList();
        ArrayList<TemplateWordExt> wordExtList = templateInfo.getWordExtList();
        ArrayList<TemplateWordExt> speechWordExtList = templateInfo.getSpeechWordExtList();
        ArrayList<TemplateWordTemplate> wordTemplateList = templateInfo.getWordTemplateList();
        int maxGroupId = 0;
        for (TemplateScenes scenes : scenesList) {
            if (maxGroupId < scenes.groupId) {
                maxGroupId = scenes.groupId;
            }
        }
        for (TemplateOverlay overlay : overlayList) {
            if (maxGroupId < overlay.groupId) {
                maxGroupId = overlay.groupId;
            }
        }
        if (uiConfig.templateWriteGroup) {
            // Group 0 means ungrouped. Each ungrouped scene and overlay becomes its own narrator
            // group with one default fragment, numbered from maxGroupId + 1: with groups 1 and 2,
            // the first ungrouped scene becomes 3 and the next 4. These new ids lie above the loop
            // bound, so the loop never visits them.
            for (int groupId = 0; groupId <= maxGroupId; groupId++) {
                if (groupId == 0) {
                    // 未分组的场景、画中画各自成组
                    int newGroupId = maxGroupId + 1;
                    for (TemplateScenes scenes : scenesList) {
                        if (scenes.groupId == groupId) {
                            TemplateMedia media = scenes.getMediaList().get(0);
                            if (media == null) {
                                continue;
                            }
                            float duration = media.trimTimeEnd - media.trimTimeStart;
                            GroupInfo info = new GroupInfo(newGroupId);
                            info.setIsNarrator(1);
                            scenes.setGroupId(info.groupId);
                            // In this per-scene group the fragment spans 0 to the scene's trimmed
                            // length, not its position on the timeline.
                            GroupFragment fragment = new GroupFragment(0.0f, 0.0f + duration, media.path,
                                    scenes.identifier, new ArrayList<String>(), new ArrayList<String>());
                            info.addFragment(fragment);
                            fragment.setDefaultFragment(true);
                            groupInfoList.add(info);
                            newGroupId++;
                        }
                    }
                    for (TemplateOverlay overlay : overlayList) {
                        if (groupId == overlay.groupId) {
                            if (overlay.media == null) {
                                continue;
                            }
                            ArrayList<String> overlayIds = new ArrayList<>();
                            overlayIds.add(overlay.identifier);
                            GroupInfo info = new GroupInfo(newGroupId);
                            overlay.setGroupId(info.groupId);
                            info.setIsNarrator(1);
                            GroupFragment fragment = new GroupFragment(overlay.timelineFrom, overlay.timelineTo,
                                    overlay.media.path, null, overlayIds, new ArrayList<String>());
                            fragment.setDefaultFragment(true);
                            info.addFragment(fragment);
                            groupInfoList.add(info);
                            newGroupId++;
                        }
                    }
                } else {
                    // Existing group. Scenes are walked in order and start adds up every scene's
                    // trimmed length, so it holds each scene's timeline position. Overlays
                    // starting inside a matching scene's span are attached whatever their own
                    // group is. Texts are tagged through collectTextIds, and the first fragment
                    // becomes the default.
                    GroupInfo info = new GroupInfo(groupId);
                    boolean hasScene = false;
                    float start = 0.0f;
                    boolean first = true;
                    for (TemplateScenes scenes : scenesList) {
                        TemplateMedia media = scenes.getMediaList().get(0);
                        // A scene without media is skipped before start advances.
                        if (media == null) {
                            continue;
                        }
                        float duration = media.trimTimeEnd - media.trimTimeStart;
                        if (groupId == scenes.groupId) {
                            ArrayList<String> overlayIds = new ArrayList<>();
                            ArrayList<String> textIds = new ArrayList<>();
                            for (TemplateOverlay overlay : overlayList) {
                                float timelineFrom = overlay.timelineFrom;
                                if (timelineFrom >= start && timelineFrom < start + duration) {
                                    overlayIds.add(overlay.identifier);
                                }
                            }
                            collectTextIds(groupId, start, start + duration, subtitleList, wordExtList,
                                    speechWordExtList, wordTemplateList, textIds);
                            GroupFragment fragment = new GroupFragment(start, start + duration, media.path,
                                    scenes.identifier, overlayIds, textIds);
                            fragment.setDefaultFragment(groupId > 0 && first);
                            info.addFragment(fragment);
                            hasScene = true;
                            first = false;
                        }
                        start += duration;
                    }
                    // A group with no scenes is built from its overlays, each becoming a fragment
                    // over its own timeline span.
                    if (!hasScene) {
                        for (TemplateOverlay overlay : overlayList) {
                            if (groupId == overlay.groupId) {
                                ArrayList<String> overlayIds = new ArrayList<>();
                                ArrayList<String> textIds = new ArrayList<>();
                                overlayIds.add(overlay.identifier);
                                collectTextIds(groupId, overlay.timelineFrom, overlay.timelineTo, subtitleList,
                                        wordExtList, speechWordExtList, wordTemplateList, textIds);
                                GroupFragment fragment = new GroupFragment(overlay.timelineFrom, overlay.timelineTo,
                                        overlay.media.path, null, overlayIds, textIds);
                                fragment.setDefaultFragment(first);
                                info.addFragment(fragment);
                                first = false;
                            }
                        }
                    }
                    // Groups that collected no fragments are left out of the list.
                    if (info.fragmentList.size() > 0) {
                        groupInfoList.add(info);
                    }
                }
            }
        } else {
            // Without template groups, group 0 is handled like any other id. Rows locked with
            // LockingType.Locking are left out, and a locked scene does not add to start, so start
            // sums only unlocked scenes. Overlays are attached only when their own group matches.
            // Scene fragments of group 0 never become default, because the flag needs groupId > 0.
            for (int groupId = 0; groupId <= maxGroupId; groupId++) {
                GroupInfo info = new GroupInfo(groupId);
                boolean hasScene = false;
                boolean first = true;
                float start = 0.0f;
                for (TemplateScenes scenes : scenesList) {
                    TemplateMedia media = scenes.getMediaList().get(0);
                    if (media != null && media.replaceType != LockingType.Locking) {
                        float duration = media.trimTimeEnd - media.trimTimeStart;
                        if (groupId == scenes.groupId) {
                            ArrayList<String> overlayIds = new ArrayList<>();
                            ArrayList<String> textIds = new ArrayList<>();
                            for (TemplateOverlay overlay : overlayList) {
                                if (groupId == overlay.groupId) {
                                    float timelineFrom = overlay.timelineFrom;
                                    if (timelineFrom >= start && timelineFrom < start + duration) {
                                        overlayIds.add(overlay.identifier);
                                    }
                                }
                            }
                            collectTextIds(groupId, start, start + duration, subtitleList, wordExtList,
                                    speechWordExtList, wordTemplateList, textIds);
                            GroupFragment fragment = new GroupFragment(start, start + duration, media.path,
                                    scenes.identifier, overlayIds, textIds);
                            fragment.setDefaultFragment(groupId > 0 && first);
                            info.addFragment(fragment);
                            hasScene = true;
                            first = false;
                        }
                        start += duration;
                    }
                }
                if (!hasScene) {
                    for (TemplateOverlay overlay : overlayList) {
                        if (groupId == overlay.groupId && overlay.media.replaceType != LockingType.Locking) {
                            ArrayList<String> overlayIds = new ArrayList<>();
                            ArrayList<String> textIds = new ArrayList<>();
                            overlayIds.add(overlay.identifier);
                            collectTextIds(groupId, overlay.timelineFrom, overlay.timelineTo, subtitleList,
                                    wordExtList, speechWordExtList, wordTemplateList, textIds);
                            GroupFragment fragment = new GroupFragment(overlay.timelineFrom, overlay.timelineTo,
                                    overlay.media.path, null, overlayIds, textIds);
                            fragment.setDefaultFragment(first);
                            info.addFragment(fragment);
                            first = false;
                        }
                    }
                }
                if (info.fragmentList.size() > 0) {
                    groupInfoList.add(info);
                }
            }
        }
        // The adapter receives the rebuilt list; saveTemplateInfo later reads the groups back from
        // the adapter.
        groupAdapter.addAll(groupInfoList);
    }

    /**
     * 收集开始时间位于 [start, end) 内的文字，并设置其分组
     */
    private void collectTextIds(int groupId, float start, float end, ArrayList<TemplateSubtitle> subtitleList,
                                ArrayList<TemplateWordExt> wordExtList, ArrayList<TemplateWordExt> speechWordExtList,
                                ArrayList<TemplateWordTemplate> wordTemplateList, ArrayList<String> textIds) {
        // Each text whose timelineFrom lies in [start, end) is moved into groupId and its
        // identifier added. With start 3.0 and end 5.0, a text at 5.0 is left for the next span. A
        // later call covering the same text overwrites its group.
        for (TemplateSubtitle subtitle : subtitleList) {
            float timelineFrom = subtitle.timelineFrom;
            if (timelineFrom >= start && timelineFrom < end) {
                subtitle.groupId = groupId;
                textIds.add(subtitle.identifier);
            }
        }
        for (TemplateWordExt ext : wordExtList) {
            float timelineFrom = ext.timelineFrom;
            if (timelineFrom >= start && timelineFrom < end) {
                ext.groupId = groupId;
                textIds.add(ext.identifier);
            }
        }
        for (TemplateWordExt ext : speechWordExtList) {
            float timelineFrom = ext.timelineFrom;
            if (timelineFrom >= start && timelineFrom < end) {
                ext.groupId = groupId;
                textIds.add(ext.identifier);
            }
        }
        for (TemplateWordTemplate template : wordTemplateList) {
            float timelineFrom = template.timelineFrom;
            if (timelineFrom >= start && timelineFrom < end) {
                template.groupId = groupId;
                textIds.add(template.identifier);
            }
        }
    }

    /**
     * 获取指定时间的场景
     */
    public Scene findSceneAtTime(int time) {
        // Adds up scene durations through Utils.s2ms and returns the first scene whose running end
        // is at or after time. With durations 2000 and 3000, time 2000 gives the first scene and
        // 2500 the second. A time past the end falls back to the first scene, and sceneList must
        // not be empty.
        int timeline = 0;
        for (int i = 0; i < sceneList.size(); i++) {
            Scene scene = sceneList.get(i);
            timeline += Utils.s2ms(scene.getDuration());
            if (time <= timeline) {
                return scene;
            }
        }
        return sceneList.get(0);
    }

    /**
     * 时间轴
     *
     * @param time 当前位置
     */
    private void onProgress(int time) {
        // The text is clamped to the timeline, but the bar uses the raw time. For example, 2500 of
        // 10000 on a bar with max 100 sets 25.
        String pos = getTime(Math.max(0, Math.min(time, totalDuration)));
        currentTimeText.setText(pos);
        progressBar.setProgress((int) (time * 1.0f / totalDuration * progressBar.getMax()));
    }

    /**
     * 释放编辑界面
     */
    private void releaseEditor() {
        // Fields are nulled after release, so later calls do nothing; this covers onDestroy after
        // an exit method has already released.
        if (editorView != null) {
            editorView.cleanUp();
            editorView = null;
        }
        if (editorVideo != null) {
            editorVideo.release();
            editorVideo = null;
        }
    }

    /**
     * 切换播放状态
     */
    private void togglePlayback() {
        if (isPlaying()) {
            videoPause();
        } else {
            startPlayback();
        }
    }

    private void startPlayback() {
        // Unlike videoPause, this calls the player without a null check, so it must only run while
        // editorView exists.
        editorView.start();
        playButton.setImageResource(R.drawable.btn_edit_pause);
    }

    @Override
    public void onVideoPause() {
        videoPause();
    }

    @Override
    public int getDuration() {
        return totalDuration;
    }

    private void videoPause() {
        // The play icon is reset even when the player has already been released.
        if (editorView != null) {
            editorView.pause();
        }
        playButton.setImageResource(R.drawable.btn_edit_play);
    }

    private void videoStop() {
        // Stops rather than pauses; exportVideo and exportCoverAndPack call it before an export
        // starts.
        if (editorView != null) {
            editorView.stop();
        }
        playButton.setImageResource(R.drawable.btn_edit_play);
    }

    /**
     * 导出资源处理、缩略图生成
     */
    private void prepareMediaAndExport() {
        // On the pool thread, every unlocked row with media gets a thumbnail at
        // PathUtils.getThumbnailPath. The template then records that path for the row's
        // identifier, whether the file was made now or already existed.
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                for (ReplaceMedia replaceMedia : replaceMediaList) {
                    if (replaceMedia.isLocking()) {
                        continue;
                    }
                    MediaObject mediaObject = replaceMedia.getMediaObject();
                    if (mediaObject == null) {
                        continue;
                    }
                    MediaObject object = null;
                    try {
                        object = new MediaObject(mediaObject.getMediaPath());
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                        continue;
                    }
                    String path = PathUtils.getThumbnailPath(object.getMediaPath());
                    if (!FileUtils.isExist(path)) {
                        int width = object.getWidth();
                        int height = object.getHeight();
                        // The longer side is capped at 560 and the aspect is kept: 1920x1080
                        // becomes 560x315 and 1080x1920 becomes 315x560. Smaller media keep their
                        // own size.
                        int max = Math.max(width, height);
                        if (max > 560) {
                            float asp = width * 1.0f / height;
                            if (width > height) {// 宽为主
                                width = 560;
                                height = (int) (width / asp);
                            } else {// 高为主
                                height = 560;
                                width = (int) (height * asp);
                            }
                        }
                        VirtualVideo video = new VirtualVideo();
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Scene scene = VirtualVideo.createScene();
                        scene.addMedia(object);
                        video.addScene(scene);
                        boolean result = video.getSnapshot(TemplateMakeActivity.this, 0.1f, bitmap);
                        // When the snapshot fails, the row is skipped and updateMedia is not
                        // called for it.
                        if (!result) {
                            video.release();
                            continue;
                        }
                        video.release();
                        BitmapUtils.saveBitmapToFile(bitmap, path);
                    }
                    templateInfo.updateMedia(replaceMedia.getIdentifier(), path);
                }
            }

            @Override
            public void onEnd() {
                // After the thumbnails, the music that needs exporting is collected. If any is
                // found, the exportMusicTrack chain runs and ends in exportVideo; otherwise
                // exportVideo runs directly.
                super.onEnd();
                pendingMusicList.clear();
                collectPlayableMusic();
                if (pendingMusicList.size() > 0) {
                    showLoading(getString(R.string.export_music));
                    exportMusicTrack(pendingMusicList.get(0));
                } else {
                    exportVideo();
                }
            }
        });
    }

    /**
     * 保存模板信息
     */
    private void saveTemplateInfo() {
        // Checks the name, then the description, then the type text when the new-type field is
        // shown. The first empty one gets a prompt and focus, and nothing is saved.
        String name = nameInput.getText().toString().trim();
        String description = descriptionInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            onToast(getString(R.string.edit_name));
            focusAndShowInput(nameInput);
            return;
        }
        if (TextUtils.isEmpty(description)) {
            onToast(getString(R.string.edit_description));
            focusAndShowInput(descriptionInput);
            return;
        }
        //选择的类型还没输入
        if (typeEdit.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(typeEdit.getText())) {
                onToast(getString(R.string.edit_type_prompt));
                focusAndShowInput(typeEdit);
                return;
            }
        }
        InputUtls.hideKeyboard(nameInput);
        showLoading(getString(R.string.loading));
        Window window = getWindow();
        if (window != null) {
            // Keeps the screen awake while the export chain runs.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        templateInfo.setDraft(draftSwitch.isChecked());
        templateInfo.enabledReverse(reverseSwitch.isChecked());
        if (uiConfig.templateWriteGroup) {
            // Groups edited in the info panel are copied only when template groups are written.
            templateInfo.setGroupInfoList(groupAdapter.getGroupInfos());
        }
        TemplateBase templateBase = templateInfo.getBase();
        templateBase.mName = name;
        templateBase.mDescription = description;
        // The draft's preview size is used when both sides are positive. Otherwise the aspect and
        // ExportInfo.getMinSide() decide it: with min side 720, aspect 16/9 gives 1280x720 and
        // aspect 0.5625 gives 720x1280.
        if (shortVideoInfo.getPreviewWidth() > 0
                && shortVideoInfo.getPreviewHeight() > 0) {
            templateBase.mWidth = shortVideoInfo.getPreviewWidth();
            templateBase.mHeight = shortVideoInfo.getPreviewHeight();
        } else {
            float asp = shortVideoInfo.getProportionAsp();
            // An aspect of 0 falls back to the first media of the first scene, so the draft must
            // have at least one scene.
            if (asp == 0) {// 取第一个video的asp
                Scene scene = shortVideoInfo.getSceneList().get(0);
                MediaObject mediaObject = scene.getAllMedia().get(0);
                asp = mediaObject.getWidth() * 1.0f / mediaObject.getHeight();
            }
            // 计算宽高
            if (asp > 1) {//横屏
                templateBase.mWidth = (int) (exportInfo.getMinSide() * asp);
                templateBase.mHeight = exportInfo.getMinSide();
            } else {//竖屏
                templateBase.mWidth = exportInfo.getMinSide();
                templateBase.mHeight = (int) (exportInfo.getMinSide() / asp);
            }
        }
        prepareMediaAndExport();
    }

    /**
     * 重新加载视频
     */
    private void loadVideo() {
        // Player and video are both reset before the sources are added again. Calling this twice,
        // as init and the first prepare do, therefore rebuilds the scenes rather than duplicating
        // them. A build failure leaves the player empty.
        editorView.reset();
        editorVideo.reset();
        editorView.setBackgroundColor(Color.BLACK);
        editorView.setPreviewAspectRatio(shortVideoInfo.getProportionAsp());
        addDataSource(editorVideo);
        try {
            editorVideo.build(editorView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    private void exportVideo() {
        // If the preview video already exists at the template's path, only a missing cover is
        // snapshotted before packing. Otherwise the draft is exported to that path first.
        String exportPath = templateInfo.getBase().getVideoPath(templateInfo.getPath());
        if (FileUtils.isExist(exportPath)) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    String coverPath = templateInfo.getBase().getCoverPath(templateInfo.getPath());
                    if (FileUtils.isExist(coverPath)) {
                        return;
                    }
                    try {
                        MediaObject mediaObject = new MediaObject(exportPath);
                        VirtualVideo virtualVideo = new VirtualVideo();
                        Scene scene = VirtualVideo.createScene();
                        scene.addMedia(mediaObject);
                        virtualVideo.addScene(scene);
                        Bitmap bitmap = Bitmap.createBitmap(templateInfo.getWidth(), templateInfo.getHeight(), Bitmap.Config.ARGB_8888);
                        boolean result = virtualVideo.getSnapshot(TemplateMakeActivity.this, 0.0f, bitmap);
                        if (result) {
                            coverPath = templateInfo.getBase().getCoverPath(templateInfo.getPath());
                            BitmapUtils.saveBitmapToFile(bitmap, coverPath);
                        }
                        bitmap.recycle();
                        virtualVideo.release();
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // With no upload target, the template is packed at once. Otherwise
                    // exportCoverAndPack first makes sure a cover.webp exists.
                    if (TextUtils.isEmpty(uploadContent)) {
                        packTemplate();
                    } else {
                        exportCoverAndPack();
                    }
                }
            });
        } else {
            ExportHandler exporter = new ExportHandler();
            try {
                videoStop();
                // The flag is set before the export starts so a back press can clear it;
                // onExporting returns it on every callback.
                exporting = true;
                showLoading(getString(R.string.export_preview) + "0%");
                exporter.exportShortVideoTo(this, shortVideoInfo, exportPath, false, new ExportListener() {
                    @Override
                    public void onExportStart() {

                    }

                    @Override
                    public boolean onExporting(int current, int total) {
                        // Shows the share done with one decimal: current 45 of total 300 shows
                        // "15.0 %".
                        showLoading(getString(R.string.export_preview)
                                + String.format(Locale.CHINA, "%.1f %%", current * 100f / total));
                        return exporting;
                    }

                    @Override
                    public void onExportEnd(int result, int type, String outPath) {
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            MediaCoverInfo coverInfo = shortVideoInfo.getCoverInfo();
                            // A draft without a cover gets one snapshotted from the exported video
                            // before packing continues.
                            if (coverInfo == null || coverInfo.getCover() == null) {
                                generateCoverFromVideo(exportPath);
                            } else {
                                if (TextUtils.isEmpty(uploadContent)) {
                                    packTemplate();
                                } else {
                                    exportCoverAndPack();
                                }
                            }
                        } else {
                            exporting = false;
                            hideLoading();
                            onToast(getString(R.string.loading_error));
                        }
                    }
                });
            } catch (InvalidArgumentException e) {
                // If the export cannot start, the error text is shown and the loading dialog
                // closes.
                onToast(e.toString());
                hideLoading();
            }
        }
    }

    /**
     * Snapshots the video at 0 into a bitmap of the template's size and saves it as the cover.
     * Packing continues whether or not the snapshot succeeded.
     */
    private void generateCoverFromVideo(String videoPath) {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                try {
                    MediaObject mediaObject = new MediaObject(videoPath);
                    VirtualVideo virtualVideo = new VirtualVideo();
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(mediaObject);
                    virtualVideo.addScene(scene);
                    Bitmap bitmap = Bitmap.createBitmap(templateInfo.getWidth(), templateInfo.getHeight(), Bitmap.Config.ARGB_8888);
                    boolean result = virtualVideo.getSnapshot(TemplateMakeActivity.this, 0.0f, bitmap);
                    if (result) {
                        String coverPath = templateInfo.getBase().getCoverPath(templateInfo.getPath());
                        BitmapUtils.saveBitmapToFile(bitmap, coverPath);
                    }
                    bitmap.recycle();
                    virtualVideo.release();
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (TextUtils.isEmpty(uploadContent)) {
                    packTemplate();
                } else {
                    exportCoverAndPack();
                }
            }
        });
    }

    private void exportCoverAndPack() {
        // Reached only when uploadContent is set. It looks for cover.webp in the template folder
        // and reuses it when present.
        String coverPath = PathUtils.getFilePath(templateInfo.getPath(), "cover.webp");
        if (FileUtils.isExist(coverPath)) {
            // 已经有封面了
            templateInfo.setCoverPath(coverPath);
            packTemplate();
        } else {// 导出封面
            showLoading(getString(R.string.export_cover));
            String video = templateInfo.getBase().getVideoPath(templateInfo
                    .getPath());
            ExportHandler exporter = new ExportHandler();
            videoStop();
            exporting = true;
            // The cover is exported from the template's preview video. Packing follows in every
            // case, and only a successful export records the cover path.
            exporter.exportPreview(this, coverPath, video,
                    shortVideoInfo.getProportionAsp(),
                    new ExportListener() {
                        @Override
                        public void onExportStart() {

                        }

                        @Override
                        public boolean onExporting(int total, int current) {
                            return exporting;
                        }

                        @Override
                        public void onExportEnd(int result, int type, String outPath) {
                            if (result >= BaseVirtual.RESULT_SUCCESS) {
                                templateInfo.setCoverPath(coverPath);
                            }
                            packTemplate();
                        }
                    });
        }
    }

    private void packTemplate() {
        // writeInfo runs off the main thread and returns an error text, where empty means success.
        // An error stops the chain and clears exporting. Success either finishes with the save
        // result or starts the upload.
        showLoading(getString(R.string.pack));
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            String initError;

            @Override
            public void onBackground() {
                initError = templateInfo.writeInfo();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (!TextUtils.isEmpty(initError)) {
                    hideLoading();
                    onToast("Error:" + initError);
                    exporting = false;
                } else if (TextUtils.isEmpty(uploadContent)) {
                    exitWithSaveResult();
                } else {
                    showLoading(getString(R.string.save_template_complete));
                    uploadTemplate();
                }
            }
        });
    }

    /**
     * 收集可播放音乐
     */
    private void collectPlayableMusic() {
        // Content URIs are resolved to file paths first. A track is queued when its mime type is
        // empty or audio, its path is empty, or the path contains .mp4. The caller clears
        // pendingMusicList beforehand.
        ArrayList<SoundInfo> musicList = shortVideoInfo.getMusicInfos();
        if (null != musicList && musicList.size() > 0) {
            for (SoundInfo soundInfo : musicList) {
                String musicPath = soundInfo.getPath();
                if (UriUtils.isUri(musicPath)) {
                    musicPath = UriUtils.getFilePath(this, musicPath);
                }
                String mimeType = CoreHelper.getMimeType(musicPath);
                if (TextUtils.isEmpty(mimeType) || mimeType.contains("audio") || TextUtils.isEmpty(musicPath) || musicPath.toLowerCase(Locale.ROOT).contains(".mp4")) {
                    pendingMusicList.add(soundInfo);
                }
            }
        }
    }

    /**
     * 导出可播放音乐
     * @param soundInfo 音乐信息
     */
    private void exportMusicTrack(SoundInfo soundInfo) {
        // Handles the head of pendingMusicList, removes it, and calls itself for the next head, so
        // tracks are processed one at a time. exportVideo runs once the list is empty. A track
        // whose exported file already exists, or one that addMusic rejects, is skipped.
        String sound = PathUtils.getAudioExportPath(soundInfo.getPath());
        if (FileUtils.isExist(sound)) {
            pendingMusicList.remove(soundInfo);
            if (pendingMusicList.size() > 0) {
                exportMusicTrack(pendingMusicList.get(0));
            } else {
                exportVideo();
            }
        } else {
            VirtualVideo virtualVideo = new VirtualVideo();
            try {
                virtualVideo.addMusic(soundInfo.getMusic());
            } catch (InvalidArgumentException e) {
                pendingMusicList.remove(soundInfo);
                if (pendingMusicList.size() > 0) {
                    exportMusicTrack(pendingMusicList.get(0));
                } else {
                    exportVideo();
                }
                return;
            }
            VideoConfig videoConfig = new VideoConfig();
            videoConfig.setAudioEncodingParameters(2, 44100, 128000);
            virtualVideo.export(this, sound, videoConfig, new ExportListener() {

                @Override
                public void onExportStart() {

                }

                @Override
                public boolean onExporting(int total, int current) {
                    // Always returns true, so the exporting flag has no effect on this step.
                    return true;
                }

                @Override
                public void onExportEnd(int result, int type, String outPath) {
                    virtualVideo.release();
                    if (result >= BaseVirtual.RESULT_SUCCESS) {
                        // Only a successful export points the sound at the new file and updates
                        // the template. A failed export still moves on to the next track.
                        soundInfo.setPath(sound);
                        templateInfo.updateMusic(soundInfo);
                    }
                    pendingMusicList.remove(soundInfo);
                    if (pendingMusicList.size() > 0) {
                        exportMusicTrack(pendingMusicList.get(0));
                    } else {
                        exportVideo();
                    }
                }
            });
        }
    }

    /**
     * The model is created once and reused. With the new-type field shown, a type is created
     * first, and createTypeId continues with the upload using the returned id. Otherwise the
     * selected adapter entry supplies the id.
     */
    private void uploadTemplate() {
        showLoading(getString(R.string.uploading));
        if (uploadModel == null) {
            uploadModel = new UploadModel(this, new UploadModel.OnTemplateUploadListener() {
                private void showUploadProgress(String text) {
                    showLoading(getString(R.string.upload) + text);
                }

                @Override
                public void onProgress(String text) {
                    // Progress text can arrive off the main thread, so the dialog update is posted
                    // with runOnUiThread.
                    runOnUiThread(() -> showUploadProgress(text));
                }

                @Override
                public void onSuccess() {
                    hideLoading();
                    exitWithSaveResult();
                }

                @Override
                public void onFailed(String error) {
                    hideLoading();
                    onToast(error);
                }

                @Override
                public void createTypeId(String id) {
                    // An empty id from type creation ends the upload with the type error.
                    if (TextUtils.isEmpty(id)) {
                        hideLoading();
                        onToast(getString(R.string.error_type));
                    } else {
                        uploadModel.uploadTemplateFile(templateInfo, uploadContent,
                                ModeDataUtils.getModeData(), id, sortSource);
                    }
                }
            });
        }
        if (typeEdit.getVisibility() == View.VISIBLE) {
            Editable editable = typeEdit.getText();
            if (TextUtils.isEmpty(editable)) {
                hideLoading();
                onToast(getString(R.string.edit_type_prompt));
                focusAndShowInput(typeEdit);
                return;
            }
            // Creating a type needs uploadType as its endpoint, so an empty one stops here with
            // the missing-URL prompt.
            if (TextUtils.isEmpty(uploadType)) {
                onToast(getString(R.string.url_none));
                return;
            }
            uploadModel.createType(uploadType, ModeDataUtils.getModeData(), editable.toString().trim(), sortSource);
        } else {
            ISortApi sortApi = uploadAdapter.getSelectedItem();
            if (sortApi == null) {
                hideLoading();
                onToast(getString(R.string.error_type));
            } else {
                uploadModel.uploadTemplateFile(templateInfo, uploadContent, ModeDataUtils.getModeData(), sortApi.getId(), sortSource);
            }
        }
    }

    /**
     * 导出后回调返回(主动)
     */
    private void exitWithSaveResult() {
        // Writes 20, which isTemplateSavedResult treats as false.
        releaseEditor();
        Intent intent = new Intent();
        intent.putExtra("TemplateMakeActivity", 20);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 编辑界面回调返回
     */
    private void exitWithBackResult() {
        // Writes 21, the only value isTemplateSavedResult accepts.
        releaseEditor();
        Intent intent = new Intent();
        intent.putExtra("TemplateMakeActivity", 21);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 接收导出广播
     */
    private final BroadcastReceiver exportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // The receiver removes itself on the first matching message, so each tap of the export
            // button registers it for exactly one save.
            if (TextUtils.equals(intent.getAction(), "msg_export_template")) {
                LocalBroadcastManager.getInstance(TemplateMakeActivity.this).unregisterReceiver(exportReceiver);
                saveTemplateInfo();
            }
        }
    };

    private void showLoading(String text) {
        // The dialog is created once and cannot be cancelled by the user. Repeated calls keep it
        // open and only change its text, which the export steps use to report progress.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(text);
    }

    private void hideLoading() {
        // Safe to call before the dialog exists or after it has closed, because it checks both.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
