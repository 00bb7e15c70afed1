/*
 * Tests the draft lifecycle through SdkEntry. clip writes a two-second ffmpeg clip and registers a
 * matching 320x240, two-second video track with Robolectric's media extractor shadow. saveDraft
 * saves that clip as a new draft through DraftManager, whose listener supplies the scene, handler
 * and size, and returns the stored record. The test then lists, renames, previews, opens for edit,
 * exports and deletes that draft by its id. The engine, via AppContext and HdPlayerSdkInitHelper,
 * and SdkEntry.initialize must be set up before saveDraft runs.
 */
package com.pelvovik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.activity.PreviewActivity;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.DraftManager;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * E6 as the screen-recorder app's drafts page enters it: a clip's edit saved as a draft by the editor's draft save,
 * then list, query, rename, preview, edit, export, delete. The engine is initialized as the host process does it
 * (HdPlayerSdkInitHelper).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkEntryDraftsTest {

    /** A 2 s clip made with ffmpeg in the folder, its video track told to the device's media extractor. */
    public static String clip(File dir) throws Exception {
        String video = new File(dir, "clip.mp4").getPath();
        // -y overwrites a clip left by an earlier run, inheritIO lets ffmpeg's errors show, and
        // the exit code must be 0.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=10", "-t", "2", "-pix_fmt", "yuv420p", video).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // The shadow extractor cannot read real files, so the clip's track is described by hand:
        // 2,000,000 microseconds is the same two seconds ffmpeg wrote, with no sample data.
        MediaFormat track = MediaFormat.createVideoFormat("video/avc", 320, 240);
        track.setLong(MediaFormat.KEY_DURATION, 2000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video), track, new byte[0]);
        return video;
    }

    /**
     * The editor's save of its work as a new draft (DraftManager.onSaveDraftAllCompulsory) on the clip's scene, as
     * the editor (EditActivity, SdkEntry.editMedia) holds it; the phone editor itself does not start yet here.
     */
    public static IShortVideoInfo saveDraft(Context context, String video) throws Exception {
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(context, video));
        EditDataHandler data = new EditDataHandler(context, null, null);
        boolean[] saved = {false};
        // Clearing the current info makes the save create a new draft instead of updating one left
        // from before.
        DraftManager.getInstance().setShortInfo(null);
        // The listener answers what the manager asks while saving: no editor view, this handler, a
        // 320x240 size, and a single scene; onEnd signals the save has finished.
        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            public VirtualVideoView getEditor() {
                return null;
            }

            public EditDataHandler getHandler() {
                return data;
            }

            public int getWidth() {
                return 320;
            }

            public int getHeight() {
                return 240;
            }

            public List<Scene> getScene() {
                return Collections.singletonList(scene);
            }

            public void onEnd() {
                saved[0] = true;
            }
        });
        DraftManager.getInstance().onSaveDraftAllCompulsory();
        // The save completes asynchronously, so the test waits for onEnd before reading the id.
        RecorderTestSupport.await(() -> saved[0]);
        int id = DraftManager.getInstance().getShortVideoInfoImp().getId();
        // The id is read before onExit, and the draft is then fetched fresh from storage by that
        // id.
        DraftManager.getInstance().onExit();
        return SdkEntry.queryOne(context, id);
    }

    @Test
    public void draftIsListedRenamedPreviewedEditedExportedDeleted() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The application must be set on AppContext before initSdk, which initializes the engine
        // as the host process does.
        AppContext.INSTANCE.setApplication(host.getApplication());
        HdPlayerSdkInitHelper.INSTANCE.initSdk();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = host.getExternalFilesDir("sdk");
        SdkEntry.initialize(host, dir.getPath(), "key", "secret", null, null);
        int id = saveDraft(host, clip(dir)).getId();

        IShortVideoInfo draft = SdkEntry.getDraftList(host).get(0);
        assertEquals(id, draft.getId());
        // Two seconds, within 0.1 s, comes from the track duration registered in clip.
        assertEquals(2f, draft.getDuration(), 0.1f);
        assertTrue(SdkEntry.updateNameDraft("trip", draft));
        // Querying by id again shows the rename was stored, not just applied to the object in
        // hand.
        assertEquals("trip", SdkEntry.queryOne(host, id).getName());

        SdkEntry.draftPreview(host, id);
        Intent preview = shadowOf(host).getNextStartedActivity();
        // The preview activity is built from the started intent; if it is not finishing, it
        // accepted the draft.
        assertFalse(Robolectric.buildActivity(PreviewActivity.class, preview).setup().get().isFinishing());

        assertTrue(SdkEntry.onEditDraft(host, draft, true, 500));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor intent must carry the draft's id under "intent_extra_short_id"; -1 as the
        // default makes a missing extra fail.
        assertEquals(id, started.intent.getIntExtra("intent_extra_short_id", -1));

        String[] ended = new String[1];
        String out = SdkEntry.onExportDraft(host, draft, new ExportListener() {
            public void onExportStart() {
            }

            public boolean onExporting(int progress, int max) {
                return true;
            }

            public void onExportEnd(int result, int errorCode, String path) {
                // Records "result:path" so the failure message below shows both if the file is
                // missing.
                ended[0] = result + ":" + path;
            }
        }, false);
        RecorderTestSupport.await(() -> ended[0] != null);
        // The return value is the output path; the export must have written a non-empty file
        // there.
        assertTrue(ended[0], new File(out).length() > 0);

        assertTrue(SdkEntry.deleteDraft(host, draft));
        // After delete, querying by the same id returns null.
        assertNull(SdkEntry.queryOne(host, id));
    }
}
