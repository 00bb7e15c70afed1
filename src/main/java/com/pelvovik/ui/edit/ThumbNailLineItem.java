/*
 * Draws one scene's media as a horizontal strip of thumbnail cells on an editing timeline, with
 * keyframe markers and badges for duration, speed, mute and stabilization drawn on top. setScene
 * builds the list of sample times and sizes the view from the scene duration. startLoadPicture
 * then queues pool tasks for samples near the playhead that are missing from ThumbNailCache. Each
 * loadPicture task fills a bitmap, caches it under an MD5 key of media path plus time, and posts
 * MSG_REFRESH to a main-thread handler that calls invalidate. setScene or changeScene must run
 * before loading, drawing or setPosition, because those read mScene and mMyVideoOb without null
 * checks.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.CurveInfo;
import com.pelvovik.model.KeyframeInfo;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.VideoOb;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.EditThreadPoolUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.ThumbNailDownUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ThumbNailLineItem extends View {
	public static final int TOP_DISTANCE = 15;
	public static final int TEXT_LR_DISTANCE = 20;
	public static final int UP_AND_DOWN = 18;
	public static final int RADIUS = 5;
	public static final int PADDING_LR = 6;
	public static final int PADDING_TB = 10;
	public static final int SHRINK_WIDTH = 6;
	/**
	 * Static, so every instance shares it, and each init overwrites it with half the visible cell
	 * count plus two. For example, 1080 / 60 / 2 + 2 = 11.
	 */
	public static int NAIL_NUM = 6;
	/**
	 * Tolerance in the units of position: a keyframe within this distance of the playhead is drawn
	 * as selected.
	 */
	public static int KEYFRAME_RANGE;

	/**
	 * Takes the sizes from the current EditValueUtils values. On a pad the view width is the
	 * longer screen side minus the reserved width, so it does not depend on orientation.
	 */
	private void init(@NonNull Context context) {
		mContext = context;
		mZoomStep = Utils.s2ms(EditValueUtils.itemDuration);
		mPixelUnit = EditValueUtils.itemWidth;
		mItemHeight = EditValueUtils.thumbHeight;
		if (SdkEntry.getSdkService().getUIConfig().isPad()) {
			if (CoreUtils.getMetrics().widthPixels < CoreUtils.getMetrics().heightPixels) {
				mViewWidth = CoreUtils.getMetrics().heightPixels - EditValueUtils.reservedWidth;
			} else {
				mViewWidth = CoreUtils.getMetrics().widthPixels - EditValueUtils.reservedWidth;
			}
			mItemHeight = CoreUtils.dip2px(context, 40f);
		} else {
			mViewWidth = CoreUtils.getMetrics().widthPixels;
		}
		mThumbWidth = mPixelUnit;
		mThumbHeight = mItemHeight;
		mDrawRect.set(0, 0, 0, mThumbHeight);
		NAIL_NUM = mViewWidth / mThumbWidth / 2 + 2;
		// The placeholder is scaled uniformly so that its width equals one cell.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder);
		float s = mPixelUnit * 1.0F / bitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(s, s);
		mLoadingBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		if (!bitmap.isRecycled()) bitmap.recycle();
		mLayerPaint = new Paint();
		mLayerPaint.setAntiAlias(true);
		mLayerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(CoreUtils.dip2px(mContext, 8f));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(Color.WHITE);
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		// The full line height, used to push the duration label below the badge row when the item
		// is collapsed.
		mFontHeight = fontMetrics.bottom - fontMetrics.top;
		sizePaint = new Paint();
		sizePaint.setAntiAlias(true);
		sizePaint.setTextSize(CoreUtils.dip2px(mContext, 8f));
		sizePaint.setTextAlign(Paint.Align.CENTER);
		sizePaint.setColor(Color.WHITE);
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setColor(ContextCompat.getColor(mContext, R.color.bg_audio));
		bitmapMute = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mute_n);
		mIconFRect = new RectF();
		iconSpeed = BitmapFactory.decodeResource(getResources(), R.drawable.ic_nail_line_speed);
		antiBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_anti_shake);
		mKeyframeSelectedBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_keyframe_p);
		mKeyframeNormalBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_keyframe_n);
		// Half sizes let a keyframe icon be centred on the x of its time.
		mVerticesBmpWidthHalf = mKeyframeSelectedBmp.getWidth() / 2;
		mVerticesBmpHeightHalf = mKeyframeSelectedBmp.getHeight() / 2;
		KEYFRAME_RANGE = 50;
	}

	/**
	 * Duration of one cell, as returned by Utils.s2ms. It is re-read in onDraw and changeZoom so
	 * that zoom changes take effect.
	 */
	private int mZoomStep;
	private int mPixelUnit;
	private Context mContext;
	private Paint mLayerPaint;
	private Paint mPaint;
	private Scene mScene;
	private int mViewWidth;
	private int mThumbWidth;
	private int mThumbHeight;
	private int mItemHeight;
	private boolean bMute = false;
	private Bitmap mLoadingBmp;

	private final RectF mDrawRect = new RectF();
	private final Rect mSrcRect = new Rect();
	/**
	 * Width and height reported by onMeasure. They are set by setScene and changeScene.
	 */
	private final int[] mSize = new int[2];
	private boolean select = false;
	private boolean isEndSelected = false;
	/**
	 * Copy of the latest cached thumbnail. drawBmp uses it for any cell whose own thumbnail is not
	 * cached yet.
	 */
	private Bitmap thumbbmp;
	private MediaObject mMyVideoOb;
	private Paint sizePaint;
	private final Rect mTextBound = new Rect();
	private Paint bgPaint;
	private final RectF mRectF = new RectF();
	private Bitmap bitmapMute;
	private RectF mIconFRect;
	private final RectF mShakeFRect = new RectF();
	private boolean isEnd = false;
	private float imageTrimDis = 0f;

	private Bitmap mKeyframeSelectedBmp;
	private Bitmap mKeyframeNormalBmp;
	private final RectF mVerticesFRect = new RectF();
	private final RectF mVerticesFRectEx = new RectF();
	private int mVerticesBmpWidthHalf;
	private int mVerticesBmpHeightHalf;
	private final ArrayList<KeyframeInfo> mMyKeyframeList = new ArrayList<>();
	private Bitmap iconSpeed;
	private final RectF mFRectSpeed = new RectF();
	private int position = 0;
	private boolean mAudioMute = false;
	private boolean mExpand = false;
	private boolean hideTiem = false;
	/**
	 * Mode 1 expands the item and honours the audio mute flag; mode 0 collapses it and ignores
	 * that flag.
	 */
	private int mModel = 0;
	/**
	 * Left inset. setNum sets it to zero for the first item, and it is also the gap after the
	 * speed icon.
	 */
	private int shrinkePaddingH = SHRINK_WIDTH;
	private int shrinkPaddingT = SHRINK_WIDTH;
	/**
	 * Sample times for thumbnails, built by setScene; these values are the cache keys passed to
	 * getBitmap.
	 */
	private final ArrayList<Integer> thumbTimes = new ArrayList<>();
	/**
	 * Offset added to a sample time to form the loader index; loadPicture subtracts it again.
	 */
	private int startIdx = 0;
	private Bitmap antiBmp;

	public ThumbNailLineItem(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ThumbNailLineItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void saveThumb(Integer index, Bitmap bitmap) {
		ThumbNailCache.getInstance().put(getFileName(index), bitmap);
	}
	/**
	 * Queues a load only when the time is not cached or its bitmap is recycled. The task gets
	 * priority loadId and index time + startIdx.
	 */
	private void requestThumb(int time ,int loadId) {
		Bitmap t = getBitmap(time);
		if (t == null || t.isRecycled()) {
			EditThreadPoolUtils.getInstance().execute(
					new RunnablePriority(loadId, time + startIdx,
							index -> loadPicture(index)));
		}
	}

	/**
	 * Maps a time to a pixel offset inside the item. For example, if a cell spans 1000 and is 60
	 * px wide, time 2500 maps to 150 px.
	 */
	private int timeToX(int time) {
		int duration = Utils.s2ms(EditValueUtils.itemDuration);
		return (int) (1.0F * time / duration * EditValueUtils.itemWidth);
	}

	/**
	 * An image has a single sample, so only that one is requested. For video, the trim bounds
	 * become indices into thumbTimes because entry i holds i * 1000 + 100; trim start 3000 gives
	 * (3000 - 100) / 1000 = 2.
	 */
	public void startLoadPicture(int startPosition, int startIdx, int loadId) {
		this.startIdx = startIdx;
		if (thumbTimes.size() <= 0)
			return;
		if (Utils.isImage(mMyVideoOb)) {
			requestThumb(thumbTimes.get(0), loadId);
			return;
		}
		int startTx = Utils.s2ms(mScene.getAllMedia().get(0).getTrimStart());
		int startT = (startTx - 100) / 1000;// 开始
		int endTx = Utils.s2ms(mScene.getAllMedia().get(0).getTrimEnd());
		int endT = (endTx - 100) / 1000;// 结束
		// A trim end index of zero means no trim end, so the last index is taken from the full
		// duration instead.
		if (endT == 0) {
			endT = (Utils.s2ms(mScene.getAllMedia().get(0).getDuration()) - 100) / 1000;
		}

		// A negative start position loads only the sample at the trim end, or the last sample when
		// that index is past the list.
		if (startPosition < 0) {
			if (endT < thumbTimes.size()) {
				requestThumb(thumbTimes.get(endT), loadId);
			} else {
				requestThumb(thumbTimes.get(thumbTimes.size() - 1), loadId);
			}
			return;
		}
		// Faster media skips samples. Speed 2.5 gives a step of 2, while speeds below 1 still step
		// by 1.
		int mTimeStep = (int) Math.max(1, mMyVideoOb.getSpeed());
		int loadRange = NAIL_NUM * mTimeStep;
		float speed = mMyVideoOb.getSpeed();
		// The playhead is converted to a source sample index. For example, startT 2, position 4000
		// and speed 1.5 give 2 + 6 = 8.
		int startLoadTime = startT + (int) (startPosition * speed / 1000);
		// The window runs loadRange before the playhead and twice that after it, kept within trim
		// ±2 and never below zero. With a range of 11 and a start of 8 it runs from 0 to min(endT
		// + 2, 30).
		int canLoadTime = Math.max(Math.max(startT - 2, startLoadTime - loadRange), 0);
		int end = Math.max(Math.min(endT + 2, startLoadTime + loadRange * 2), 0);

		for (int i = canLoadTime; i < thumbTimes.size() && i < end; i += mTimeStep) {
			int index = thumbTimes.get(i);
			requestThumb(index,loadId);
		}
	}

	/**
	 * Returns true when there is nothing to draw, which makes onDraw skip keyframes and labels.
	 * Every return restores the saved layer first.
	 */
	private boolean drawBmp(Canvas canvas) {
		if (mMyVideoOb == null)
			return true;
		int saveLayerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), mLayerPaint, Canvas.ALL_SAVE_FLAG);
		Bitmap bitmap = null;
		if (thumbbmp == null || thumbbmp.isRecycled()) {
			if (thumbTimes.size() == 0) {
				canvas.restoreToCount(saveLayerId);
				return true;
			}
			// Searches from the last sample backwards for any cached thumbnail and keeps a copy in
			// thumbbmp, so later frames skip the search.
			Bitmap b = getBitmap(thumbTimes.get(thumbTimes.size() - 1));
			if (b == null) {
				for (int i = thumbTimes.size() - 1; i >= 0; i--) {
					Bitmap b1 = getBitmap(thumbTimes.get(i));
					if (b1 != null) {
						bitmap = thumbbmp = Bitmap.createBitmap(b1);
						break;
					}
				}
			} else {
				bitmap = thumbbmp = Bitmap.createBitmap(b);
			}
		} else {
			bitmap = thumbbmp;
		}
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = mLoadingBmp;
		}
		// Visible cell count times cell duration. For example, 1080 / 60 * 1000 = 18000 around the
		// playhead, clamped to [0, duration]; an empty window draws no cells.
		int loadRange = mViewWidth / mThumbWidth * mZoomStep;
		int start = Math.max(position - loadRange, 0);
		int end = Math.min(position + loadRange, Utils.s2ms(mMyVideoOb.getDuration()));

		if (end <= start) {
			canvas.restoreToCount(saveLayerId);
			return false;
		}
		if (!Utils.isImage(mMyVideoOb)) {
			int startT0 = Utils.s2ms(mMyVideoOb.getTrimStart());
			int endT1 = Utils.s2ms(mMyVideoOb.getIntrinsicDuration());
			float trimStart = startT0;
			// Shifts every cell left by the trim start in pixels. With trim 1500, cell 1000, speed
			// 1 and 60 px, xOffset is -90 and i starts at 1, so x is -30.
			int xOffset = -(int) (trimStart / (mZoomStep + 0.0f) / mMyVideoOb.getSpeed() * mPixelUnit);
			int i = (int) ((start * mMyVideoOb.getSpeed() + trimStart) / mZoomStep / mMyVideoOb.getSpeed());
			// The size * 10 bound caps the loop; setting i to -1 at the right edge ends it.
			while (i >= 0 && i < thumbTimes.size() * 10) {
				// Snaps to a whole-second sample so the key matches a thumbTimes entry. For
				// example, cell 1000, speed 1.5 and i = 3 give 4500, which becomes 4100.
				int time = (int) (mZoomStep * i * mMyVideoOb.getSpeed()) / 1000 * 1000 + 100;
				if (time > end * mMyVideoOb.getSpeed() + trimStart + 2000) {
					break;
				}
				// Within the last second of the intrinsic duration, the final sample is used,
				// which may be the half-remainder entry.
				if (endT1 - time < 1000) {
					time = thumbTimes.get(thumbTimes.size() - 1);
				}
				Bitmap bitmap1 = getBitmap(time);
				if (bitmap1 == null) {
					bitmap1 = bitmap;
				}
				mSrcRect.set(0, 0, mThumbWidth, mThumbHeight);
				if (bitmap1 == null) {
					i++;
					continue;
				}
				int x = i * mPixelUnit + xOffset;
				i++;
				int x1 = i * mPixelUnit + xOffset;
				if (x1 < shrinkePaddingH) {
					continue;
				}
				// Clips a cell cut by the left inset. With x = -30, x1 = 30 and inset 6, the
				// source left becomes 36, so 24 source px fill the 24 px drawn from 6 to 30.
				if (x <= shrinkePaddingH) {
					mSrcRect.left = mThumbWidth - x1 + shrinkePaddingH;
					x = shrinkePaddingH;
				}
				// the last visible thumb is clipped at the right edge and ends the loop
				if (x <= getWidth() && x1 >= getWidth() - shrinkPaddingT) {
					// For example, width 500, inset 6 and x1 = 510 give a source right of 44, and
					// the cell is drawn up to 494.
					mSrcRect.right = mThumbWidth - x1 + getWidth() - shrinkPaddingT;
					x1 = getWidth() - shrinkPaddingT;
					i = -1;
				}
				mDrawRect.left = x;
				mDrawRect.right = x1;
				if (bitmap1.isRecycled()) {
					canvas.drawBitmap(mLoadingBmp, mSrcRect, mDrawRect, mLayerPaint);
				} else {
					canvas.drawBitmap(bitmap1, mSrcRect, mDrawRect, mLayerPaint);
				}
			}
		} else {
			// Runs until the right-edge branch sets i to -100. Java % keeps the sign of
			// imageTrimDis, so the offset can be negative, and the cell at i = -1 then fills the
			// gap on the left.
			for (int i = -1; i >= -1; i++) {
				mSrcRect.set(0, 0, mThumbWidth, mThumbHeight);
				float x = i * mPixelUnit - imageTrimDis;
				float x1 = (i + 1) * mPixelUnit - imageTrimDis;
				if (x1 <= shrinkePaddingH) {
					continue;
				}
				if (x <= shrinkePaddingH) {
					x = shrinkePaddingH;
					mSrcRect.left = (int) (mThumbWidth - x1 + shrinkePaddingH);
				}
				if (x < getWidth() && x1 >= getWidth() - shrinkPaddingT) {
					i = -100;
					mSrcRect.set(0, 0, (int) (mThumbWidth - x1 + getWidth() - shrinkPaddingT), mThumbHeight);
					x1 = getWidth() - shrinkPaddingT;
				}
				mDrawRect.left = x;
				mDrawRect.right = x1;
				if (bitmap.isRecycled()) {
					canvas.drawBitmap(mLoadingBmp, mSrcRect, mDrawRect, mLayerPaint);
				} else {
					canvas.drawBitmap(bitmap, mSrcRect, mDrawRect, mLayerPaint);
				}
			}
		}
		canvas.restoreToCount(saveLayerId);
		return false;
	}

	/**
	 * Runs on a pool thread. It checks the cache again because the same time can be queued more
	 * than once. Only a successful load is cached and triggers a refresh.
	 */
	private void loadPicture(int index) {
		int time = index - startIdx;
		Bitmap t = getBitmap(time);
		if (t != null && !t.isRecycled()) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(mThumbWidth, mThumbHeight, Bitmap.Config.ARGB_8888);
		if (ThumbNailDownUtils.getInstance().loadThumb(mContext, index, bitmap, exMode)) {
			saveThumb(time, bitmap);
			Handler handler = uiHandle;
			if (handler != null) {
				// Removing pending messages first merges a burst of finished loads into one
				// redraw.
				handler.removeMessages(MSG_REFRESH);
				handler.sendEmptyMessage(MSG_REFRESH);
			}
		}
	}

	private final int MSG_REFRESH = 6;

	/**
	 * Bound to the main looper so invalidate runs on the UI thread.
	 */
	private Handler uiHandle = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {
			switch (msg.what) {
				case MSG_REFRESH: {
					invalidate();
					break;
				}
			}
		}
	};

	/**
	 * After this, finished loads still fill the cache but no longer redraw the view.
	 */
	public void recycler() {
		if (uiHandle != null) {
			uiHandle.removeCallbacksAndMessages(null);
			uiHandle = null;
		}
	}

	/**
	 * j selects an entry in mMyKeyframeList to reuse instead of allocating a new one. Off-screen
	 * keyframes return early and leave their entry reset.
	 */
	private void drawKeyframe(Canvas canvas, int frameTime, int j) {
		float x = timeToX(frameTime);
		mVerticesFRect.left = x - mVerticesBmpWidthHalf;
		mVerticesFRect.right = x + mVerticesBmpWidthHalf;
		if (mVerticesFRect.right <= 0 || mVerticesFRect.left >= getWidth()) {
			return;
		}

		if (j >= mMyKeyframeList.size()) {
			mMyKeyframeList.add(new KeyframeInfo(frameTime, mVerticesFRect));
		} else {
			KeyframeInfo info = mMyKeyframeList.get(j);
			info.upData(frameTime, mVerticesFRect);
		}
		// A selected keyframe records its rect and calls drawAdd(false), overriding the
		// drawAdd(true) that onDraw sent before.
		if (position >= 0 && Math.abs(position - frameTime) < KEYFRAME_RANGE) {
			mVerticesFRectEx.set(mVerticesFRect);
			canvas.drawBitmap(mKeyframeSelectedBmp, null, mVerticesFRect, null);
			if (mCallback != null) {
				mCallback.drawAdd(false);
			}
		} else {
			canvas.drawBitmap(mKeyframeNormalBmp, null, mVerticesFRect, null);
		}
	}

	/**
	 * One decimal place, so speed 2 shows as "2.0x".
	 */
	private final DecimalFormat df = new DecimalFormat("0.0");

	/**
	 * Draws the icon at v and the text to its right, showing the curve name when a speed curve
	 * with a non-zero id is set. Returns the x where the next badge starts.
	 */
	private float drawSpeed(Canvas canvas, float v, MediaObject videoOb) {
		CurveInfo speedInfo = null;
		Object object = videoOb.getTag();
		if (object instanceof VideoOb) {
			VideoOb myVideoOb = (VideoOb) object;
			speedInfo = myVideoOb.getCurveInfo();
		}
		mFRectSpeed.set(v, TOP_DISTANCE, v + iconSpeed.getWidth(), TOP_DISTANCE + iconSpeed.getHeight());
		v = v + (iconSpeed.getWidth() + shrinkePaddingH);
		String s;
		if (speedInfo != null && speedInfo.getId() != 0) {
			s = speedInfo.getName();
		} else {
			s = df.format(videoOb.getSpeed()) + "x";
		}
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		mPaint.getTextBounds(s, 0, s.length(), mTextBound);
		// Distance from the vertical centre to the baseline, which centres the text on the icon.
		float fontHeight = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
		float textDrawX = v + mTextBound.width() / 2f;
		float textDrawY = mFRectSpeed.centerY() + fontHeight;
		float bgShrinkWidth = mTextBound.width() / 2f + PADDING_LR;
		float bgShrinkHeight = mTextBound.height() / 2f + PADDING_TB;
		mRectF.set(mFRectSpeed.left - PADDING_LR, textDrawY - fontHeight - bgShrinkHeight, textDrawX + bgShrinkWidth, textDrawY - fontHeight + bgShrinkHeight);
		canvas.drawRoundRect(mRectF, RADIUS, RADIUS, bgPaint);
		canvas.drawText(s, textDrawX, textDrawY, mPaint);
		canvas.drawBitmap(iconSpeed, null, mFRectSpeed, null);
		return mRectF.right + TEXT_LR_DISTANCE;
	}

	/**
	 * Only the horizontal bounds of mRectF are set here, so the vertical extent comes from the
	 * badge drawn before it.
	 */
	private void drawMute(Canvas canvas, float v, float ty) {
		mIconFRect.set(v, ty, v + bitmapMute.getWidth(), ty + bitmapMute.getHeight());
		mRectF.left = mIconFRect.left - PADDING_LR;
		mRectF.right = mIconFRect.right + PADDING_LR;
		canvas.drawRoundRect(mRectF, RADIUS, RADIUS, bgPaint);
		canvas.drawBitmap(bitmapMute, null, mIconFRect, null);
	}

	private void drawShakeBmp(Canvas canvas, float v, float ty) {
		if (mMyVideoOb == null || mMyVideoOb.getShakeConfig() == null)
			return;
		// The rect is sized from the mute icon, so this badge matches it, and like drawMute it
		// reuses the vertical extent of mRectF.
		mShakeFRect.set(v, ty, v + bitmapMute.getWidth(), ty + bitmapMute.getHeight());
		mRectF.left = mShakeFRect.left - PADDING_LR;
		mRectF.right = mShakeFRect.right + PADDING_LR;
		canvas.drawRoundRect(mRectF, RADIUS, RADIUS, bgPaint);
		canvas.drawBitmap(antiBmp, null, mShakeFRect, null);
	}

	/**
	 * The text is measured with mPaint whatever paint draws it, and it is centred on the mute
	 * icon's height below ty.
	 */
	private void drawLabel(@NonNull Canvas canvas, float v, float ty, String s, @NonNull Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		mPaint.getTextBounds(s, 0, s.length(), mTextBound);
		float fontHeight = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
		float textDrawX = v + mTextBound.width() / 2f;
		float textDrawY = ty + bitmapMute.getHeight() / 2f + fontHeight;
		float bgShrinkWidth = mTextBound.width() / 2f + PADDING_LR;
		float bgShrinkHeight = mTextBound.height() / 2f + PADDING_TB;
		mRectF.set(textDrawX - bgShrinkWidth, textDrawY - fontHeight - bgShrinkHeight, textDrawX + bgShrinkWidth, textDrawY - fontHeight + bgShrinkHeight);
		canvas.drawRoundRect(mRectF, RADIUS, RADIUS, bgPaint);
		canvas.drawText(s, textDrawX, textDrawY, paint);
	}

	private void drawBj(Canvas canvas) {
		MediaObject videoOb = mScene.getAllMedia().get(0);
		float v;
		// While selected, labels follow the playhead once it passes half the view. For example,
		// position x 900 with width 1080 gives v = 20 + 360.
		if (select && position > 0) {
			float v0 = timeToX(position) - mViewWidth / 2f;
			v = TEXT_LR_DISTANCE;
			if (v0 >= 0) {
				v += v0;
			}
		} else {
			v = TEXT_LR_DISTANCE;
		}

		if (isEnd && !isEndSelected) {
			drawLabel(canvas, v, TOP_DISTANCE, mContext.getString(R.string.edit_menu_ending), sizePaint);
		} else {
			if (select) {
				if (!hideTiem) {
					int duration = (int) (mScene.getDuration() * 1000);
					String s = getTime(duration);
					// Collapsed items put the duration below the badge row, at mFontHeight + 18 +
					// 15.
					drawLabel(canvas, v, mExpand ? TOP_DISTANCE : mFontHeight + UP_AND_DOWN + TOP_DISTANCE, s, mPaint);
				}
			}
		}

		if (videoOb.getMediaType() == MediaType.MEDIA_VIDEO_TYPE && !isEnd) {
			if (!mExpand) {
				v = drawSpeed(canvas, v, videoOb);
			} else {
				// Expanded items skip the speed badge and chain the next badge after the duration
				// label's rect.
				if (!hideTiem && select)
					v = mRectF.right + TEXT_LR_DISTANCE;
			}
			if (!mAudioMute && bMute) {
				drawMute(canvas, v, TOP_DISTANCE);
				v = mRectF.right + TEXT_LR_DISTANCE;
			}
			drawShakeBmp(canvas, v, TOP_DISTANCE);
		}
	}

	private void drawKeyframe(Canvas canvas) {
		boolean isclean = true;
		// The unchecked cast requires the tag to be a VideoOb or null.
		VideoOb myVideoOb = (VideoOb) mMyVideoOb.getTag();
		if (myVideoOb != null && myVideoOb.getAnimInfo() == null) {
			mVerticesFRect.set(0, getHeight() / 2f - mVerticesBmpHeightHalf, 0, getHeight() / 2f + mVerticesBmpHeightHalf);
			List<AnimationGroup> myAnimGroupList = mMyVideoOb.getAnimGroupList();
			if (myAnimGroupList != null && myAnimGroupList.size() > 0) {
				List<AnimationObject> animationObjectList = myAnimGroupList.get(0).getAnimationObjectList();
				if (animationObjectList != null) {
					// Resetting all entries first keeps keyframes that are skipped this frame from
					// holding old rects.
					for (KeyframeInfo info : mMyKeyframeList) {
						info.reset();
					}
					// the first and last animation objects are not drawn as keyframes
					for (int j = 1; j < animationObjectList.size() - 1; j++) {
						AnimationObject animationObject = animationObjectList.get(j);
						int at = Utils.s2ms(animationObject.getAtTime());
						drawKeyframe(canvas, at, j);
					}
					isclean = false;
				}
			}
		}

		if (isclean) {
			mMyKeyframeList.clear();
		}
	}

	/**
	 * The order is background, thumbnails, keyframes, then labels, so labels stay on top.
	 * drawAdd(true) is sent before keyframes so a selected keyframe can switch it off.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mRectF.set(shrinkePaddingH, 0, getWidth() - shrinkPaddingT, getHeight());
		canvas.drawRoundRect(mRectF, 0, 0, bgPaint);
		mZoomStep = Utils.s2ms(EditValueUtils.itemDuration);
		if (drawBmp(canvas)) {
			return;
		}
		if (mCallback != null && select) {
			mCallback.drawAdd(true);
		}
		boolean drawed = false;
		// isShowKeyFrame is set by setHideKeyframe, so true hides keyframes.
		if (!isShowKeyFrame && select) {
			if (mMyVideoOb != null) {
				drawKeyframe(canvas);
			} else {
				drawed = true;
			}
		} else {
			drawed = true;
		}
		if (drawed) {
			mMyKeyframeList.clear();
		}
		drawBj(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's specs and reports mSize.
		setMeasuredDimension(mSize[0], mSize[1]);
	}

	/**
	 * The mute badge shows when the clip is muted or its mix factor is 0, and the view redraws
	 * only when that state changes.
	 */
	public void setMute(boolean mute) {
		updateAudioMute(mute);
		if (!mute) {
			mute = mMyVideoOb.getMixFactor() == 0;
		}
		if (mute != bMute) {
			bMute = mute;
			invalidate();
		}
	}

	public void setSelect(boolean select, boolean isSelected) {
		this.select = select;
		this.isEndSelected = isSelected;
		updateModeFlag();
		invalidate();
	}

	public void setEnding(boolean ending) {
		this.isEnd = ending;
		invalidate();
	}

	public void setImageTrimDistance(float distance) {
		// Accumulates the offset within one cell. With 60 px cells, 50 and then 20 give 70 % 60 =
		// 10. It does not redraw.
		imageTrimDis = (imageTrimDis + distance) % mThumbWidth;
	}

	public void changeZoom() {
		mZoomStep = Utils.s2ms(EditValueUtils.itemDuration);
		changeScene(mScene);
	}

	private boolean isShowKeyFrame = false;

	public void setHideKeyframe(boolean hide) {
		isShowKeyFrame = hide;
	}

	/**
	 * Resizes without rebuilding thumbTimes or bMute. The width is rounded up here, whereas
	 * setScene truncates it.
	 */
	public void changeScene(Scene scene) {
		if (scene == null)
			return;
		mScene = scene;
		mMyVideoOb = scene.getAllMedia().get(0);
		mSize[0] = 0;
		mSize[1] = mItemHeight;
		int duration = Utils.s2ms(scene.getDuration());
		mSize[0] = (int) Math.ceil(duration / (mZoomStep + 0.0f) * mPixelUnit);
		setLayoutParams(new FrameLayout.LayoutParams(mSize[0], mSize[1]));
		invalidate();
	}

	private NailLineItemListener mCallback;

	public interface NailLineItemListener {
		void drawAdd(boolean addFrame);
	}

	public void setBtnKeyframe(NailLineItemListener callback) {
		mCallback = callback;
	}

	/**
	 * Returns the live list, which is rewritten on each draw.
	 */
	public ArrayList<KeyframeInfo> getKeyframeList() {
		return mMyKeyframeList;
	}

	/**
	 * Stores the playhead relative to the item start l and redraws only when the visible window is
	 * non-empty. Returns the media duration.
	 */
	public int setPosition(int position0, int l) {
		position = position0 - l;
		int loadRange = mViewWidth / mThumbWidth * mZoomStep;
		int start = Math.max(position - loadRange, 0);
		int end = Math.min(position + loadRange, Utils.s2ms(mMyVideoOb.getDuration()));
		if (end > start) {
			invalidate();
		}
		return Utils.s2ms(mMyVideoOb.getDuration());
	}

	/**
	 * Samples one time per whole second at +100, plus the middle of any trailing partial second.
	 * For example, 3400 gives 100, 1100, 2100 and 3400 - 200 = 3200. An image gets only 100.
	 */
	public void setScene(Scene scene, int model) {
		mModel = model;
		mSize[0] = 0;
		mSize[1] = mItemHeight;
		if (scene == null)
			return;
		mScene = scene;
		mMyVideoOb = scene.getAllMedia().get(0);
		bMute = (mMyVideoOb.getMixFactor() == 0);
		thumbTimes.clear();
		if (Utils.isImage(mMyVideoOb)) {
			thumbTimes.add(100);
		} else {
			int totalT = Utils.s2ms(scene.getAllMedia().get(0).getIntrinsicDuration());
			int ms = totalT / 1000;
			for (int i = 0; i < ms; i++) {
				int time = i * 1000 + 100;
				thumbTimes.add(time);
			}
			ms = totalT % 1000;
			if (ms > 0) {
				ms *= 0.5;
				thumbTimes.add(totalT - ms);
			}
		}

		int duration = Utils.s2ms(scene.getDuration());
		mSize[0] = (int) (duration / (mZoomStep + 0.0f) * mPixelUnit);
		setLayoutParams(new FrameLayout.LayoutParams(mSize[0], mSize[1]));
		if (mModel == 1) {
			mExpand = true;
		}
	}

	public Bitmap getThumb() {
		if (thumbTimes.size() <= 0)
			return mLoadingBmp;
		// Tries the last sample first, then times stepped by mZoomStep, and falls back to the
		// placeholder.
		Bitmap bitmap = getBitmap(thumbTimes.get(thumbTimes.size() - 1));
		if (bitmap != null)
			return bitmap;
		for (int i = 0; i < thumbTimes.size(); i++) {
			Bitmap b1 = getBitmap(mZoomStep * i / 1000 * 1000 + 100);
			if (b1 != null) {
				return b1;
			}
		}
		return mLoadingBmp;
	}

	public Scene getScene() {
		return mScene;
	}

	public String getTime(int time) {
		return DateTimeUtils.formatTime(time, true, true);
	}

	private void updateModeFlag() {
		if (mModel == 0) {
			mExpand = false;
		} else if (mModel == 1) {
			mExpand = true;
		}
	}

	private void updateAudioMute(boolean mute) {
		if (mModel == 0) {
			mAudioMute = false;
		} else if (mModel == 1) {
			mAudioMute = mute;
		}
	}

	public void setExMode(boolean exMode) {
		this.exMode = exMode;
	}

	private boolean exMode = false;

	/**
	 * Cache key of the thumbnail at the given time
	 */
	private String getFileName(int time) {
		// Adding the media path keeps the same time in different media from sharing an entry.
		return MD5.getMD5(mMyVideoOb.getMediaPath() + time);
	}

	private Bitmap getBitmap(Integer index) {
		return ThumbNailCache.getInstance().get(getFileName(index));
	}

	private float mFontHeight;

	/**
	 * The first item gets no left inset and the last no right inset. With count 1 both insets are
	 * zero.
	 */
	public void setNum(int start, int count) {
		if (start == 0) {
			shrinkePaddingH = 0;
		} else {
			shrinkePaddingH = SHRINK_WIDTH;
		}
		if (start == count - 1) {
			shrinkPaddingT = 0;
		} else {
			shrinkPaddingT = SHRINK_WIDTH;
		}

	}
}
