package com.solnero.androidrecorder.module.record.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.file.activity.DocumentImportActivity;
import com.solnero.androidrecorder.module.file.activity.TextMaterialActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** R8: text to speech from the tools tab; the server stand-in speaks the text, saving is for VIP users only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class TextToVoiceTest {

    @Test
    public void freeUserListensToTheFirstWordsThenSaveOpensThePayPage() throws Exception {
        String[] heard = {null};
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            heard[0] = ReflectionHelpers.getField(source, "dataSource");
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).layoutHotRecommend.textToVoiceIv.performClick();
        Intent start = nextStarted(main);
        assertEquals(TextToVoiceActivity.class.getName(), start.getComponent().getClassName());

        TextToVoiceActivity tts = Robolectric.buildActivity(TextToVoiceActivity.class, start).setup().get();
        ((EditText) tts.findViewById(R.id.edit_text)).setText("Hello, this is the recorder speaking.");
        tts.findViewById(R.id.btn_play).performClick();
        // The app asks the server every second whether the speech is made.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return tts.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE;
        });
        // What plays is the speech the server stand-in made of the text.
        assertTrue(new URL(heard[0]).openStream().readAllBytes().length > 1000);

        tts.findViewById(R.id.btn_save).performClick();
        Intent pay = nextStarted(tts);
        assertEquals("openvip://dosomething", String.valueOf(pay.getData()));
    }

    /** R8: the text page's material list and its document import (title bar) open, the import page with its tips. */
    @Test
    public void textMaterialAndDocumentImportOpenFromTheTextPage() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).layoutHotRecommend.textToVoiceIv.performClick();
        TextToVoiceActivity tts = Robolectric.buildActivity(TextToVoiceActivity.class, nextStarted(main)).setup().get();

        tts.findViewById(R.id.btn_text_set).performClick();
        Intent material = nextStarted(tts);
        assertEquals(TextMaterialActivity.class.getName(), material.getComponent().getClassName());
        Activity materials = Robolectric.buildActivity(TextMaterialActivity.class, material).setup().get();
        assertEquals(tts.getString(R.string.text_material), ((TextView) materials.findViewById(R.id.title_bar_text)).getText().toString());

        tts.findViewById(R.id.tv_btn_title_bar_right).performClick();
        Intent document = nextStarted(tts);
        assertEquals(DocumentImportActivity.class.getName(), document.getComponent().getClassName());
        Activity importing = Robolectric.buildActivity(DocumentImportActivity.class, document).setup().get();
        assertEquals(tts.getString(R.string.user_fm_contact_customer_service),
                ((TextView) importing.findViewById(R.id.tv_online_service_tips)).getText().toString());
    }
}
