// Stand-in for the outside engine com.alvaza: VirtualVideoView, the player of a built VirtualVideo. Nothing is
// decoded or drawn; start / pause / seekTo / getCurrentPosition run on a clock and the listener is told in order.
package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvaza.internal.PlaybackClock;
import com.alvaza.models.AspectRatioFitMode;

public class VirtualVideoView extends BaseVirtualView {
    /** Told when a seek is done, with the time reached (seconds). */
    public interface OnSeekCompleteListener {
        void onSeekComplete(float time);
    }

    /**
     * A device's player is prepared on the view's surface, so only once the view is attached and laid out: the view's
     * post waits for its first layout pass while it is not attached.
     */
    private final PlaybackClock clock = new PlaybackClock(this::post);
    private final FrameLayout wordLayout;
    private OnSeekCompleteListener seekCompleteListener;
    private PlayerControl.OnInfoListener infoListener;
    private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    private int videoWidth, videoHeight;

    public VirtualVideoView(Context context) {
        this(context, null);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordLayout = new FrameLayout(context);
        addView(wordLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Called by VirtualVideo.build: the length and output size of what is to be played. */
    void prepare(float duration, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        clock.prepare(duration);
    }

    public void build() {
        clock.prepare(clock.getDuration());
    }

    public VirtualVideoView setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        clock.setListener(listener);
        return this;
    }

    public VirtualVideoView setOnInfoListener(PlayerControl.OnInfoListener listener) {
        infoListener = listener;
        return this;
    }

    public VirtualVideoView setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
        return this;
    }

    public VirtualVideoView setAspectRatioFitMode(AspectRatioFitMode mode) {
        aspectRatioFitMode = mode;
        return this;
    }

    public VirtualVideoView setAutoRepeat(boolean repeat) {
        clock.setAutoRepeat(repeat);
        return this;
    }

    @Override
    public VirtualVideoView setPreviewAspectRatio(float aspectRatio) {
        super.setPreviewAspectRatio(aspectRatio);
        return this;
    }

    public void start() {
        clock.start();
    }

    public void pause() {
        clock.pause();
    }

    public void stop() {
        clock.stop();
    }

    public void seekTo(float seconds) {
        clock.seekTo(seconds);
        if (seekCompleteListener != null) {
            float t = clock.getPosition();
            post(() -> seekCompleteListener.onSeekComplete(t));
        }
    }

    public boolean isPlaying() {
        return clock.isPlaying();
    }

    public float getCurrentPosition() {
        return clock.getPosition();
    }

    public float getDuration() {
        return clock.getDuration();
    }

    /** A time (milliseconds) snapped to the start of the preview frame it falls in. */
    public int getCorrectTimeStamp(int time) {
        float frameMs = 1000f / (previewFrameRate > 0 ? previewFrameRate : 30);
        return Math.round((int) (time / frameMs) * frameMs);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** The layer the captions and stickers are laid out on. */
    public FrameLayout getWordLayout() {
        return wordLayout;
    }

    public void refresh() {
    }

    public void reset() {
        clock.stop();
        clock.prepare(0);
    }

    public void cleanUp() {
        clock.stop();
        clock.setListener(null);
    }

    private float previewFrameRate;

    public VirtualVideoView setPreviewFrameRate(float frameRate) {
        previewFrameRate = frameRate;
        return this;
    }
}
