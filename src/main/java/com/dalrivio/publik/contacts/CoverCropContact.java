package com.dalrivio.publik.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.lite.demo.ClipVideoImgActivity;

import java.util.ArrayList;

/**
 * Crops a cover picture (its scene, as a picture); the result is a scene of the cropped picture
 * (null when cancelled).
 */
public class CoverCropContact extends ActivityResultContract<CoverCropContact.ICrop, Scene> {

    /**
     * The scene to crop and the video's aspect ratio (width / height) the cover is for.
     */
    public static class ICrop {
        final Scene scene;
        final float aspectRatio;

        public ICrop(Scene scene, float aspectRatio) {
            this.scene = scene;
            this.aspectRatio = aspectRatio;
        }
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, ICrop input) {
        return ClipVideoImgActivity.clipIntent(context, input.scene, true);
    }

    @Override
    public Scene parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        ArrayList<MediaObject> list = intent.getParcelableArrayListExtra("edit_result");
        if (list == null || list.isEmpty()) {
            return null;
        }
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(list.get(0));
        return scene;
    }
}
