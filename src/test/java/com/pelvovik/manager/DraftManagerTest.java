/*
 * Exercises DraftManager's background draft saving through its singleton and database. An editor
 * listener, built on a base whose preview is not laid out, supplies the handler and scenes, and
 * its onEnd marks each finished save. One test saves twice, exits and reads the single new row
 * back, restoring the scene's media path, the music and the aspect ratio. The other test holds the
 * first save on a latch inside getHandler, queues a second save behind it, and checks that the end
 * callback fires once, only after the queued save.
 */
package com.pelvovik.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's draft: saved in the background to the draft database, read back and restored. */
@RunWith(RobolectricTestRunner.class)
public class DraftManagerTest {

    /** An editor whose preview is not laid out yet. */
    private abstract static class Editor implements DraftManager.OnDraftListener {
        /**
         * The preview is null and both sizes are zero, so any save made through this listener runs
         * without a laid-out view. Subclasses add only the handler, the scenes and onEnd.
         */
        public VirtualVideoView getEditor() {
            return null;
        }

        public int getWidth() {
            return 0;
        }

        public int getHeight() {
            return 0;
        }
    }

    @Test
    public void aSavedDraftIsOneRowThatRestoresTheEdit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "still.png");
        // ffmpeg renders one 320x240 test frame as the scene's picture. Its exit code is asserted,
        // so a failed render stops the test here rather than at the restore checks.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240", "-frames:v", "1", picture.getPath()).start().waitFor());
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(picture.getPath()));
        // The handler gets no undo or redo views. One music and a 0.75 aspect ratio are the values
        // checked after the restore.
        EditDataHandler handler = new EditDataHandler(app, null, null);
        handler.addMusic(new SoundInfo(), false);
        handler.setAspectRatio(0.75f);
        AtomicInteger saved = new AtomicInteger();
        DraftManager drafts = DraftManager.getInstance();
        drafts.init(app);
        // Counted first, so the later check is relative to it and does not depend on rows the
        // database already holds.
        int before = drafts.getAll().size();
        // No current draft is set, so the first save starts a new one and the second save updates
        // that same one.
        drafts.setShortInfo(null);
        drafts.setListener(new Editor() {
            public EditDataHandler getHandler() {
                return handler;
            }

            public List<Scene> getScene() {
                return Collections.singletonList(scene);
            }

            public void onEnd() {
                saved.incrementAndGet();
            }
        });
        // onSaveDraft completes in the background. Waiting for the onEnd count to reach 1, and
        // then 2, keeps the two saves in order.
        handler.onSaveDraft(1);
        RecorderTestSupport.await(() -> saved.get() == 1);
        handler.onSaveDraft(1); // a second save updates the same draft
        RecorderTestSupport.await(() -> saved.get() == 2);
        // The id of the draft the manager now holds, read before onExit.
        int id = drafts.getShortVideoInfoImp().getId();
        drafts.onExit();

        // Two saves added only one row.
        assertEquals(before + 1, drafts.getAll().size());
        ShortVideoInfoImp draft = drafts.queryOne(id);
        // The stored draft is restored with the application context before its scene, music and
        // aspect ratio are read.
        draft.restoreData(app);
        assertEquals(picture.getPath(), draft.getSceneList().get(0).getAllMedia().get(0).getMediaPath());
        assertEquals(1, draft.getMusicInfos().size());
        assertEquals(0.75f, draft.getProportionAsp(), 0);
    }

    /** Leaving while an earlier save still runs: what waits on the save (the page's end) runs once, after the save
     * queued last, which holds the latest edit. */
    @Test
    public void aSaveQueuedBehindARunningOneEndsOnceAfterIt() throws Exception {
        // running signals that the first save has entered getHandler, and queued releases it.
        // saves counts getHandler calls, and ends records that count each time onEnd runs.
        CountDownLatch running = new CountDownLatch(1);
        CountDownLatch queued = new CountDownLatch(1);
        AtomicInteger saves = new AtomicInteger();
        List<Integer> ends = new CopyOnWriteArrayList<>();
        DraftManager drafts = DraftManager.getInstance();
        drafts.init(RuntimeEnvironment.getApplication());
        drafts.setShortInfo(null);
        drafts.setListener(new Editor() {
            public EditDataHandler getHandler() {
                // Only the first call blocks here, until the second save has been asked for. The
                // second save is therefore requested while the first is still running.
                if (saves.incrementAndGet() == 1) {
                    running.countDown();
                    try {
                        queued.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                // Each save gets no handler and no scenes; the test looks only at when onEnd runs.
                return null;
            }

            public List<Scene> getScene() {
                return Collections.emptyList();
            }

            public void onEnd() {
                ends.add(saves.get());
            }
        });
        drafts.onSaveDraftAll();
        running.await();
        // Asked while the first save is still blocked, so this save queues behind it.
        drafts.onSaveDraftAll();
        queued.countDown();
        RecorderTestSupport.await(() -> !ends.isEmpty());
        // onEnd ran exactly once, and getHandler had already been called twice by then, so it ran
        // after the queued save.
        assertEquals(Collections.singletonList(2), ends);
        drafts.onExit();
    }
}
