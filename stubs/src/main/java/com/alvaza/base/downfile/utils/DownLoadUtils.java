// Stand-in for the outside engine com.alvaza: DownLoadUtils, downloads a URL to a file on a worker thread and
// tells its listener on the main thread (progress in percent, then Finished, onFailed or Canceled).
package com.alvaza.base.downfile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownLoadUtils {
    /** onFailed codes: the server answered with an error, or the transfer failed. */
    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<DownLoadUtils> RUNNING = ConcurrentHashMap.newKeySet();

    private final long id;
    private final String url;
    private final String dst;
    private volatile boolean cancelled;
    private int timeoutMs = 30000;

    public DownLoadUtils(Context context, long id, String url, String dst) {
        this.id = id;
        this.url = url;
        this.dst = dst;
    }

    /** delay (unused), progress step and timeout (seconds, as the callers pass them). */
    public void setConfig(long delay, int step, int timeout) {
        timeoutMs = Math.max(1, timeout) * 1000;
    }

    public void cancel() {
        cancelled = true;
    }

    public static void forceCancelAll() {
        for (DownLoadUtils d : RUNNING) {
            d.cancel();
        }
    }

    public void DownFile(IDownFileListener listener) {
        RUNNING.add(this);
        new Thread(() -> {
            File out = new File(dst);
            File part = new File(dst + ".part");
            int failure = 0;
            try {
                if (out.getParentFile() != null) {
                    out.getParentFile().mkdirs();
                }
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(timeoutMs);
                c.setReadTimeout(timeoutMs);
                if (c.getResponseCode() / 100 != 2) {
                    failure = ERROR_HTTP;
                } else {
                    long total = c.getContentLengthLong(), done = 0;
                    int last = -1;
                    try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(part)) {
                        byte[] buf = new byte[16384];
                        int n;
                        while (!cancelled && (n = in.read(buf)) > 0) {
                            os.write(buf, 0, n);
                            done += n;
                            int p = total > 0 ? (int) (done * 100 / total) : 0;
                            if (p != last) {
                                last = p;
                                MAIN.post(() -> listener.onProgress(id, p));
                            }
                        }
                    }
                }
                c.disconnect();
            } catch (Exception e) {
                failure = ERROR_IO;
            }
            RUNNING.remove(this);
            if (cancelled) {
                part.delete();
                MAIN.post(() -> listener.Canceled(id));
            } else if (failure != 0 || !part.renameTo(out)) {
                part.delete();
                int code = failure != 0 ? failure : ERROR_IO;
                MAIN.post(() -> {
                    if (listener instanceof IDownListener) {
                        ((IDownListener) listener).onFailed(id, code);
                    } else {
                        listener.Canceled(id);
                    }
                });
            } else {
                MAIN.post(() -> listener.Finished(id, dst));
            }
        }, "alvaza-download").start();
    }

    public void setCancel() {
        cancel();
    }
}
