// Stand-in for the outside engine com.alvaza: its exporter. The output is made by Debian's ffmpeg on a worker
// thread; the listener is told on the main thread: onExportStart, onExporting(progress, max), onExportEnd. Before
// AlvaZa.initialize has succeeded nothing is exported: the export ends failed and writes nothing.
package com.alvaza.internal;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.alvaza.AlvaZa;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MusicFilterType;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Exporter {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private volatile Process process;
    private Context context;
    private String uri, uriFile;

    /**
     * The file ffmpeg writes for an output: the path itself, or for a content:// URI a cache file of the type
     * its row holds (else ext), written through the ContentResolver once done.
     */
    public String fileFor(Context context, String outPath, String ext) {
        if (outPath == null || !outPath.startsWith("content://")) {
            return outPath;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        uri = outPath;
        String type = context.getContentResolver().getType(Uri.parse(outPath));
        String known = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        uriFile = new File(context.getCacheDir(), "export/" + Math.abs(outPath.hashCode()) + "." + (known != null ? known : ext)).getPath();
        return uriFile;
    }

    /** Copies the written file to the content URI, which from then on probes as that file. */
    public boolean deliver(String file) {
        if (uri == null) {
            return true;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(Uri.parse(uri))) {
            Files.copy(new File(file).toPath(), out);
            FFmpeg.CONTENT_FILES.put(uri, file);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void cancel() {
        cancelled.set(true);
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }

    /**
     * Runs ffmpeg with the arguments (output last: outPath, or the file fileFor gave for it) off the main thread;
     * max is the progress scale (ms).
     */
    public void start(List<String> args, float seconds, String outPath, ExportListener listener) {
        if (!AlvaZa.isInitialized()) {
            fail(listener, uri != null ? uri : outPath);
            return;
        }
        cancelled.set(false);
        int max = Math.max(1, Math.round(seconds * 1000));
        String file = uri != null ? uriFile : outPath;
        String shown = uri != null ? uri : outPath;
        Thread t = new Thread(() -> {
            post(listener == null ? null : listener::onExportStart);
            int result = BaseVirtual.RESULT_EXPORT_FAILED;
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-nostats", "-progress", "pipe:1"));
            cmd.addAll(args);
            try {
                File parent = new File(file).getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = r.readLine()) != null && !cancelled.get()) {
                        if (line.startsWith("out_time_us=") || line.startsWith("out_time_ms=")) {
                            try {
                                int progress = (int) Math.min(max, Long.parseLong(line.substring(12).trim()) / 1000);
                                progress(listener, Math.max(0, progress), max);
                            } catch (NumberFormatException ignored) {
                                // "N/A" before the first frame
                            }
                        }
                    }
                }
                int rc = process.waitFor();
                if (cancelled.get()) {
                    result = BaseVirtual.WHAT_EXPORT_CANCEL;
                } else if (rc == 0 && new File(file).length() > 0 && deliver(file)) {
                    progress(listener, max, max);
                    result = BaseVirtual.RESULT_SUCCESS;
                }
            } catch (Exception e) {
                result = cancelled.get() ? BaseVirtual.WHAT_EXPORT_CANCEL : BaseVirtual.RESULT_EXPORT_FAILED;
            }
            if (result != BaseVirtual.RESULT_SUCCESS) {
                new File(file).delete();
            }
            final int end = result;
            post(listener == null ? null : () -> listener.onExportEnd(end, 0, shown));
        }, "alvaza-export");
        t.start();
    }

    private void progress(ExportListener listener, int progress, int max) {
        if (listener != null) {
            post(() -> {
                if (!cancelled.get() && !listener.onExporting(progress, max)) {
                    cancel();
                }
            });
        }
    }

    private static void post(Runnable r) {
        if (r != null) {
            MAIN.post(r);
        }
    }

    /** Tells the listener the export started and failed, when there is nothing to export. */
    public void fail(ExportListener listener, String outPath) {
        post(listener == null ? null : () -> {
            listener.onExportStart();
            listener.onExportEnd(BaseVirtual.RESULT_EXPORT_FAILED, 0, outPath);
        });
    }

    /** Tempo filters for a speed (atempo takes 0.5..100 a stage). */
    public static String atempo(float speed) {
        StringBuilder sb = new StringBuilder();
        float s = speed;
        while (s < 0.5f) {
            sb.append("atempo=0.5,");
            s /= 0.5f;
        }
        sb.append(String.format(Locale.US, "atempo=%.4f", s));
        return sb.toString();
    }

    /**
     * Filters for a voice filter at a sample rate ("" for none): the voices shift the pitch and keep the length,
     * the rooms add echoes of their own delay and decay; the custom filter shifts by (pitch - 0.5) semitones.
     */
    public static String voiceFilter(MusicFilterType type, float pitch, int rate) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case MUSIC_FILTER_BOY: return pitchShift(-3, rate);
            case MUSIC_FILTER_GIRL: return pitchShift(3, rate);
            case MUSIC_FILTER_MONSTER: return pitchShift(-6, rate);
            case MUSIC_FILTER_CARTOON: return pitchShift(6, rate);
            case MUSIC_FILTER_REVERB: return "aecho=0.8:0.9:40|70:0.4|0.3";
            case MUSIC_FILTER_ECHO: return "aecho=0.8:0.9:400:0.5";
            case MUSIC_FILTER_ROOM: return "aecho=0.8:0.8:20:0.4";
            case MUSIC_FILTER_DANCE: return "aecho=0.8:0.9:150|300:0.4|0.2";
            case MUSIC_FILTER_KTV: return "aecho=0.8:0.9:100:0.4";
            case MUSIC_FILTER_FACTORY: return "aecho=0.8:0.7:250:0.5";
            case MUSIC_FILTER_ARENA: return "aecho=0.8:0.9:600:0.4";
            case MUSIC_FILTER_ELECTRI: return "aecho=0.8:0.9:8:0.7";
            case MUSIC_FILTER_CUSTOM: return pitch != 0.5f ? pitchShift(pitch - 0.5f, rate) : "";
            default: return "";
        }
    }

    /** A pitch shift by semitones at a sample rate, the length kept. */
    private static String pitchShift(float semitones, int rate) {
        double factor = Math.pow(2, semitones / 12.0);
        return String.format(Locale.US, "asetrate=%d,aresample=%d,", Math.round(rate * factor), rate) + atempo((float) (1 / factor));
    }

    /**
     * Audio filters for a track: its range, channel, speed, voice filter, volume, fades and surround, looped over its
     * timeline length when it repeats, placed at start (seconds); label names the result.
     */
    public static String musicFilter(int input, Music m, float start, float volume, String label) {
        StringBuilder f = new StringBuilder(String.format(Locale.US,
                "[%d:a]atrim=start=%.3f:end=%.3f,asetpts=PTS-STARTPTS,aresample=44100,aformat=sample_fmts=fltp:channel_layouts=stereo",
                input, m.getTrimStart(), m.getTrimEnd()));
        if (m.getSelectedChannel() == 0) {
            f.append(",pan=stereo|c0=c0|c1=c0");
        } else if (m.getSelectedChannel() == 1) {
            f.append(",pan=stereo|c0=c1|c1=c1");
        }
        if (m.getSpeed() != 1f) {
            f.append(',').append(atempo(m.getSpeed()));
        }
        String voice = voiceFilter(m.getMusicFilterType(), m.getPitch(), 44100);
        if (!voice.isEmpty()) {
            f.append(',').append(voice);
        }
        float length = m.getDuration();
        if (m.getTimelineTo() > m.getTimelineFrom()) {
            float span = m.getTimelineTo() - m.getTimelineFrom();
            if (m.isEnableRepeat() && span > length) {
                f.append(",aloop=loop=-1:size=2147483647");
            }
            f.append(String.format(Locale.US, ",atrim=end=%.3f", span));
            length = m.isEnableRepeat() ? span : Math.min(span, length);
        }
        f.append(String.format(Locale.US, ",volume=%.3f", volume * m.getMixFactor() / 100f));
        if (m.getFadeIn() > 0) {
            f.append(String.format(Locale.US, ",afade=t=in:d=%.3f", m.getFadeIn()));
        }
        if (m.getFadeOut() > 0) {
            f.append(String.format(Locale.US, ",afade=t=out:st=%.3f:d=%.3f", Math.max(0, length - m.getFadeOut()), m.getFadeOut()));
        }
        if (m.getChannelPlacement() == 1) {
            f.append(",pan=stereo|c0=c0|c1=0*c1");
        } else if (m.getChannelPlacement() == 2) {
            f.append(",pan=stereo|c0=0*c0|c1=c1");
        }
        if (m.getSurround() > 0) {
            // widened by delaying the right side against the left (Haas effect): 0.5 is 20 ms
            f.append(String.format(Locale.US, ",haas=left_delay=0:right_delay=%.2f:right_phase=0", m.getSurround() * 40));
        }
        long delay = Math.round(start * 1000);
        if (delay > 0) {
            f.append(",adelay=").append(delay).append(':').append("all=1");
        }
        return f.append('[').append(label).append(']').toString();
    }
}
