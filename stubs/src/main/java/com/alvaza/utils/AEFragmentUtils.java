// Stand-in for the outside engine com.alvaza: AEFragmentUtils, reads an After Effects template (Lottie JSON:
// "w", "h", "fr", "ip", "op" and its layers; image layers, "ty" 2, are the ones to edit) on a worker thread.
package com.alvaza.utils;

import android.os.Handler;
import android.os.Looper;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AEFragmentInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AEFragmentUtils {
    public interface AEFragmentListener {
        void onLoadComplete(AEFragmentInfo info);

        void onLoadFailed(int code, String msg);
    }

    public static void load(String path, AEFragmentListener listener) throws InvalidArgumentException {
        if (path == null || !new File(path).isFile()) {
            throw new InvalidArgumentException("No template at " + path);
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                float fr = (float) json.optDouble("fr", 25);
                AEFragmentInfo info = new AEFragmentInfo(json.optInt("w"), json.optInt("h"),
                        (float) (json.optDouble("op") - json.optDouble("ip")) / fr);
                JSONArray layers = json.optJSONArray("layers");
                for (int i = 0; layers != null && i < layers.length(); i++) {
                    JSONObject l = layers.getJSONObject(i);
                    info.getLayers().add(new AEFragmentInfo.LayerInfo(l.optString("nm"),
                            l.optInt("ty") == 2 ? AEFragmentInfo.LayerType.EDIT : AEFragmentInfo.LayerType.FIXED,
                            (float) l.optDouble("ip") / fr, (float) l.optDouble("op") / fr));
                }
                main.post(() -> listener.onLoadComplete(info));
            } catch (Exception e) {
                main.post(() -> listener.onLoadFailed(-1, e.getMessage()));
            }
        }, "alvaza-ae").start();
    }
}
