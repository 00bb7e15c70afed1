/*
 * Runs the recording and recognition screens, and the AudioRecordEntry calls, under Robolectric.
 * Robolectric only records started-service intents, so each test builds RecSdkService from the
 * first one and feeds it each later intent with a rising start id. Takes end up as rows in
 * AudioDBManager, which the files tab lists and the preview screen plays. Recognition tests pass a
 * picked file to the screen as an activity result through three URI forms. Two more tests check
 * each engine's default language and the screen strings chosen by the saved language preference.
 */
package com.pridaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridaria.activity.AudioPreviewActivity;
import com.pridaria.activity.AudioRecognizeActivity;
import com.pridaria.activity.AudioRecordActivity;
import com.pridaria.audio.AudioDBManager;
import com.pridaria.audio.AudioRecordEntry;
import com.pridaria.audio.bean.RecordAudioInfo;
import com.pridaria.audio.core.AudioRecordConfig;
import com.pridaria.audio.core.RecSdkManager;
import com.pridaria.audio.core.RecSdkService;
import com.pridaria.fragment.ASRLanguageFragment;
import com.pridaria.model.LanguageList;
import com.pridaria.lang.ChangeLanguageHelper;
import com.pridaria.utils.FileUtils;
import com.solnero.androidrecorder.module.record.activity.SpeakingMic;
import com.syrador.model.EngineType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordJobsTest {
    /**
     * One application shared by the tests for permissions, started services, files and
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 1000 times, idling the main looper and then sleeping 20 ms each pass, roughly 20
     * s in all. The condition is checked once more at the end, so what names the failure if it
     * still does not hold.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsThroughTheServiceThenListsAndPreviewsTheTake() throws Exception {
        // The mic permission is granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecordActivity activity = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        View record = activity.findViewById(R.id.btnAudioRecorder);
        // SpeakingMic is installed before recording; pitchAgainstMic later compares the take's
        // pitch with it.
        SpeakingMic.install();
        pickWomansVoice(activity);

        // The start click queues a service intent, which the next line turns into a running
        // RecSdkService with start id 1.
        record.performClick(); // start: RecSdkManager asks RecSdkService to record from the mic
        ServiceController<RecSdkService> service = Robolectric.buildService(RecSdkService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The take keeps recording 300 ms after it begins, so there is audio before the stop.
        await("the recording begins", AudioRecordEntry::isRecording);
        Thread.sleep(300);
        record.performClick(); // stop
        // The stop click queues another intent; withIntent hands it to the same service as start
        // id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // Saved means recording has stopped and the database holds a row.
        await("the take is saved", () -> !AudioRecordEntry.isRecording() && !AudioDBManager.queryAll(app).isEmpty());

        List<RecordAudioInfo> takes = AudioDBManager.queryAll(app);
        assertEquals(1, takes.size());
        String path = takes.get(0).getPath();
        // A pitch ratio of 2^(3/12) ≈ 1.189 against the mic, within 0.03, which is what the
        // woman's voice picked earlier gives.
        assertEquals(Math.pow(2, 3 / 12.0), SpeakingMic.pitchAgainstMic(path), 0.03); // three semitones up
        // The transcript and waveform files are derived from the take's path and may arrive after
        // the row, so they are polled for.
        await("transcript and waveform are written beside it", () -> new File(FileUtils.getAsrFilePath(app, path)).exists()
                && new File(FileUtils.getWfmFilePath(app, path)).exists());

        activity.findViewById(R.id.cbFiles).performClick(); // the files tab lists the take
        // Idled for 300 ms, so the list's load after the tab click is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = activity.findViewById(R.id.audioListParant).findViewById(R.id.rv);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measured and laid out by hand at 480x800, so the first row exists as child 0 and can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        // Clicking the row starts the preview screen for a result.
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AudioPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // ShadowMediaPlayer needs media info for the path before the preview prepares it: a
        // duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioPreviewActivity player = Robolectric.buildActivity(AudioPreviewActivity.class, preview).setup().get();
        assertEquals(new File(path).getName(), text(player, R.id.tvTitle));
        await("the saved transcript is loaded", () -> !text(player, R.id.audio_text).isEmpty());
        // The loaded text must also differ from the screen's no-transcript message.
        assertNotEquals("无语音文本数据", text(player, R.id.audio_text));
    }

    /** The screen turned (recreated) mid-take still saves the take when it is stopped. */
    @Test
    public void aTakeStoppedAfterTheScreenTurnsIsSaved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The controller is kept, so the screen can be recreated mid-take.
        ActivityController<AudioRecordActivity> screen = Robolectric.buildActivity(AudioRecordActivity.class).setup();
        SpeakingMic.install();

        screen.get().findViewById(R.id.btnAudioRecorder).performClick(); // start
        ServiceController<RecSdkService> service = Robolectric.buildService(RecSdkService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await("the recording begins", AudioRecordEntry::isRecording);
        Thread.sleep(300);
        // recreate destroys the activity and builds a new one. The new instance's button has to
        // stop a take it did not start.
        screen.recreate(); // the screen turns while recording
        screen.get().findViewById(R.id.btnAudioRecorder).performClick(); // stop
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        await("the take is saved", () -> !AudioRecordEntry.isRecording() && !AudioDBManager.queryAll(app).isEmpty());

        List<RecordAudioInfo> takes = AudioDBManager.queryAll(app);
        assertEquals(1, takes.size());
        // Larger than 44 bytes, the header size the pause test also subtracts, so samples were
        // written.
        assertTrue(new File(takes.get(0).getPath()).length() > 44);
    }

    /** Picks the woman's voice (after normal and man) on a recording screen's effect panel (this SDK's or the lite one's) and closes it. */
    public static void pickWomansVoice(Activity activity) {
        // Opens the effect panel, then idles, so its fragment is attached before the list is
        // looked up.
        activity.findViewById(R.id.btnEffect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView effects = activity.findViewById(R.id.fragmentParent).findViewById(R.id.rv);
        // Measured unspecified and laid out at 1080x300, so the adapter binds position 2, the
        // third effect, and a view holder exists for it.
        effects.measure(0, 0);
        effects.layout(0, 0, 1080, 300);
        effects.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.ivSure).performClick();
    }

    /** Start, pause (message 15), continue (16), stop: the paused time is left out of the take. */
    @Test
    public void aPausedTakeRecordsNothingUntilItContinues() throws Exception {
        // 16 kHz mono 16-bit PCM comes to 32000 bytes per second, the rate used below to turn the
        // file length into milliseconds.
        AudioRecordConfig config = new AudioRecordConfig();
        config.setInSamplerate(16000);
        config.setNumChannels(1);
        config.setBitPerSample(16);
        File wav = new File(app.getFilesDir(), "take.wav");
        config.setPath(wav.getPath());
        AudioRecordEntry.init(app);
        // startRecord queues the service intent rather than recording directly; the service built
        // below runs it.
        AudioRecordEntry.startRecord(app, config);
        ServiceController<RecSdkService> service = Robolectric.buildService(RecSdkService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await("the recording begins", AudioRecordEntry::isRecording);
        // Timed from when recording has begun.
        long begin = System.currentTimeMillis();
        Thread.sleep(400);
        AudioRecordEntry.pauseRecord(app);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // The take stays paused for 1000 ms, and none of that time may reach the file.
        Thread.sleep(1000);
        AudioRecordEntry.continueRecord(app);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        Thread.sleep(400);
        AudioRecordEntry.stopRecord(app);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 4);
        // Elapsed time includes the pause, about 1800 ms plus delays.
        long elapsed = System.currentTimeMillis() - begin;
        await("the take is closed", () -> !AudioRecordEntry.isRecording());
        // Releasing the manager ends its hold on the service before the file is measured.
        RecSdkManager.release(app); // as the recording screen does when it closes

        // Data bytes after the 44-byte header, divided by 32000 bytes/s and scaled to ms. For
        // example, a 25644-byte file gives 25600 × 1000 / 32000 = 800 ms.
        long recorded = (wav.length() - 44) * 1000 / 32000;
        // At least 500 of the roughly 800 ms recorded, and at most elapsed minus 700, so most of
        // the 1000 ms pause is missing from the take.
        assertTrue(recorded + " ms of " + elapsed, recorded >= 500 && recorded <= elapsed - 700);
    }

    /** A take in the default settings, written as AAC, is encoded at their 128 kbps. */
    @Test
    public void aDefaultTakeIsEncodedAt128Kbps() throws Exception {
        SpeakingMic.install();
        // Default settings; only the .m4a path is set.
        AudioRecordConfig config = new AudioRecordConfig();
        File m4a = new File(app.getFilesDir(), "take.m4a");
        config.setPath(m4a.getPath());
        AudioRecordEntry.init(app);
        AudioRecordEntry.startRecord(app, config);
        ServiceController<RecSdkService> service = Robolectric.buildService(RecSdkService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await("the recording begins", AudioRecordEntry::isRecording);
        // Records for 1.2 s, so the encoder has enough audio for a bit rate to be measured.
        Thread.sleep(1200);
        AudioRecordEntry.stopRecord(app);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        await("the take is closed", () -> !AudioRecordEntry.isRecording());
        RecSdkManager.release(app);

        // ffprobe prints just the first audio stream's bit rate, with no keys, because of csv=p=0.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=bit_rate", "-of", "csv=p=0", m4a.getPath()).start();
        int bitrate = Integer.parseInt(new String(probe.getInputStream().readAllBytes()).trim());
        // Above 100000 bps is taken as the 128 kbps setting, leaving room for the encoder's actual
        // average.
        assertTrue(bitrate + " bps", bitrate > 100000);
    }

    @Test
    public void transcribesAPickedWavFileWithTheChosenEngineAndLanguage() throws Exception {
        File wav = new File(app.getFilesDir(), "speech.wav");
        // A short WAV with speech-band tone and silence, written to app storage.
        writeWav(wav);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AudioRecognizeActivity activity = Robolectric.buildActivity(AudioRecognizeActivity.class).setup().get();
        Spinner languages = activity.findViewById(R.id.language_spinner);
        ((Spinner) activity.findViewById(R.id.engine_spinner)).setSelection(1); // Tencent
        // Idled so the language spinner is refilled after the engine change.
        shadowOf(Looper.getMainLooper()).idle();
        // After the engine change, the language spinner shows the first entry of the Tencent list.
        assertEquals("普通话-简", languages.getSelectedItem()); // the Tencent models list

        activity.findViewById(R.id.select_audio).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(wav)));
        // Done means the loading view is gone and a transcript is shown.
        await("the file is recognized", () -> activity.findViewById(R.id.loading).getVisibility() == View.GONE
                && !text(activity, R.id.voice_text).isEmpty());
        // White text marks a result; the error test expects red.
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.voice_text)).getCurrentTextColor());
        // The pick button shows the chosen file's name.
        assertEquals("speech.wav", text(activity, R.id.select_audio));
    }

    /** A picked file that can't be read ends the wait with the engine's error (Tencent). */
    @Test
    public void anUnreadablePickedFileShowsTheErrorInsteadOfLoadingForever() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AudioRecognizeActivity activity = Robolectric.buildActivity(AudioRecognizeActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.engine_spinner)).setSelection(1); // Tencent
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.select_audio).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This file is never written, so it cannot be read.
        Uri missing = Uri.fromFile(new File(app.getFilesDir(), "missing.wav"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(missing));
        // A single idle with no polling: the failure is expected to finish on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The loading view must be hidden on failure too.
        assertEquals("loading view", View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // The shown text starts with the screen's error prefix, followed by the engine's message.
        assertTrue(text(activity, R.id.voice_text), text(activity, R.id.voice_text).startsWith("识别出错："));
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.voice_text)).getCurrentTextColor());
    }

    /** A picker's plain content URI (not a document URI) is resolved through its provider's _data column. */
    @Test
    public void aFilePickedAsAPlainContentUriIsRecognized() throws Exception {
        File wav = new File(app.getFilesDir(), "speech.wav");
        writeWav(wav);
        // The path is set before the provider is registered under picked.audio; the activity then
        // reads _data through it.
        PickedAudio.path = wav.getPath();
        Robolectric.setupContentProvider(PickedAudio.class, "picked.audio");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AudioRecognizeActivity activity = Robolectric.buildActivity(AudioRecognizeActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.engine_spinner)).setSelection(1); // Tencent
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.select_audio).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked.audio/1")));
        // The name is shown at once, before recognition ends.
        assertEquals("speech.wav", text(activity, R.id.select_audio));
        await("the file is recognized", () -> activity.findViewById(R.id.loading).getVisibility() == View.GONE
                && !text(activity, R.id.voice_text).isEmpty());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.voice_text)).getCurrentTextColor());
    }

    /** A file picked from Downloads, whose document id is its path ("raw:..."), as recent Android gives it. */
    @Test
    public void aFilePickedFromDownloadsIsRecognized() throws Exception {
        File wav = new File(app.getFilesDir(), "speech.wav");
        writeWav(wav);
        // A ResolveInfo for the documents-provider intent with the downloads authority. It makes
        // the platform treat that authority as a documents provider, and so the URI below as a
        // document URI.
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AudioRecognizeActivity activity = Robolectric.buildActivity(AudioRecognizeActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.engine_spinner)).setSelection(1); // Tencent
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.select_audio).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:" + wav.getPath())));
        assertEquals("speech.wav", text(activity, R.id.select_audio));
        await("the file is recognized", () -> activity.findViewById(R.id.loading).getVisibility() == View.GONE
                && !text(activity, R.id.voice_text).isEmpty());
    }

    /** A file picker's provider: every row it answers is the picked file. */
    public static class PickedAudio extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns one row whose _data column is path, whatever the URI, columns or
         * selection.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "audio/wav"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The live transcript's default language comes from each engine's own list (Tencent's models, Microsoft's locales, Alibaba's dialects). */
    @Test
    public void eachEngineStartsOnItsOwnLanguageList() {
        // Each engine's default is the first element of its own list, and assertSame requires the
        // very same object.
        assertSame(LanguageList.ASR_16K_LANGUAGES.get(0), ASRLanguageFragment.getDefaultLanguage(EngineType.Tencent));
        assertSame(LanguageList.LOCALE_LANGUAGES.get(0), ASRLanguageFragment.getDefaultLanguage(EngineType.Microsoft));
        assertSame(LanguageList.DIALECTS.get(0), ASRLanguageFragment.getDefaultLanguage(EngineType.Alibaba));
    }

    @Test
    public void theSavedLanguageChoosesTheScreenStrings() {
        // Preference value 1 gives the Chinese title and 2 the English one.
        assertEquals("录音", titleUnderLanguage(1));
        assertEquals("Record audio", titleUnderLanguage(2));
    }

    private String titleUnderLanguage(int language) {
        // commit writes synchronously, so loadConfig reads the new value.
        app.getSharedPreferences("veLanguageConfig", Context.MODE_PRIVATE).edit()
                .putInt("custom_language_pref_key", language).commit();
        ChangeLanguageHelper.loadConfig(app);
        ActivityController<AudioRecordActivity> screen = Robolectric.buildActivity(AudioRecordActivity.class).setup();
        String title = text(screen.get(), R.id.tvTitle);
        // Destroyed, so the next call builds a fresh screen under the next language.
        screen.destroy();
        return title;
    }

    /** One second of a tone then half a second of silence, 16 kHz mono 16-bit. */
    private static void writeWav(File file) throws Exception {
        // 24000 samples of 2 bytes each: 16000 of a 440 Hz sine at amplitude 8000 (one second),
        // then 8000 zeros (half a second).
        ByteBuffer pcm = ByteBuffer.allocate(24000 * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 24000; i++) {
            pcm.putShort(i < 16000 ? (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)) : 0);
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the data bytes, the file size less 8. The header then has a
        // 16-byte fmt chunk with PCM format 1, one channel, 16000 Hz, a byte rate of 32000, a
        // block align of 2 and 16 bits, then the data chunk's length.
        header.put("RIFF".getBytes()).putInt(36 + pcm.capacity()).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(pcm.capacity());
        // The header is followed directly by the samples, and both are written to the file in one
        // call.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array());
        out.write(pcm.array());
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(out.toByteArray());
        }
    }
}
