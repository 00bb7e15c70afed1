package com.pelvovik.demo.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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
import com.pelvovik.activity.EditorTestSupport;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryDraftsTest;
import com.solnero.androidrecorder.RecorderTestSupport;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * E9 draft manager (DraftActivity.start): the draft the editor saved is listed with its one clip and no music; a tap
 * on it opens the editor on it; delete from its menu takes it off the list and out of the drafts. A draft the editor
 * saved is backed up from its menu into the server stand-in's store, listed back on the backup tab, and restored.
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
        option(4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecorderTestSupport.await(() -> list.getChildCount() == 0);
        assertNull(SdkEntry.queryOne(host, id));
    }

    /**
     * Backup: the draft the editor keeps on leaving is backed up from its menu (backup, then the upload screen's
     * button) into the store, listed on the backup tab with its name, and the row's download restores it as a
     * second draft holding its clip; the draft manager opened again lists the backup.
     */
    @Test
    public void backsUpListsAndRestoresADraft() throws Exception {
        Activity host = EditorTestSupport.host();
        ActivityController<EditActivity> editor = EditorTestSupport.openEditor(host, EditorTestSupport.clip(host));
        EditorTestSupport.leaveSavingDraft(editor.get());
        editor.destroy();
        IShortVideoInfo draft = SdkEntry.getDraftList(host).get(0);

        DraftActivity.start(host, -1, 9);
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        RecorderTestSupport.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.ivMore).performClick();
        option(0);
        drafts.findViewById(R.id.btn_backup).performClick();

        RecyclerView backups = backupList(drafts);
        RecorderTestSupport.await(() -> backups.getChildCount() == 1);
        assertEquals(draft.getName(), ((TextView) backups.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        String ubid = SdkEntry.queryOne(host, draft.getId()).getUBid();
        assertNotNull(ubid);

        backups.getChildAt(0).findViewById(R.id.ivMore).performClick();
        option(1);
        RecorderTestSupport.await(() -> SdkEntry.getDraftList(host).size() == 2);
        RecorderTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        List<IShortVideoInfo> all = SdkEntry.getDraftList(host);
        IShortVideoInfo restored = all.get(0).getId() == draft.getId() ? all.get(1) : all.get(0);
        assertNotEquals(draft.getId(), restored.getId());
        assertEquals(ubid, restored.getUBid());
        assertEquals(1, restored.getSceneNum());

        DraftActivity.start(host, -1, 9);
        RecyclerView listed = backupList(Robolectric.buildActivity(DraftActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get());
        RecorderTestSupport.await(() -> listed.getChildCount() == 1);
    }

    /** The backup tab's list. */
    private static RecyclerView backupList(DraftActivity drafts) {
        return drafts.getSupportFragmentManager().getFragments().stream().filter(BackupFragment.class::isInstance)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
    }

    /** Taps the option at the given place in the open option menu. */
    private static void option(int index) {
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) options.getChildAt(0)).getChildAt(index).performClick();
    }
}
