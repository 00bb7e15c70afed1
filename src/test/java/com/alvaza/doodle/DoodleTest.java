/*
 * Robolectric tests that a copy keeps its content. The first test builds a Doodle with one
 * two-point stroke, a brush colour and size, and a fill image, then reads each back from the copy.
 * The second test fills a DoodleObject, copies it and fills the copy again. It then reads the
 * command bytes the copy would pass to native code.
 */
package com.alvaza.doodle;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.DoodleObject;
import com.alvaza.internal.editor.modal.VisualM;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoodleTest {

    @Test
    public void aCopyKeepsItsStrokesBrushAndFillImage() {
        DoodleConfig config = new DoodleConfig();
        config.getDoodleParam().setColor(0xFF00AA00);
        config.getDoodleParam().setSize(12f);
        DoodleItem stroke = new DoodleItem(config);
        // startPaint records the first point and painting the second, so the copy must hold two
        // points, with x 0.3 at index 1.
        stroke.startPaint(0.1f, 0.2f, 1f, 0);
        stroke.painting(0.3f, 0.4f, 0.5f, 16);
        Doodle doodle = new Doodle();
        doodle.setConfig(config);
        doodle.setPreviewSize(800, 600);
        doodle.setDoodleList(java.util.List.of(stroke));
        doodle.fillImage(new FillImage("/tmp/fill.png", new RectF(0, 0, 1, 1)));

        Doodle copy = doodle.copy();

        DoodleItem item = copy.getDoodleItemList().get(0);
        assertEquals(1, copy.getDoodleItemList().size());
        assertEquals(2, item.getPointList().size());
        assertEquals(0.3f, item.getPointList().get(1).getX(), 0f);
        assertEquals(0xFF00AA00, item.getConfig().getDoodleParam().getColor());
        assertEquals(12f, item.getConfig().getDoodleParam().getSize(), 0f);
        assertEquals("/tmp/fill.png", copy.getImage().getPath());
    }

    @Test
    public void aCopiedDoodleObjectKeepsEarlierFillsWhenFilledAgain() throws Exception {
        DoodleObject original = new DoodleObject();
        original.fillAt(10f, 20f, 0xFFFF0000);
        DoodleObject copy = (DoodleObject) original.copy();
        copy.fillAt(30f, 40f, 0xFF0000FF);

        // native_getByteArray is declared on VisualM but is not public, so the test reaches it by
        // reflection and invokes it on the copy with 65547.
        Method sent = VisualM.class.getDeclaredMethod("native_getByteArray", int.class);
        sent.setAccessible(true);
        byte[] commands = (byte[]) sent.invoke(copy, 65547);
        // The first four bytes are read as a little-endian int; the test expects 2, meaning the
        // original's fill plus the copy's own.
        assertEquals(2, ByteBuffer.wrap(commands).order(ByteOrder.LITTLE_ENDIAN).getInt());
    }
}
