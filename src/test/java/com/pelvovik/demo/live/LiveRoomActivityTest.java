package com.pelvovik.demo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.EditActivityPanelsTest;
import com.pelvovik.activity.EditorTestSupport;
import com.pelvovik.adapter.SubtitleAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.live.bean.LiveRoomData;
import com.pelvovik.demo.live.fragment.StickerFragment;
import com.pelvovik.demo.live.fragment.SubtitleFragment;
import com.pelvovik.manager.UIConfiguration;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * E9 live room (LiveRoomActivity.start, camera and storage granted): a clip recorded (record, two seconds, record)
 * through the camera (RecorderCore stand-in), taken on (sure) to the preview page and saved there; the saved
 * video, the camera's 720-wide clip, is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    /** The live room as LiveRoomActivity.start opens it from a host. */
    private static Activity openRoom() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppContext.INSTANCE.setApplication(host.getApplication());
        HdPlayerSdkInitHelper.INSTANCE.initSdk();
        SdkEntry.initialize(host, host.getExternalFilesDir("sdk").getPath(), "key", "secret", null, null);
        LiveRoomActivity.start(host, 30);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(30, started.requestCode);
        return Robolectric.buildActivity(LiveRoomActivity.class, started.intent).setup().get();
    }

    /** The record button's background is the drawable of that id. */
    private static boolean shows(Activity room, int drawable) {
        return shadowOf(room.findViewById(R.id.btnRecord).getBackground()).getCreatedFromResId() == drawable;
    }

    @Test
    public void recordsAndHandsBackTheVideo() throws Exception {
        Activity room = openRoom();
        room.findViewById(R.id.btnRecord).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shows(room, R.drawable.btn_shutter_stop_record)); // the stop image while recording
        room.findViewById(R.id.btnRecord).performClick();
        RecorderTestSupport.await(() -> shows(room, R.drawable.btn_record_n));
        room.findViewById(R.id.btnSure).performClick();

        ShadowActivity.IntentForResult[] preview = {null};
        RecorderTestSupport.await(() -> (preview[0] = shadowOf(room).getNextStartedActivityForResult()) != null);
        Activity page = Robolectric.buildActivity(PreviewActivity.class, preview[0].intent).setup().get();
        page.findViewById(R.id.btn_export).performClick();
        shadowOf(room).receiveResult(preview[0].intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(room.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(room).getResultCode());
        String saved = shadowOf(room).getResultIntent().getStringExtra("intent_key_video_path");
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width", "-of", "csv=p=0",
                saved).start();
        assertEquals("720", new String(probe.getInputStream().readAllBytes(), "US-ASCII").trim());
    }

    /**
     * The menu's subtitle opens the second menu on the sticker / subtitle panel, its tabs shown; on its subtitle tab
     * (the catalogue URLs handed) the catalogue's second style, fetched on the tap, makes the room's subtitle in it; the
     * panel closed by a tap beside it, the subtitle tapped on the picture shows its frame, and dragged to the picture's
     * upper left it is placed there.
     */
    @Test
    public void opensTheStickerAndSubtitlePanel() throws Exception {
        Activity room = openRoom();
        String catalogue = System.getProperty("solnero.server") + "/filemanage/file/";
        SdkEntry.getSdkService().initConfiguration(null, new UIConfiguration.Builder()
                .setResourceTypeUrl(catalogue + "typeData").setTitlingUrl(catalogue + "appData").get(), null);
        room.findViewById(R.id.menu_subtitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.menuLevelTwo).getVisibility());
        assertTrue(room.findViewById(R.id.btnSticker).isShown());
        room.findViewById(R.id.btnSubtitle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View[] page = {null};
        RecorderTestSupport.await(() -> {
            for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
                page[0] = f instanceof SubtitleFragment ? f.getView() : page[0];
            }
            return page[0] != null;
        });
        RecyclerView bubbles = EditActivityPanelsTest.pick(page[0], SubtitleAdapter.class, 1);
        LiveRoomData data = new ViewModelProvider((ViewModelStoreOwner) room).get(LiveRoomViewModel.class).getRoomData();
        RecorderTestSupport.await(() -> data.getWords().size() == 1);
        assertEquals("2", data.getWords().get(0).getResourceId());
        assertEquals(1, ((SubtitleAdapter) bubbles.getAdapter()).getChecked()); // the style picked stays marked
        assertTrue(new File(data.getWords().get(0).getBubblePath(), "bubble.png").isFile());
        RectF shown = new RectF(data.getWords().get(0).getShowRectF());
        View picture = room.findViewById(R.id.container);
        EditorTestSupport.dragOnPicture(room, picture, 0.5f, 0.1f, 0.5f, 0.1f); // a tap beside it closes the panel
        EditorTestSupport.dragOnPicture(room, picture, shown.centerX(), shown.centerY(), shown.centerX(), shown.centerY());
        EditorTestSupport.dragOnPicture(room, picture, shown.centerX(), shown.centerY(), 0.3f, 0.3f);
        assertEquals(0.3f, data.getWords().get(0).getShowRectF().centerX(), 0.02f);
        assertEquals(0.3f, data.getWords().get(0).getShowRectF().centerY(), 0.02f);
    }

    /** The sticker tab of that panel (the catalogue URLs handed): its first sticker, fetched on the tap, is added and stays marked. */
    @Test
    public void picksASticker() throws Exception {
        Activity room = openRoom();
        String catalogue = System.getProperty("solnero.server") + "/filemanage/file/";
        SdkEntry.getSdkService().initConfiguration(null, new UIConfiguration.Builder()
                .setResourceTypeUrl(catalogue + "typeData").setStickerUrl(catalogue + "appData").get(), null);
        room.findViewById(R.id.menu_subtitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.btnSticker).performClick();
        View[] page = {null};
        RecorderTestSupport.await(() -> {
            for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
                page[0] = f instanceof StickerFragment ? f.getView() : page[0];
            }
            return page[0] != null;
        });
        RecyclerView stickers = EditActivityPanelsTest.pick(page[0], SubtitleAdapter.class, 0);
        LiveRoomData data = new ViewModelProvider((ViewModelStoreOwner) room).get(LiveRoomViewModel.class).getRoomData();
        RecorderTestSupport.await(() -> data.getStickers().size() == 1);
        assertEquals(0, ((SubtitleAdapter) stickers.getAdapter()).getChecked());
    }

    /**
     * 画中画 (the room's layout on opening): the camera's picture in the preview's lower right, tapped there on the
     * picture and dragged to its upper left, is placed there.
     */
    @Test
    public void movesThePictureInPicture() throws Exception {
        Activity room = openRoom();
        LiveRoomData data = new ViewModelProvider((ViewModelStoreOwner) room).get(LiveRoomViewModel.class).getRoomData();
        RecorderTestSupport.await(() -> data.getCollage() != null);
        View picture = room.findViewById(R.id.vvp_video);
        EditorTestSupport.assertOver(picture, room.findViewById(R.id.container));
        RectF pip = new RectF(data.getCollage().getMediaObject().getShowRectF());
        float[] on = EditorTestSupport.at(picture, pip.centerX(), pip.centerY());
        EditorTestSupport.drag(room, on, on);
        EditorTestSupport.assertOver(picture, room.findViewById(R.id.dragMedia));
        EditorTestSupport.drag(room, on, EditorTestSupport.at(picture, 0.3f, 0.3f));
        RectF moved = data.getCollage().getMediaObject().getShowRectF();
        assertEquals(0.3f, moved.centerX(), 0.02f);
        assertEquals(0.3f, moved.centerY(), 0.02f);
        assertEquals(pip.width(), moved.width(), 0.01f);
    }
}
