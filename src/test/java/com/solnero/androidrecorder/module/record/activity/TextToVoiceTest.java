package com.solnero.androidrecorder.module.record.activity;

import static com.solnero.androidrecorder.RecorderTestSupport.await;
import static com.solnero.androidrecorder.RecorderTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig;
import com.solnero.androidrecorder.module.file.activity.DocumentImportActivity;
import com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivity;
import com.solnero.androidrecorder.module.file.activity.SoundEffectActivity;
import com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity;
import com.solnero.androidrecorder.module.file.activity.TextMaterialActivity;
import com.solnero.androidrecorder.module.file.adapter.SelectBgAudioAdapter;
import com.solnero.androidrecorder.module.file.adapter.SpeakerSetNewAdapter;
import com.solnero.androidrecorder.module.file.fragment.SoundEffectFragment;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** R8: text to speech from the tools tab with a speaker and background music picked; the server stand-in speaks the text, a sound effect is inserted, saving is for VIP users only. */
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
        // The speakers are the voices the server's espeak-ng has: the English one is picked.
        tts.findViewById(R.id.btn_switch_anchor).performClick();
        SpeakerSetNewActivity speakers = Robolectric.buildActivity(SpeakerSetNewActivity.class, nextStarted(tts)).setup().get();
        View screen = speakers.getWindow().getDecorView();
        await(() -> find(screen, v -> v instanceof TabLayout && ((TabLayout) v).getTabCount() > 1) != null);
        ((TabLayout) find(screen, v -> v instanceof TabLayout)).getTabAt(1).select(); // after "recently used", espeak-ng's
        RecyclerView[] list = {null};
        await(() -> (list[0] = (RecyclerView) find(screen, v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() instanceof SpeakerSetNewAdapter && ((RecyclerView) v).getAdapter().getItemCount() > 0)) != null);
        int english = 0;
        while (!"English (Great Britain)-en-gb".equals(((TextView) row(list[0], english).findViewById(R.id.tv_speaker_name)).getText().toString())) english++;
        row(list[0], english).findViewById(R.id.layout_right).performClick();
        assertTrue(speakers.isFinishing());
        assertEquals("English (Great Britain)", ProfileTextToVoiceConfig.getInstance().getVoiceSetItem().getSpeakername());
        ((EditText) tts.findViewById(R.id.edit_text)).setText("Hello, this is the recorder speaking.");
        String speech = speak(tts, heard);
        // What plays is the speech the server stand-in made of the text.
        assertTrue(new URL(speech).openStream().readAllBytes().length > 1000);

        // The store's song (a 523 Hz tone), picked as background music, plays under the speech.
        tts.findViewById(R.id.btn_background_music).performClick();
        Intent music = nextStarted(tts);
        SelectAudioBgActivity songs = Robolectric.buildActivity(SelectAudioBgActivity.class, music).setup().get();
        RecyclerView[] songList = {null};
        await(() -> (songList[0] = (RecyclerView) find(songs.getWindow().getDecorView(), v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() instanceof SelectBgAudioAdapter && ((RecyclerView) v).getAdapter().getItemCount() > 0)) != null);
        row(songList[0], 0).findViewById(R.id.layout_right).performClick();
        assertTrue(songs.isFinishing());
        shadowOf(tts).receiveResult(music, shadowOf(songs).getResultCode(), shadowOf(songs).getResultIntent());
        assertEquals("晨光", ((TextView) tts.findViewById(R.id.tv_bgm)).getText().toString());
        String withMusic = speak(tts, heard);
        assertTrue(level(withMusic, 523) > level(speech, 523) + 6);

        // A sound effect from the 音效 menu is put at the cursor, marked by its name.
        EditText text = tts.findViewById(R.id.edit_text);
        text.requestFocus();
        text.setSelection(text.length());
        tts.findViewById(R.id.btn_sound_errects).performClick();
        Intent pick = nextStarted(tts);
        assertEquals(SoundEffectActivity.class.getName(), pick.getComponent().getClassName());
        SoundEffectActivity effects = Robolectric.buildActivity(SoundEffectActivity.class, pick).setup().get();
        RecyclerView effectRows = effectList(effects, "1");
        await(() -> {
            effectRows.measure(0, 0);
            effectRows.layout(0, 0, 1080, 1920);
            return effectRows.getChildCount() > 0;
        });
        effectRows.getChildAt(0).findViewById(R.id.layout_right).performClick();
        assertTrue(effects.isFinishing());
        shadowOf(tts).receiveResult(pick, shadowOf(effects).getResultCode(), shadowOf(effects).getResultIntent());
        assertTrue(text.getText().toString(), text.getText().toString().endsWith("speaking.叮]"));
        // The effect (a 1200 Hz tone) sounds in the speech.
        assertTrue(level(speak(tts, heard), 1200) > level(withMusic, 1200) + 6);

        tts.findViewById(R.id.btn_save).performClick();
        Intent pay = nextStarted(tts);
        assertEquals("openvip://dosomething", String.valueOf(pay.getData()));
    }

    /** R8: the text page's material list (a text picked from it goes into the text) and its document import (title bar) open, the import page with its tips. */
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
        // The server's store gives its categories of texts as tabs; the first text picked goes into the text page.
        TabLayout tabs = materials.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 3);
        RecyclerView[] texts = {null};
        await(() -> (texts[0] = (RecyclerView) find(materials.getWindow().getDecorView(), v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0)) != null);
        row(texts[0], 0).findViewById(R.id.btn_set).performClick();
        assertTrue(materials.isFinishing());
        shadowOf(tts).receiveResult(material, shadowOf(materials).getResultCode(), shadowOf(materials).getResultIntent());
        assertEquals("早安", ((TextView) tts.findViewById(R.id.tv_text_material)).getText().toString());
        assertTrue(((EditText) tts.findViewById(R.id.edit_text)).getText().toString().contains("早上好"));

        tts.findViewById(R.id.tv_btn_title_bar_right).performClick();
        Intent document = nextStarted(tts);
        assertEquals(DocumentImportActivity.class.getName(), document.getComponent().getClassName());
        Activity importing = Robolectric.buildActivity(DocumentImportActivity.class, document).setup().get();
        assertEquals(tts.getString(R.string.user_fm_contact_customer_service),
                ((TextView) importing.findViewById(R.id.tv_online_service_tips)).getText().toString());

        // A picture given as the document can't be read: the page says so in its tip dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCheckModel.storagePermissions);
        importing.findViewById(R.id.btn_load_file).performClick();
        Intent pick = nextStarted(importing);
        File png = new File(importing.getCacheDir(), "page.png");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=red:s=32x32",
                "-frames:v", "1", png.getAbsolutePath()).inheritIO().start().waitFor());
        shadowOf(importing).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // So is a text file named as a Word document: the server's converter fails on it, and the tip gives its words.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        importing.findViewById(R.id.btn_load_file).performClick();
        File docx = new File(importing.getCacheDir(), "minutes.docx");
        Files.write(docx.toPath(), "minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        shadowOf(importing).receiveResult(nextStarted(importing), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(docx)));
        await(() -> ShadowDialog.getLatestDialog() instanceof DefaultTipDialog && ShadowDialog.getLatestDialog().isShowing());
        DefaultTipDialog tip = (DefaultTipDialog) ShadowDialog.getLatestDialog();
        assertNotEquals("", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        // on a ground of its own, closed by its button, which carries a word
        assertNotNull(((View) tip.findViewById(R.id.tv_content).getParent()).getBackground());
        TextView close = tip.findViewById(R.id.btn_right);
        assertEquals(tts.getString(R.string.known), close.getText().toString());
        close.performClick();
        assertFalse(tip.isShowing());
    }

    /** R8 / R12: a member's saved speech opens on the review page, whose export menu opens as for any recording. */
    @Test
    public void memberSavesTheSpeechAndOpensItsExportMenu() throws Exception {
        RecorderTestSupport.vip();
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).layoutHotRecommend.textToVoiceIv.performClick();
        TextToVoiceActivity tts = Robolectric.buildActivity(TextToVoiceActivity.class, nextStarted(main)).setup().get();
        ((EditText) tts.findViewById(R.id.edit_text)).setText("Hello, this is the recorder speaking.");
        tts.findViewById(R.id.btn_save).performClick();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextStarted(tts)).setup().get();
        AudioReviewActivity review = Robolectric.buildActivity(AudioReviewActivity.class, nextStarted(home)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        review.findViewById(R.id.menu_export).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Text pasted past the 10000-word limit is cut at the limit: the text typed before it stays as it was. */
    @Test
    public void textPastedPastTheLimitIsCutAtTheLimit() throws Exception {
        MainActivity main = ToolsAccess.open();
        ToolsAccess.binding(main).layoutHotRecommend.textToVoiceIv.performClick();
        TextToVoiceActivity tts = Robolectric.buildActivity(TextToVoiceActivity.class, nextStarted(main)).setup().get();
        EditText text = tts.findViewById(R.id.edit_text);
        text.setText("Hello, this is the recorder speaking. ");
        text.setSelection(text.length());
        String pasted = "la ".repeat(4000);
        tts.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("text", pasted));
        text.onTextContextMenuItem(android.R.id.paste);
        assertEquals(("Hello, this is the recorder speaking. " + pasted).substring(0, 10000), text.getText().toString());
    }

    @After
    public void logout() {
        ProfileUserInfo.getInstance().logout();
    }

    /** Plays the text (paused first if it plays) and gives the speech the player is handed once the server has made it. */
    private static String speak(TextToVoiceActivity tts, String[] heard) throws Exception {
        String before = heard[0];
        if (tts.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE) tts.findViewById(R.id.btn_play).performClick();
        tts.findViewById(R.id.btn_play).performClick();
        // The app asks the server every second whether the speech is made.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return tts.findViewById(R.id.img_pause).getVisibility() == View.VISIBLE && !Objects.equals(before, heard[0]);
        });
        return heard[0];
    }

    /** The mean level (dB) of the audio at the URL in a narrow band around the frequency, as ffmpeg measures it. */
    private static double level(String url, int hz) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-i", url, "-af", "bandpass=f=" + hz + ":width_type=q:w=200,volumedetect", "-f", "null", "-")
                .redirectErrorStream(true).start();
        Matcher m = Pattern.compile("mean_volume: (\\S+) dB").matcher(new String(p.getInputStream().readAllBytes()));
        assertEquals(0, p.waitFor());
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    /** The effect list of the category's page on the sound-effect screen. */
    private static RecyclerView effectList(SoundEffectActivity effects, String classifyId) throws Exception {
        SoundEffectFragment[] page = {null};
        await(() -> {
            for (Fragment f : effects.getSupportFragmentManager().getFragments()) {
                if (f instanceof SoundEffectFragment && classifyId.equals(((SoundEffectFragment) f).getSoundEffectClassify().getClassifyid())
                        && f.getView() != null) {
                    page[0] = (SoundEffectFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0].requireView().findViewById(R.id.recycler_view);
    }

    /** The list's row at the index, scrolled to and laid out. */
    private static View row(RecyclerView list, int index) {
        list.scrollToPosition(index);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** The first view on the screen that is what is asked for, or null. */
    private static View find(View v, Predicate<View> what) {
        if (what.test(v)) return v;
        View found = null;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount() && found == null; i++) found = find(((ViewGroup) v).getChildAt(i), what);
        return found;
    }
}
