package com.pelvovik.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.handler.analyzer.FaceEngine;
import com.pelvovik.handler.analyzer.SegmentationEngine;
import com.pelvovik.handler.analyzer.face.MLKitFaceEngine;
import com.pelvovik.handler.analyzer.segmentation.MLKitSegmentationEngine;
import com.pelvovik.listener.OnEngineFaceListener;
import com.pelvovik.listener.OnEngineSegmentationListener;
import com.pelvovik.model.VideoOb;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's picture analysis: face detection and person segmentation (cut-out) through the
 * engines, and person keying of clips (a clip whose tag says segment 1 carries the engine's
 * auto-keying filter).
 */
public class AnalyzerManager {

    /**
     * The picture with only the person kept (the rest transparent); null when nothing was found.
     */
    public interface OnExtraBitmapListener {
        void onResult(Bitmap targetBitmap);
    }

    private static final AnalyzerManager INSTANCE = new AnalyzerManager();
    private FaceEngine faceEngine;
    private SegmentationEngine segmentationEngine;
    /** while the timeline is scrolled by hand, clips are not analysed again */
    private boolean scrolling;

    public static AnalyzerManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (faceEngine == null) {
            faceEngine = new MLKitFaceEngine();
            faceEngine.init();
        }
        if (segmentationEngine == null) {
            segmentationEngine = new MLKitSegmentationEngine();
            segmentationEngine.init();
        }
    }

    /**
     * 画面要调整五官 (大眼、瘦脸) 而还没有人脸: 人脸检测须就绪
     */
    public void adjustFace() {
        if (faceEngine == null) {
            faceEngine = new MLKitFaceEngine();
            faceEngine.init();
        }
    }

    public void release() {
        if (faceEngine != null) {
            faceEngine.release();
            faceEngine = null;
        }
        if (segmentationEngine != null) {
            segmentationEngine.release();
            segmentationEngine = null;
        }
    }

    public void seekScroll(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public void asyncFace(Bitmap bitmap, OnEngineFaceListener listener) {
        if (faceEngine == null) {
            listener.onFail("not initialized");
            return;
        }
        faceEngine.detect(bitmap, listener);
    }

    /**
     * Cuts the person out of the picture: the segmentation mask's alpha is applied to a copy.
     */
    public void extraBitmap(final Bitmap bitmap, final OnExtraBitmapListener listener) {
        if (segmentationEngine == null) {
            listener.onResult(null);
            return;
        }
        segmentationEngine.segment(bitmap, new OnEngineSegmentationListener() {
            @Override
            public void onSuccess(Bitmap maskBitmap) {
                Bitmap target = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                Canvas canvas = new Canvas(target);
                canvas.drawBitmap(Bitmap.createScaledBitmap(maskBitmap, target.getWidth(), target.getHeight(), true), 0, 0, paint);
                listener.onResult(target);
            }

            @Override
            public void onSuccess(ByteBuffer buffer, int width, int height) {
                listener.onResult(null);
            }

            @Override
            public void onFail(String reason) {
                listener.onResult(null);
            }
        }, 0);
    }

    /**
     * Turns person keying of the clip on or off.
     */
    public void keyingSegment(Context context, MediaObject media) {
        if (!(media.getTag() instanceof VideoOb)) {
            return;
        }
        VideoOb videoOb = (VideoOb) media.getTag();
        videoOb.setSegment(videoOb.getSegment() == 1 ? 0 : 1);
        applyKeying(media, videoOb.getSegment() == 1);
    }

    /**
     * Gives every clip of the scenes the keying its tag asks for (again after a reload).
     */
    public void extraMedia(List<Scene> scenes, boolean reload) {
        if (scrolling && !reload) {
            return;
        }
        for (Scene scene : scenes) {
            for (MediaObject media : scene.getAllMedia()) {
                if (media.getTag() instanceof VideoOb) {
                    applyKeying(media, ((VideoOb) media.getTag()).getSegment() == 1);
                }
            }
        }
    }

    private static void applyKeying(MediaObject media, boolean keying) {
        List<VisualFilterConfig> list = new ArrayList<>();
        for (VisualFilterConfig config : media.getFilterList()) {
            if (!(config instanceof VisualFilterConfig.AutoKeying)) {
                list.add(config);
            }
        }
        if (keying) {
            list.add(new VisualFilterConfig.AutoKeying());
        }
        try {
            media.changeFilterList(list);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }
}
