package com.pelvovik.handler.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.api.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The subtitle screen's font grid (EditTTFHandler), filled on a pool thread. */
@RunWith(RobolectricTestRunner.class)
public class EditTTFHandlerTest {

    /** How many messages for the handler wait in the main thread's queue. */
    private static int pending(Handler handler) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int n = 0;
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                n += m.getTarget() == handler ? 1 : 0;
            }
        }
        return n;
    }

    /** The font tab opened twice before the first list came: the default font is listed once. */
    @Test
    public void loadAskedTwiceListsTheDefaultOnce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntry.initialize(host, host.getExternalFilesDir("sdk").getPath(), "key", "secret", null, null);
        EditTTFHandler fonts = new EditTTFHandler(host, null, new RecyclerView(host), true);
        Handler handler = ReflectionHelpers.getField(fonts, "messageHandler");
        fonts.loadFontsIfEmpty();
        fonts.loadFontsIfEmpty();
        for (int i = 0; i < 3000 && pending(handler) < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, pending(handler));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fonts.getFontCount());
    }
}
