/*
 * Robolectric test that builds a CommItemView from an attribute set and checks that the title and
 * "new" marker attributes show up in its inflated row, and that the setters for the right-hand
 * text and the marker change the matching child views.
 */
package com.welbetec.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommItemViewTest {

    @Test
    public void inflatesItsRowAndAppliesTheStyledAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set is built in code, giving the title_text and show_new values the view
        // reads in its constructor.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "设置")
                .addAttribute(R.attr.show_new, "true")
                .build();

        CommItemView item = new CommItemView(activity, attrs);

        assertEquals("设置", item.getTitle_text().getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.view_new).getVisibility());
        item.setItem_right("1.0");
        assertEquals("1.0", ((TextView) item.findViewById(R.id.item_right)).getText().toString());
        item.setShowNew(false);
        // Hiding the marker uses GONE, so it no longer takes up space in the row.
        assertEquals(View.GONE, item.findViewById(R.id.view_new).getVisibility());
    }
}
