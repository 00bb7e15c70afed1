/*
 * Edits beat points on one sound. It plays the sound through a VirtualAudio, draws its waveform,
 * lets the user trim it with a range bar, adds or deletes manual points, and can detect points
 * automatically through BeatsHelper. initView takes the sound from the host BeatsListener, wires
 * the views, attaches the player listener and builds the audio. The first onPlayerPrepared sets
 * the trim to the full duration, checks the auto switch and loads the waveform. The scroll view,
 * range bar and player drive one another through seekTo and scrollToTime, and suppressScroll and
 * fromPlayer break the feedback loop; applyEdits writes trim and points back to the sound.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.BeatsListener;
import com.pelvovik.listener.ScrollViewListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.ui.ExpRangeSeekBar;
import com.pelvovik.ui.RangeSeekBar;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.EditZoomRelativeLayout;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.TimelineView;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.UriUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.utils.BeatsHelper;

import java.util.ArrayList;
import java.util.List;

public class BeatsFragment extends BaseFragment implements BeatsHelper.CadenceTimeCallback {
	private SoundInfo sound;
	private VirtualAudio audio;
	private BeatsHelper beatsHelper;
	private BeatsListener listener;
	private ImageView playButton;
	private WaveformView waveform;
	private CheckBox clearSwitch;
	private TimelineView timeline;
	private ExpRangeSeekBar trimBar;
	private TextView trimText, beatsText, nameText, addPointButton;
	private RelativeLayout loadingView;
	private LinearLayout timelineContainer;
	private ThumbHorizontalScrollView thumbScroll;
	private Drawable addIcon, deleteIcon;
	/**
	 * Trim range in milliseconds; trimEnd stays 0 until the player is first prepared.
	 */
	private int trimStart = 0, trimEnd = 0;
	/**
	 * 拖动时播放状态等驱动时间轴不会滚动(trimBar seekTo)
	 */
	private boolean suppressScroll = false, fromPlayer = false;
	/**
	 * 当前选中的点，为-1时为无选中点
	 */
	private float selectedPoint = -1;

	private void pausePlayback() {
		audio.pause();
		playButton.setImageResource(R.drawable.btn_edit_play);
	}

	private void startPlayback() {
		audio.start();
		playButton.setImageResource(R.drawable.btn_edit_pause);
		// If playback had reached or passed the trim end, it jumps back to the trim start so play
		// resumes inside the range.
		if (audio.getCurrentPosition() >= Utils.ms2s(trimEnd))
			seekTo(trimStart);
	}

	private void analyzeBeats() {
		loadingView.setVisibility(View.VISIBLE);
		if (sound.getInternalPath() == null) {
			// 以文件路径+裁剪+变速生成缓存路径
			String md5 = sound.getPath() + sound.getTrimStart() + sound.getTrimEnd() + sound.getSpeed();
			sound.setInternalPath(PathUtils.getAudioCachePath(md5));
		}
		ArrayList<Float> autoTimeList = sound.getAutoTimeList();
		// Points detected earlier are reused without running the analyser again.
		if (autoTimeList != null && autoTimeList.size() > 0) {
			waveform.setAutoTimeList(autoTimeList);
			loadingView.setVisibility(View.GONE);
			showData();
		} else {
			String path = sound.getInternalPath();
			// Detection needs the converted file. If it exists, cadence detection runs now and
			// answers in onGetCadenceTime; otherwise convertAudio produces it first and
			// onMusicPath calls this method again.
			if (PathUtils.fileExists(path)) {
				beatsHelper.getCadenceTime(getContext(), path, 1);
			} else {
				Music m = sound.getMusic().copy();
				// Only the copy gets both ranges set to 0, 0 for conversion; the sound's own Music
				// keeps its ranges.
				m.setTimeRange(0, 0);
				m.setTimelineRange(0, 0);
				beatsHelper.convertAudio(getContext(), m, sound.getInternalPath());
			}
		}
	}

	private void loadWaveform() {
		SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.loading));
		ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
			@Override
			public void onBackground() {
				Music m = sound.getMusic();
				if (m == null)
					return;

				final float timeInterval = 0.05f;
				// Samples every 0.05 s, so a 10 s sound gives 200 wave points.
				int timeCount = (int) (m.getIntrinsicDuration() / timeInterval);
				AudioWavePointInfo info = VirtualAudio.getWavePointInfo(sound.getPath(), 0, timeInterval, timeCount);
				if (info == null)
					return;

				float maxValue = 0;
				ArrayList<WaveInfo> waveInfos = new ArrayList<>();
				List<AudioWavePointInfo.AudioWavePoint> list = info.getWavePoints();
				for (int i = 0; i < list.size(); i++) {
					AudioWavePointInfo.AudioWavePoint w = list.get(i);
					float left = w.getLeftCHMaximum() * 1.0f;
					float right = w.getRightCHMaximum() * 1.0f;
					waveInfos.add(new WaveInfo(left, right));
					// Tracks the largest peak over both channels so normalize scales every point
					// against it.
					maxValue = Math.max(maxValue, left);
					maxValue = Math.max(maxValue, right);
				}
				for (WaveInfo w : waveInfos) {
					w.normalize(maxValue);
				}
				// Runs on the background thread; onEnd later closes the loading dialog and
				// redraws.
				waveform.setWaveList(waveInfos);
			}

			@Override
			public void onEnd() {
				super.onEnd();
				SysAlertDialog.cancelLoadingDialog();
				waveform.invalidate();
			}
		});
	}

	private void initPointViews() {
		loadingView = $(R.id.loading);
		addPointButton = (TextView) $(R.id.addKaDian);
		addPointButton.setOnClickListener(this::onAddPointClick);
		addIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_symbol_add, null);
		// setCompoundDrawables draws nothing unless bounds are set, so each icon gets its minimum
		// size here.
		if (addIcon != null)
			addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
		deleteIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_symbol_delete, null);
		if (deleteIcon != null)
			deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
		addPointButton.setText(getResources().getText(R.string.vemultitrack_add_point));
		addPointButton.setCompoundDrawables(addIcon, null, null, null);

		clearSwitch = $(R.id.sw_clears);
		clearSwitch.setOnCheckedChangeListener(this::onAutoPlantChanged);

		waveform = $(R.id.kadian);
		waveform.setOnTimeSelectListener(this::onPointSelected);
	}

	private void initTimelineViews() {
		timelineContainer = $(R.id.rl_timeline);
		thumbScroll = $(R.id.hsv_timeline);
		timeline = $(R.id.timeline);

		CenterlineView centerline = $(R.id.center_line);
		centerline.setMode(CenterlineView.MODE_KADIAN);

		thumbScroll.setScrollViewListener(new ScrollViewListener() {
			int lastScroll = 0;

			@Override
			public void onScrollChanged(int x, boolean isFlinging, boolean isDragging) {
				// Reacts only to real movement or an active drag.
				if (lastScroll != x || isDragging) {
					lastScroll = x;
					// A fling pauses playback and seeks to the scrolled time only once the finger
					// is up; while a drag continues, only the waveform follows.
					if (isFlinging) {
						pausePlayback();
						fromPlayer = false;
						if (isDragging)
							return;

						seekTo(thumbScroll.getProgress());
					} else {
						// Without a fling, the audio follows the scroll only when paused and when
						// the scroll did not come from the player, which avoids a seek loop.
						if (!audio.isPlaying() && !fromPlayer) {
							seekTo(thumbScroll.getProgress());
						}
					}
					// scrollToTime sets suppressScroll, so the next scroll it causes skips moving
					// the waveform once; the flag is consumed here.
					if (!suppressScroll) {
						int time = thumbScroll.getProgress();
						waveform.setPosition(time);
					} else {
						suppressScroll = false;
					}
				}
			}
		});
		EditZoomRelativeLayout zoomLayout = $(R.id.rl_thumbnail);
		zoomLayout.setListener(new EditZoomRelativeLayout.OnZoomListener() {
			int lastProgress = 0;
			float startZoom = 1.0f;

			@Override
			public void onSingleDown() {
			}

			@Override
			public void onDown() {
				startZoom = waveform.getZoom();
				lastProgress = thumbScroll.getProgress();
			}

			@Override
			public void onZoom(double zoom) {
				// Zoom is relative to the value at touch-down and clamped to 0.1 to 15; a start of
				// 2 with a pinch factor of 10 gives 15.
				float newZoom = Math.max(0.1f, Math.min(15f, (float) (startZoom * zoom)));
				waveform.setZoom(newZoom);
				timeline.setZoom(newZoom);
				// Widths are recomputed for the new zoom, then the scroll returns to the time
				// shown at touch-down.
				setThumbWidth(Utils.s2ms(sound.getDuration()));
				scrollToTime(lastProgress);
			}

			@Override
			public void onUp() {
			}
		});
	}

	private void initTrimBar() {
		trimText = $(R.id.tvTrim);
		beatsText = (TextView) $(R.id.tvBeats);
		nameText = (TextView) $(R.id.tvName);
		trimBar = (ExpRangeSeekBar) $(R.id.trimBar);
		trimBar.canTouchRight();
		trimBar.setAutoScroll();
		trimBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
			@Override
			public void onPlay(int currPos) {
				showData();
			}

			@Override
			public void onActionDown(int currPos) {

			}

			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar trimBar, int minValue, int maxValue) {
				// A changed minimum means the left handle moved, so scroll and seek follow it;
				// otherwise they follow the right handle. The fields are updated only after this
				// comparison.
				if (trimStart != minValue) { // 拖动左边
					scrollToTime(minValue);
					seekTo(minValue);
				} else { // 拖动右边
					scrollToTime(maxValue);
					seekTo(maxValue);
				}
				trimStart = minValue;
				trimEnd = maxValue;
				waveform.setMask(trimStart, trimEnd);
			}
		});
	}

	private void initPlayer() {
		playButton = $(R.id.btnPlayer);
		playButton.setOnClickListener(this::onPlayClick);
		audio = new VirtualAudio(getContext());
		audio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
			boolean firstPrepare = true;

			@Override
			public void onGetCurrentPosition(float v) {
				// fromPlayer marks the resulting scroll as player-driven, so the scroll listener
				// does not seek back.
				if (thumbScroll != null) {
					fromPlayer = true;
					thumbScroll.appScrollTo(thumbScroll.getScrollX(Utils.s2ms(v)), true);
				}
				// Playback pauses at the trim end and is pulled forward when it is before the trim
				// start.
				if (Utils.s2ms(v) >= trimEnd)
					pausePlayback();
				else if (Utils.s2ms(v) < trimStart)
					seekTo(trimStart);
			}

			@Override
			public void onPlayerCompletion() {
			}

			@Override
			public void onPlayerPrepared() {
				// Only the first preparation sets up trim and waveform; reload resets the trim
				// itself.
				if (firstPrepare) {
					firstPrepare = false;
					clearSwitch.setChecked(true);
					loadWaveform();
					trimStart = 0;
					trimEnd = Utils.s2ms(audio.getDuration());
					trimBar.setDuration(trimEnd);
					trimBar.setHandleValue(trimStart, trimEnd);
					showData();
				}
			}
		});
	}

	private void onAddPointClick(View view) {
		// The button label selects the action: the add label toggles a point at the current scroll
		// time in seconds; otherwise the selected point is toggled and the button returns to its
		// add state.
		if (addPointButton.getText().equals(getResources().getText(R.string.vemultitrack_add_point))) {
			waveform.toggleTime(false, Utils.ms2s(thumbScroll.getProgress()));
		} else {
			waveform.toggleTime(true, selectedPoint);
			addPointButton.setText(getResources().getText(R.string.vemultitrack_add_point));
			addPointButton.setCompoundDrawables(addIcon, null, null, null);
		}
		showData();
	}

	private void onAutoPlantChanged(CompoundButton button, boolean autoPatron) {
		// Enabling runs or reuses detection; disabling clears the automatic points from the
		// waveform only.
		if (autoPatron) {
			analyzeBeats();
			sound.setIsAutoPlanting(true);
		} else {
			sound.setIsAutoPlanting(false);
			waveform.setAutoTimeList(null);
		}
		showData();
	}

	private void onPointSelected(boolean isSelected, float time) {
		// The time is kept even on deselect; onAddPointClick uses it only while the delete label
		// shows.
		selectedPoint = time;
		if (isSelected) {
			addPointButton.setCompoundDrawables(deleteIcon, null, null, null);
			addPointButton.setText(getResources().getText(R.string.vemultitrack_delete_point));
		} else {
			addPointButton.setText(getResources().getText(R.string.vemultitrack_add_point));
			addPointButton.setCompoundDrawables(addIcon, null, null, null);
		}
	}

	private void onPlayClick(View view) {
		if (audio.isPlaying())
			pausePlayback();
		else
			startPlayback();
	}

	private void buildAudio() {
		audio.addMusic(sound.getMusic());
		audio.build();
	}

	public static BeatsFragment newInstance() {
		return new BeatsFragment();
	}

	private void scrollToTime(int newTime) {
		suppressScroll = true;
		thumbScroll.appScrollTo(thumbScroll.getScrollX(newTime), true);
	}

	private String getTime(int newTime) {
		return DateTimeUtils.formatTime(newTime, true, true);
	}

	private void initData() {
		waveform.setZoom(EditValueUtils.DEFAULT_ITEM_DURATION);
		timeline.setZoom(EditValueUtils.DEFAULT_ITEM_DURATION);
		waveform.setSoundInfo(sound, (float) CoreUtils.getMetrics().widthPixels / 2f);

		int duration = Utils.s2ms(sound.getDuration());
		setThumbWidth(duration);
	}

	private void setThumbWidth(int duration) {
		// Seconds divided by zoom, times itemWidth, rounded up; for example 30 s at zoom 1 with an
		// itemWidth of 100 gives 3000 px.
		int durationWidth = (int) Math.ceil(Utils.ms2s(duration) / waveform.getZoom() * EditValueUtils.itemWidth);
		// 补全半屏，让时间轴拖动完整
		int scaleWidth = durationWidth + CoreUtils.getMetrics().widthPixels;
		// The scroll view, container, timeline and waveform all get widths from the same value so
		// their positions stay aligned.
		thumbScroll.setDuration(duration);
		thumbScroll.setLineWidth(durationWidth);
		FrameLayout.LayoutParams leftLp = (FrameLayout.LayoutParams) timelineContainer.getLayoutParams();
		leftLp.width = scaleWidth;
		timelineContainer.setLayoutParams(leftLp);
		LinearLayout.LayoutParams timelineLp = (LinearLayout.LayoutParams) timeline.getLayoutParams();
		timelineLp.width = scaleWidth;
		timeline.setLayoutParams(timelineLp);
		LinearLayout.LayoutParams waveformLp = (LinearLayout.LayoutParams) waveform.getLayoutParams();
		waveformLp.width = scaleWidth;
		waveform.setLayoutParams(waveformLp);
	}

	private void showData() {
		// Shows the trim duration, the trim range and how many manual and automatic points fall
		// inside it.
		String text = getString(R.string.vemultitrack_duration_text, Utils.ms2s(trimEnd - trimStart)) + "     " +
				getString(R.string.preview_trim) +
				"：" + getTime(trimStart) + " - " + getTime(trimEnd);
		trimText.setText(text);
		List<Float> list = new ArrayList<>();
		float startTime = Utils.ms2s(trimStart);
		float endTime = Utils.ms2s(trimEnd);
		ArrayList<Float> timeList = waveform.getTimeList();
		if (timeList != null && timeList.size() > 0) {
			// Both lists must be ascending, because the first time past endTime ends the loop.
			for (float time : timeList) {
				if (time < startTime)
					continue;

				if (time > endTime)
					break;

				list.add(time);
			}
		}
		ArrayList<Float> autoTimeList = waveform.getAutoTimeList();
		if (autoTimeList != null && autoTimeList.size() > 0) {
			for (float time : autoTimeList) {
				if (time < startTime)
					continue;

				if (time > endTime)
					break;

				list.add(time);
			}
		}
		String beatsText = getString(R.string.edit_menu_kadian) +
				"：" + list.size();
		this.beatsText.setText(beatsText);
		String name = getString(R.string.vemultitrack_path) +
				"：" + UriUtils.getDisplayPath(getContext(), sound.getPath());
		nameText.setText(name);
	}

	public void applyEdits() {
		pausePlayback();
		sound.setTrimTime(trimStart, trimEnd);
		// Playback is paused first, then the trim and both point lists are stored on the sound.
		sound.setTimeList(waveform.getTimeList(), waveform.getAutoTimeList(), 1);
	}

	public void seekTo(int time) {
		// Takes milliseconds; the player works in seconds.
		audio.seekTo(Utils.ms2s(time));
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_beats_beats;
	}

	@Override
	public void initView(View view) {
		// With no sound, nothing is wired; otherwise the views are set up before the player, and
		// the playback listener is attached before buildAudio.
		sound = listener.getBeatsSound();
		if (sound == null)
			return;

		beatsHelper = new BeatsHelper(this);
		initPointViews();
		initTimelineViews();
		initData();
		initTrimBar();
		initPlayer();
		buildAudio();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The host must implement BeatsListener; initView reads the sound from it.
		listener = (BeatsListener) context;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (audio != null)
			audio.cleanUp();
	}

	@Override
	public void onError(String message) {
		// Ends the loading state; the toast appears only for a non-empty message.
		loadingView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetCadenceTime(String path, List<Float> result) {
		// Results apply only while loading is shown and only for the file currently analysed;
		// results for another cache path are dropped.
		if (loadingView.getVisibility() != View.GONE && sound != null) {
			if (!path.equals(sound.getInternalPath())) { // 不是当前解析的文件
				return;
			}
			sound.setAutoTimeList(result);
			waveform.setAutoTimeList(sound.getAutoTimeList());
			loadingView.setVisibility(View.GONE);
			showData();
		}
	}

	@Override
	public void onMusicPath(String path) {
		// An empty path changes nothing, and the loading view stays visible.
		if (!TextUtils.isEmpty(path)) {
			sound.setInternalPath(path);
			analyzeBeats();
		}
	}

	public void reload() {
		// This is ignored before the views exist or once the fragment is detached. It clears the
		// sound's trim and points, and the copies applyEdits writes back, then rebuilds the audio.
		if (playButton == null || !isAdded())
			return;
		sound.setTrimTime(0, 0);
		sound.setTimeList(null, null, 1);
		waveform.getTimeList().clear();
		waveform.setAutoTimeList(null);
		audio.reset();
		buildAudio();
		trimStart = 0;
		// The trim resets to the full rebuilt duration, as onPlayerPrepared does the first time.
		trimEnd = Utils.s2ms(audio.getDuration());
		trimBar.setDuration(trimEnd);
		trimBar.setHandleValue(trimStart, trimEnd);
	}
}
