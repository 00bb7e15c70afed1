/*
 * Drives object tracking over a stretch of video. startTrack resets the shared state and runs
 * trackFrames on a background pool. trackFrames samples snapshots from the video editor and queues
 * each one on a single-thread executor as a ProcessImage task. Those tasks call
 * TrackingProcessing.buildFrameParam in submission order, append the results to frameParams and
 * pass each frame's box to the next one as lastRect. Progress is shown in a LoadingDialog on the
 * UI thread, and its cancel listener stops the executor; once the last frame (or finishTrack) runs
 * without cancellation, the callback receives the collected list.
 */
package com.pelvovik.fragment.track;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelvovik.R;
import com.pelvovik.fragment.track.bean.ITrackFrameParam;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackProcessHelper {

	private Context context;
	private ITracker tracker;
	private Callback callback;
	private TrackingProcessing processing;

	public TrackProcessHelper(Context context, ITracker tracker, Callback callback, TrackingProcessing processing) {
		this.context = context;
		this.tracker = tracker;
		this.callback = callback;
		this.processing = processing;
	}

	/**
	 * Invoked from the executor thread, not the UI thread; the list it receives is the helper's
	 * own frameParams, which the next startTrack clears.
	 */
	public interface Callback {
		void onTrackFinished(List<ITrackFrameParam> frameParams);
	}

	private boolean cancelled = false;

	private LoadingDialog loadingDialog;
	private final AtomicInteger threadCount = new AtomicInteger();
	private final ThreadFactory threadFactory = runnable -> newThread(runnable);
	/**
	 * A single thread keeps frames processed in the order trackFrames submits them, which the
	 * lastProgress check and the lastRect chaining in ProcessImage rely on.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);

	/**
	 * Assumes the context given to the constructor is an Activity; every hop to the UI thread goes
	 * through it.
	 */
	private Activity getActivity() {
		return (Activity) context;
	}

	private Thread newThread(Runnable r) {
		return new Thread(r, "Track thread pool-" + threadCount.getAndIncrement());
	}

	/**
	 * One sampled frame: it holds the bitmap until run recycles it, and carries the percentage to
	 * report once the frame is processed.
	 */
	class ProcessImage implements Runnable {

		private Bitmap bitmap;
		private float time;
		private RectF rect;
		private float centerOffsetX;
		private float centerOffsetY;
		private boolean last;
		private float progress;

		public ProcessImage(Bitmap bitmap, float time, RectF rect, float centerOffsetX, float centerOffsetY, boolean last, float progress) {
			this.bitmap = bitmap;
			this.time = time;
			this.rect = rect;
			this.centerOffsetX = centerOffsetX;
			this.centerOffsetY = centerOffsetY;
			this.last = last;
			this.progress = progress;
		}

		private void dismissLoading() {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		@Override
		public void run() {
			ITrackFrameParam param = processing.buildFrameParam(tracker, bitmap, time, rect, centerOffsetX, centerOffsetY, lastRect);
			LogUtil.i("TrackProcessHelper", "run: --------------->" + time + " nLast:" + lastProgress + (last));
			// Accepts only frames later than the last accepted one; startTrack sets lastProgress
			// to -1, so a first frame with a non-negative time passes.
			if (time > lastProgress) {
				lastProgress = time;
				if (param != null) {
					// A null param leaves lastRect unchanged, so the next frame's fallback still
					// uses the last known box.
					lastRect = param.trackRect;
					frameParams.add(param);
				}
				bitmap.recycle();
				reportProgress(progress);
				if (last && !cancelled) {
					getActivity().runOnUiThread(() -> dismissLoading());
					callback.onTrackFinished(frameParams);
				}
			} else {
				new StringBuilder().append("run: error.......").append(time).append(" ").append(param);
			}
		}
	}

	/**
	 * Runs from the dialog's listener; shutdownNow discards queued ProcessImage tasks, and the
	 * cancelled flag stops the loop in trackFrames at its next check and suppresses the callback.
	 */
	private void cancel() {
		cancelled = true;
		executor.shutdownNow();
		loadingDialog.dismiss();
		loadingDialog = null;
	}

	/**
	 * Queued on the executor when the end snapshot fails, so it runs only after every frame
	 * already submitted has been processed.
	 */
	private void finishTrack() {
		if (!cancelled) {
			getActivity().runOnUiThread(() -> {
				loadingDialog.dismiss();
				loadingDialog = null;
			});
			callback.onTrackFinished(frameParams);
		}
	}

	/**
	 * The timeLineFrom argument is used only for the first snapshot, which locates the object; the
	 * sampling range itself is read from the tracker through Utils.ms2s.
	 */
	private void trackFrames(int width, int height, VirtualVideo videoEditor, float timeLineFrom, RectF rect, float centerOffset) {
		Bitmap captureBitmapForm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Rect captureRect = null;
		if (videoEditor.getSnapshot(context, timeLineFrom, captureBitmapForm, true)) {
			captureRect = findRect(captureBitmapForm);
		}
		// No snapshot or no box: the bitmap is released and the dialog closed, and the callback is
		// never called.
		if (captureRect == null) {
			captureBitmapForm.recycle();
			videoEditor.reset();
			getActivity().runOnUiThread(() -> {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			});
			return;
		}

		// Normalized offset from the item's centre to the detected box's centre; e.g. a box centre
		// x of 540 in a 1080-wide frame gives 0.5, and with the item centred at 0.4 the offset is
		// 0.1.
		float centerOffsetX = captureRect.centerX() * 1.0f / captureBitmapForm.getWidth() - rect.centerX();
		float centerOffsetY = captureRect.centerY() * 1.0f / captureBitmapForm.getHeight() - rect.centerY();
		// The key frames' sizes are taken against the box the tracker starts on (laid on the item's centre, so the first
		// frame's fallback is that box), not the item's own rect: a tracked box keeping its size keeps the item's.
		RectF startRect = new RectF(0, 0, captureRect.width() * 1.0f / width, captureRect.height() * 1.0f / height);
		startRect.offset(rect.centerX() - startRect.centerX(), rect.centerY() - startRect.centerY());
		captureBitmapForm.recycle();
		// Span in the units Utils.ms2s returns, used as the denominator for progress percentages.
		float durationMs = Utils.ms2s(tracker.getTimeLineTo()) - Utils.ms2s(tracker.getTimeLineFrom());
		reportProgress(0);

		long st = System.currentTimeMillis();
		float current = Utils.ms2s(tracker.getTimeLineFrom());
		float end = Utils.ms2s(tracker.getTimeLineTo());
		// The sampling interval is twice centerOffset but never below 0.1.
		float step = Math.max(0.1f, 2 * centerOffset);
		for (; current <= end && !cancelled; ) {
			long stTime = System.currentTimeMillis();
			Bitmap trackBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			if (videoEditor.getSnapshot(context, current, trackBitmap, true)) {
				try {
					// Progress is the elapsed share of the span as a percentage; e.g. from 2 to 6
					// with current at 3 gives 25, and a zero span reports 100.
					executor.execute(new ProcessImage(trackBitmap, current, startRect, centerOffsetX, centerOffsetY, current >= end, durationMs > 0 ? (current - Utils.ms2s(tracker.getTimeLineFrom())) * 100.0f / durationMs : 100));
				} catch (RuntimeException ex) {
					// A rejected task, for example after cancel has shut the executor down, still
					// needs its bitmap freed.
					trackBitmap.recycle();
					ex.printStackTrace();
				}
			} else {
				trackBitmap.recycle();
				if (current >= end) {
					try {
						executor.execute(() -> finishTrack());
					} catch (RuntimeException ex) {
						ex.printStackTrace();
					}
				}
			}
			// Clamping the last step to the remainder makes the final sample land exactly on end:
			// from 0 to 0.25 with step 0.1 it samples 0, 0.1, 0.2 and 0.25, then remaining is 0
			// and the loop breaks.
			float remaining = end - current;
			LogUtil.i("TrackProcessHelper", "startTrack: " + current + "  " + (System.currentTimeMillis() - stTime) + "ms");
			if (remaining > 0) {
				current += Math.min(step, remaining);
			} else {
				break;
			}
		}
		LogUtil.i("TrackProcessHelper", "startTrack: " + durationMs + "S,  du:" + (System.currentTimeMillis() - st) + " ms");
		// shutdown lets queued frames finish but refuses new tasks, which is why startTrack builds
		// a new executor on the next run.
		executor.shutdown();
		videoEditor.reset();
	}

	private void onProgress(float progress) {
		if (!cancelled) {
			// Rounds half up to two decimals, e.g. 12.3456 becomes 12.35, before the value is
			// formatted into the dialog title.
			BigDecimal bigDecimal = new BigDecimal(progress);
			showProgress(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
		}
	}

	private Rect findRect(Bitmap firstBitmap) {
		return processing.detectRect(firstBitmap);
	}

	private void reportProgress(final float progress) {
		getActivity().runOnUiThread(() -> onProgress(progress));
	}

	/**
	 * Must run on the UI thread; it creates the dialog on first use and reshows it if hidden, so
	 * repeated calls only update the text.
	 */
	public void showProgress(float progress) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog.Builder(context)
					.setCancelable(false)
					.setCanceledOnTouchOutside(true)
					.setListener(()-> cancel())
					.create();
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		String title = context.getString(R.string.vemultitrack_tracking_processing, progress);
		loadingDialog.setProgress(title);
	}

	/**
	 * Resets per-run state before any background work starts, so frames from a previous run cannot
	 * mix into this one.
	 */
	public void startTrack(VirtualVideo videoEditor, float timeLineFrom, int exportWidth, int exportHeight, RectF rect, float centerOffset) {
		cancelled = false;
		showProgress(0);
		frameParams.clear();
		lastProgress = -1;
		lastRect = null;
		if (executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor(threadFactory);
		}
		ThreadPoolUtils.executeEx(() -> trackFrames(exportWidth, exportHeight, videoEditor, timeLineFrom, rect, centerOffset));
	}

	private List<ITrackFrameParam> frameParams = new ArrayList<>();
	private float lastProgress = 0;
	private RectF lastRect;
}
