package com.pelvovik.demo.musicvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.activity.EditActivityPanelsTest;
import com.pelvovik.activity.EditorTestSupport;
import com.pelvovik.adapter.ImageAdapter;
import com.pelvovik.demo.beats.BeatsActivityTest;
import com.pelvovik.demo.musicvideo.activity.EditMusicVideoActivity;
import com.pelvovik.demo.musicvideo.activity.SelectMusicActivity;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * E9 music video: a song chosen on the music page's local tab (SelectMusicActivity) opens the music-video editor on
 * it; its progress-bar menu opens its panel; its export is the theme picture for the song's 4 s (as the media store
 * lists it), with the song.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMusicVideoActivityTest {

    /** The music page's local song used: the editor SelectMusicActivity starts on it. */
    private static Activity openEditor() throws Exception {
        Activity host = EditorTestSupport.host(); // with the server stand-in's catalogues
        File dir = host.getExternalFilesDir("sdk");
        File song = new File(dir, "song.m4a");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440",
                "-t", "4", song.getPath()).inheritIO().start().waitFor());
        BeatsActivityTest.MediaStoreWithSong.song = song;
        Robolectric.setupContentProvider(BeatsActivityTest.MediaStoreWithSong.class, MediaStore.AUTHORITY);

        Activity select = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        select.findViewById(R.id.tv_local).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView songs = select.findViewById(R.id.rv_data);
        songs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        songs.layout(0, 0, 480, 800);
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnUse).performClick();
        Intent editing = RecorderTestSupport.nextStarted(select);
        return Robolectric.buildActivity(EditMusicVideoActivity.class, editing).setup().get();
    }

    /** Exports through the editor's button and gives the file handed back. */
    private static String export(Activity editor) throws Exception {
        editor.findViewById(R.id.tvExport).performClick();
        RecorderTestSupport.await(editor::isFinishing);
        return shadowOf(editor).getResultIntent().getStringExtra("edit_result");
    }

    /** Whether the two colours are alike, channel by channel. */
    private static boolean alike(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 60;
    }

    @Test
    public void choosesMusicAndExports() throws Exception {
        Activity editor = openEditor();
        editor.findViewById(R.id.em_progress_bar).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(editor.findViewById(R.id.ll_menu_fragment).findViewById(R.id.ll_countdown).isShown());
        String exported = export(editor);
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "csv=p=0", exported).start();
        String[] found = new String(probe.getInputStream().readAllBytes(), "US-ASCII").trim().split("\\s+");
        assertEquals("video audio", found[0] + " " + found[1]);
        assertEquals(4.0, Double.parseDouble(found[2]), 0.15);
    }

    /** The preview's layers (the captions' container, the sticker, picture-in-picture and border views) lie over the picture. */
    @Test
    public void layersLieOverThePicture() throws Exception {
        Activity editor = openEditor();
        EditorTestSupport.assertOver(editor.findViewById(R.id.vvp_video), editor.findViewById(R.id.linear_container),
                editor.findViewById(R.id.drag_sticker), editor.findViewById(R.id.drag_pip),
                editor.findViewById(R.id.drag_media), editor.findViewById(R.id.dbl_view));
    }

    /**
     * Before playing the time reads 00:00; the theme panel shows each theme's background and cover in its colour; a
     * theme's cover tapped makes the scene its colour video, which the export shows for the song's 4 s at the size of
     * the first load's picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themesShowAndMakeTheScene() throws Exception {
        EditorTestSupport.firstGraphicsUse();
        Activity editor = openEditor();
        MediaObject first = ((EditMusicVideoActivity) editor).getCurrentScene().getAllMedia().get(0);
        assertEquals("00:00", ((TextView) editor.findViewById(R.id.tv_current_time)).getText().toString());
        editor.findViewById(R.id.em_theme_and_map).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView themes = editor.findViewById(R.id.rvTheme);
        int[] colours = {0xFFE02020, 0xFF20B020, 0xFFE0C020, 0xFF33659B}; // themes 1012, 1214, 1261, 1422
        View screen = editor.getWindow().getDecorView();
        RecorderTestSupport.await(() -> {
            Bitmap shown = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shown));
            for (int i = 0; i < colours.length; i++) {
                RecyclerView.ViewHolder row = themes.findViewHolderForAdapterPosition(i);
                for (int id : new int[]{R.id.iv_bg, R.id.iv_icon}) {
                    float[] at = row == null ? null : EditorTestSupport.at(row.itemView.findViewById(id), 0.5f, 0.5f);
                    if (at == null || at[0] >= shown.getWidth() || at[1] >= shown.getHeight()
                            || !alike(shown.getPixel((int) at[0], (int) at[1]), colours[i])) {
                        return false;
                    }
                }
            }
            return true;
        });
        EditorTestSupport.dragOnPicture(editor, themes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_icon),
                0.5f, 0.5f, 0.5f, 0.5f);
        assertTrue(((EditMusicVideoActivity) editor).getCurrentScene().getAllMedia().get(0).getMediaPath()
                .endsWith("musicVideo/1214/color_video1214.mp4"));
        String exported = export(editor);
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", exported).start();
        String[] found = new String(probe.getInputStream().readAllBytes(), "US-ASCII").trim().split("\\s+");
        assertEquals(first.getWidth() + "," + first.getHeight(), found[0]);
        assertEquals(4.0, Double.parseDouble(found[1]), 0.15);
        Process frame = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-ss", "3", "-i", exported, "-frames:v", "1", "-vf",
                "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = frame.getInputStream().readAllBytes();
        assertTrue(alike(Color.rgb(rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF), colours[1]));
    }

    /**
     * 背景: the panel lists the album entry and the catalogue's two backgrounds side by side, with no failure word, its
     * button reading 确定; the
     * second catalogue background (red), then a picture from the album, each is the scene's, and the export lasts the
     * song's 4 s showing the red background.
     */
    @Test
    public void backgroundPanel() throws Exception {
        Activity editor = openEditor();
        editor.findViewById(R.id.rb_ediem_select_backgroundt).performClick();
        RecyclerView list = EditActivityPanelsTest.pick(editor.findViewById(R.id.ll_menu_fragment), ImageAdapter.class, 2);
        EditActivityPanelsTest.row(list, 2);
        assertEquals(3, list.getChildCount());
        assertEquals(editor.getString(R.string.sure), ((TextView) ((View) list.getParent()).findViewById(R.id.btnSure)).getText().toString());
        View loading = ((ViewGroup) list.getParent()).getChildAt(2); // the panel's own, under its list
        RecorderTestSupport.await(() -> !loading.isShown());
        Scene scene = ((EditMusicVideoActivity) editor).getCurrentScene();
        RecorderTestSupport.await(() -> ((EditMusicVideoActivity) editor).getCurrentScene() != scene
                || !list.findViewHolderForAdapterPosition(2).itemView.performClick()); // tapped again once fetched, as a person does
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        String png = EditorTestSupport.ffmpeg(editor, "blue.png", "-f", "lavfi", "-i", "color=blue:size=64x64", "-frames:v", "1");
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Collections.singletonList(png))));
        assertEquals(png, ((EditMusicVideoActivity) editor).getCurrentScene().getBackground().getMediaPath());
        String exported = export(editor);
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                exported).start();
        assertEquals(4.0, Double.parseDouble(new String(probe.getInputStream().readAllBytes(), "US-ASCII").trim()), 0.15);
        Process frame = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-ss", "3", "-i", exported, "-frames:v", "1", "-vf",
                "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = frame.getInputStream().readAllBytes();
        assertTrue(alike(Color.rgb(rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF), 0xFFC04030));
    }
}
