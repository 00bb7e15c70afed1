/*
 * Drives EditDataHandler's undo and redo through real taps on two image views. A dynamic proxy
 * implements the change listener, so scene lists are read from and written back into one local
 * list. Music additions and saved steps build a history that undo and redo walk both ways, and a
 * new step after an undo drops whatever could have been redone. Each tap idles the main looper
 * before any assert runs.
 */
package com.pelvovik.handler.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.pelvovik.model.SoundInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The editor's undo / redo buttons (EditActivity's btn_undo / btn_reduction) over EditDataHandler's steps. */
@RunWith(RobolectricTestRunner.class)
public class EditDataHandlerTest {

    /**
     * Dispatches a down and then an up 50 ms apart at (5, 5) to the view itself, so the button's
     * own touch handling sees a complete tap rather than a bare performClick.
     */
    private static void tap(View button) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a single tap is confirmed after the double-tap timeout
    }

    @Test
    public void undoGoesBackAStepAndRedoForwardUntilANewStepDropsTheRedos() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView undo = new ImageView(activity);
        ImageView redo = new ImageView(activity);
        List<Scene> scenes = new ArrayList<>();
        scenes.add(VirtualVideo.createScene());
        EditDataHandler handler = new EditDataHandler(activity, undo, redo);
        // The proxy answers getSceneList with the shared list and copies whatever setSceneList
        // receives into it. Every other listener call returns null, so any other listener method
        // the handler calls must return void or an object.
        handler.setListener((EditDataHandler.OnChangeDataListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EditDataHandler.OnChangeDataListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getSceneList")) {
                        return scenes;
                    }
                    if (method.getName().equals("setSceneList")) {
                        // Cleared first, so the list holds exactly the scenes being restored and
                        // no leftovers from the live state.
                        scenes.clear();
                        scenes.addAll((List<Scene>) args[0]);
                    }
                    return null;
                }));

        // The history is built in two steps. First a music is added; the true flag makes it a
        // step, since the redo check right after it relies on that. Then step 1 is saved while the
        // one scene is still present.
        handler.addMusic(new SoundInfo(), true);
        handler.saveStep(1); // the clip deleted
        // The scenes are emptied only after the step is saved, so the step keeps one scene while
        // the live state has none, as a deleted clip would leave it.
        scenes.clear();
        assertFalse(redo.isEnabled());

        // The first undo returns to the saved step: one scene and one music.
        tap(undo);
        assertEquals(1, scenes.size());
        assertEquals(1, handler.getMusicList().size());
        // The second undo goes back past the music. Nothing earlier remains, so undo turns
        // disabled.
        tap(undo);
        assertEquals(0, handler.getMusicList().size());
        assertFalse(undo.isEnabled());

        // Redo walks forward the same way: first the music and scene come back, then the emptied
        // scene list, after which redo is disabled.
        tap(redo);
        assertEquals(1, handler.getMusicList().size());
        assertEquals(1, scenes.size());
        tap(redo);
        assertEquals(0, scenes.size());
        assertFalse(redo.isEnabled());

        // One undo, then a new step. The redo history is dropped, so redo stays disabled, and the
        // state is the undone one plus the new music: two musics and one scene.
        tap(undo);
        handler.addMusic(new SoundInfo(), true);
        assertFalse(redo.isEnabled());
        assertEquals(2, handler.getMusicList().size());
        assertEquals(1, scenes.size());
    }
}
