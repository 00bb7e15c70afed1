package com.dalrivio.publik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordInfoExtTest {

    /** The subtitle screen backs words up with copy() and restores them on cancel: an edit of the live word must leave the backup as it was. */
    @Test
    public void copyKeepsItsOwnCaptionAndTimeline() {
        WordInfoExt word = new WordInfoExt();
        word.initDefault("hello");
        word.setTimeline(1000, 2500);
        word.refreshShow(new RectF(0.1f, 0.4f, 0.6f, 0.5f));
        WordInfoExt backup = word.copy();

        word.setText("changed");
        word.setTimeline(0, 500);
        word.getShowRectF().offset(0.2f, 0f);

        assertEquals(word.getId(), backup.getId());
        assertNotSame(word.getCaption(), backup.getCaption());
        assertEquals("hello", backup.getText());
        assertEquals(1000, backup.getStart());
        assertEquals(2500, backup.getEnd());
        assertEquals(0.1f, backup.getShowRectF().left, 1e-6f);
        // the caption takes the timeline in seconds
        assertEquals(0f, word.getCaption().getStartTimeline(), 1e-6f);
        assertEquals(1f, backup.getCaption().getStartTimeline(), 1e-6f);
    }
}
