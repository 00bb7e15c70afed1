/*
 * Drives BeatsActivity under Robolectric with a song served by a test ContentProvider registered
 * under the MediaStore authority. Each test grants storage on a host, initializes the player
 * engine and SdkEntry, writes its media with ffmpeg through EditorTestSupport, opens BeatsActivity
 * from the intent BeatsActivity.start sends, picks the first local song and waits for a positive
 * beat count. From there the tests export from album picks and probe the output's duration, reload
 * the beats panel and check what the next step writes to the song, or apply random transitions to
 * all scenes and wait for the loading dialog to close. MediaStoreWithSong.song is static state
 * that must be set before the provider is queried.
 */
package com.pelvovik.demo.beats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.EditorTestSupport;
import com.pelvovik.api.SdkEntry;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * E9 beat-synced album (BeatsActivity.start, storage granted): a song from the device's music (a tone struck every
 * second), its beats found, the menu switching its panels, a picture and a clip picked for them; each lasts to its
 * beat, so the export runs 2 s.
 */
@RunWith(RobolectricTestRunner.class)
public class BeatsActivityTest {

    @Test
    public void beatsPlaceTheCutsOfTheExport() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppContext.INSTANCE.setApplication(host.getApplication());
        HdPlayerSdkInitHelper.INSTANCE.initSdk();
        File dir = host.getExternalFilesDir("sdk");
        SdkEntry.initialize(host, dir.getPath(), "key", "secret", null, null);
        // A 440 Hz tone at amplitude 0.9 that is on only for the first 0.1 s of each second, 4 s
        // long at 44100 Hz; the commas are escaped with backslashes so the filter parser keeps
        // them inside the expression.
        File song = new File(EditorTestSupport.ffmpeg(host, "song.m4a", "-f", "lavfi", "-i",
                "aevalsrc=0.9*sin(2*PI*440*t)*lt(mod(t\\,1)\\,0.1):s=44100:d=4"));
        // A single red 320x240 frame written as a picture.
        File picture = new File(EditorTestSupport.ffmpeg(host, "picture.png", "-f", "lavfi", "-i", "color=red:size=320x240", "-frames:v", "1"));
        // A three-second test-pattern clip, longer than the one-second slot it will fill.
        File clip = new File(EditorTestSupport.ffmpeg(host, "clip.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-t", "3",
                "-pix_fmt", "yuv420p"));
        // The provider's query reads this static field, so it must be set before the provider is
        // registered.
        MediaStoreWithSong.song = song;
        Robolectric.setupContentProvider(MediaStoreWithSong.class, MediaStore.AUTHORITY);

        BeatsActivity.start(host, 40);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(40, started.requestCode);
        // Built from the captured intent so the activity gets the extras start put on it.
        BeatsActivity beats = Robolectric.buildActivity(BeatsActivity.class, started.intent).setup().get();
        ListView music = beats.findViewById(R.id.lv_local_music);
        // performItemClick with row 0's view fires the list's item click for the single song the
        // provider returns.
        music.performItemClick(music.getAdapter().getView(0, null, music), 0, 0);
        // The beat count shows after background analysis; the label must end with a full-width
        // colon followed by a count of at least 1.
        RecorderTestSupport.await(() -> beats.findViewById(R.id.tvBeats) != null
                && ((TextView) beats.findViewById(R.id.tvBeats)).getText().toString().matches(".*：[1-9]\\d*"));
        beats.findViewById(R.id.rbBackground).performClick(); // the menu opens the canvas panel, and its scene closes it
        beats.findViewById(R.id.rbScene).performClick();
        // Switching from the canvas panel back to the scene tab must hide the panel container.
        assertEquals(View.GONE, beats.findViewById(R.id.rlFragment).getVisibility());

