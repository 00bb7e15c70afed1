/*
 * Opens voice translate from the tools tab, taps the source record button to start and again to
 * stop, then waits for the first saved voice row to carry a translation and for a media player to
 * reach STARTED. The ShadowMediaPlayer hooks are set before anything runs, so every player made
 * during the test is captured and each source reports a 2000 ms length with no preparation delay.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.databinding.ActivityTranslateBinding;
import com.solnero.androidrecorder.function.db.utils.ShotVoiceBeanDbUtil;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.ToolsAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** R7: voice translate from the tools tab: speech (recogniser stand-in), translation and speech from the server stand-in, played. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioCovertApplication.class)
public class TranslateActivityTest {

    @Test
    public void spokenSentenceIsTranslatedSavedAndPlayed() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Copy-on-write, since players may be created on other threads while the await reads the
        // list.
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).translate.voiceTranslateTextView.performClick();
        Intent intent = nextStarted(main);
        assertEquals(TranslateActivity.class.getName(), intent.getComponent().getClassName());
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        ActivityTranslateBinding binding = ToolsAccess.screen(activity);

        binding.recordButtonSource.performClick();
        await(() -> binding.lineTextView.getText().length() > 0);
        // The second tap stops recording, once the first recognised line is on screen.
        binding.recordButtonSource.performClick();
        // The list is read fresh on each poll; the null check keeps isEmpty from throwing before
        // the translation arrives.
        await(() -> !ShotVoiceBeanDbUtil.list().isEmpty() && ShotVoiceBeanDbUtil.list().get(0).getAfterTranslateString() != null
                && !ShotVoiceBeanDbUtil.list().get(0).getAfterTranslateString().isEmpty());
        // The translation's speech (server stand-in's text to audio) is joined and played.
        await(() -> players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED));
    }
}
