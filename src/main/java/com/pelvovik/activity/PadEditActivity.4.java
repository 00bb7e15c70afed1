package com.pelvovik.activity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.edit.CropFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.PreviewListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.WeakDataHolder;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;
import java.util.ArrayList;
import java.util.List;

public class PadEditActivity extends BaseActivity implements
		View.OnClickListener, VideoHandlerListener, IMediaSelector,
		IStateCallBack, MediaListAdapter.IAdapterListener,ILoading, Callback,ITrackerListener,VideoExportListener{
	private final boolean allowEdit;

	private FrameLayout previewContainer;
	/**
	 * 主要是媒体拖动
	 */
	private EditDragMediaView dragMediaView;
	/**拖动特效、贴纸**/
	private EditDragView dragStickerView;
	/**辅助线**/
	private DragBorderLineView borderLineView;
	private VirtualVideoView videoView;
	ThumbNailLineGroup thumbLineGroup;

	EditMenuFragment editMenuFragment;
	private RelativeLayout pipLayout;
	private ImageView ivBack;
	private ImageView ivDelete;
	private ImageView endImage,bottomIcon,bottomImage;
	private ImageView ivPrevFrame;
	private ViewStub cropStub;
	private CropFragment cropFragment;
	DataGroupView dataGroupView;
	private HorizontalEditMenuView editMenuView,editMenuView2;

	private final int maxDuration;
	List<Scene> sceneList;

	private EffectInfo effectInfo;
	private EditDataHandler editDataHandler;
	EditMenuHandler editMenuHandler;
	private EditKeyframeHandler keyframeHandler;
	EditDragHandler editDragHandler;
	private final int bufferSize;
	int totalDuration, currentIndex;
	private boolean exporting;
	private TemplateInfo templateInfo;
	private UIConfiguration uiConfiguration;
	private ExportConfiguration exportConfig;
	private boolean isCropMode;
	private int currentFrameIndex;
	private float dragStartX;
	private BaseVirtual.Size videoSize;
	private LoadingDialog loadingDialog;

	/**
	 * 显示剪裁框
	 */
	private void showCropFragment(int type, Scene scene, boolean isEnableRotate) {
		cropStub.setVisibility(View.VISIBLE);
		// Only types 1 to 4 build a new fragment: 1 plain crop, 2 keyframe crop at the playhead, 3
		// and 4 ratio crops, with 3 locked to the video's aspect ratio.
		if (type == 1) {
			cropFragment = CropFragment.newInstance(scene, isEnableRotate);
		} else if (type == 2) {
			// Aspect ratio of the video, for example 1920 / 1080 ≈ 1.78.
			float ratio = videoView.getVideoWidth() * 1.0f / videoView.getVideoHeight();
			cropFragment = CropFragment.newKeyframeInstance(getCurrentScene(), ratio,
					Utils.ms2s(getCurrentPosition() - getSceneRange(currentIndex)[0]), dragMediaView.isLockAngle());
		} else if (type == 3) {
			float ratio = videoView.getVideoWidth() * 1.0f / videoView.getVideoHeight();
			cropFragment = CropFragment.newRatioInstance(scene, true, Boolean.TRUE, ratio);
		} else if (type == 4) {
			cropFragment = CropFragment.newRatioInstance(scene, true, Boolean.FALSE, 0);
		}
		cropFragment.setOnCropListener((scene1, listenCrop) -> closeFragmentThenDispatch(type, scene1, listenCrop));
		// commitAllowingStateLoss lets the transaction go through even after the activity state
		// has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.ll_crop, cropFragment).commitAllowingStateLoss();

	}

	private void dispatchPosition(int currentPosition) {
		// Listeners may not have been registered yet, so a null map is skipped.
		if (positionListeners == null) {
			return;
		}
		for (int i = 0; i < positionListeners.size(); i++) {
			positionListeners.valueAt(i).onGetPosition(currentPosition);
		}
	}

	/**
	 * 刷新前后按钮状态
	 */
	private void updateNavButtons(TimeDataInfo timeDataInfo, boolean isLeft) {
		if (isLeft) {
			// Back is enabled only when the item starts after 0, and delete only when the playhead
			// is past 0.
			if (timeDataInfo.getTimelineStart() > 0) {
				ivBack.setEnabled(true);
			} else {
				ivBack.setEnabled(false);
			}
			if (getCurrentPosition() > 0) {
				ivDelete.setEnabled(true);
			} else {
				ivDelete.setEnabled(false);
			}
		} else {
			// The end-side buttons are enabled only while the item end, or the playhead, is before
			// totalDuration.
			if (timeDataInfo.getTimelineEnd() < totalDuration) {
				endImage.setEnabled(true);
			} else {
				endImage.setEnabled(false);
			}
			if (getCurrentPosition() < totalDuration) {
				ivPrevFrame.setEnabled(true);
			} else {
				ivPrevFrame.setEnabled(false);
			}
		}
	}

	/**
	 * 加载短视频数据
	 *
	 * @param mediaObject 可为空
	 */
	private ShortVideoInfoImp loadShortVideoInfo(MediaObject mediaObject) {
		if (isCropMode) {
			return createShortVideoInfo(templateInfo);
		} else {
			ShortVideoInfoImp videoInfo = null;
			// -1 means no draft id was passed.
			int shortId = getIntent().getIntExtra("intent_extra_short_id", -1);
			if (shortId != -1) {
				videoInfo = DraftManager.getInstance().queryOne(shortId);
				// A draft id with no stored draft ends the activity, and null is returned.
				if (videoInfo == null) {
					finish();
					return null;
				}
				videoInfo.restoreData(this);
			}
			if (videoInfo != null) {
				// Scene source order: intent extra first, then WeakDataHolder, and the draft's own
				// scenes only if both are missing.
				ArrayList<Scene> arrayList = this.getIntent().getParcelableArrayListExtra("intent_extra_scene");
				if (arrayList == null) {
					arrayList = WeakDataHolder.getInstance().getData("intent_extra_scene");
				}
				if (arrayList != null) {
					this.sceneList = arrayList;
				} else {
					this.sceneList.clear();
					this.sceneList.addAll(videoInfo.getSceneList());
				}
				//恢复编辑的时间数据
				editDataHandler.restoreEditData(videoInfo);
				exportConfig = videoInfo.getExportConfiguration();
				uiConfiguration = videoInfo.getUIConfiguration();
				// If either configuration is missing, both are replaced by the SDK defaults and
				// written back to the draft, so they always come as a pair.
				if (uiConfiguration == null || exportConfig == null) {
					exportConfig = SdkEntry.getSdkService().getExportConfig();
					uiConfiguration = SdkEntry.getSdkService().getUIConfig();
					videoInfo.setUIConfiguration(uiConfiguration);
					videoInfo.setExportConfiguration(exportConfig);
				}
			} else {
				if (mediaObject != null) {
					Scene scene = VirtualVideo.createScene();
					scene.addMedia(mediaObject);
					sceneList.add(scene);
				} else {
					// The list stays null if neither the intent nor WeakDataHolder supplies it.
					sceneList = this.getIntent().getParcelableArrayListExtra("intent_extra_scene");
					if (sceneList == null)
						this.sceneList = WeakDataHolder.getInstance().getData("intent_extra_scene");
				}
				editDataHandler.setMediaProportion(getIntent().getFloatExtra("extra_media_proportion", 0));
				exportConfig = SdkEntry.getSdkService().getExportConfig();
				uiConfiguration = SdkEntry.getSdkService().getUIConfig();
			}
			return videoInfo;
		}
	}

	private void notifyPrepared() {
		if (positionListeners == null) {
			return;
		}
		for (int i = 0; i < positionListeners.size(); i++) {
			PreviewPositionListener positionListener = positionListeners.valueAt(i);
			if (positionListener instanceof PreviewListener) {
				((PreviewListener) positionListener).onPrepared();
			}
		}
	}

	final void setSelectedIndex(int selectedIndex) {
		currentIndex = selectedIndex;
	}
	private SparseArray<PreviewPositionListener> positionListeners;

	private void initDragViews(){
		dragMediaView = (EditDragMediaView) $(R.id.drag_media);
		borderLineView = (DragBorderLineView) $(R.id.dbl_view);
		editMenuHandler.setBorderLineView(borderLineView);
		dragStickerView = (EditDragView) $(R.id.drag_sticker);
		editDragHandler.setDragListener(dragStickerView,borderLineView,this);
		editDragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {

			@Override
			public void onVisibilityChanged(boolean visible) {
				editMenuView.setEnabled(visible);
			}

			@Override
			public void onBlankClick(float x, float y) {
				// A tap that hits nothing clears the selection through onTimeChanged(-1).
				if (!PadEditActivity.this.hitTestTouch(x, y)) {
					PadEditActivity.this.onTimeChanged(-1);
				}
			}

			@Override
			public void onConfirm() {
				dataGroupView.invalidate();
			}

			@Override
			public void onEditRequest(boolean isSubtitle) {
				if (isSubtitle) {
					editMenuHandler.showSubtitleInput(true);
				} else {
					editMenuHandler.showStickerFragment();
				}
			}

			@Override
			public void onDelete() {
				deleteSelected();
			}
		});
		dragMediaView.setListener(new EditDragMediaView.OnDragListener() {
			final int threshold = CoreUtils.dpToPixel(6);
			final int snapDurationMs = 1000;
			final RectF tempRect = new RectF();
			boolean horSnapped = false;
			boolean verSnapped = false;
			long lastHorTime=0,lastVerTime=0;

			@Override
			public float getWidth() {
				return previewContainer.getWidth();
			}

			@Override
			public float getHeight() {
				return previewContainer.getHeight();
			}

			@Override
			public void onClick(float x, float y) {}

			@Override
			public void onDelete() {}

			@Override
			public void onDown() {
				editDataHandler.showPrompt(getString(R.string.prompt_adjust_show));
				horSnapped = false;
				verSnapped = false;
				// Pause the preview so frames do not advance while the media is being dragged.
				onVideoPause();
			}

			@Override
			public void onTouchUp() {
				borderLineView.drawHorLine(false);
				borderLineView.drawVerLine(false);
				// On release, record the operation type and update the keyframe so the drag result
				// is kept.
				setOperationType(1);
				updateKeyframe(true);
			}

			private void applyRect(float angle) {
				// currentIndex can be outside the scene list, for example -1, so stop here instead
				// of indexing.
				if (currentIndex < 0 || currentIndex >= sceneList.size()) return;
				Scene scene = sceneList.get(currentIndex);
				MediaObject mediaObject = (MediaObject) scene.getAllMedia().get(0);
				List<AnimationGroup> animationGroups = mediaObject.getAnimGroupList();
				// Media with animation groups goes through the animation path instead of having
				// its rect set directly.
				if (animationGroups != null && animationGroups.size() > 0) {
					applyShowRectAnimation(angle, tempRect);
				} else {
					mediaObject.setShowAngle((int) -angle);
					mediaObject.setShowRectF(tempRect);
				}
				Object saveObject = scene.getTag();
				ExtSceneParam extSceneParam;
				// Background blur is reapplied only when the scene already carries an
				// ExtSceneParam. Otherwise one is created and attached as the scene tag.
				if(saveObject instanceof ExtSceneParam) {
					extSceneParam = (ExtSceneParam) saveObject;
					Utils.applyBackgroundBlur(mediaObject,scene.getBackground(),extSceneParam.getBgBlur(),getWidth(),getHeight());
				}else{
					extSceneParam = new ExtSceneParam();
					scene.setTag(extSceneParam);
				}
				extSceneParam.setAngle((int) -angle);
				extSceneParam.setMediaShowRectF(tempRect);

				// Animated media needs its keyframes rebuilt for the scene range and the thumbnail
				// keyframes redrawn. Static media only needs a refresh.
				if (animationGroups != null && animationGroups.size() > 0) {
					int[] scenes = getSceneRange(currentIndex);
					keyframeHandler.updateMediaAnimation(mediaObject, scenes, true);
					keyframeHandler.showMediaFrame(getCurrentPosition(), mediaObject, scenes, dragMediaView);
					thumbLineGroup.freshKeyframe(currentIndex);
				} else {
					mediaObject.refresh();
				}
			}

			@Override
			public boolean onPointFChange(ArrayList<PointF> listPointF, float angle) {
				if (currentIndex < 0 || currentIndex >= sceneList.size() || listPointF == null || listPointF.size() < 4) return false;
				PointF lt = listPointF.get(0);
				PointF rt = listPointF.get(1);
				PointF lb = listPointF.get(2);
				PointF rb = listPointF.get(3);
				Scene scene = sceneList.get(currentIndex);
				MediaObject mediaObject = (MediaObject) scene.getAllMedia().get(0);
				int w = previewContainer.getWidth();
				int h = previewContainer.getHeight();
				// The incoming list is ordered lt, rt, lb, rb. setShowPointFs receives them as lt,
				// rt, rb, lb, each divided by the container size.
				mediaObject.setShowPointFs(
						new PointF(lt.x / w, lt.y / h),
						new PointF(rt.x / w, rt.y / h),
						new PointF(rb.x / w, rb.y / h),
						new PointF(lb.x / w, lb.y / h)
				);
				// The view's angle and the media's show angle have opposite signs.
				int angleInt = (int) -angle;
				mediaObject.setShowAngle(angleInt);
				Object saveObject = scene.getTag();
				ExtSceneParam extSceneParam;
				if(saveObject instanceof ExtSceneParam){
					extSceneParam = (ExtSceneParam) saveObject;
					Utils.applyBackgroundBlur(mediaObject,scene.getBackground(),extSceneParam.getBgBlur(),getWidth(),getHeight());
				}else{
					extSceneParam = new ExtSceneParam();
					scene.setTag(extSceneParam);
				}
				extSceneParam.setAngle(angleInt);
				List<AnimationGroup> animationGroups = mediaObject.getAnimGroupList();
				if (animationGroups != null && animationGroups.size() > 0) {
					int[] scenes = getSceneRange(currentIndex);
					keyframeHandler.updateMediaAnimation(mediaObject, scenes, true);
					keyframeHandler.showMediaFrame(getCurrentPosition(), mediaObject, scenes, dragMediaView);
					thumbLineGroup.freshKeyframe(currentIndex);
				} else {
					mediaObject.refresh();
				}
				return true;
			}

			@Override
			public boolean onRectChange(RectF rectF, float angle) {

				// Convert to fractions of the preview size. In a 1080 px wide container, a left
				// edge at 270 px becomes 0.25.
				tempRect.set(rectF.left / previewContainer.getWidth(), rectF.top / previewContainer.getHeight(), rectF.right / previewContainer.getWidth(), rectF.bottom / previewContainer.getHeight());
				PointF centerPoint = dragMediaView.getCenter();
				int centerX = dragMediaView.getWidth() / 2;
				boolean isCenterX = Math.abs(centerPoint.x - centerX) < threshold;
				boolean canDrawLine=true;
				//靠近中心线且在时限内时吸附到中心
				if (isCenterX && System.currentTimeMillis() - lastHorTime < snapDurationMs) {
					// Centre the normalized rect horizontally while keeping its width. A width of
					// 0.5 gives left 0.25 and right 0.75.
					tempRect.set((1 - tempRect.width()) / 2, tempRect.top, (1 + tempRect.width()) / 2, tempRect.bottom);
					dragMediaView.setMoveShowRect(tempRect.left * previewContainer.getWidth(),
							tempRect.top * previewContainer.getHeight(),
							tempRect.right * previewContainer.getWidth(),
							tempRect.bottom * previewContainer.getHeight());
					// The rect was overridden here, so false is returned to the drag view.
					canDrawLine = false;
				} else {
					lastHorTime = System.currentTimeMillis();
				}
				borderLineView.drawHorLine(isCenterX);

				int centerY = dragMediaView.getHeight() / 2;
				boolean isCenterY = Math.abs(centerPoint.y - centerY) < threshold;
				if (isCenterY && System.currentTimeMillis() - lastVerTime < snapDurationMs) {
					tempRect.set(tempRect.left, (1 - tempRect.height()) / 2, tempRect.right, (1 + tempRect.height()) / 2);
					dragMediaView.setMoveShowRect(tempRect.left * previewContainer.getWidth(),
							tempRect.top * previewContainer.getHeight(),
							tempRect.right * previewContainer.getWidth(),
							tempRect.bottom * previewContainer.getHeight());
					canDrawLine = false;
				} else {
					lastVerTime = System.currentTimeMillis();
				}
				borderLineView.drawVerLine(isCenterY);
				// Vibrate only when entering a centre zone, not on every move inside it.
				if ((isCenterX && !horSnapped) || (isCenterY && !verSnapped)) {
					Utils.vibrate(PadEditActivity.this);
				}
				horSnapped = isCenterX;
				verSnapped = isCenterY;

				// applyRect reads tempRect, so it must run after any snapping has changed it.
				applyRect(angle);
				return canDrawLine;
			}
		});
	}


	/**
	 * 选择媒体
	 */
	private void onSelectResult(int requestCode, Intent data) {

		// Proceeds when requestCode is 512 or equals Activity.RESULT_OK (-1), and only with data
		// present.
		if ((requestCode == 512 || requestCode == Activity.RESULT_OK) && data != null) {
			addMediaObjects(data.getParcelableArrayListExtra("extra_media_list"), data);
		}
	}

	private void updateShowTypeMenu(MediaObject mediaObject) {
		// In point mode only the selected state is set; enabled is left as it was.
		if (mediaObject.isShowByRectF()) {
			editMenuView2.setEnabled(true);
			editMenuView2.setSelected(false);
		} else {
			editMenuView2.setSelected(true);
		}
	}

	private void refreshDragFrame(MediaObject mMedia) {
		int width = previewContainer.getWidth();
		int height = previewContainer.getHeight();
		// Playhead in seconds, relative to the start of the current scene.
		float time = MiscUtils.ms2s(getCurrentPosition() - getSceneRange(currentIndex)[0]);
		Object object = mMedia.getTag();
		if (!(object instanceof VideoOb))
			return;
		VideoOb ob = (VideoOb) object;
		MediaAnimParam animParam = ob.getAnimParam();
		if (animParam == null) {
			List<AnimationGroup> list = mMedia.getAnimGroupList();
			if (list != null && list.size() > 0) {
				updateProgress(getCurrentPosition());
			} else if (mMedia.isShowByRectF()) {
				RectF rect = mMedia.getShowRectF();
				// An empty show rect is treated as the full frame and written back, so the media
				// and the drag frame agree.
				if (rect.isEmpty()) {
					rect = new RectF(0, 0, 1, 1);
					mMedia.setShowRectF(rect);
					mMedia.refresh();
				}

				// Scale the normalized rect to pixels. 0.25..0.75 across 1080 px gives 270..810.
				RectF rectF = new RectF(rect.left * width, rect.top * height, rect.right * width, rect.bottom * height);
				dragMediaView.setData(rectF, -mMedia.getShowAngle());
			} else {
				ArrayList<PointF> listPointF = new ArrayList<>();
				listPointF.add(new PointF(mMedia.getLt().x * width, mMedia.getLt().y * height));
				listPointF.add(new PointF(mMedia.getRt().x * width, mMedia.getRt().y * height));
				listPointF.add(new PointF(mMedia.getRb().x * width, mMedia.getRb().y * height));
				listPointF.add(new PointF(mMedia.getLb().x * width, mMedia.getLb().y * height));

				dragMediaView.setData(listPointF, -mMedia.getShowAngle());
			}
			return;
		}


		List<MediaAnimParam.IFrame> keyframeList = animParam.getList();
		int count = keyframeList.size();
		int index = 0;
		// Find the last keyframe whose time is at or before the playhead. With keyframes at 0, 1
		// and 2 s and time 1.5 s, the loop stops at index 2 and the step below turns it into 1.
		for (; index < count; index++) {
			MediaAnimParam.IFrame iFrame = animParam.getList().get(index);
			if (iFrame.getAnimationObject().getAtTime() > time) {
				break;
			}
		}
		index = index - 1;
		// Clamp so that a playhead before the first keyframe uses index 0 and one after the last
		// uses count - 1. The list must hold at least one frame, because index 0 is read even when
		// count is 0.
		index = Math.max(0, Math.min(count - 1, index));
		currentFrameIndex = index;
		MediaAnimParam.IFrame iFrame = animParam.getList().get(index);
		float degree = iFrame.getDstAngle();

		AnimationGroup animationGroup = mMedia.getAnimGroupList().get(0);
		// The animation object list is read with the same index as the keyframe list, so the two
		// must stay in step.
		AnimationObject srcAnim = animationGroup.getAnimationObjectList().get(index);
		PointF srcLt = new PointF(srcAnim.getLt().x * width, srcAnim.getLt().y * height);
		PointF srcRb = new PointF(srcAnim.getRb().x * width, srcAnim.getRb().y * height);
		PointF center1 = new PointF((srcLt.x + srcRb.x) * 0.5f, (srcLt.y + srcRb.y) * 0.5f);

		Matrix matrix1 = new Matrix();
		// Rotate the stored corners by -degree around their own centre to get the on-screen box
		// for the drag view.
		matrix1.setRotate(-degree, center1.x, center1.y);
		float[] xy1 = new float[2];
		float[] xy2 = new float[2];
		float[] top = {srcLt.x, srcLt.y};
		float[] right = {srcRb.x, srcRb.y};
		matrix1.mapPoints(xy1, top);
		matrix1.mapPoints(xy2, right);
		RectF dstRect = new RectF(xy1[0], xy1[1], xy2[0], xy2[1]);

		AnimationObject object2 = iFrame.getAnimationObject();
		PointF dstLt = new PointF(object2.getLt().x * width, object2.getLt().y * height);
		PointF dstRb = new PointF(object2.getRb().x * width, object2.getRb().y * height);
		PointF center2 = new PointF((dstLt.x + dstRb.x) * 0.5f, (dstLt.y + dstRb.y) * 0.5f);
		Matrix matrix2 = new Matrix();
		matrix2.setRotate(-iFrame.getAngle(), center2.x, center2.y);
		float[] sst1 = new float[2];
		float[] sst2 = new float[2];
		float[] stop = {dstLt.x, dstLt.y};
		float[] sright = {dstRb.x, dstRb.y};
		matrix2.mapPoints(sst1, stop);
		matrix2.mapPoints(sst2, sright);

		Rect dst = new Rect((int) sst1[0], (int) sst1[1], (int) sst2[0], (int) sst2[1]);
		// dragStartX holds the pixel width of the target frame's rotated box.
		dragStartX = dst.width();

		dragMediaView.setData(dstRect, degree - mMedia.getShowAngle());
	}
}
