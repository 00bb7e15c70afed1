/*
 * Stand-in for com.solnero.mediakits' FFmpeg runner (in-house library, not in the tree): the
 * command is handed on to Debian's ffmpeg through ProcessBuilder, each on its own thread.
 */
package com.solnero.mediakits.fftools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCmd {

    public interface OnCmdListener {
        void onFfmpegHandlerBegin();

        /** curSecond is the output time ffmpeg reports. */
        default void onProgress(int curSecond, int resultCode) {
        }

        void onFfmpegHandlerEnd(int resultCode, String msg);
    }

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)");
    private static Process running;

    /**
     * commands is a full ffmpeg command line, "ffmpeg" first. The result code is ffmpeg's exit
     * code, and the message its last line of output.
     */
    public static void execute(String[] commands, OnCmdListener listener) {
        new Thread(() -> {
            listener.onFfmpegHandlerBegin();
            int code;
            String last = "";
            try {
                Process process;
                synchronized (FFmpegCmd.class) {
                    process = new ProcessBuilder(Arrays.asList(commands)).redirectErrorStream(true).start();
                    running = process;
                }
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        last = line;
                        Matcher m = TIME.matcher(line);
                        if (m.find()) {
                            int second = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                    + Integer.parseInt(m.group(3));
                            listener.onProgress(second, 0);
                        }
                    }
                }
                code = process.waitFor();
            } catch (Exception e) {
                code = -1;
                last = String.valueOf(e.getMessage());
            }
            synchronized (FFmpegCmd.class) {
                running = null;
            }
            listener.onFfmpegHandlerEnd(code, last);
        }, "FFmpegCmd").start();
    }

    /** Stops the running command; its end is still reported, with ffmpeg's exit code. */
    public static synchronized void cancel() {
        if (running != null) {
            running.destroy();
        }
    }
}
