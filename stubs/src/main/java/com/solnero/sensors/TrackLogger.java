/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): the
 * local event log, one file per day, that the apps' log pages list and show.
 */
package com.solnero.sensors;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TrackLogger {

    private File logDir;

    void setLogDir(File logDir) {
        this.logDir = logDir;
    }

    synchronized void log(String event, String properties) {
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + event + " " + properties;
        Log.d("SensorsTracker", line);
        if (logDir == null || (!logDir.isDirectory() && !logDir.mkdirs())) {
            return;
        }
        File file = new File(logDir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.e("SensorsTracker", "log " + e.getMessage());
        }
    }

    /** The log files, or an empty array before there is a log folder. */
    public synchronized File[] getTrackLog() {
        File[] files = logDir == null ? null : logDir.listFiles();
        return files == null ? new File[0] : files;
    }

    public synchronized void clear() {
        for (File file : getTrackLog()) {
            file.delete();
        }
    }

    /** The text of one log file; empty when it cannot be read. */
    public String getTrackLogDetail(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
