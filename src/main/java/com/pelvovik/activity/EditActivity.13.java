package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditActivityHelper;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.EditThreadPoolUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.GlideCacheUtil;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.ThumbNailDownUtils;
import com.pelvovik.utils.ThumbNailPIPDownUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.WeakDataHolder;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑主页面
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, ILoading,
		ITrackerListener, VideoExportListener {

	IEditHelper editHelper;

	private View rootView;
	private boolean fullScreen; //全屏状态
	private RelativeLayout fullScreenLayout; //全屏状态
	RelativeLayout editPanel; //编辑面板
	private RelativeLayout bottomMenuLayout; //导出选择
	private View maskView; //Seek加载蒙层

	private PreviewFrameLayout previewFrame;
	private VirtualVideoView videoView; //预览界面

	VirtualVideo virtualVideo;
	EditDataHandler dataHandler; //数据控制器
	private EditDragHandler dragHandler; //拖拽控制器
	private EditExportHandler exportHandler; //导出控制器
	EditMenuHandler menuHandler; //二级菜单控制器
	EditMenuFragment menuFragment; // 菜单二级动态界面加载Fragment
	private EditDragMediaView dragMediaView;

	ThumbNailLineGroup thumbNailGroup;
	AudioView audioView;
	DataTimeLineView dataTimeLineView; //数据时间线
	DataGroupView dataGroupView;
	private ImageView playButton; //播放和暂停按钮
	private ImageView addButton;
	private ImageView miniPlayButton; //全屏下的播放和暂停按钮
	private ImageView keyframeButton;

	private UIConfiguration uiConfiguration;
	private String draftPath2;
	private ImageView hintView;
	private RelativeLayout noviceLayout;
	private EditDragView dragView;
	private final int defaultDuration;
	private final int itemMargin, itemPadding;
	int totalDuration;

	private final ArrayList<AnimInfo> animInfos;

	private ExportConfiguration exportConfig;
	private boolean isDraft;
	private ExportSelect exportSelect;
	private int editMode;
	private boolean booksMode;
	boolean audioMode;
	private boolean isInitialized;
	private String currentPath;

	/**
	 * 导出方式
	 */
	private enum ExportSelect {
		DEFAULT_EXPORT,//默认导出
		TEMPLATE_EXPORT,//导出模板
		EXAMPLE_EXPORT,
		EDIT_COVER,
		EXPORT_GIF,// 导出GIF
	}

	private final BroadcastReceiver exportReceiver;
	private boolean exporting;
	List<Scene> sceneList;
	/**
	 * 记录上一个片段的位置
	 */
	private int lastSceneIndex;
	long lastIndexTime;
	private int editStatus;
	private boolean effectPreviewing;
	private boolean booksFlag;
	private boolean effectActive;
	boolean hasChanges;
	private boolean isExportRunning;

	/**
	 * 显示加载动画
	 */
	public void showLoading() {
		showLoading2(getString(R.string.isloading));
	}

	private SparseArray<PreviewPositionListener> positionListeners; //位置修改的监听器
	Handler uiHandler;//主线程的Handler

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityName = "EditActivity";
		// Without an initialised AlvaZa nothing below can run, so the activity closes before a
		// layout is set.
		if (!AlvaZa.isInitialized()) {
			finish(); //VECore没有初始化,结束Activity
			return;
		}
		audioMode = SdkEntry.getSdkService().getUIConfig().isDeluxe();
		editMode = SdkEntry.getSdkService().getUIConfig().getEditMode();
		new StringBuilder().append(audioMode).append("");

		// Which layout is used depends on audioMode, so later view lookups must exist in both
		// layouts.
		if (audioMode) {
			setContentView(R.layout.activity_edit);
		} else {
			setContentView(R.layout.activity_pro_edit);
		}
		maskView = findViewById(R.id.seekLoading);

		booksMode = SdkEntry.getSdkService().getUIConfig().isBooks();
		editHelper = new EditActivityHelper();
		AppConfiguration.init(this);
		checkPermission(); // 检查权限

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHandler.removeCallbacksAndMessages(null);
		uiHandler = null;
		if (videoView != null) {
			videoView.cleanUp();
			videoView = null;
		}
		if (virtualVideo != null) {
			virtualVideo.release();
			virtualVideo = null;
		}
		if (uiConfiguration != null) {
			// Temp files and draftPath2 are deleted only when uiConfiguration was set.
			PathUtils.deleteTempDir("reverse");
			if (!TextUtils.isEmpty(draftPath2)) {
				FileUtils.deleteAll(draftPath2);
				draftPath2 = null;
			}
		}

		if (menuHandler != null) {
			menuHandler.release();
		}
		if (dataHandler != null) {
			dataHandler.release();
		}
		if (dragHandler != null) {
			dragHandler.release();
		}
		// Shared timeline scale and held data are reset, so the next editor does not inherit them.
		EditValueUtils.setScale(1.0f);
		WeakDataHolder.getInstance().clear();
		if (dragMediaView != null)
			dragMediaView.recycler();
		EditThreadPoolUtils.getInstance().shutdown();
		ThumbNailCache.getInstance().release();
		ThumbNailDownUtils.getInstance().cancelAll();
		ThumbNailPIPDownUtils.getInstance().cancelAll();
		DraftManager.getInstance().onExit();
		if (null != thumbNailGroup) {
			thumbNailGroup.recycler();
		}
		if (null != dataGroupView) {
			dataGroupView.recycler();
		}
		if (audioView != null) {
			audioView.release();
		}
		if (positionListeners != null) {
			positionListeners.clear();
			positionListeners = null;
		}
		AnalyzerManager.getInstance().release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 601 with result 113 starts recording again and skips the media result. Codes not
		// listed here are passed to menuHandler.
		if (requestCode == 601) {
			if (resultCode == 113) {
				SdkEntry.record(this, 601);
				return;
			}
			onAddMediaResult(resultCode, data);
		} else if (requestCode == 605) {
			onAddMediaResult(resultCode, data);
		} else if (requestCode == 604) {
			handleAudioResult(resultCode, data);
		} else if (requestCode == 606) {
			applyCropResult(resultCode, data);
		} else if (requestCode == 607) {
			onReplaceMediaResult(resultCode, data);
		} else if (requestCode == 608) {
			onMediaAdded(resultCode, data);
		} else if (requestCode == 610) {
			onCropResult(resultCode, data);
		} else if (requestCode == 611) {
			onReplaceMediaResult2(resultCode, data);
		} else if (requestCode == 615) {
			onCoverResult(resultCode, data);
		} else if (requestCode == 616) {
			addAudioFromAlbum(resultCode, data);
		} else if (requestCode == 618) {
			initFromIntent(data);
		} else {
			menuHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the innermost layer first: the sub-menu fragment, then the menu, then full
		// screen. Only when exportHandler returns 0 does the page itself close.
		if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
			if (menuHandler.onBackPressed() == 0) {
				setSeekEnabled(false);
			}
		} else if (findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE) {
			menuHandler.closeMenu();
		} else if (fullScreen) {
			toggleFullScreen();
		} else if (exportHandler.onBackPressed() == 0) { //结束页面
			// Editing a draft: going back deletes that draft's record and data and returns
			// RESULT_OK. Otherwise the work is saved as a draft.
			if (isDraft) {
				ShortVideoInfoImp shortVideoInfoImp = DraftManager.getInstance().getShortVideoInfoImp();
				if (null != shortVideoInfoImp) {
					DraftManager.getInstance().delete(shortVideoInfoImp.getId());
					shortVideoInfoImp.deleteData();
				}
				DraftManager.getInstance().onExit();
				setResult(RESULT_OK);
				finish();
			} else {
				saveDraft2(); //保存草稿
			}

		}

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btnClose) {
			onBackPressed();
		} else if (id == R.id.btnExport) {
			stop();
			exportSelect = ExportSelect.DEFAULT_EXPORT;
			// Export goes through the SDK's export-click hook. The result arrives later as the
			// local "msg_export" broadcast.
			LocalBroadcastManager.getInstance(this).registerReceiver(exportReceiver, new IntentFilter("msg_export"));
			SdkEntryHandler.getInstance().onExportClick(this);
		} else if (id == R.id.tv_video) {
			// In draft mode all drafts are saved first, and exportSelect marks what follows the
			// save.
			if (isDraft) {
				exportSelect = ExportSelect.EXAMPLE_EXPORT;
				DraftManager.getInstance().onSaveDraftAll();
			} else {
				exportSelect = ExportSelect.DEFAULT_EXPORT;
				if (exportConfig.isUseCustomExportGuide()) {
					LocalBroadcastManager.getInstance(this).registerReceiver(exportReceiver, new IntentFilter("msg_export"));
					SdkEntryHandler.getInstance().onExportClick(this);
				} else {
					exportVideo(exportConfig.isWatermark(), exportHandler.getVideoConfig(), false);
				}
			}
			bottomMenuLayout.setVisibility(View.GONE);
		} else if (id == R.id.tv_gif) {
			exportVideo(exportConfig.isWatermark(), exportHandler.getVideoConfig(), true);
			bottomMenuLayout.setVisibility(View.GONE);
		} else if (id == R.id.btn_export_template) {
			exportSelect = ExportSelect.TEMPLATE_EXPORT;
			DraftManager.getInstance().onSaveDraftAll();
		} else if (id == R.id.btn_keyframe) {
			onKeyframeClick();
		} else if (id == R.id.btnFullScreen) {
			toggleFullScreen();
		} else if (id == R.id.btnVisible) {
			toggleVisible();
		} else {
			int status = dataHandler.getEditStatus();
			if (id == R.id.btn_play) {
				// Status 11 is left before play starts: the sub-menu is closed and the status is
				// reset to 0.
				if (status == 11) {
					if (menuHandler.onBackPressed() == 0) {
						setSeekEnabled(false);
					}
					dataHandler.setEditStatus(0);
				}
				togglePlay();
			} else if (id == R.id.btn_fast_start) {
				onVideoPause();
				if (status == 1) {
					// Seeks 50 ms inside the scene range, so the playhead lands in this scene and
					// not on the shared boundary with its neighbour.
					seekAndScroll(getSceneTimeRange(thumbNailGroup.getIndex())[0] + 50);
				} else {
					TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
					if (currentData != null) {
						seekAndScroll(currentData.getTimelineStart());
					} else {
						seekAndScroll(0);
					}
				}
			} else if (id == R.id.btn_fast_end) {
				onVideoPause();
				if (status == 1) {
					// Seeks 50 ms before the scene end, for the same reason as the start button.
					seekAndScroll(getSceneTimeRange(thumbNailGroup.getIndex())[1] - 50);
				} else {
					TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
					if (currentData != null) {
						seekAndScroll(currentData.getTimelineEnd());
					} else {
						seekAndScroll(totalDuration);
					}
				}
			} else if (id == R.id.btn_lock) {
				toggleLock();
			} else if (id == R.id.btn_reset) {
				onResetClick();
			} else if (id == R.id.iv_start) {
				alignToEdge(true);
			} else if (id == R.id.iv_split) {
				onSplitClick(true);
			} else if (id == R.id.iv_end) {
				alignToEdge(false);
			} else if (id == R.id.iv_split1) {
				onSplitClick(false);
			} else if (id == R.id.ivNovice) {
				noviceLayout.setVisibility(View.VISIBLE);
				showNoviceGuide();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public void onClickMenu(View view) {
		findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
		int id = view.getId();
		int coverId = R.id.rb_cover;
		// Cover and ruler keep the current selection. Every other menu clears it first.
		if (id != coverId && id != R.id.rb_ruler) {
			menuHandler.resetSelection(true);
		}
		// Without a menu fragment nothing is opened and playback is not paused.
		if ((menuFragment = menuHandler.getMenuFragment()) == null) {
			return;
		}
		lastIndexTime = 0L;
		dragMediaView.setVisibility(View.GONE);
		$(R.id.drag_pip).setVisibility(View.GONE);
		onVideoPause();
		if (id == R.id.rb_edit) {
			if (!audioMode) {
				editPanel.setVisibility(View.VISIBLE);
			}
			showEditMenu(true);
		} else if (id == R.id.rb_audio) {
			showAudioMenu();
		} else if (id == R.id.rb_text) {
			showCaptionMenu();
		} else if (id == R.id.rb_sticker) {
			showCaptionMenu();
			if (dataHandler.getStickerList().size() <= 0) {
				menuHandler.addSticker();
			}
		} else if (id == R.id.rb_pip) {
			showPipMenu();
		} else if (id == R.id.rb_watermark) {
			showWatermarkMenu();
		} else if (id == R.id.rb_effect) {
			showEffectMenu();
		} else if (id == R.id.rb_filter) {
			showFilterMenu();
			if (!dataHandler.hasFilter()) {
				menuHandler.openFilter();
			}
		} else if (id == R.id.rb_proportion) {
			dataHandler.setEditStatus(2);
			menuFragment.onClickMenu(8);
			menuFragment.setAsp(dataHandler.getAsp());
			setMenuTitle(getString(R.string.edit_menu_proportion));
		} else if (id == R.id.rb_background) {
			// The background menu works on the scene under the playhead. Its trim handles are
			// hidden while status 8 is active.
			setCurrentSceneIndex(getCurrentIndex());
			thumbNailGroup.setIndex(currentIndex);
			thumbNailGroup.setHideHandle(true);
			menuFragment.onClickMenu(7);
			dataHandler.setEditStatus(8);
			showDragMode(true);
			setMenuTitle(getString(R.string.edit_menu_background));
			setToolbarVisible(false);
			initBackgroundMenu();
		} else if (id == R.id.rb_adjust) {
			showFilterMenu();
			if (!dataHandler.hasAdjust()) {
				menuHandler.openAdjust();
			}
		} else if (id == R.id.rb_doodle) {
			showDoodleMenu();
		} else if (id == coverId) {
			showCoverMenu();
		} else if (id == R.id.rb_ruler) {
			dataHandler.setEditStatus(17);
			menuHandler.showRuler();
			setMenuTitle(getString(R.string.vemultitrack_ruler));
		}
	}

	public void onClickMinMenu(View view) {
		int id = view.getId();
		if (id == R.id.ll_btn_keyframe) {
			onKeyframeClick();
		} else if (id == R.id.preview_spilt) {
			splitCurrentItem();
		} else if (id == R.id.preview_copy) {
			copyCurrentItem();
		} else if (id == R.id.preview_delete) {
			deleteCurrentItem();
		}
	}

	public void onLevelMenu(View view) {
		onVideoPause();
		menuHandler.onLevelMenu(view.getId());
	}

	@Override
	protected void onPause() {
		super.onPause();
		onVideoPause(); //暂停视频
		// Removes message 26 so it is not handled while the activity is paused.
		uiHandler.removeMessages(26);
		ThumbNailCache.getInstance().trimMemory();
	}


	@Override
	public void onPreview(final int status, final int startTime, final int prolongTime) {
		onVideoPause();
		setPreview(true);
		// A negative status means no effect is being inserted. Otherwise status is the insert
		// start time and prolongTime becomes dragOffset, the preview end.
		if (status < 0) {
			effectActive = false;
		} else {
			effectActive = true;
			insertStartTime = status;
		}

		dragOffset = prolongTime;
		seekAndScroll(startTime);
		refreshView();
	}


	@Override
	public void onRefresh(boolean start) { //刷新到指定位置
		pauseAndSeek(start, getCurrentPosition());
	}

	@Override
	@SuppressLint("InlinedApi")
	protected void onResume() {
		super.onResume();
		// Full-screen flags are applied again on return, because the system can clear them while
		// the activity is hidden.
		if (fullScreen) { // 恢复全屏
			fullScreenLayout.setVisibility(View.VISIBLE);
			rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}

		// After an export the preview is refreshed at the current position.
		if (exporting) {
			exporting = false;
			onRefresh(true);
		}

		if (videoView != null) {
			videoView.refresh();
		}
	}

	@Override
	public void onSeekTo(int position, boolean fromUser) {
		if (fromUser) {
			if (!isPlaying()) {
				playButton.setImageResource(R.drawable.btn_edit_play);
			}
			seekAndScroll(position);
		} else {
			seekTo(position);
		}

		startPictureLoading(true);
	}


	@Override
	public void onSpeed(boolean success, int[] rang) {
		onVideoPause();
		if (success) { // 刷新显示的片段
			int index = dataGroupView.getIndex();
			dataGroupView.update(index);
			dispatchPreviewPosition(getCurrentPosition());
		} else {
			refreshKeyframeState(false);
			thumbNailGroup.refresh();
		}

		if (rang != null && rang[0] < rang[1]) {
			// The changed range is previewed only when it is non-empty (start before end).
			// Otherwise only the duration is refreshed.
			onPreview(-1, rang[0], rang[1]);
		} else {
			refreshDuration();
		}
	}


	@Override
	public void onVideoPause() {
		if (videoView == null)
			return;
		// Playing state must be read before pause(), because afterwards isPlaying() is false.
		isExportRunning = isPlaying();
		menuHandler.pauseAudio();
		videoView.pause();
		if (fullScreen) {
			uiHandler.removeMessages(26);
			miniPlayButton.setImageResource(R.drawable.btn_edit_play);
		}
		playButton.setImageResource(R.drawable.btn_edit_play);
		notifyPlayPauseChanged();
	}

	/**
	 * 编辑区域相对于预览界面大小的位置
	 *
	 * @return
	 */
	@Override
	public RectF getTrackerRect() {
		RectF rectF = dragView.getShowRect();
		int exportWidth = previewFrame.getWidth();
		int exportHeight = previewFrame.getHeight();
		// Returns edges as fractions of the preview frame: a left edge at 270 px in a 1080 px
		// frame gives 0.25. The frame must be laid out, since a zero width or height gives
		// infinite or NaN values.
		return new RectF(rectF.left / exportWidth, rectF.top / exportHeight, rectF.right / exportWidth, rectF.bottom
				/ exportHeight);
	}

	@Override
	public void registerPositionListener(PreviewPositionListener listener) {
		if (positionListeners !=null) {
			// Listeners are keyed by hashCode. Registering one with the same hash replaces the
			// earlier entry, and unregistering removes whatever holds that hash. After onDestroy
			// the map is null and both calls do nothing.
			positionListeners.append(listener.hashCode(), listener);
		}
	}

	@Override
	public void unregisterPositionListener(PreviewPositionListener listener) {
		if (positionListeners !=null) {
			positionListeners.remove(listener.hashCode());
		}
	}

	@Override
	public void setTransitions(ArrayList<Transition> transitions) {
		onVideoPause();
		dragOffset = 0;
		if (transitions.size() > 1) { // 处理过渡时长
			float a = 0;
			for (int i = 0; i < transitions.size() && i < sceneList.size(); i++) {
				Transition transition = transitions.get(i);
				Scene scene = sceneList.get(i);
				// Each transition is capped by the time left in its scene after the previous
				// transition (a carries over) and by half of the next scene. Example with scenes
				// of 4, 3 and 6 s and transitions of 2.5 s: the first gets min(2, 2.5, 1.5) = 1.5,
				// the second min(3 - 1.5, 2.5, 3) = 1.5, the last min(6 - 1.5, 2.5) = 2.5. A
				// carried a of exactly 0 is taken as the first scene again.
				a = Math.min(a == 0 ? scene.getDuration() / 2f : scene.getDuration() - a, transition.getDuration());
				int k = i + 1;
				if (k < sceneList.size()) {
					Scene scene2 = sceneList.get(k);
					a = Math.min(a, scene2.getDuration() / 2f);
				}
				transition.setDuration(a);
				scene.setTransition(transitions.get(i));
				virtualVideo.updateScene(scene);

				// Only the transition at lastSceneIndex sets the preview window. If that index is
				// outside the loop range, dragOffset stays 0 and the 1500 ms minimum applies.
				if (i == lastSceneIndex) {
					dragOffset = Utils.secondsToMs(transition.getDuration());
				}
			}

		} else {
			// The list must not be empty. Here only the first transition is used, and it goes on
			// the scene at lastSceneIndex.
			Transition transition = transitions.get(0);
			// An out-of-range lastSceneIndex is replaced by the scene under the playhead, so get()
			// below stays in bounds.
			if (lastSceneIndex < 0 || lastSceneIndex >= sceneList.size()) {
				lastIndexTime = 0;
				lastSceneIndex = getCurrentIndex();
			}
			Scene scene = sceneList.get(lastSceneIndex);
			//最长时间是片段时长的一半
			transition.setDuration(Math.min(transition.getDuration(), scene.getDuration() / 2f));
			scene.setTransition(transitions.get(0));
			virtualVideo.updateScene(scene);
			dragOffset = Utils.secondsToMs(transition.getDuration());
		}
		// 最短1500，时长2倍
		dragOffset = Math.max(1500, dragOffset * 2);
		// 预览区间以片段结束位置为中心
		int middle = getSceneTimeRange(lastSceneIndex)[1] - dragOffset / 2;
		insertStartTime = middle;
		// dragOffset becomes the window's end time, not its length. Example: a 1 s transition
		// gives 2000 ms and a scene ending at 10000 ms gives middle 9000. The window then runs
		// from 8950 to 2000 + 9050 = 11050.
		dragOffset = dragOffset + (middle + 50);
		insertStartTime = middle - 50;
		setPreview(true);
		seekAndScroll(insertStartTime); //定位
		refreshView();
	}

	/**
	 * 预览区间：insertStartTime为起始时间，dragOffset为预览时长或结束时间
	 */
	private int dragOffset;
	int insertStartTime;

	/**
	 * Old effects are cleared before the current list is loaded, so removed effects do not stay in
	 * the preview. updateEffects then applies the result.
	 */
	@Override
	public void onEditReady() {
		if (virtualVideo != null) {
			virtualVideo.clearEffects(videoView);
			ArrayList<EffectInfo> effectInfos = dataHandler.getEffects();
			if (effectInfos != null && effectInfos.size() > 0) {
				DataManager.loadEffects(virtualVideo, effectInfos);
			}
			virtualVideo.updateEffects(videoView);
		}
	}

	/**
	 * 当前操作的片段索引
	 */
	int currentIndex;

	@Override
	public void onTrackerUpdate() {
		if (null != menuHandler) {
			menuHandler.updateTracker();
		}
	}

	@Override
	public void onIndexChanged(int index) {
		//不处理
	}

	@Override
	public void clearSelection() {
	}

	@Override
	public void onStatusChanged(int code, String message) {
	}

	@Override
	public EditDataHandler getEditDataHandler() {
		return dataHandler;
	}

	@Override
	public void setSeekEnabled(boolean enabled) {
		// Leaving a sub-menu marks the editor as initialised and stops the pending data reload.
		isInitialized = true;
		dataHandler.setNeedReload(false);
		GlideCacheUtil.getInstance().clearMemory(EditActivity.this);
		hideMenuFragment(); // 隐藏二级菜单
		int index;
		TimeDataInfo<Object> info;
		// The local editStatus hides the field. Where a line says EditActivity.this.editStatus, it
		// means the status saved before entering status 11.
		int editStatus = dataHandler.getEditStatus();
		if (editStatus == 11) {
			// Status 11 returns to the saved status, clears the saved value, and moves the
			// playhead back to the start of the preview window.
			dataHandler.setEditStatus(EditActivity.this.editStatus); // 恢复
			EditActivity.this.editStatus = 0;
			onVideoPause();
			seekAndScroll(insertStartTime);
			setCurrentSceneIndex(-1);
			thumbNailGroup.setIndex(currentIndex);
		} else if (editStatus == 10) {
			dataHandler.setEditStatus(9);
		} else if (editStatus == 6) {
			if (enabled) {
				onRefresh(true);
			} else {
				onEditReady();
			}
			info = dataGroupView.getCurrentData();
			index = (null != info) ? info.getId() : 0;
			refreshViews(true);
			dataGroupView.setSelectId(index);
		} else if (editStatus == 5) {
			index = dataGroupView.getIndex();
			updatePlaybackPosition(getCurrentPosition());
			menuHandler.refreshPipLevel(index);
			dataTimeLineView.invalidate();
			thumbNailGroup.invalidate();
			audioView.invalidate();
			dataGroupView.setIndex(index);
			if (null != menuFragment) {
				menuFragment.updateVolumeDisplay();
			}

		} else if (editStatus == 3) {
			if (enabled) {
				hintView.setVisibility(View.VISIBLE);
				uiHandler.removeMessages(32);
				// The hint is shown now, and message 32 follows 1500 ms later. Earlier copies of
				// 32 are removed first, so only one is pending.
				uiHandler.sendEmptyMessageDelayed(32, 1500);
			}
			refreshViews(true);
			menuFragment.switchToDefaultMenu();
		} else if (editStatus == 13) {
			applyMenuSelection();
			thumbNailGroup.invalidate();
			dataHandler.setEditStatus(0);
		} else if (editStatus == 9) {
			menuFragment.switchToDefaultMenu();
		} else if (editStatus == 4) {
			onRefresh(false);
		} else if (editStatus == 1) {
			showDragMode(true);
			dispatchPreviewPosition(getCurrentPosition());
		} else if (editStatus == 300) {
			refreshViews(true);
			menuFragment.switchToDefaultMenu();
		} else if (editStatus == 17) {
			resetMenuState();
		}

		// The status is read again because the branches above may have changed it.
		editStatus = dataHandler.getEditStatus();
		if (editStatus != 8) {
			thumbNailGroup.setHideHandle(false);
		}
		// The toolbar stays only for statuses 1, 8 and 5.
		if (editStatus != 1 && editStatus != 8 && editStatus != 5) {
			setToolbarVisible(false);
		}

		if (editStatus == 1) {
			if (null != menuFragment) {
				menuFragment.updateVolumeDisplay();
			}
			setTimelineMode(EditValueUtils.MODE_NORMAL, 0);
		}

		videoView.refresh();
		setEditState(editStatus);
		updateControlVisibility(true);
	}

	@Override
	public void setAsp(float asp) {

	}


	@Override
	public void setControlsVisible(boolean visible) {
		this.isInitialized = visible;
	}

	@Override
	public boolean isPlayable() {
		// Playback is refused while an effect preview runs.
		return !effectPreviewing;
	}
}
