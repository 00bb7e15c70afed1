// Stand-in for the outside engine com.alvaza: the playback clock behind its players. Nothing is decoded or heard;
// the position advances with the (Robolectric) uptime clock and the player listener is told in order: prepared,
// positions, completion.
package com.alvaza.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alvaza.PlayerControl;

import java.util.concurrent.Executor;

public final class PlaybackClock {
    private static final long TICK_MS = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Where the listener is told it is prepared: the main thread, or what the player's view has it wait for. */
    private final Executor preparedTeller;
    private PlayerControl.PlayerListener listener;
    private float duration;
    private float position;
    private long startedAt;
    private boolean playing;
    private boolean autoRepeat;
    private float speed = 1f;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            float p = getPosition();
            if (p >= duration) {
                if (autoRepeat && duration > 0) {
                    seekTo(0);
                    handler.postDelayed(this, TICK_MS);
                    return;
                }
                playing = false;
                position = duration;
                if (listener != null) {
                    listener.onGetCurrentPosition(duration);
                    listener.onPlayerCompletion();
                }
                return;
            }
            if (listener != null) {
                listener.onGetCurrentPosition(p);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public PlaybackClock() {
        this(null);
    }

    public PlaybackClock(Executor preparedTeller) {
        this.preparedTeller = preparedTeller != null ? preparedTeller : handler::post;
    }

    public void setListener(PlayerControl.PlayerListener listener) {
        this.listener = listener;
    }

    /** Sets the length and tells the listener the player is prepared. */
    public void prepare(float duration) {
        this.duration = Math.max(0, duration);
        position = Math.min(position, this.duration);
        if (listener != null) {
            preparedTeller.execute(() -> {
                if (listener != null) {
                    listener.onPlayerPrepared();
                }
            });
        }
    }

    public float getDuration() {
        return duration;
    }

    public void setAutoRepeat(boolean autoRepeat) {
        this.autoRepeat = autoRepeat;
    }

    public void setSpeed(float speed) {
        position = getPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed > 0 ? speed : 1f;
    }

    public void start() {
        if (playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void pause() {
        position = getPosition();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
        position = 0;
    }

    public void seekTo(float seconds) {
        position = Math.max(0, Math.min(seconds, duration));
        startedAt = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + (SystemClock.uptimeMillis() - startedAt) * speed / 1000f);
    }
}
