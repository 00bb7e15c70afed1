package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pelvovik.R;
import com.pelvovik.adapter.CoverTemplateAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.edit.AudioFragment;
import com.pelvovik.fragment.subtitle.SubtitleNewFragment;
import com.pelvovik.fragment.subtitle.TextToSpeechFragment;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.SoundInfo;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * E8 in the phone editor that SdkEntry.editMedia opens from a host on a real clip (engine initialised by the test):
 * voice-over, text to speech, cover.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityVoiceCoverTest {
    private ActivityController<EditActivity> controller;
    private EditActivity editor;

    @Before
    public void setUp() throws Exception {
        Activity host = EditorTestSupport.host();
        controller = EditorTestSupport.openEditor(host, EditorTestSupport.clip(host));
        editor = controller.get();
    }

    @After
    public void tearDown() {
        if (!editor.isDestroyed()) {
            controller.destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T panel(Class<T> type) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A tap the record button's gesture detector confirms (after the double-tap wait). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Voice-over: two taps on the record button of the audio tab's dubbing panel add the recording. */
    @Test
    public void voiceOver() throws Exception {
        editor.findViewById(R.id.rb_audio).performClick();
        panel(EditMenuFragment.class).getView().findViewById(R.id.btn_audio).performClick();
        ShadowLooper.idleMainLooper();
        View record = panel(AudioFragment.class).getView().findViewById(R.id.btn_audio);
        tap(record);
        Thread.sleep(1500);
        tap(record);
        ArrayList<SoundInfo> audios = editor.getEditDataHandler().getAudioList();
        assertEquals(1, audios.size());
        assertTrue(new File(audios.get(0).getPath()).length() > 0);
    }

    /** Text to speech: a subtitle typed in the text panel is spoken by the device's engine and the speech joins the
     * edit; after leaving the text menu (back, back), a second new text gets its own speech. */
    @Test
    public void textToSpeech() throws Exception {
        ArrayList<SoundInfo> sounds = editor.getEditDataHandler().getSoundList();
        speakNewText("hello world", sounds);
        assertTrue(sounds.get(0).getEnd() - sounds.get(0).getStart() > 500);
        editor.onBackPressed();
        editor.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_menu).getVisibility());
        speakNewText("good night", sounds);
        assertEquals("hello world", sounds.get(0).getName());
    }

    /**
     * Text to speech confirmed, then the editor left before the speech is picked up (2 s after the confirm): the editor
     * closes cleanly.
     */
    @Test
    public void textToSpeechLeftBeforeItsSpeechIsPickedUp() throws Exception {
        confirmSpeech("hello world");
        Handler pickUp = ReflectionHelpers.getField(panel(TextToSpeechFragment.class), "handler");
        RecorderTestSupport.await(() -> pickUp.hasMessages(1));
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** The text tab's new text with the words typed and saved, then its text to speech confirmed. */
    private void speakNewText(String words, ArrayList<SoundInfo> sounds) throws Exception {
        int before = sounds.size();
        confirmSpeech(words);
        RecorderTestSupport.await(() -> sounds.size() > before);
        assertEquals(words, sounds.get(before).getName());
    }

    /** The text tab's new text with the words typed and saved, then its text to speech's confirm tapped. */
    private void confirmSpeech(String words) {
        // The editor's own text tab (in its tab bar): the subtitle style panel has a button of the same id.
        editor.findViewById(R.id.hsv_menu).findViewById(R.id.rb_text).performClick();
        panel(EditMenuFragment.class).getView().findViewById(R.id.btn_new_text).performClick();
        ShadowLooper.idleMainLooper();
        View subtitle = panel(SubtitleNewFragment.class).getView();
        ((EditText) subtitle.findViewById(R.id.subtitle_et)).setText(words);
        subtitle.findViewById(R.id.subtitle_save).performClick();
        ShadowLooper.idleMainLooper();
        panel(EditMenuFragment.class).getView().findViewById(R.id.btn_text_to_speech).performClick();
        ShadowLooper.idleMainLooper();
        panel(TextToSpeechFragment.class).getView().findViewById(R.id.btnSure).performClick();
    }

    /** Cover: the editor's cover screen makes the cover from the frame with a text typed on it, tapped on the picture
     * and dragged to its lower right, at the video's own ratio (4:3, the editor follows the video), the editor keeps it
     * there (its draft too) and exports after it. */
    @Test
    public void cover() throws Exception {
        ActivityController<CoverActivity> screen = openCover();
        CoverActivity cover = screen.get();
        Intent intent = cover.getIntent();
        cover.findViewById(R.id.tvAddText).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) cover.findViewById(R.id.subtitle_et)).setText("my cover");
        cover.findViewById(R.id.btnSure).performClick();
        ShadowLooper.idleMainLooper();
        View picture = cover.findViewById(R.id.vvp_video);
        VideoHandlerListener root = (VideoHandlerListener) cover.getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
        RectF text = root.getEditDataHandler().getWordInfoExtList().get(0).getShowRectF();
        float[] on = EditorTestSupport.at(picture, text.centerX(), text.centerY());
        EditorTestSupport.drag(cover, on, on); // a tap picks it
        EditorTestSupport.drag(cover, on, EditorTestSupport.at(picture, 0.75f, 0.75f));
        cover.findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(cover::isFinishing);
        shadowOf(editor).receiveResult(intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        screen.destroy();
        MediaCoverInfo info = editor.getEditDataHandler().getCoverInfo();
        assertEquals("my cover", info.getWordInfoExtList().get(0).getText());
        assertEquals(0.75f, info.getWordInfoExtList().get(0).getShowRectF().centerX(), 0.02f);
        assertEquals(0.75f, info.getWordInfoExtList().get(0).getShowRectF().centerY(), 0.02f);
        assertTrue(new File(info.getCover().getPath()).length() > 0);
        String[] wh = EditActivityClipTest.run("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of",
                "csv=p=0", info.getCover().getPath()).split(",");
        assertEquals(320 / 240f, Float.parseFloat(wh[0]) / Float.parseFloat(wh[1]), 0.02f);
        editor.findViewById(R.id.btnExport).performClick();
        RecorderTestSupport.await(editor::isFinishing);
        assertTrue(new File(shadowOf(editor).getResultIntent().getStringExtra("edit_result")).length() > 0);
    }

    /** A cover template from the catalogue (its first), fetched on the tap, puts its title on the cover, which keeps it. */
    @Test
    public void coverTemplate() throws Exception {
        ActivityController<CoverActivity> screen = openCover();
        CoverActivity cover = screen.get();
        VideoHandlerListener root = (VideoHandlerListener) cover.getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
        cover.findViewById(R.id.tvAddTemplate).performClick();
        ShadowLooper.idleMainLooper();
        EditActivityPanelsTest.pick(cover.findViewById(R.id.templatefragment), CoverTemplateAdapter.class, 0);
        RecorderTestSupport.await(() -> !root.getEditDataHandler().getWordInfoExtList().isEmpty());
        assertEquals("封面标题", root.getEditDataHandler().getWordInfoExtList().get(0).getText());
        cover.findViewById(R.id.btnSure).performClick(); // the template panel closes
        ShadowLooper.idleMainLooper();
        cover.findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(cover::isFinishing);
        screen.destroy();
        assertEquals("1", CoverActivity.getResultCover().getCoverTemplateInfo().getCategory());
    }

    /** The editor's cover tab opens the cover screen, as the system starts it. */
    private ActivityController<CoverActivity> openCover() throws Exception {
        editor.findViewById(R.id.rb_cover).performClick();
        Intent[] started = {null};
        RecorderTestSupport.await(() -> (started[0] = shadowOf(editor).getNextStartedActivity()) != null
                && started[0].filterEquals(new Intent(editor, CoverActivity.class)));
        ActivityController<CoverActivity> screen = Robolectric.buildActivity(CoverActivity.class, started[0]).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return screen;
    }

    /**
     * The cover's layers lie over its picture: a picture from the album added as a sticker on the cover, tapped there
     * and dragged to the picture's lower right, is kept there in the cover.
     */
    @Test
    public void coverStickerDragged() throws Exception {
        ActivityController<CoverActivity> screen = openCover();
        CoverActivity cover = screen.get();
        cover.findViewById(R.id.tvAddSticker).performClick();
        ShadowLooper.idleMainLooper();
        cover.findViewById(R.id.local_sticker).performClick();
        String png = EditorTestSupport.ffmpeg(cover, "green.png", "-f", "lavfi", "-i", "color=green:size=64x64", "-frames:v", "1");
        shadowOf(cover).receiveResult(shadowOf(cover).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Collections.singletonList(png))));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        cover.findViewById(R.id.btnSure).performClick(); // the sticker panel closes
        ShadowLooper.idleMainLooper();
        View picture = cover.findViewById(R.id.vvp_video);
        EditorTestSupport.assertOver(picture, cover.findViewById(R.id.linear_container),
                cover.findViewById(R.id.dbl_view), cover.findViewById(R.id.drag_word));
        VideoHandlerListener root = (VideoHandlerListener) cover.getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
        RectF sticker = root.getEditDataHandler().getStickerList().get(0).getRectOriginal();
        float[] on = EditorTestSupport.at(picture, sticker.centerX() / picture.getWidth(), sticker.centerY() / picture.getHeight());
        EditorTestSupport.drag(cover, on, on); // a tap picks it
        EditorTestSupport.drag(cover, on, EditorTestSupport.at(picture, 0.75f, 0.75f));
        cover.findViewById(R.id.btnSure).performClick();
        RecorderTestSupport.await(cover::isFinishing);
        screen.destroy();
        float[] kept = CoverActivity.getResultCover().getStickerList().get(0).getCenterxy();
        assertEquals(0.75f, kept[0], 0.02f);
        assertEquals(0.75f, kept[1], 0.02f);
    }
}
