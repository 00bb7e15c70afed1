package com.dalrivio.lite.ae;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.AEFragmentUtils;
import com.dalrivio.publik.model.particle.AETemplateInfo;

/**
 * Puts an AE template on the camera recorder: its AE fragment is loaded from the template's data
 * path and its music goes to the recording. load(null, null) takes the current template off.
 */
public class RecorderAETemplateUtils {

    public interface LoadListener {
        void onLoadComplete(AETemplateInfo info);

        void onLoadFailed(String error);
    }

    private static AETemplateInfo sCurrent;

    public static void load(AETemplateInfo info, LoadListener listener) {
        RecorderCore.clearMusic();
        sCurrent = info;
        if (info == null) {
            return;
        }
        try {
            AEFragmentUtils.load(info.getDataPath(), new AEFragmentUtils.AEFragmentListener() {
                @Override
                public void onLoadComplete(AEFragmentInfo fragmentInfo) {
                    // A template replaced meanwhile is not applied.
                    if (sCurrent != info) {
                        return;
                    }
                    info.setAEFragmentInfo(false, fragmentInfo);
                    if (info.getMusic() != null) {
                        RecorderCore.addMusic(info.getMusic());
                    }
                    if (listener != null) {
                        listener.onLoadComplete(info);
                    }
                }

                @Override
                public void onLoadFailed(int code, String msg) {
                    if (listener != null) {
                        listener.onLoadFailed(msg);
                    }
                }
            });
        } catch (InvalidArgumentException e) {
            if (listener != null) {
                listener.onLoadFailed(e.getMessage());
            }
        }
    }

    public static void recycle() {
        if (sCurrent != null) {
            sCurrent.clear();
            sCurrent = null;
        }
    }
}
