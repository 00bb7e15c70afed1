package com.pelvovik.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.mvp.model.ProportionFragmentModel;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.AnimUtil;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑页面
 */
public class EditActivity extends BaseActivity implements
		View.OnClickListener,
		VideoHandlerListener,
		ITrackerListener , VideoExportListener, ILoading {

	//拖动或其他处理
	private EditDragHandler dragHandler ;
	//关键帧操作处理
	private EditKeyframeHandler keyframeHandler ;

	private FrameLayout previewContainer ;
	private EditDragMediaView dragMediaView ;
	RelativeLayout editPanel ;
	private ImageView visibilityIcon ;
	private LinearLayout bottomBarLayout ;
	private ImageView backButton ;
	/**
	 * 待打开的菜单类型，使用后重置为0
	 */
	private int editMode ;
	private int currentType ;
	ThumbNailLineGroup thumbNailGroup;
	DataTimeLineView dataTimeLineView ;
	private ImageView playButton2;
	DataGroupView dataGroupView ;
	//菜单页面
	EditMenuFragment menuFragment ;
	//数据处理
	EditDataHandler dataHandler ;
	//画面处理
	EditMenuHandler menuHandler ;
	private LinearLayout bottomMenuLayout2 ;
	private LinearLayout audioModeLayout ;
	private TextView durationText2 ;
	private VirtualVideoView videoView;
	VirtualVideo virtualVideo;
	List<Scene> sceneList;
	String draftPath;
	private ImageView exportImage ;
	private final ArrayList<AnimInfo> animInfos= new ArrayList<>();
	boolean audioMode;
	private BaseVirtual.Size videoSize ;
	int currentIndex ;
	long lastIndexTime;

	private int animLoadState;
	private boolean animationsReady;
	IEditHelper editHelper ;
	Handler uiHandler;


	private void confirmCurrentEdit() {
		// This local reads the current mode from dataHandler, not the pending-menu field of the
		// same name.
		int editMode = dataHandler.getEditMode();
		TimeDataInfo<Object> timeDataInfo = dataGroupView.getCurrentData();
		// Tracking is turned off on confirm so the word or sticker stops following the tracker.
		if (editMode == 3) {  //贴纸特效
			if (timeDataInfo.getData() instanceof WordInfoExt) {
				if (((WordInfoExt) timeDataInfo.getData()).isEnableTracking()) {
					((WordInfoExt) timeDataInfo.getData()).setEnableTracking(false);
				}
			} else if (timeDataInfo.getData() instanceof StickerInfo) {
				if (((StickerInfo) timeDataInfo.getData()).isEnableTracking()) {
					((StickerInfo) timeDataInfo.getData()).setEnableTracking(false);
				}
			}
			dragHandler.setEditing(false);
			// State 30 is entered only while the sticker at that index still exists. Other types
			// go to state 31.
			if (timeDataInfo.getType() == 30) {
				if (dataHandler.getStickerInfo(timeDataInfo.getIndex()) != null) {
					setEditState(30);
				}
			} else {
				setEditState(31);
			}
		} else if (editMode == 5) { //画中画
			if (dataHandler.getCollageInfo(timeDataInfo.getIndex()) != null) {
				menuHandler.onPipConfirm();
			}
		} else if (editMode == 1) { //画面(分镜)
			dataHandler.recordStep(getString(R.string.edit_menu_keyframe), 1);
			refreshCurrentKeyframe(false);
		} else if (editMode == 4) { //音乐
			// A null current item leaves the music keyframe unconfirmed.
			if (timeDataInfo != null) {
				dataHandler.recordStep(getString(R.string.edit_menu_keyframe), timeDataInfo.getType());
				SoundInfo soundInfo = (SoundInfo) timeDataInfo.getData();
				keyframeHandler.applySoundKeyframe(soundInfo, false);
				onRefresh(false);
				dataGroupView.invalidate();
			}
		} else if (editMode == 12) {
			dragHandler.setEditing(false);
			setEditState(12);
		}

	}

	private static void captureDraftCover() {
		DraftManager.getInstance().captureCover();
	}

	private void restoreDraftState() {
		ShortVideoInfoImp value = DraftManager.getInstance().getShortVideoInfoImp();
		if (value != null && value.isAfreshApply()) {
			// Posted so the overlays are adjusted after the container has a measured size.
			previewContainer.post(() -> adjustOverlaysToSize());
			value.setAfreshApply(false);
		}
		// 如果需要备份恢复
		if (value != null && value.isBackupRecover()) {
			// The restore runs off the UI thread. animInfos is filled there and read in onEnd,
			// after the background work has finished.
			ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

				@Override
				public void onBackground() {
					int width = previewContainer.getWidth();
					int height = previewContainer.getHeight();
					RestoreShortVideoHelper restoreShortVideoHelper = new RestoreShortVideoHelper();
					restoreShortVideoHelper.restore(EditActivity.this, virtualVideo, videoView, dataHandler, sceneList, width, height);
					ArrayList<WordInfoExt> wordInfoExts = dataHandler.getWordList();
					if (null != wordInfoExts && wordInfoExts.size() > 0) {
						for (WordInfoExt wordInfoExt : wordInfoExts) {
							AnimInfo animInfo = wordInfoExt.getRecoverInAnim();
							if (null != animInfo && !animInfo.isDownloaded()) {
								animInfos.add(animInfo);
							}
							AnimInfo animInfo2 = wordInfoExt.getRecoverOutAnim();
							if (null != animInfo2 && !animInfo2.isDownloaded()) {
								animInfos.add(animInfo2);
							}
						}
					}
				}

				@Override
				public void onEnd() {
					super.onEnd();
					animationsReady = true;
					// Download only when some animations are missing and a network is present.
					// Otherwise the loading state is reset to 0 and playback proceeds.
					if (animInfos.size() > 0 && CoreUtils.checkNetworkInfo(EditActivity.this) != 0) {
						// 下载动画
						downloadAnimations();
					} else { //没有网络或者不需要下载，直接播放
						animLoadState = 0;
						onAnimationsReady();
					}
				}
			});
		} else {
			ArrayList<WordInfoExt> wordInfoExts = dataHandler.getWordList();
			if (null != wordInfoExts && wordInfoExts.size() > 0) {
				for (WordInfoExt wordInfoExt : wordInfoExts) {
					wordInfoExt.setVirtualVideo(virtualVideo, videoView);
					// The caption is refreshed, registered and then refreshed again. This order
					// must be kept so the restored bubble is applied before registration.
					if (wordInfoExt.isFontSize()) {
						wordInfoExt.recoverBubble();
						wordInfoExt.getCaption().refresh(true, false);
						wordInfoExt.registeredCaption();
						wordInfoExt.getCaption().refresh(false, true);
					}
					AnimInfo animInfo = wordInfoExt.getRecoverInAnim();
					if (null != animInfo && !animInfo.isDownloaded()) {
						animInfos.add(animInfo);
					}
					AnimInfo animInfo2 = wordInfoExt.getRecoverOutAnim();
					if (null != animInfo2 && !animInfo2.isDownloaded()) {
						animInfos.add(animInfo2);
					}
				}
			}
			//动画下载处理
			if (animInfos.size() > 0 && CoreUtils.checkNetworkInfo(EditActivity.this) != 0) {
				// 下载动画
				downloadAnimations();
			} else { //没有网络或者不需要下载，直接播放
				hideLoading();
			}

		}
	}

	private void showPipMenu() {
		previewContainer.setVisibility(View.VISIBLE);
		dataHandler.setEditMode(5);
		menuFragment.onClickMenu(4);
		showDataGroup();
		updateEmptyHint(getString(R.string.edit_menu_pip));
		// Entering pip with no pip items opens the add flow directly.
		if (dataHandler.getCollageList().size() <= 0)
			menuHandler.onAddPip();
	}

	/**
	 * This also updates currentIndex from the thumbnail group as a side effect.
	 */
	private boolean isCurrentIndexInvalid() {
		setCurrentSceneIndex(thumbNailGroup.getIndex());
		return currentIndex < 0 || currentIndex >= sceneList.size();
	}

	private void resetCurrentMedia() {
		int editMode = dataHandler.getEditMode();
		if (editMode == 1 || editMode == 8) {
			if (currentIndex < 0 || currentIndex >= sceneList.size()) {
				return;
			}
			showTip(getString(R.string.reset), 36);
			// The scene is assumed to hold at least one media item, and the first one is the one
			// edited.
			MediaObject mediaObject = sceneList.get(currentIndex).getAllMedia().get(0);
			int ow = previewContainer.getWidth();
			int oh = previewContainer.getHeight();
			if (mediaObject.isShowByRectF()) {
				VideoOb videoOb = (VideoOb) mediaObject.getTag();
				if (videoOb != null) {
					AnimInfo animInfo = videoOb.getAnimInfo();
					MediaAnimParam param = videoOb.getAnimParam();
					List<AnimationGroup> groupList = mediaObject.getAnimGroupList();
					// The media animation is reset only when the info, the parameter and at least
					// one animation group are all present.
					if (animInfo != null && param != null && groupList != null && groupList.size() >= 1) {
						Utils.resetMediaAnim(EditActivity.this, mediaObject, param, dataHandler.getAspectRatio());
					}
				}
				RectF rectF1 = new RectF();
				float as;
				RectF showRectF = mediaObject.getClipRectF();
				if (showRectF != null && !showRectF.isEmpty()) {
					as = showRectF.width() / showRectF.height();
				} else {
					as = mediaObject.getWidth() * 1.0f / mediaObject.getHeight();
				}

				// Letterboxes the media inside the output frame by comparing aspect ratios. For
				// example, a 16:9 clip (as ≈ 1.78) in a 1:1 frame (oas = 1) gives w = 0.5625 and
				// the rect (0, 0.21875, 1, 0.78125), a centred band at full width.
				float oas = dataHandler.getAspectRatio();
				if (as > oas) {
					float w = oas / as;
					rectF1.set(0, (1 - w) / 2, 1, (w + 1) / 2);
				} else {
					float w = as / oas;
					rectF1.set((1 - w) / 2, 0, (w + 1) / 2, 1);
				}
				mediaObject.setShowAngle(0);
				mediaObject.setShowRectF(rectF1);
				mediaObject.refresh();

				// A scene without an ExtSceneParam tag gets a new one, so the reset rect and angle
				// survive on the scene.
				Object object = sceneList.get(currentIndex).getTag();
				ExtSceneParam param;
				if (object instanceof ExtSceneParam) {
					param = (ExtSceneParam) object;
				} else {
					param = new ExtSceneParam();
					sceneList.get(currentIndex).setTag(param);
				}
				param.setAngle(0);
				param.setMediaShowRectF(rectF1);
				// Converts the normalized rect into container pixels for the drag view.
				RectF show = new RectF(rectF1.left * ow, rectF1.top * oh, rectF1.right * ow, rectF1.bottom * oh);
				dragMediaView.setData(show, 0);
			} else {
				mediaObject.setShowAngle(0);
				// Resets to the full frame. The setter takes lt, rt, lb, rb, while the drag view
				// gets the corners in lt, rt, rb, lb order.
				mediaObject.setShowPointFs(new PointF(0, 0),
						new PointF(1, 0), new PointF(0, 1),
						new PointF(1, 1));
				ArrayList<PointF> show = new ArrayList<PointF>();
				show.add(new PointF(mediaObject.getLt().x * ow, mediaObject.getLt().y * oh));
				show.add(new PointF(mediaObject.getRt().x * ow, mediaObject.getRt().y * oh));
				show.add(new PointF(mediaObject.getRb().x * ow, mediaObject.getRb().y * oh));
				show.add(new PointF(mediaObject.getLb().x * ow, mediaObject.getLb().y * oh));
				dragMediaView.setData(show, 0);
			}

			refreshCurrentKeyframe(true);
			setEditState(1);

		} else {
			menuHandler.onReset();
			dragHandler.onReset();
		}
	}


	private void setToolbarVisible(boolean isShowMenu) {
		backButton.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
		// In audio mode the bottom bar is left as it is.
		if (!audioMode) {
			bottomBarLayout.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
		}
		playButton2.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
		int editMode = dataHandler.getEditMode();
		// Only in modes 1 and 5 do the eye icon and the export button swap visibility with the
		// menu.
		if (editMode == 1 || editMode == 5) //画面,画中画
		{
			visibilityIcon.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
			exportImage.setVisibility(isShowMenu ? View.GONE : View.VISIBLE);
		} else {
			visibilityIcon.setVisibility(View.GONE);
			exportImage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 分割
	 */
	private void splitCurrentClip() {
		int editMode = dataHandler.getEditMode();
		if (editMode == 5) { //画中画
			menuHandler.onSplitPip();
			if (!audioMode) {
				dataTimeLineView.invalidate();
			}
		} else if (editMode == 1) { //画面(分镜)
			setCurrentSceneIndex(thumbNailGroup.getIndex());
			if (!isCurrentIndexInvalid())
				splitScene(this.getString(R.string.edit_menu_split));
		} else {
			TimeDataInfo<Object> currentTimeDataInfo = dataGroupView.getCurrentData();
			if (currentTimeDataInfo != null) {
				// A split is allowed only when the playhead is at least 100 position units from
				// both the start and the end of the item, so no piece is shorter than that.
				if (currentTimeDataInfo.getTimelineEnd() - getCurrentPosition() >= 100
						&& getCurrentPosition() - currentTimeDataInfo.getTimelineStart() >= 100) {
					dragHandler.onSplit();
					showTip(getString(R.string.edit_menu_split), currentTimeDataInfo.getType());
					// If the item refuses the split, the last recorded step is dropped so the
					// history does not keep a split that never happened.
					if (!currentTimeDataInfo.split()) {
						cancelSplit();
					}
				} else {
					onToast(getString(R.string.error_split_no));
				}
			}
		}
	}


	/**
	 * 滑动指定位置
	 */
	private void scrollToPosition(int[] pos) {
		int[] screen = pos;
		// Only the second element of pos is used, as the scroll offset.
		int offset = screen[1];
		seekAndScroll(offset);
	}

	/**
	 * 显示菜单
	 */
	private void showTextStickerMenu() {
		// Nothing is shown until the container and both handlers exist.
		if (previewContainer == null || dataHandler == null || menuHandler == null)
			return;
		previewContainer.setVisibility(View.VISIBLE);
		dataHandler.setEditMode(3);
		this.menuFragment = menuHandler
				.getMenuFragment();
		this.menuFragment
				.onClickMenu(3);
		showDataGroup();
		updateEmptyHint(getString(R.string.text_sticker));
	}

	private boolean isTouchConsumed(float x, float y) {
		View menu = $(R.id.ll_menu_fragment);
		// An open menu fragment takes every touch.
		if (menu.getVisibility() == View.VISIBLE)
			return true;
		int editMode = dataHandler.getEditMode();
		// With no mode chosen, the first hit wins in this order: sticker, pip, watermark,
		// graffiti, caption.
		if (editMode == 0)  //未选择
		{
			if (selectStickerAt(x, y, true))
				return true;
			else if (selectPipAt(x, y, true))
				return true;
			else if (selectWatermarkAt(x, y, true))
				return true;
			else if (selectGraffitiAt(true))
				return true;
			else if (selectCaptionAt(x, y))
				return true;
		} else if (editMode == 3) //贴纸
		{
			if (selectStickerAt(x, y, false))
				return true;
		} else if (editMode == 5) { //画中画
			if (selectPipAt(x, y, false))
				return true;
		} else if (editMode == 12) {
			if (selectGraffitiAt(false))
				return true;
		} else if (editMode == 9) {
			if (selectWatermarkAt(x, y, false))
				return true;
		}
		return false;
	}


	/**
	 * 截取场景在指定位置的画面并保存，通过消息25发送保存路径
	 */
	private void saveSceneSnapshot(Scene copyScene, float position) {
		// The shorter side comes from the export config. For a landscape ratio the width is scaled
		// up. For example, 720 at 16:9 gives 1280x720, and 720 at 9:16 gives 720x1280.
		int minSide = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
		float ratio = dataHandler.getAspectRatio();
		if (ratio > 1)
			minSide = (int) (minSide * ratio);
		Bitmap bmp = Bitmap.createBitmap(minSide, (int) (minSide / ratio), Bitmap.Config.ARGB_8888);
		VirtualVideo virtualVideo = new VirtualVideo();
		virtualVideo.addScene(copyScene);
		boolean isOk = virtualVideo.getSnapshot(this, position, bmp, true);
		// Message 25 is always sent, with a null path when the snapshot fails, so the receiver
		// must handle null.
		String path = null;
		if (isOk) {
			path = PathUtils.getTempFilePath("temp_ding_ge", "jpg");
			BitmapUtils.saveBitmap(bmp, path);
		}
		bmp.recycle();
		Message msg = Message.obtain();
		msg.what = 25;
		msg.obj = path;
		uiHandler.sendMessage(msg);
	}

	/**
	 * 眼睛按钮操作可隐藏或显示
	 */
	private void toggleMediaVisibility() {
		int editMode = dataHandler.getEditMode();
		if (editMode == 1)
		{
			MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
			VideoOb videoOb = (VideoOb) mediaObject.getTag();
			if (videoOb == null) {
				videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
				mediaObject.setTag(videoOb);
			}
			// The alpha is saved before it is zeroed to hide the media and restored when shown
			// again, so a hide and show keeps the user's alpha.
			boolean isVisible = !videoOb.isVisible();
			videoOb.setVisible(isVisible);
			if (isVisible) {
				visibilityIcon.setImageResource(R.drawable.ic_visible_n);
				mediaObject.setAlpha(videoOb.getAlpha());
				// Point-placed media has its corners re-applied and the drag mode shown again
				// after it becomes visible.
				if (!mediaObject.isShowByRectF()) {
					mediaObject.setShowPointFs(mediaObject.getLt(), mediaObject.getRt(), mediaObject.getLb(), mediaObject.getRb());
					getEditor().refresh();
					menuFragment.setShowPointMode(!sceneList.get(currentIndex).getAllMedia().get(0).isShowByRectF());
					showDragMode(true);
				}
			} else {
				visibilityIcon.setImageResource(R.drawable.ic_visible_p);
				videoOb.setAlpha(mediaObject.getAlpha());
				mediaObject.setAlpha(0);
			}
			updatePlaybackPosition(getCurrentPosition());
		} else if (editMode == 5) { //画中画
			TimeDataInfo<Object> currentTimeDataInfo = dataGroupView.getCurrentData();
			if (currentTimeDataInfo != null) {
				CollageInfo collageInfo = dataHandler.getCollageInfo(currentTimeDataInfo.getIndex());
				MediaObject mediaObject = collageInfo.getMediaObject();
				boolean isVisible = !collageInfo.isVisible();
				collageInfo.setVisible(isVisible);
				if (isVisible) {
					visibilityIcon.setImageResource(R.drawable.ic_visible_n);
					mediaObject.setAlpha(collageInfo.getAlpha());
					if (!mediaObject.isShowByRectF()) {
						mediaObject.setShowPointFs(mediaObject.getLt(), mediaObject.getRt(), mediaObject.getLb(), mediaObject.getRb());
						getEditor().refresh();
						menuFragment.setShowPointMode(!sceneList.get(currentIndex).getAllMedia().get(0).isShowByRectF());
						showDragMode(true);
					}
				} else {
					visibilityIcon.setImageResource(R.drawable.ic_visible_p);
					collageInfo.setAlpha(mediaObject.getAlpha());
					mediaObject.setAlpha(0);
				}
			}
			updatePlaybackPosition(getCurrentPosition());
		}
	}

	private void refreshCoverBitmap() {
		thumbNailGroup.freshCoverBitmap();
	}

	private void showMosaicMenu() {
		dataHandler.setEditMode(9);
		previewContainer.setVisibility(View.VISIBLE);
		menuFragment.onClickMenu(9);
		showDataGroup();
		updateEmptyHint(getString(R.string.edit_menu_mosaic));
	}

	private void scheduleCoverRefresh() {
		// Both run on uiHandler in queue order, so message 24 is handled before the cover refresh.
		uiHandler.sendEmptyMessage(24);
		uiHandler.post(this::refreshCoverBitmap);
	}

	private void applyCropResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			Scene cropped = data.getParcelableExtra("intent_extra_scene");
			// A missing scene extra leaves the current scene untouched.
			if (null == cropped) {
				return;
			}
			Scene original = getCurrentScene();
			MediaObject origMediaObject = original.getAllMedia().get(0);
			MediaObject croppedMediaObject = cropped.getAllMedia().get(0);
			RectF source = croppedMediaObject.getClipRectF();
			float as = 0;
			if (source != null && !source.isEmpty()) {
				as = source.width() / source.height();
			} else {
				as = croppedMediaObject.getWidth() * 1.0f / croppedMediaObject.getHeight();
			}

			// Animations are cleared from the cropped media because the placement changes.
			croppedMediaObject.setAnimationList_2(null);
			float oas = videoView.getPreviewAspectRatio();
			RectF fixShowRectF = new RectF();
			// Fits the cropped aspect into a reference frame 1000 wide and 1000/oas high. For
			// example, oas 0.5625 gives 1000x1777.
			MiscUtils.fixShowRectF(as, 1000, (int) (1000 / oas), fixShowRectF);
			RectF rectF;
			// Media rotated to landscape gets a null show rect.
			if (!croppedMediaObject.checkIsLandRotate()) {
				rectF = fixShowRectF;
			} else {
				rectF = null;
			}
			// A scene placed by four corner points keeps the original corners, so a crop does not
			// reset a free-form placement.
			if (!origMediaObject.isShowByRectF()) {
				croppedMediaObject.setShowPointFs(origMediaObject.getLt(), origMediaObject.getRt(), origMediaObject.getLb(), origMediaObject.getRb());
			} else {
				croppedMediaObject.setShowRectF( rectF);
			}

			Object object = cropped.getTag();
			ExtSceneParam extSceneParam = null;
			if (object instanceof ExtSceneParam) {
				extSceneParam = (ExtSceneParam) object;
				MediaObject bgMediaObject = cropped.getBackground();
				// -1 marks that background blur is off. Otherwise the background copy follows the
				// cropped media's trim, clip, angle and flip so it stays in sync.
				if (extSceneParam.getBgBlur() != -1f && bgMediaObject != null) {
					bgMediaObject.setTimeRange(croppedMediaObject.getTrimStart(), croppedMediaObject.getTrimEnd());
					bgMediaObject.setClipRectF(source);
					bgMediaObject.setShowAngle(Utils.normalizeAngle(croppedMediaObject.getShowAngle()));
					bgMediaObject.setFlipType(croppedMediaObject.getFlipType());
				}
			}
			// This stays ahead of the replacement, so the step is taken while sceneList still
			// holds the uncropped scene.
			dataHandler.recordSceneStep(getString(R.string.edit_menu_crop));
			sceneList.set(currentIndex, cropped);
			thumbNailGroup.onChange(cropped, currentIndex);
			if (currentIndex >= 0 && currentIndex < sceneList.size()) {
				AnimUtil.applySceneAnim(this, sceneList.get(currentIndex),
						videoView.getVideoWidth(), videoView.getVideoHeight());
			}
			menuFragment.refreshMenuState(1);
			applyMenuSelection();
			onRefresh(true);
			setEditState(1);
		}
	}

	private void applyProportionChange(float fixRatio, int[] showSize) {
		editHelper.onProportionChanged(this, dataHandler, sceneList, fixRatio, showSize, videoSize,
				() -> scheduleCoverRefresh());

	}

	/**
	 * 取消分割
	 */
	private void cancelSplit() {
		dataHandler.removeLastStep();
	}

	private void applyRatioChange(int width, int height, boolean flag) {
		int[] out = {width, height};
		int[] mSurfaceSize = {previewContainer.getWidth(), previewContainer.getHeight()};
		ProportionFragmentModel proportionFragmentModel = new ProportionFragmentModel();
		int size = sceneList.size();
		for (int i = 0; i < size; i++) {
			Scene scene = sceneList.get(i);
			proportionFragmentModel.fitScene(
					this, scene, out, mSurfaceSize);
		}
		// The new ratio is read from out after every scene has been fitted. For example, 1080x1920
		// gives 0.5625.
		float change = out[0] * 1.0f / out[1];
		Utils.changeProportion(change, mSurfaceSize, videoSize,dataHandler, virtualVideo,videoView,() -> applyProportionChange(change, mSurfaceSize));
		if (flag) {
			MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
			mediaObject.setAnimationList_2(null);
			thumbNailGroup.refresh();
			RectF rectF = mediaObject.getShowRectF();
			// An empty show rect is replaced with the default one before it is turned into four
			// corner points, which switches the media to point placement.
			if (rectF.isEmpty()) {
				rectF.set(MediaAnimHandler.getDefaultShowRectF(mediaObject,
						previewContainer.getWidth(), previewContainer.getHeight()));
			}
			mediaObject.setShowPointFs(new PointF(rectF.left, rectF.top),
					new PointF(rectF.right, rectF.top),
					new PointF(rectF.left, rectF.bottom),
					new PointF(rectF.right, rectF.bottom));
			mediaObject.refresh();
			getEditor().refresh();
			menuFragment.setShowPointMode(!sceneList.get(currentIndex).getAllMedia()
					.get(0).isShowByRectF());
		}
	}

	private void applyPendingMenu() {
		// The menu strip stays visible only for modes 1 and 5.
		if (editMode != 1 && editMode != 5) {
			findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
			menuHandler.setMenuHidden(true);
		}
		this.menuFragment = menuHandler
				.getMenuFragment();
		if (null == this.menuFragment)
			return;
		lastIndexTime = 0;
		if (editMode == 1)
			onTransition(0);
		else if (editMode == 2) {
			showFilterMenu();
		} else if (editMode == 3) {
			if (!audioMode)
				editPanel.setVisibility(View.VISIBLE);
			showEditPanel(true);
			menuHandler
					.performMenuClick(R.id.btn_speed);
		} else if (editMode == 4) {
			openAudioMenu();
			menuHandler.performMenuClick(R.id.btn_audio);
		} else if (editMode == 5) {
			selectEditCover();
		} else if (editMode == 6) {
			showTextStickerMenu();
		} else if (editMode == 7) {
			showTextStickerMenu();
		} else if (editMode == 8) {
			showFilterMenu();
		} else if (editMode == 9)
		{
			openMosaicMenu();
		} else if (editMode == 10) {
			previewContainer.setVisibility(View.VISIBLE);
			dataHandler.setEditMode(5);
			menuFragment.onClickMenu(4);
			showDataGroup();
			updateEmptyHint(getString(R.string.edit_menu_pip));
		} else if (editMode == 11) {
			showWatermarkMenu();
		} else if (editMode == 12) {
			if (!audioMode)
				editPanel.setVisibility(View.VISIBLE);
			showEditPanel(true);
		}
		// The pending menu type is used once and then cleared. The early return above leaves it
		// set when no menu fragment exists yet.
		editMode = 0;

	}
}
