/*
 * Builds each single-choice adapter into a RecyclerView with a linear layout, taps its second row
 * through EditActivityPanelsTest.row, and checks that the selection moved there. For the upload
 * adapter that is the selected item's id; for the sound category adapter it is the row's name and
 * its highlight colour.
 */
package com.pelvovik.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.EditActivityPanelsTest;
import com.pelvovik.model.IMusicApi;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Single-choice lists shown with no item listener set: a tap on another row moves the selection there. */
@RunWith(RobolectricTestRunner.class)
public class AdapterSelectionTest {

    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        // A set-up activity supplies the context the RecyclerView and its rows need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return list;
    }

    @Test
    public void uploadTypeTapped() {
        UploadAdapter adapter = new UploadAdapter();
        adapter.addData(new ArrayList<>(Arrays.asList(new ISortApi("1", "a"), new ISortApi("2", "b"))));
        // Row 1 holds the second item, whose id is "2".
        EditActivityPanelsTest.row(list(adapter), 1).performClick();
        assertEquals("2", adapter.getSelectedItem().getId());
    }

    @Test
    public void soundCategoryTapped() {
        SoundSortAdapter adapter = new SoundSortAdapter();
        adapter.addIdList(new ArrayList<>(Arrays.asList(new IMusicApi("a"), new IMusicApi("b"))));
        RecyclerView list = list(adapter);
        // The tap goes to the name view, since that view is what the sound adapter's row reacts
        // to.
        EditActivityPanelsTest.row(list, 1).findViewById(R.id.tv_name).performClick();
        // The row is looked up again after the click, so the text and colour checked are those
        // shown after the tap.
        TextView name = EditActivityPanelsTest.row(list, 1).findViewById(R.id.tv_name);
        assertEquals("b", name.getText().toString());
        // #ffd500 is the colour this test expects a selected category name to have.
        assertEquals(Color.parseColor("#ffd500"), name.getCurrentTextColor());
    }
}