        // With no media picked yet, the export button opens the album; that request is read from
        // the shadow.
        beats.findViewById(R.id.btnExport).performClick();
        ShadowActivity.IntentForResult album = shadowOf(beats).getNextStartedActivityForResult();
        shadowOf(beats).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("album_result",
                new ArrayList<>(Arrays.asList(picture.getPath(), clip.getPath()))));
        // The second export click, now with media in place, runs the export.
        beats.findViewById(R.id.btnExport).performClick();
        RecorderTestSupport.await(beats::isFinishing);
        String exported = shadowOf(beats).getResultIntent().getStringExtra("edit_result");
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                exported).start();
        // One-second beats cut each item to one second, picture then clip, so 2 s is expected,
        // with 0.15 s of slack.
        assertEquals(2.0, Double.parseDouble(new String(probe.getInputStream().readAllBytes(), "US-ASCII").trim()), 0.15);
    }

    @Test
    public void reloadedBeatsStayClearedAtTheNextStep() throws Exception {
        BeatsActivity beats = openWithSong();
        ((BeatsFragment) panel(beats, BeatsFragment.class)).reload();
        // The next step writes the panel's trim and beats to the song, so this click is what the
        // checks below depend on.
        beats.findViewById(R.id.btnExport).performClick(); // the next step writes the panel's trim and beats to the song
        assertTrue(beats.getBeatsSound().getBeatList().isEmpty());
        // The trim end falls back to the full song length: 4000 ms, the duration the provider
        // reports, within 100 ms.
        assertEquals(4000, beats.getBeatsSound().getTrimEnd(), 100);
    }

    @Test
    public void randomTransitionsForAllCloseTheLoading() throws Exception {
        BeatsActivity beats = openWithSong();
        beats.findViewById(R.id.btnExport).performClick();
        String picture = EditorTestSupport.ffmpeg(beats, "picture.png", "-f", "lavfi", "-i", "color=red:size=320x240", "-frames:v", "1");
        shadowOf(beats).receiveResult(shadowOf(beats).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Arrays.asList(picture, picture))));
        RecyclerView scenes = beats.findViewById(R.id.rvMedia);
        // Rows are bound after layout, so the first row is awaited before its transition button is
        // tapped.
        RecorderTestSupport.await(() -> scenes.findViewHolderForAdapterPosition(0) != null);
        scenes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTransition).performClick();
        // The transition panel is added asynchronously; both its presence and its visibility are
        // awaited.
        RecorderTestSupport.await(() -> panel(beats, TransitionFragment.class) != null && panel(beats, TransitionFragment.class).isVisible());
        View transitions = panel(beats, TransitionFragment.class).getView();
        transitions.findViewById(R.id.btn_random).performClick();
        transitions.findViewById(R.id.btnApplyAll).performClick(); // shows the loading while the transitions are found
        // Passes once the loading dialog shown by apply-all is dismissed.
        RecorderTestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** BeatsActivity as BeatsActivity.start opens it (storage granted), the device's song picked and its beats found. */
    private static BeatsActivity openWithSong() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppContext.INSTANCE.setApplication(host.getApplication());
        HdPlayerSdkInitHelper.INSTANCE.initSdk();
        SdkEntry.initialize(host, host.getExternalFilesDir("sdk").getPath(), "key", "secret", null, null);
        MediaStoreWithSong.song = new File(EditorTestSupport.ffmpeg(host, "song.m4a", "-f", "lavfi", "-i",
                "aevalsrc=0.9*sin(2*PI*440*t)*lt(mod(t\\,1)\\,0.1):s=44100:d=4"));
        Robolectric.setupContentProvider(MediaStoreWithSong.class, MediaStore.AUTHORITY);
        BeatsActivity.start(host, 40);
        BeatsActivity beats = Robolectric.buildActivity(BeatsActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ListView music = beats.findViewById(R.id.lv_local_music);
        music.performItemClick(music.getAdapter().getView(0, null, music), 0, 0);
        RecorderTestSupport.await(() -> beats.findViewById(R.id.tvBeats) != null
                && ((TextView) beats.findViewById(R.id.tvBeats)).getText().toString().matches(".*：[1-9]\\d*"));
        return beats;
    }

    /** The beats screen's panel of that class, if it has one. */
    private static Fragment panel(BeatsActivity beats, Class<? extends Fragment> type) {
        // Only fragments added directly to the activity's manager are searched; the first one of
        // the given class is returned.
        for (Fragment fragment : beats.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /** The device's media store, holding one song (any columns asked for). */
    public static class MediaStoreWithSong extends ContentProvider {
        public static File song;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // When no columns are asked for, a fixed set of audio columns is used, so the cursor
            // always has named columns.
            String[] names = columns != null ? columns : new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.YEAR,
                    MediaStore.Audio.Media.SIZE};
            MatrixCursor cursor = new MatrixCursor(names);
            // Only the external audio URI gets the song row; any other URI returns an empty cursor
            // with the same columns.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                Object[] row = new Object[names.length];
                for (int i = 0; i < names.length; i++) {
                    // DATA is the file path, DURATION is 4000 ms, SIZE is the file length,
                    // ALBUM_ID is 0, and every other column, such as TITLE or ARTIST, holds the
                    // file name, for example "song.m4a".
                    row[i] = names[i].equals(MediaStore.Audio.Media.DATA) ? song.getPath()
                            : names[i].equals(MediaStore.Audio.Media.DURATION) ? 4000 : names[i].equals(MediaStore.Audio.Media.SIZE)
                            ? song.length() : names[i].equals(MediaStore.Audio.Media.ALBUM_ID) ? 0 : song.getName();
                }
                cursor.addRow(row);
            }
            return cursor;
        }
        /**
         * Writes and type lookups are not used by these tests, so they do nothing and return null
         * or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
