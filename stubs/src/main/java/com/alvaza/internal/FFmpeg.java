// Stand-in for the outside engine com.alvaza: its media decoder and encoder, handed on to Debian's ffprobe / ffmpeg.
package com.alvaza.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FFmpeg {
    private FFmpeg() {
    }

    /** What ffprobe tells of a file: null when it is missing or no media. */
    public static final class Info {
        public boolean image;
        /** An animated picture (GIF): probed as a video stream. */
        public boolean motion;
        public boolean hasVideo;
        public boolean hasAudio;
        public int width;
        public int height;
        public int rotation;
        public int channels;
        public int sampleRate;
        public float duration;
    }

    /** content:// outputs this engine wrote, by URI: the files they were written from. */
    public static final Map<String, String> CONTENT_FILES = new java.util.concurrent.ConcurrentHashMap<>();

    public static Info probe(String path) {
        if (path != null && CONTENT_FILES.containsKey(path)) {
            path = CONTENT_FILES.get(path);
        }
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        List<String> out = new ArrayList<>();
        int rc = run(Arrays.asList("ffprobe", "-v", "error", "-show_entries",
                "format=duration,format_name:stream=codec_type,width,height,channels,sample_rate:stream_tags=rotate",
                "-of", "default=nw=1", path), out);
        if (rc != 0) {
            return null;
        }
        Map<String, String> kv = new HashMap<>();
        Info info = new Info();
        for (String line : out) {
            int i = line.indexOf('=');
            if (i < 0) {
                continue;
            }
            String k = line.substring(0, i), v = line.substring(i + 1);
            if (k.equals("codec_type")) {
                info.hasVideo |= v.equals("video");
                info.hasAudio |= v.equals("audio");
            } else if (!kv.containsKey(k) || kv.get(k).equals("N/A")) {
                kv.put(k, v);
            }
        }
        if (!info.hasVideo && !info.hasAudio) {
            return null;
        }
        info.width = toInt(kv.get("width"));
        info.height = toInt(kv.get("height"));
        info.rotation = toInt(kv.get("TAG:rotate"));
        info.channels = toInt(kv.get("channels"));
        info.sampleRate = toInt(kv.get("sample_rate"));
        String format = kv.get("format_name");
        info.image = info.hasVideo && format != null && (format.startsWith("image2") || format.endsWith("_pipe"));
        info.motion = "gif".equals(format);
        try {
            info.duration = info.image ? 0 : Float.parseFloat(kv.get("duration"));
        } catch (RuntimeException e) {
            info.duration = 0;
        }
        return info;
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Runs a command, collecting its output lines; returns the exit code, -1 when it could not start. */
    public static int run(List<String> cmd, List<String> out) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(out == null).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    if (out != null) {
                        out.add(line);
                    }
                }
            }
            return p.waitFor();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Runs ffmpeg with the given arguments, overwriting the output. */
    public static boolean ffmpeg(List<String> args) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(args);
        return run(cmd, null) == 0;
    }
}
