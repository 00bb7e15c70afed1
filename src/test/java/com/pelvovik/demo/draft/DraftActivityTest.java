package com.pelvovik.demo.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryDraftsTest;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * E9 draft manager (DraftActivity.start): the draft the editor saved is listed with its one clip and no music; a tap
 * on it opens the editor on it; delete from its menu takes it off the list and out of the drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftActivityTest {

    @Test
    public void listsOpensAndDeletesADraft() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.INSTANCE.setApplication(host.getApplication());
        HdPlayerSdkInitHelper.INSTANCE.initSdk();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = host.getExternalFilesDir("sdk");
        SdkEntry.initialize(host, dir.getPath(), "key", "secret", null, null);
        int id = SdkEntryDraftsTest.saveDraft(host, SdkEntryDraftsTest.clip(dir)).getId();

        DraftActivity.start(host, -1, 9);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);
        Activity drafts = Robolectric.buildActivity(DraftActivity.class, started.intent).setup().get();
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        RecorderTestSupport.await(() -> list.getChildCount() == 1);
        assertEquals(drafts.getString(R.string.vemultitrack_short_num, 1, 0),
                ((TextView) list.getChildAt(0).findViewById(R.id.tvNum)).getText().toString());

        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult[] edit = {null};
        RecorderTestSupport.await(() -> (edit[0] = shadowOf(drafts).getNextStartedActivityForResult()) != null);
        assertEquals(EditActivity.class.getName(), edit[0].intent.getComponent().getClassName());
        assertEquals(id, edit[0].intent.getIntExtra("intent_extra_short_id", -1));

        list.getChildAt(0).findViewById(R.id.ivMore).performClick();
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) options.getChildAt(0)).getChildAt(4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecorderTestSupport.await(() -> list.getChildCount() == 0);
        assertNull(SdkEntry.queryOne(host, id));
    }
}
