/*
 * Lays out a 500 px timeline over a 4000 px child and checks that times and offsets convert both
 * ways. Times scale by duration over line width, and the left trim offsets the scroll position.
 */
package com.pelvovik.ui.edit;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbHorizontalScrollViewTest {

    /** The editor's timeline: a time (ms) is an offset on the thumbnail line and back, less the line's left margin. */
    @Test
    public void timelineOffsetsAndTimesConvertByDurationOverLineWidth() {
        ThumbHorizontalScrollView timeline = new ThumbHorizontalScrollView(RuntimeEnvironment.getApplication());
        View line = new View(timeline.getContext());
        line.setMinimumWidth(4000);
        timeline.addView(line, new ViewGroup.LayoutParams(4000, 10));
        timeline.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        timeline.layout(0, 0, 500, 10);
        timeline.setDuration(10000);
        timeline.setLineWidth(2000);
        // 2500 / 10000 × 2000 = 500 px.
        assertEquals(500, timeline.getScrollX(2500));

        timeline.setTrimLeft(100);
        // 600 minus the 100 px margin is 500 px, which converts back to 2500 ms.
        timeline.appScrollTo(600, false);
        assertEquals(2500, timeline.getProgress());
    }
}
