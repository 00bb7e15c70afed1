package com.pelvovik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's draft: saved in the background to the draft database, read back and restored. */
@RunWith(RobolectricTestRunner.class)
public class DraftManagerTest {

    @Test
    public void aSavedDraftIsOneRowThatRestoresTheEdit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "still.png");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240", "-frames:v", "1", picture.getPath()).start().waitFor());
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(picture.getPath()));
        EditDataHandler handler = new EditDataHandler(app, null, null);
        handler.addMusic(new SoundInfo(), false);
        handler.setAspectRatio(0.75f);
        CountDownLatch saved = new CountDownLatch(2);
        DraftManager drafts = DraftManager.getInstance();
        drafts.init(app);
        int before = drafts.getAll().size();
        drafts.setShortInfo(null);
        drafts.setListener(new DraftManager.OnDraftListener() {
            public VirtualVideoView getEditor() {
                return null;
            }

            public EditDataHandler getHandler() {
                return handler;
            }

            public int getWidth() {
                return 0;
            }

            public int getHeight() {
                return 0;
            }

            public List<Scene> getScene() {
                return Collections.singletonList(scene);
            }

            public void onEnd() {
                saved.countDown();
            }
        });
        handler.onSaveDraft(1);
        handler.onSaveDraft(1); // a second save updates the same draft
        assertTrue(saved.await(10, TimeUnit.SECONDS));
        int id = drafts.getShortVideoInfoImp().getId();
        drafts.onExit();

        assertEquals(before + 1, drafts.getAll().size());
        ShortVideoInfoImp draft = drafts.queryOne(id);
        draft.restoreData(app);
        assertEquals(picture.getPath(), draft.getSceneList().get(0).getAllMedia().get(0).getMediaPath());
        assertEquals(1, draft.getMusicInfos().size());
        assertEquals(0.75f, draft.getProportionAsp(), 0);
    }
}
